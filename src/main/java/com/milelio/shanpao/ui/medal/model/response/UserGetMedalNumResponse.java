/*
 * User medal summary: profile fields, the number of medals obtained, a rule page URL, profession
 * details, and one highlighted medal with its icon and win text.
 */
package com.milelio.shanpao.ui.medal.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 获取用户拥有的勋章数
 */
public class UserGetMedalNumResponse implements SPSerializable{
    public String user_icon;
    public long user_id;
    public String user_nickname;
    public int user_get_medal_num;
    public String profession;
    /**
     * From here on, fields use explicit Gson keys mapped to camelCase names; the fields above keep
     * their snake_case field names as keys.
     */
    @SerializedName("rule_url")
    public String ruleUrl;
    @SerializedName("profession_name")
    public String professionName;
    @SerializedName("profession_desc")
    public String professionDesc;
    @SerializedName("medal_id")
    public long medalId;
    @SerializedName("win_desc")
    public String winDesc;
    @SerializedName("counts")
    public int counts;
    @SerializedName("medal_icon")
    public String medalIcon;
    @SerializedName("person_desc")
    public String personDesc;
    public String v_url;
}
