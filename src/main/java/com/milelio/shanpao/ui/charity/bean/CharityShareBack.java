package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Tells the server that the certificate of item_id was shared: share_type says what was shared, type is the server's
 * platform code as CharityCertActivity maps it. The reply is CharituShareBackRsp.
 */
public class CharityShareBack implements SPSerializable {
    public String cmd = "welfareUser";
    public String opt = "shareBack";
    private int item_id;
    private int user_id;
    private String user_token;
    private int share_type;
    private int type;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
