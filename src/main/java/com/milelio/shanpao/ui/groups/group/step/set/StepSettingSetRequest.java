package com.milelio.shanpao.ui.groups.group.step.set;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Sets one daily target (set_type 1 steps, 2 running, 3 riding; distances in metres); the server echoes it back.
 */
public class StepSettingSetRequest implements SPSerializable {
    private String cmd = "userInfo";
    private String opt = "setStepSetting";
    private int user_id;
    private String user_token;
    private int set_type;
    private int set_value;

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

    public int getSet_type() {
        return set_type;
    }

    public void setSet_type(int set_type) {
        this.set_type = set_type;
    }

    public int getSet_value() {
        return set_value;
    }

    public void setSet_value(int set_value) {
        this.set_value = set_value;
    }
}
