/*
 * Holds one reply to a post as mutable private fields behind plain getters and setters, with no
 * logic of its own. Replies nest: replyList holds further instances of the same class, so a
 * first-level reply can carry its second-level replies as a tree. reply_type tells the two levels
 * apart through REPLY_FIRST and REPLY_SECOND. The replied-to user appears twice, in the replied_*
 * fields and in the *_replyto fields, and nothing here keeps the two sets in step.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class ComuPostReplyBean implements SPSerializable {
	
	/**
	 * Value of reply_type for a reply made directly on the post. Because int fields start at 0, a
	 * reply whose type was never set reads as this level.
	 */
	public static final int REPLY_FIRST = 0;
	/**
	 * Value of reply_type for a reply nested under another reply.
	 */
	public static final int REPLY_SECOND = 1;
	
	/**
	 * id : 主键ID
	 * user_id : 作者ID
	 * replied_id: 被回复ID
	 * replied_content: 被回复内容
	 * post_id :	话题ID
	 * nickname :	作者昵称
	 * profession : v_user姓名
	 * v_url : v_user身份url
	 * replied_nickname:	被回复人
	 * replied_user_id: 被回复人id
	 * post_pid : 回复主键ID
	 * avatar_id :	头像ID
	 * contents:	回复内容
	 * add_time:	添加时间 
	 * hits_num：点赞数
	 * reply_type 回复类型：0：一级回复；1：二级回复
	 */
	
	private long id;
	private long user_id;
	private long post_id;
	private String nickname;
	private String replied_nickname;
	private long replied_id;
	private String replied_content;
	private long replied_user_id;
	private String profession;
	private String v_url;
	private long post_pid; //回复主题ID
	private long avatar_id; //头像ID
	private String avatar_src;
	private String contents;
	private int add_time;
	/**
	 * Set independently of replied_user_id, and writing one leaves the other unchanged. Code that
	 * fills one pair must not assume the other pair is filled.
	 */
	private long user_id_replyto; //被回复ID
	private String nickname_replyto; //被回复人
	/**
	 * Kept as an int flag rather than a boolean, so callers compare numbers; it reads 0 until set.
	 */
	private int is_top; //是否精华回复
	private long post_idx; //楼层
	private long hits_num;
	private int is_hits;
	/**
	 * Stored separately from replyList, and nothing in this class recomputes it from the list
	 * size, so the two can differ.
	 */
	private int replyCount;
	private ComuMsgReplyIdParams idparams;
	/**
	 * Self-referencing list of child replies; it stays null until setReplyList is called.
	 */
	private List<ComuPostReplyBean> replyList;
	/*帖子详情中屏蔽帖子回复*/
	private String reply_content;
	/**
	 * Compared against REPLY_FIRST and REPLY_SECOND; any other value matches neither constant.
	 */
	private int reply_type;

	public ComuMsgReplyIdParams getIdparams() {
		return idparams;
	}

	public void setIdparams(ComuMsgReplyIdParams idparams) {
		this.idparams = idparams;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(long avatar_id) {
		this.avatar_id = avatar_id;
	}

	public long getReplied_id() {
		return replied_id;
	}

	public void setReplied_id(long replied_id) {
		this.replied_id = replied_id;
	}

	public String getReplied_content() {
		return replied_content;
	}

	public void setReplied_content(String replied_content) {
		this.replied_content = replied_content;
	}

	public long getReplied_user_id() {
		return replied_user_id;
	}

	public void setReplied_user_id(long replied_user_id) {
		this.replied_user_id = replied_user_id;
	}

	public String getReplied_nickname() {
		return replied_nickname;
	}

	public void setReplied_nickname(String replied_nickname) {
		this.replied_nickname = replied_nickname;
	}

	public long getPost_id() {
		return post_id;
	}

	public void setPost_id(long post_id) {
		this.post_id = post_id;
	}

	public int getReply_type() {
		return reply_type;
	}

	public void setReply_type(int reply_type) {
		this.reply_type = reply_type;
	}

	public long getPost_idx() {
		return post_idx;
	}

	public void setPost_idx(long post_idx) {
		this.post_idx = post_idx;
	}

	public long getHits_num() {
		return hits_num;
	}

	public void setHits_num(long hits_num) {
		this.hits_num = hits_num;
	}

	public int getIs_hits() {
		return is_hits;
	}

	public void setIs_hits(int is_hits) {
		this.is_hits = is_hits;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
	 * it may return null.
	 */
	public List<ComuPostReplyBean> getReplyList() {
		return replyList;
	}

	/**
	 * Stores the given reference as it is, so later changes to the caller's list are seen here.
	 */
	public void setReplyList(List<ComuPostReplyBean> replyList) {
		this.replyList = replyList;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public long getPost_pid() {
		return post_pid;
	}

	public void setPost_pid(long post_pid) {
		this.post_pid = post_pid;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar_src() {
		return avatar_src;
	}

	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public long getUser_id_replyto() {
		return user_id_replyto;
	}

	public void setUser_id_replyto(long user_id_replyto) {
		this.user_id_replyto = user_id_replyto;
	}

	public String getNickname_replyto() {
		return nickname_replyto;
	}

	public void setNickname_replyto(String nickname_replyto) {
		this.nickname_replyto = nickname_replyto;
	}

	public int getIs_top() {
		return is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfession() {
		return profession;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getV_url() {
		return v_url;
	}
}
