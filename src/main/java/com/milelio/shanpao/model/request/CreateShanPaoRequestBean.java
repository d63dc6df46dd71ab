package com.milelio.shanpao.model.request;

/**
 * 发起闪跑 (PublishItem/addItem、addItemActivity) 的 body 参数：标题、目标金额（分）、捐赠项目，跑团发起时带跑团 id 与 is_group
 */
public class CreateShanPaoRequestBean {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String title;
    private Long target_amount;
    private int donated_item_id;
    private int run_group_id;
    private int is_group;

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

    public Long getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(Long target_amount) {
        this.target_amount = target_amount;
    }

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }
}
