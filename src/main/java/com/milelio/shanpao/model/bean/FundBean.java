/*
 * Holds a fund summary as Gson reads it, with each public field filled from the JSON key named in
 * its SerializedName annotation. The getters only return those fields. An absent number stays 0
 * and an absent string stays null. Only some fields have getters, so values such as icon_url,
 * icon_id, item_num, join_fund_num and donated_item_num are read directly from the public fields.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FundBean implements SPSerializable {
    @SerializedName("join_item_num") public int join_item_num;//参与跑步数
    @SerializedName("join_fund_num") public int join_fund_num;//参与筹款数
    @SerializedName("donate_item_num") public int donate_item_num;//捐赠目标数
    @SerializedName("donate_mileage") public int donate_mileage;//捐赠公里数
    /**
     * Separate from donate_item_num: the two come from different keys, and neither is computed
     * from the other.
     */
    @SerializedName("donated_item_num") public int donated_item_num;// 爱心募捐达成的计数
    @SerializedName("donate_money") public int donate_money;// 爱心捐赠
    @SerializedName("intro") public String intro;//导语
    @SerializedName("label_type") public int label_type;//标签类型
    @SerializedName("fund_id") public int fund_id;//基金ID
    @SerializedName("fund_name") public String fund_name;//基金名称
    @SerializedName("icon_id") public int icon_id;//图标id
    @SerializedName("icon_src") public String icon_src;//图标
    /**
     * Kept beside icon_src and icon_id; each comes from its own key, and the class never picks one
     * over another.
     */
    @SerializedName("icon_url") public String icon_url;//web图标url
    @SerializedName("item_num") public int item_num;//参与跑步数

    public int getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public int getLabel_type() {
        return label_type;
    }

    public String getIntro() {
        return intro;
    }

    public int getDonate_money() {
        return donate_money;
    }

    public int getDonate_item_num() {
        return donate_item_num;
    }

    public int getJoin_item_num() {
        return join_item_num;
    }

    public int getDonate_mileage() {
        return donate_mileage;
    }
}
