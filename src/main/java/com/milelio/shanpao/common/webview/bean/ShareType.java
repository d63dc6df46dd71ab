/*
 * Share request holding a channel array and a share type, mapped from the JSON keys channel and
 * type; SHARE_DIALOG names type 0.
 */
package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ShareType implements SPSerializable {


    public static final int SHARE_DIALOG = 0;
    /**
     * channel 是一位小标数组，分别代表四个方式   微信好友，微信朋友圈，微博，QQ
     */
    @SerializedName("channel")
    public int[]            platforms;
    /**
     * 分享方式   0 调端分享，
     */
    @SerializedName("type")
    public int              type;

    /**
     * Leaves type at its default 0, the same value as SHARE_DIALOG.
     */
    public ShareType() {
    }

    public ShareType(int type) {
        this.type = type;
    }
}
