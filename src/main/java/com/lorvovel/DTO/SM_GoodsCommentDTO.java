package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 商品评论：评论人、内容、时间与所购商品的规格。
 */
public class SM_GoodsCommentDTO implements Serializable {

	private String memberName;	// 评论人昵称
	private String reviewContent;
	private String createTime;
	private String goodsAttr;	// 所购规格

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}
}
