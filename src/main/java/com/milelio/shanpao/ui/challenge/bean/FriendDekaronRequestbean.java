/*
 * Collects the parameters of a paged request tied to one challenge: the opt and cmd strings, the
 * user's id and token, dekaron_id, and the page and perpage values. Each field is a bare getter
 * and setter with no default, so unset ints read 0 and unset strings read null.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class FriendDekaronRequestbean {
	private String opt;
	private int user_id;
	private String user_token;
	private String cmd;
	private int dekaron_id;
	private int page;
	private int perpage;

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

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public int getDekaron_id() {
		return dekaron_id;
	}

	public void setDekaron_id(int dekaron_id) {
		this.dekaron_id = dekaron_id;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPerpage() {
		return perpage;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

}
