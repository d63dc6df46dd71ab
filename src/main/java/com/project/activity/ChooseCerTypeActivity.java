/*
 * Certificate-type list screen: it shows the CommonNode list passed in the certList extra through
 * ChooseCerTypeAdapter. It closes on its back button or on a com.maxwit.finishCertType broadcast,
 * an action no other screen in this package listens on.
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
import com.project.HTTPClient.Node.CommonNode;
import com.project.adapter.ChooseCerTypeAdapter;

import java.util.List;

/**
 * 证件类型 
 */
public class ChooseCerTypeActivity extends BaseActivity
{
	/** 自定义广播 **/
	private MyBroadcastReciver myBroadcastReciver;
	
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;
	
	@ViewInject(R.id.listView)
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls run in this order because injection in initView fills listView and
		// backImageButton, which initData and bindListener then use.
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_cert);
		ViewUtils.inject(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// The unchecked cast relies on the starter putting a serializable list of CommonNode under
		// certList; a missing extra yields null, which is handed to the adapter as it is.
		List<CommonNode> certList = (List<CommonNode>) intent.getSerializableExtra("certList");
		listView.setAdapter(new ChooseCerTypeAdapter(getApplicationContext(), certList));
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
		// The action is specific to this screen, so a com.maxwit.finish broadcast sent to the
		// pickers leaves it open.
		intentFilter.addAction("com.maxwit.finishCertType");
		registerReceiver(myBroadcastReciver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		// The null check lets destruction go ahead even if bindListener never created the
		// receiver.
		if (myBroadcastReciver != null)
			unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}
	
	
	/**
	 * 自定义广播
	 */
	private class MyBroadcastReciver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.maxwit.finishCertType")) 
			{
				finish();
			}
		}
		
	}
}
