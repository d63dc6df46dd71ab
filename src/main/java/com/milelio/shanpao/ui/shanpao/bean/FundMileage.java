/*
 * Carries a total mileage as a long together with a list of SuggestItemBean entries; the fields
 * are public, so they are reachable both directly and through the getters and setters.
 */
package com.milelio.shanpao.ui.shanpao.bean;

import java.util.List;

/**里程捐赠数据*/
public class FundMileage {
	public long all_mileage;//总里程
	public List<SuggestItemBean> donated_item_list;

	
	public long getAll_mileage() {
		return all_mileage;
	}
	public void setAll_mileage(long all_mileage) {
		this.all_mileage = all_mileage;
	}
	public List<SuggestItemBean> getDonated_item_list() {
		return donated_item_list;
	}
	public void setDonated_item_list(List<SuggestItemBean> donated_item_list) {
		this.donated_item_list = donated_item_list;
	}
	
}
