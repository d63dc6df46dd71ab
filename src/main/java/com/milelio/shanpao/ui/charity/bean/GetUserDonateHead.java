/*
 * Holds a user's donation summary: counts of items and certificates, a nickname, an avatar
 * address, the donated mileage and a money worth. Each field carries a @SerializedName equal to
 * its own name, so Gson uses the same JSON keys it would by default. Renaming a Java field still
 * leaves its key unchanged. GetUserDonateRsp holds one of these in its user field.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetUserDonateHead implements SPSerializable{
    @SerializedName("item_count")
    private int item_count;

    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_src")
    private String avatar_src;
    /**
     * donated_mileage is an int here, although CharityHomePageItem keeps mileage as long, so
     * values above Integer.MAX_VALUE do not fit in this field.
     */
    @SerializedName("donated_mileage")
    private int donated_mileage;
    @SerializedName("worth_money")
    private int worth_money;

    /**
     * cert_count and item_count are plain ints. Both read 0 when their key is missing from the
     * data, which looks the same as a real count of 0.
     */
    @SerializedName("cert_count")
    private int cert_count;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getDonated_mileage() {
        return donated_mileage;
    }

    public void setDonated_mileage(int donated_mileage) {
        this.donated_mileage = donated_mileage;
    }

    public int getWorth_money() {
        return worth_money;
    }

    public void setWorth_money(int worth_money) {
        this.worth_money = worth_money;
    }

    public int getItem_count() {
        return item_count;
    }

    public int getCert_count() {
        return cert_count;
    }

    public void setCert_count(int cert_count) {
        this.cert_count = cert_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }
}
