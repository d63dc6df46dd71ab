package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * A friend (contact) of the user, kept in the Friend table.
 */
@TABLE(name = "Friend")
public class FriendBean implements Serializable {

    @ID
    @COLUMN(name = "id")
    public int id;

    @COLUMN(name = "cluster_id")
    public int cluster_id;

    @COLUMN(name = "friend_servers_id")
    public int friend_servers_id;

    @COLUMN(name = "user_id")
    public int user_id;

    @COLUMN(name = "nick_name")
    public String nick_name;

    @COLUMN(name = "avatar_src")
    public String avatar_src;

    /** 0: not followed by the user. */
    @COLUMN(name = "is_follow")
    public int is_follow;
}
