package com.milelio.shanpao.ui.run.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The user's running tasks (UserRunRemind/getUserRunminds): red bag tasks, challenges and group
 * activities that a run counts towards.
 */
public class RunningTaskRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;

    public RunningTaskRequest(String cmd, String opt, int user_id, String user_token) {
        this.cmd = cmd;
        this.opt = opt;
        this.user_id = user_id;
        this.user_token = user_token;
    }
}
