package com.milelio.shanpao.ui.groups.group.step.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Asks whether the reward order (out_trade_no) of a new step competition (step_id) has been paid
 * (GroupStepCreateCheckResponse).
 */
public class GroupStepCreateCheckRequest implements SPSerializable {
    public String cmd = "RunGroup";
    public String opt = "checkStepCash";
    public int user_id;
    public String user_token;
    public int step_id;
    public String out_trade_no;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
