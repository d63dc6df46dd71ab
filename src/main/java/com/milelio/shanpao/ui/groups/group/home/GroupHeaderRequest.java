package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request that hands the leadership of a run group to another member, with the new leader's name and phone.
 */
public class GroupHeaderRequest implements SPSerializable {

    private String cmd = "runGroup";
    private String opt = "setHeader";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int new_header_id;
    private String new_header_name;
    private String new_header_phone;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setNew_header_id(int new_header_id) {
        this.new_header_id = new_header_id;
    }

    public void setNew_header_name(String new_header_name) {
        this.new_header_name = new_header_name;
    }

    public void setNew_header_phone(String new_header_phone) {
        this.new_header_phone = new_header_phone;
    }
}
