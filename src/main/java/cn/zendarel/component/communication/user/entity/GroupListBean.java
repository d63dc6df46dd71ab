/*
 * Gson-mapped entry of UserInfo's grouplist, with each field read from the JSON key in its
 * SerializedName. isShow starts false and keeps that value when the JSON has no isShow key,
 * because field initialisers run before Gson fills the fields.
 */
package cn.zendarel.component.communication.user.entity;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupListBean implements SPSerializable{

    @SerializedName("is_colonel")
    public int is_colonel;
    @SerializedName("sum_sponsor")
    public long sum_sponsor;
    @SerializedName("is_join")
    public int is_join;
    @SerializedName("mark_id")
    public int mark_id;
    @SerializedName("name")
    public String name;
    @SerializedName("circle_id")
    public int circle_id;
    @SerializedName("mark_src")
    public String mark_src;
    @SerializedName("sum_mileage")
    public long sum_mileage;
    //是否显示隐藏部分
    @SerializedName("isShow")
    public boolean isShow = false;

}
