package com.milelio.shanpao.model.bean;

/**
 * 排行榜点赞：请求的 body 参数，也是 Parser.parseLovePraise 解析的应答
 */
public class LovePraiseBean {

	private String cmd;
	private String opt;
	private int user_id;
	private String user_token;
	private int main_id;
	private int rank_user_id;
	private int type;
	private int is_praise;
	private int praise_num;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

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

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public int getMain_id() {
		return main_id;
	}

	public void setMain_id(int main_id) {
		this.main_id = main_id;
	}

	public int getRank_user_id() {
		return rank_user_id;
	}

	public void setRank_user_id(int rank_user_id) {
		this.rank_user_id = rank_user_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
}
