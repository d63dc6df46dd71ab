/*
 * Shows the activity_about_people layout: onCreate runs the BaseActivity session check first, then
 * calls the initView, initData and bindListener hooks, which here do nothing.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;

import com.milelio.shanpao.R;

public class AboutRunningActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_people);
		context = this;
		
		initView();
        initData();
        bindListener();
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void bindListener() {
		
	}
}
