/*
 * Stores a chat group both as a row of the IMGroup table and as a Gson object. Each field has a
 * COLUMN name for the table and a matching SerializedName key for JSON. The ID annotation makes id
 * the table key, which is distinct from both group_id and im_group_id.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "IMGroup")
public class IMGroup implements SPSerializable {
    /**
     * id
     */
    @COLUMN(name = "id")
    @ID
    @SerializedName("id")
    public int id;

    /**
     * group_id
     */
    @COLUMN(name = "group_id")
    @SerializedName("group_id")
    public String group_id;

    /**
     * group_name
     */
    @COLUMN(name = "group_name")
    @SerializedName("group_name")
    public String group_name;

    /**
     * icon_src
     */
    @COLUMN(name = "icon_src")
    @SerializedName("icon_src")
    public String icon_src;

    /**
     * icon_id
     */
    @COLUMN(name = "icon_id")
    @SerializedName("icon_id")
    public int icon_id;

    /**
     * entry_num
     */
    @COLUMN(name = "entry_num")
    @SerializedName("entry_num")
    public int entry_num;

    /**
     * im_group_id
     */
    @COLUMN(name = "im_group_id")
    @SerializedName("im_group_id")
    public int im_group_id;

    /**
     * user_id
     */
    @COLUMN(name = "user_id")
    @SerializedName("user_id")
    public int user_id;

    /**
     * Only group_id and im_group_id have getters. group_id is a String and im_group_id is an int,
     * so the two identifiers cannot be swapped for one another.
     */
    public String getGroup_id() {
        return group_id;
    }

    public int getIm_group_id() {
        return im_group_id;
    }
}
