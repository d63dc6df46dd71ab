/*
 * Serializable request body for an appeal: callers fill reason, tid, user_id and user_token, while
 * cmd, opt and action default to fixed routing values.
 */
package com.milelio.shanpao.ui.community.send.activity;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Comu_Complaitn_Request implements SPSerializable {
    public String reason;
    public int tid;
    public int user_id;
    public String user_token;
    public String cmd = "bbsApi";
    public String opt = "ThreadCheck";
    public String action = "appealEvent";

    public Comu_Complaitn_Request() {
    }

}
