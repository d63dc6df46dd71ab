package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.List;

/**
 * Registers a newly made IM group with the server (IMGroup/createIMGroup): the IM's group id, its
 * owner, name, member ids and im_type; the answer is a ChartGroupBean.
 */
public class ChartGroupRequestBean extends AbstractRequest {
    public String group_id;
    public long group_user_id;
    public String group_name;
    public List<String> member_user_ids;
    public int im_type;

    @Override
    protected void initAPIName() {
        cmd = "IMGroup";
        opt = "createIMGroup";
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_user_id(long group_user_id) {
        this.group_user_id = group_user_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setMember_user_ids(List<String> member_user_ids) {
        this.member_user_ids = member_user_ids;
    }

    public void setIm_type(int im_type) {
        this.im_type = im_type;
    }
}
