package com.milelio.shanpao.ui.redbag.cash.send.response;

/**
 * The answer to Redbag/create: the new red packet's code, and the order that pays for it
 * (out_trade_no, total_fee in fen), which the pay screens settle before Redbag/payRequest.
 */
public class SendRedBagResponse {

    private String code;
    private String out_trade_no;
    private int total_fee;

    public String getCode() {
        return code;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getTotal_fee() {
        return total_fee;
    }
}
