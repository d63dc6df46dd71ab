package com.milelio.shanpao.model.bean;

/**
 * 接口名与用户：cmd、opt 以及发起请求的用户
 */
public class ApiDataBean {

    private String cmd;
    private String opt;
    private String user_id;
    private String user_token;

    public ApiDataBean(String cmd, String opt, String user_id, String user_token) {
        this.cmd = cmd;
        this.opt = opt;
        this.user_id = user_id;
        this.user_token = user_token;
    }
}
