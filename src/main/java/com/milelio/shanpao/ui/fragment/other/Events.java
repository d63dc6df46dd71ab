/*
 * Shows the events screen from its layout and updates the analytics online configuration, then
 * calls initView, initData and bindListener in that order, though all three have empty bodies.
 */
package com.milelio.shanpao.ui.fragment.other;

import android.os.Bundle;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * activity 发现模块
 *
 */
public class Events extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_events);
		MobclickAgent.updateOnlineConfig(this);  
		initView();
		initData();
		bindListener();
	}

	/**
	 * 初始化界面
	 */
	protected void initView() {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	/**
	 * 绑定监听事件
	 */
	protected void bindListener() {
	}
	
}
