package com.milelio.shanpao.common.three.share2;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 服务器给的分享内容(share/getDesc)：非空的项替换本地的图片、标题、内容与链接
 */
public class NetShareData implements SPSerializable {
    public String imgUrl;
    public String title;
    public String contents;
    public String url;
}
