/*
 * Serializable pair of int flags, is_colonel and is_join_run_group, each with a getter and setter;
 * values other than 0 or 1 pass through unchanged.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ActivityTop implements SPSerializable {
	private int is_colonel;
	private int is_join_run_group;

	public int getIs_join_run_group() {
		return is_join_run_group;
	}

	public void setIs_join_run_group(int is_join_run_group) {
		this.is_join_run_group = is_join_run_group;
	}

	public int getIs_colonel() {
		return is_colonel;
	}

	public void setIs_colonel(int is_colonel) {
		this.is_colonel = is_colonel;
	}

}
