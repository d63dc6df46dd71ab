package com.milelio.shanpao.ui.groups.group.game.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Answer to a sign-up: a paid activity returns the order to pay (out_trade_no, total_fee in fen);
 * a free one returns no order.
 */
public class GroupGameJoinResponse implements SPSerializable {

    private String out_trade_no;
    private int total_fee;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }
}
