package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One picture of a post (the pic list of ComuPostBean): the address of the picture.
 */
public class ComuPostPicBean implements SPSerializable {

    /**
     * 图片地址
     */
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
