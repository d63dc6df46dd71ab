/*
 * Response data bundling four lists: donation items, donation ratios, exchange ratios and public
 * donation ratios. Each is a plain property and stays null until it is set.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

import java.util.List;

public class InitDataListResponseBean {
	/**
	 * DonateItemBean is not imported, so it resolves to the class of that name in this response
	 * package, not the one in model.bean.
	 */
	private List<DonateItemBean> itemList;
	private List<DonateRatioBean> donateRatioList;
	private List<ExchangeRatioBean> exchangeList;
	private List<PublicDonateRatioBean> publicDonateRatioList;
	
	public List<DonateItemBean> getItemList() {
		return itemList;
	}
	public List<PublicDonateRatioBean> getPublicDonateRatioList() {
		return publicDonateRatioList;
	}
	/**
	 * Each setter stores the given list without copying it, so changes to the caller's list appear
	 * here.
	 */
	public void setPublicDonateRatioList(
			List<PublicDonateRatioBean> publicDonateRatioList) {
		this.publicDonateRatioList = publicDonateRatioList;
	}
	public void setItemList(List<DonateItemBean> itemList) {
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
