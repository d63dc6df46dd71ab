package com.milelio.shanpao.model.request;

/**
 * 发布闪跑 (RunItem/releaseRunItem) 的 body 参数：标题、捐赠项目、目标金额、捐赠与兑换比例、截止时间、开放方式（1 开放式，2 约跑，约跑带参与密码）
 */
public class ReleaseRunItemRequest {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String title;
    private int donated_item_id;
    private double target_amount;
    private int donation_rate_id;
    private int exchange_rate_id;
    private Long deadline;
    private int is_open;
    private String join_password;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public double getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(double target_amount) {
        this.target_amount = target_amount;
    }

    public int getDonation_rate_id() {
        return donation_rate_id;
    }

    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }

    public int getExchange_rate_id() {
        return exchange_rate_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getJoin_password() {
        return join_password;
    }

    public void setJoin_password(String join_password) {
        this.join_password = join_password;
    }
}
