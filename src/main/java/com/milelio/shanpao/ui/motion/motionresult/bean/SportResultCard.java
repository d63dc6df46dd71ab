/*
 * One result-card entry of SportModeResponse, identified by cardId, whose values the ID_CARD_
 * constants list.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportResultCard implements SPSerializable {

    /**
     * These ID_CARD_ fields are static but not final, so any code can reassign them, and they
     * cannot serve as switch case labels.
     */
    public static int ID_CARD_ACHIEVE = 1;
    public static int ID_CARD_WELFARE = 2;
    public static int ID_CARD_MOOD = 3;
    public static int ID_CARD_WEATHER = 4;
    public static int ID_CARD_RUN_ASSESS = 5;

    @SerializedName("card_name")
    public String cardName;

    @SerializedName("card_id")
    public int cardId;

    @SerializedName("is_linkable")
    public int isLinkable;

    @SerializedName("is_show")
    public int isShow;

}
