package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * The user's last seen rank in a ShanPao item, to show how far it moved since.
 */
@TABLE(name = "Rank")
public class Rank {

    @ID
    @COLUMN(name = "id")
    private int id;

    @COLUMN(name = "user_id")
    private int user_id;

    @COLUMN(name = "item_id")
    private int item_id;

    @COLUMN(name = "my_rank")
    private int my_rank;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }
}
