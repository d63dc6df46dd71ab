package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

import java.util.List;

/**
 * Each list stays null until its setter is called; nothing here substitutes an empty list.
 */
public class InitDataListResponseBean {
	/**
	 * Fully qualified because this package has its own DonateItemBean; the bare name here would
	 * resolve to com.milelio.shanpao.model.response.DonateItemBean instead.
	 */
	private List<com.milelio.shanpao.model.bean.DonateItemBean> itemList;
	private List<DonateRatioBean> donateRatioList;
	private List<ExchangeRatioBean> exchangeList;
	private List<PublicDonateRatioBean> publicDonateRatioList;
	
	public List<com.milelio.shanpao.model.bean.DonateItemBean> getItemList() {
		return itemList;
	}
	public List<PublicDonateRatioBean> getPublicDonateRatioList() {
		return publicDonateRatioList;
	}
	public void setPublicDonateRatioList(
			List<PublicDonateRatioBean> publicDonateRatioList) {
		this.publicDonateRatioList = publicDonateRatioList;
	}
	public void setItemList(List<com.milelio.shanpao.model.bean.DonateItemBean> itemList) {
		this.itemList = itemList;
	}
	public List<ExchangeRatioBean> getExchangeList() {
		return exchangeList;
	}
	public void setExchangeList(List<ExchangeRatioBean> exchangeList) {
		this.exchangeList = exchangeList;
	}
	public List<DonateRatioBean> getDonateRatioList() {
		return donateRatioList;
	}
	public void setDonateRatioList(List<DonateRatioBean> donateRatioList) {
		this.donateRatioList = donateRatioList;
	}
	
	
}
