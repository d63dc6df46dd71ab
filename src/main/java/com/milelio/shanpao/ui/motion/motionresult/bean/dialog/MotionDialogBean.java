/*
 * One dialog entry from the response. MotionDialogHelper.getMotionDialog maps dialogType to a
 * dialog subclass, and BaseMotionDialog.fillData lets a non-empty title, image URL or right-button
 * text replace each subclass's defaults.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.dialog;

import com.google.gson.annotations.SerializedName;

public class MotionDialogBean {

    /**
     * 最佳
     */
    public static final int DIALOG_TYPE_BEST = 1;

    /**
     * 红包
     */
    public static final int DIALOG_TYPE_RED = 2;

    /**
     * 动态
     */
    public static final int DIALOG_TYPE_DYNAMIC = 3;

    /**
     * 伸展
     */
    public static final int DIALOG_TYPE_STRETCH = 4;

    /**
     * 普通
     */
    public static final int DIALOG_TYPE_COMMON = 5;

    /**
     * 宝箱
     */
    public static final int DIALOG_TYPE_TREASURE = 6;

    /**
     * 路线
     */
    public static final int DIALOG_TYPE_ROUTE = 8;

    /**
     * Only BEST, DYNAMIC, STRETCH, COMMON, TREASURE and ROUTE produce a dialog; RED and any
     * unlisted value give null, and the entry is dropped from the queue.
     */
    @SerializedName("type")
    public int dialogType;

    @SerializedName("message_title")
    public String dialogTitle;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("right_text")
    public String rightText;

    @SerializedName("right_click_url")
    public String rightClickUrl;

    @SerializedName("extra_data")
    public MotionExtraDataBean extraData;

}
