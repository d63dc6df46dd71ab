/*
 * Request body for fetching a group's week activity: cmd and opt come preset to RunTeam and
 * getWeekActive, and the caller fills in the group id, user id and user token. All fields are
 * plain getters and setters with no checks.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

public class ActiveWeekRequest{
	private String cmd = "RunTeam";
	private int run_group_id;
	private int user_id;
	private String user_token;
	private String opt = "getWeekActive";

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public int getRun_group_id() {
		return run_group_id;
	}

	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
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

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

}
