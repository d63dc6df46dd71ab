/*
 * Area picker screen: it reads a city id from the starting intent, passes it to getArea, and
 * closes on its back button or on a com.maxwit.finish broadcast.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.milelio.shanpao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 选择区域
 */
public class ChooseActivityArea extends BaseActivity
{
	/**
	 * Kept apart from BaseActivity's own receiver, so this class unregisters it itself in
	 * onDestroy.
	 */
	private MyBroadcastReciver myBroadcastReciver;
	
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;
	
	@ViewInject(R.id.listView)
	private ListView listView;
	
	private void getArea(String cityId) {
		
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_area);
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String cityId = intent.getStringExtra("cityId");
		getArea(cityId);
	}

	@Override
	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		// The province, city and area pickers all listen on this action, so one broadcast closes
		// every one of them still open.
		intentFilter.addAction("com.maxwit.finish");
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because ViewUtils.inject fills the annotated fields that
		// bindListener then uses.
		initView();
		initData();
		bindListener();
	}
	
	
	/**
	 * 自定义广播
	 */
	private class MyBroadcastReciver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.maxwit.finish")) 
			{
				finish();
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered without a null check, which relies on bindListener having run during
		// onCreate.
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}
}
