package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Items;
import com.milelio.shanpao.model.bean.Runs;
import com.milelio.shanpao.model.bean.Sponsor;
import java.util.List;

/**
 * 总排行：赞助、里程与项目三个榜单（由 net.Parser 从应答 JSON 填充）
 */
public class TopRankResponseListBean {

	private List<Sponsor> sponsorList;
	private List<Runs> runsList;
	private List<Items> itemList;

	public List<Sponsor> getSponsorList() {
		return sponsorList;
	}

	public void setSponsorList(List<Sponsor> sponsorList) {
		this.sponsorList = sponsorList;
	}

	public List<Runs> getRunsList() {
		return runsList;
	}

	public void setRunsList(List<Runs> runsList) {
		this.runsList = runsList;
	}

	public List<Items> getItemList() {
		return itemList;
	}

	public void setItemList(List<Items> itemList) {
		this.itemList = itemList;
	}
}
