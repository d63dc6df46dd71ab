package com.milelio.shanpao.common.three.share;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Answer to SportResultShareBeanReq: the picture, link, title and text the server has for sharing
 * a sport record.
 */
public class SportResultShareBean implements SPSerializable {
    public String img_url;
    public String url;
    public String title;
    public String contents;

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
