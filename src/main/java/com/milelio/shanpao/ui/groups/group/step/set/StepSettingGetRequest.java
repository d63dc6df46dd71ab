package com.milelio.shanpao.ui.groups.group.step.set;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Request for the user's daily targets (steps, running, riding).
 */
public class StepSettingGetRequest implements SPSerializable {
    private String cmd = "userInfo";
    private String opt = "getStepSetting";
    private int user_id;
    private String user_token;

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
}
