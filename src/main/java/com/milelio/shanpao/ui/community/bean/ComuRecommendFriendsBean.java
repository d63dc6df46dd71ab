/*
 * A recommended friend as Gson fills it from JSON: user id, nickname, avatar address and follow
 * flag, with no logic.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ComuRecommendFriendsBean implements SPSerializable {

   @SerializedName("user_id")
   public int user_id;
   @SerializedName("nickname")
   public String nickname;
   @SerializedName("avatar_addr")
   public String avatar_addr;
   /**
    * An int flag that is left at 0 when the key is absent.
    */
   @SerializedName("is_follow")
   public int is_follow;

}
