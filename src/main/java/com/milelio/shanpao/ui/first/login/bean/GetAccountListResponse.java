/*
 * Reply to getAccountList. Gson fills old_list from the old_list key with UserInfo.InnerUser
 * entries and leaves it null when the key is missing.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAccountListResponse implements SPSerializable {

    /**
     * 老用户列表
     */
    @SerializedName("old_list")
    public ArrayList<UserInfo.InnerUser> old_list;
}
