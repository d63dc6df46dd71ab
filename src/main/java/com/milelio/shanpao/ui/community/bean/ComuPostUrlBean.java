package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The link of a link post (post type 5): its address and its title (empty title shows a default).
 */
public class ComuPostUrlBean implements SPSerializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
