package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for the current user to leave a company circle.
 */
public class CompanyQuitRequest implements SPSerializable {

    private String cmd = "circle";
    private String opt = "quitCircle";
    private Long user_id;
    private String user_token;
    private Long run_group_id;

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(Long run_group_id) {
        this.run_group_id = run_group_id;
    }
}
