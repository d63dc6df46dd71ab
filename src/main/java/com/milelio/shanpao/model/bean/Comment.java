package com.milelio.shanpao.model.bean;

import java.util.List;

/**
 * 闪跑项目详情里的一条评论：文字与评论配图
 */
public class Comment {

	private int comment_id;
	private String content;
	private List<ImageBean> commentlist;

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ImageBean> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<ImageBean> commentlist) {
		this.commentlist = commentlist;
	}
}
