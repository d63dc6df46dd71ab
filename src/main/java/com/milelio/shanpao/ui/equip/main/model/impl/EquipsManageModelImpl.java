/*
 * Sends the two catalog requests over the network and reports back to the listener given at
 * construction. Each call fills a fresh request object, shows loading, then posts it. Every
 * callback path dismisses loading, and only a non-empty primary list is forwarded.
 */
package com.milelio.shanpao.ui.equip.main.model.impl;

import android.content.Context;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.equip.main.bean.EquipConfigRequest;
import com.milelio.shanpao.ui.equip.main.bean.EquipConfigResponse;
import com.milelio.shanpao.ui.equip.main.bean.EquipHotAllTypeResponse;
import com.milelio.shanpao.ui.equip.main.model.IEquipsManageModel;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManageModelListener;

public class EquipsManageModelImpl implements IEquipsManageModel {
	private Context mContext;
	private IEquipsManageModelListener listener;
	public EquipsManageModelImpl(Context mContext,IEquipsManageModelListener listener) {
		this.mContext=mContext;
		this.listener=listener;
	}

	@Override
	public void requestAllTypeEquipConfigData(final int type) {
		// A new request per call, so user id and token are read from the current user at this
		// moment; classify_type stays 0 here.
		EquipConfigRequest data = new EquipConfigRequest();
		data.type = type;
		listener.showLoading();
		// type is final so the anonymous callback can echo it back to the listener.
		Request.post(mContext, data, new ResCallBack<EquipHotAllTypeResponse>() {

			@Override
			public void onErrCode(String errCode, String errString) {
				listener.dismissLoading();
			}

			@Override
			public void onFailure(int statusCode, String error_msg, Throwable throwable) {
				listener.dismissLoading();
			}

			@Override
			public void onSuccess(EquipHotAllTypeResponse t, String errString) {
				listener.dismissLoading();
				// On a null body or a null or empty list, loading is dismissed and nothing else is
				// sent, so the view keeps its old content; hot_list is not checked and may be
				// passed on as null.
				if(null == t){
					return;
				}
				if(t.list != null && !t.list.isEmpty()) {
					//通知Presenter 列表数据情况
					listener.setAllTypeAndHotList(t.list,t.hot_list,type);
				} 
			}
		});
	}
	
	/**
	 * 获取设备列表
	 */
	@Override
	public void requestEquipConfigData(final int type,final int equip_type) {
		EquipConfigRequest data = new EquipConfigRequest();
		data.type = type;
		// The category filter, set only by this device-list call.
		data.classify_type=equip_type;
		listener.showLoading();
		Request.post(mContext, data, new ResCallBack<EquipConfigResponse>() {

			@Override
			public void onErrCode(String errCode, String errString) {
				listener.dismissLoading();
			}

			@Override
			public void onFailure(int statusCode, String error_msg, Throwable throwable) {
				listener.dismissLoading();
			}

			@Override
			public void onSuccess(EquipConfigResponse t, String errString) {
				listener.dismissLoading();
				if(null == t){
					return;
				}
				// type and equip_type are echoed so the receiver knows which list this reply
				// answers.
				if(t.list != null && !t.list.isEmpty()) {
					//通知Presenter 列表数据情况
					listener.setEquipList(t.list, type, equip_type);
				} 
			}
		});
	}
}
