/*
 * Public-field request that names the today-activity operation for one group, along with the user
 * id and token.
 */
package com.milelio.shanpao.ui.groups.group.active.request;

/**
 * 跑团当日活跃
 */
public class GroupTodayActiveRequest {
    public String cmd = "runGroupService";
    public String opt = "getTodayActive";
    public String user_token;
    public int user_id;
    public int run_group_id;
}
