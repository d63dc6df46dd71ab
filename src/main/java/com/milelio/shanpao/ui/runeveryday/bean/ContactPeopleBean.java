/*
 * Holds one phone contact, built locally from name, phone, sort key and id, or filled by Gson from
 * a server reply where user_id, nickName and userAvatarAddr describe a bound account. Equality and
 * hashing use the phone number alone, so hash-based collections of these beans keep only one
 * contact per number.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import android.os.Build;
import android.support.annotation.RequiresApi;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("serial")
public class ContactPeopleBean implements SPSerializable {
    @SerializedName("contact_id")
    public long contact_id;
    @SerializedName("contact_name")
    public String contact_name;
    @SerializedName("contact_phone")
    public String contact_phone;

    //绑定了用户
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("userAvatarAddr")
    public String userAvatarAddr;
    @SerializedName("nickName")
    public String nickName;

    //排序使用
    public int type;
    @SerializedName("sortkey")
    public String sortkey;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ContactPeopleBean() {
    }

    /**
     * Leaves user_id and type at 0, and nickName and userAvatarAddr null, until something else
     * fills them.
     */
    public ContactPeopleBean(String contact_name, String contact_phone, String sortkey, long contact_id) {
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.sortkey = sortkey;
        this.contact_id = contact_id;
    }

    /**
     * java.util.Objects needs API level 19, which is why both methods carry the annotation. Two
     * beans whose phones are both null compare equal, and contacts with different ids but the same
     * phone also compare equal.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactPeopleBean that = (ContactPeopleBean) o;
        return Objects.equals(contact_phone, that.contact_phone);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(contact_phone);
    }

    @Override
    public String toString() {
        return "{contact_id = " + contact_id + ",contact_name = " + contact_name + ", contact_phone = " + contact_phone + "}";
    }
}
