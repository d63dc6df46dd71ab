/*
 * One achievement item of SportModeResponse. isLinkable and isShow are int flags, so an absent key
 * reads as 0.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportResultAchieve implements SPSerializable {

    @SerializedName("item_name")
    public String itemName;

    @SerializedName("item_id")
    public int itemId;

    @SerializedName("is_linkable")
    public int isLinkable;

    @SerializedName("is_show")
    public int isShow;
}
