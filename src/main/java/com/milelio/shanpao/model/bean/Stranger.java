/*
 * Person record stored in the Stranger table and parsed from JSON through the same field names. id
 * is the table key, while person_user_id is an ordinary column.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * Each field carries both a COLUMN name and a SerializedName key; changing one leaves the other as
 * it is, so the table and the JSON can drift apart.
 */
@TABLE(name = "Stranger")
public class Stranger implements SPSerializable {
    /**
     * person_user_id
     */
    @COLUMN(name = "person_user_id")
    @SerializedName("person_user_id")
    public int person_user_id;

    /**
     * nick_name
     */
    @COLUMN(name = "nick_name")
    @SerializedName("nick_name")
    public String nick_name;

    /**
     * avatar_src
     */
    @COLUMN(name = "avatar_src")
    @SerializedName("avatar_src")
    public String avatar_src;

    /**
     * avatar_id
     */
    @COLUMN(name = "avatar_id")
    @SerializedName("avatar_id")
    public int avatar_id;

    /**
     * id
     */
    @COLUMN(name = "id")
    @ID
    @SerializedName("id")
    public int id;

}
