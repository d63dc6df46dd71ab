package com.milelio.shanpao.model.request;

/**
 * Asks the server to check a payment that the pay screens finished: the trade number, the item paid for and the
 * way of paying. The donation and wallet calls send out_trade_no; the item publishing calls send the trade
 * number as out_tarde_no.
 */
public class AfterPayRequestBean {

    private String cmd;

    private String opt;

    private int user_id;

    private String user_token;

    private int item_id;

    private int pay_type;

    private String out_trade_no;

    private String out_tarde_no;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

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

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOut_tarde_no() {
        return out_tarde_no;
    }

    public void setOut_tarde_no(String out_tarde_no) {
        this.out_tarde_no = out_tarde_no;
    }
}
