/*
 * Carries a count and a flag read from the apply_num and is_have keys through Gson's
 * SerializedName; only is_have has a getter.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 存在 待审批的 活动
 */
public class GroupHaveApplyResponse implements SPSerializable {

    @SerializedName("apply_num")
    public int apply_num;

    @SerializedName("is_have")
    public int is_have;

    public int getIs_have() {
        return is_have;
    }
}
