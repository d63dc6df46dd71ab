/*
 * Gson-mapped reply to the bind request, holding the returned login_address string.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class BindThirdEquipResponse implements SPSerializable{

    @SerializedName("login_address")
    public String login_address;
}
