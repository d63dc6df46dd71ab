/*
 * Gson-mapped welfare result for one motion: the item's id, name, image and description, the
 * donated ticket count, and the user and motion donation amounts. The two amounts are doubles and
 * read as 0.0 when missing.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import com.google.gson.annotations.SerializedName;

/**
 * 获取运动用户公益信息
 */
public class MontionWelfareBean {

    @SerializedName("desc")
    public String desc;

    @SerializedName("item_id")
    public long itemId;

    @SerializedName("item_name")
    public String itemName;

    @SerializedName("item_img")
    public String itemImg;

    @SerializedName("donated_ticket")
    public int donatedTicket;

    @SerializedName("user_donated")
    public double userDonated;

    @SerializedName("motion_donated")
    public double motionDonated;

    @SerializedName("motion_id")
    public long motionId;
}
