/*
 * Gson-mapped reply to the sync request, read through a login_address string field.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SyncThirdEquipResponse implements SPSerializable{

    @SerializedName("login_address")
    public String login_address;
}
