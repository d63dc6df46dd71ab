/*
 * Flattens one titled group of call bill entries into positions: position 0 is the title and
 * position n is entry n-1, so size counts the title too.
 */
package com.milelio.shanpao.ui.wallet;

import com.milelio.shanpao.ui.wallet.coupons.response.CallBillBean;

import java.util.ArrayList;
import java.util.List;

public class Type {
	private Data title;
	private List<CallBillBean.CallListBean> mList;

	public Type(Data title) {
		this.title = title;
		mList = new ArrayList<>();
	}

	public Type() {
		mList = new ArrayList<>();
	}

	public void addItem(CallBillBean.CallListBean data) {
		mList.add(data);
	}

	/**
	 * With two entries, size is 3 and position 2 returns the second entry; after the no-argument
	 * constructor, position 0 returns null.
	 */
	public Object getItem(int position) {
		if (position == 0) {
			return title;
		}else{
			return mList.get(position - 1);
		}
	}

	public int size() {
		return mList.size() + 1;
	}
}
