/*
 * Shows a two-row list of sex choices through ChooseSexAdapter: 男 with ID "1", then 女 with ID "2".
 * The screen closes from the back button or when a broadcast with action com.maxwit.finishSex
 * arrives. onCreate runs initView, initData and bindListener in that order because listView and
 * backImageButton stay null until ViewUtils.inject runs after setContentView.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.milelio.shanpao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.adapter.ChooseSexAdapter;
import com.project.bean.Sex;

import java.util.ArrayList;

public class ChooseSexActivity extends BaseActivity {
	@ViewInject(R.id.backImageButton)
    private ImageButton backImageButton;
	@ViewInject(R.id.listView)
    private ListView listView;
	
	private MyBroadcastReciver myBroadcastReciver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();

	}

	protected void initView() {
		
		setContentView(R.layout.activity_choose_sex);
		ViewUtils.inject(this);
	}

	/**
	 * Builds the fixed choice list; the order of the add calls is the display order, and the IDs
	 * are passed as strings.
	 */
	protected void initData() {
		ArrayList<Sex> list = new ArrayList<Sex>();
		Sex sexman = new Sex();
		sexman.setSexID("1");
		sexman.setSexName("男");
		
		Sex sexwoman = new Sex();
		sexwoman.setSexID("2");
		sexwoman.setSexName("女");
		
		list.add(sexman);
		list.add(sexwoman);
		
		listView.setAdapter(new ChooseSexAdapter(context, list));
		
		
	}

	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChooseSexActivity.this.finish();
			}
		});
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.maxwit.finishSex");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// can't reach it; older versions are registered without that flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myBroadcastReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myBroadcastReciver, intentFilter);
		}
	}
	
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.maxwit.finishSex")) {
				ChooseSexActivity.this.finish();
			}
		}
	}
	
	
}
