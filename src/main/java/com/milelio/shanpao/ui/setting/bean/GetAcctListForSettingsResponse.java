/*
 * Reply holding a list of UserInfo.InnerUser records read from the old_list key, left null when
 * that key is absent.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAcctListForSettingsResponse implements SPSerializable {

    @SerializedName(value = "old_list")
    public ArrayList<UserInfo.InnerUser> oldList;
}
