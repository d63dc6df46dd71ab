package com.milelio.shanpao.model.request;

/**
 * 初始化数据（兑换比例等本地表，RunItem/getInitList）请求的 body 参数
 */
public class InitDataListRequest {

    private String cmd;
    private String opt;
    private String user_token;
    private int user_id;

    public InitDataListRequest(String cmd, String opt, String user_token, int user_id) {
        this.cmd = cmd;
        this.opt = opt;
        this.user_token = user_token;
        this.user_id = user_id;
    }

    public String getCmd() {
        return cmd;
    }

    public String getOpt() {
        return opt;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getUser_id() {
        return user_id;
    }
}
