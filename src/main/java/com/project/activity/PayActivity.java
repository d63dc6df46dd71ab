/*
 * Shows the activity_choose_csize layout; onCreate runs initView, initData and bindListener, and
 * only initView does any work.
 */
package com.project.activity;

import android.os.Bundle;

import com.milelio.shanpao.R;

public class PayActivity extends BaseActivity{


	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_csize);
		
	}

	@Override
	protected void bindListener() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initData() {
		
	}
}
