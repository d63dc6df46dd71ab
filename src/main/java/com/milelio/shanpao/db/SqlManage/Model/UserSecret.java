package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * The remembered login account and password.
 */
@TABLE(name = "UserSecret")
public class UserSecret {

    @ID
    @COLUMN(name = "id")
    private int id;

    @COLUMN(name = "account")
    private String account;

    @COLUMN(name = "password")
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
