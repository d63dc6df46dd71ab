package com.milelio.shanpao.ui.update;

/**
 * Body of Public/getVersionInfo: the installed version code, the channel, the page that asks
 * (startup or setting) and, for a logged-in user, the user id.
 */
public class UpdateVersionRequestBean {

    public String cmd = "Public";
    public String opt = "getVersionInfo";
    public int version_num;
    public String channel;
    public String request_page;
    public int user_id;
}
