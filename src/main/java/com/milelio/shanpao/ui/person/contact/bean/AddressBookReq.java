package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.List;

/**
 * Sends the phone numbers of the address book (UserFriends/getUserByPhoneContacts); the answer
 * (AddressBookBean) lists the registered users among them.
 */
public class AddressBookReq extends AbstractRequest {
    public List<String> phone_list;

    @Override
    protected void initAPIName() {
        cmd = "UserFriends";
        opt = "getUserByPhoneContacts";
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

    public void setPhone_list(List<String> phone_list) {
        this.phone_list = phone_list;
    }
}
