package com.milelio.shanpao.ui.groups.group.game.detail;

/**
 * Asks whether the order of a paid activity sign-up (out_trade_no) has been paid.
 */
public class GroupGameJoinCheckRequest {

    private String cmd = "RunGroup";
    private String opt = "checkCash";
    private int user_id;
    private String user_token;
    private String out_trade_no;

    public String getCmd() {
        return cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
