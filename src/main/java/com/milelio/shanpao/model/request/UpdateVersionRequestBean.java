package com.milelio.shanpao.model.request;

/**
 * Asks whether a newer version of the app is out (cmd Public, opt updateVersion): the platform
 * type, the installed version name and, for a logged-in user, the user id and token.
 */
public class UpdateVersionRequestBean {

    private String cmd;

    private String opt;

    private int user_id;

    private String user_token;

    private int type;

    private String version;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
