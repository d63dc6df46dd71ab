/*
 * Holds the image-resource lists of one response. Sticker and poster entries share the StickerList
 * shape, while puzzle entries carry only an id and two image URLs.
 */
package com.milelio.shanpao.ui.sportcamera.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class QueryPicInfoRsp implements SPSerializable {

    public List<StickerList> sticker_list;//贴图列表
    public List<PuzzleList> puzzle_list;//拼图列表
    public List<StickerList> poster_list;//海报列表

    public static class PuzzleList implements SPSerializable {
        public int puzzle_id;
        public String url_one;
        public String url_two;
    }

    /**
     * StickerList is an inner, non-static class, so each instance is tied to an enclosing
     * QueryPicInfoRsp, unlike the static PuzzleList.
     */
    public class StickerList implements SPSerializable {
        /**
         * disabled_reason  0 : 可用,1：未登录,2：授权过期,3：头像未上传,4：身份认证未通过,5身份认证申请中,6：绑定银行卡未通过',7：用户等级不足',8：用户未参与',9：使用次数不足,10：需要关注',11：需要协议授权,12：需要绑定手机,13:vip用，
         */
        public long activity_id;
        public String activity_name;
        public int disabled_reason;
        public int user_level;
        public int water_mark; //水印
        public int usable_con;//可使用次数
        public String name;
        public String preview_url;
        public String full_url;
        public String poster_url;
        public String banner_url;
    }

}
