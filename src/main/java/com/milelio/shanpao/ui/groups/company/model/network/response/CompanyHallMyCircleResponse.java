/*
 * Gson-mapped reply to the my-circle request: the user's id plus the list of circles they belong
 * to.
 */
package com.milelio.shanpao.ui.groups.company.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

public class CompanyHallMyCircleResponse implements SPSerializable {
    @SerializedName("user_id")
    public int user_id;
    @SerializedName("circle_info")
    public List<Circle> circle_info;
}
