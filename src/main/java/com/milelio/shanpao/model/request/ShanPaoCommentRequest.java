package com.milelio.shanpao.model.request;

/**
 * Leaves a comment on a donation item (cmd DonatedItem, opt addDonatedItemComment).
 */
public class ShanPaoCommentRequest {

    private String cmd;

    private String opt;

    private int user_id;

    private String user_token;

    private int donated_item_id;

    private String comment_content;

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

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }
}
