/*
 * Serializable card holding a c_type value, a CardA and a CardB payload, and count, page and
 * perpage fields, of which only c_type, alist and blist have accessors.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Card implements SPSerializable {
	private int c_type;
	private CardA alist;
	private CardB blist;
	private int count;
	private int page;
	private int perpage;

	public int getC_type() {
		return c_type;
	}

	public void setC_type(int c_type) {
		this.c_type = c_type;
	}

	public CardA getAlist() {
		return alist;
	}

	public void setAlist(CardA alist) {
		this.alist = alist;
	}

	public CardB getBlist() {
		return blist;
	}

	public void setBlist(CardB blist) {
		this.blist = blist;
	}

}
