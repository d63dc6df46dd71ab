package com.milelio.shanpao.ui.groups.group.step.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The competition just started (step_id); a rewarded one also carries the order to pay
 * (out_trade_no, total_fee in cents).
 */
public class GroupStepCreateResponse implements SPSerializable {
    private int step_id;
    private int total_fee;
    private String out_trade_no;

    public int getStep_id() {
        return step_id;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
