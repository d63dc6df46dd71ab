/*
 * Serializable wrapper that holds one GroupGameDetailResponse under the field activity, read and
 * replaced only through its getter and setter.
 */
package com.milelio.shanpao.ui.groups.group.game.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupGamedataResponse implements SPSerializable {

	private GroupGameDetailResponse
			activity;

	public GroupGameDetailResponse getActivity() {
		return activity;
	}

	public void setActivity(GroupGameDetailResponse activity) {
		this.activity = activity;
	}

}
