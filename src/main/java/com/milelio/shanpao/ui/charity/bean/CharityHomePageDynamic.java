/*
 * Holds three strings for one dynamic entry: a title, an image address and a link address.
 * CharityHomePageItem refers to it through its single dynamic field, so each home page item
 * carries at most one such entry.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CharityHomePageDynamic implements SPSerializable {
    private String dynamic_title;//动态标题
    private String dynamic_pic;//动态图标
    private String dynamic_url;//动态链接

    public String getDynamic_title() {
        return dynamic_title;
    }

    public void setDynamic_title(String dynamic_title) {
        this.dynamic_title = dynamic_title;
    }

    public String getDynamic_pic() {
        return dynamic_pic;
    }

    public void setDynamic_pic(String dynamic_pic) {
        this.dynamic_pic = dynamic_pic;
    }

    public String getDynamic_url() {
        return dynamic_url;
    }

    public void setDynamic_url(String dynamic_url) {
        this.dynamic_url = dynamic_url;
    }
}
