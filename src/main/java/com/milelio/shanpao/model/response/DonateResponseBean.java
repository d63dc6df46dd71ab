package com.milelio.shanpao.model.response;

/**
 * The order the server opens for a donation: the amount to pay (fen) and the trade number.
 */
public class DonateResponseBean {

    private int total_fee;

    private String out_trade_no;

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
