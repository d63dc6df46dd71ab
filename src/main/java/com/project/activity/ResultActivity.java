/*
 * Shows a title and text handed in by the launching intent and links to a detail screen. onCreate
 * runs initView, initData and bindListener in that order, because injection must fill the view
 * fields before initData writes to them. The detail link also reads the match id that initData
 * stored.
 */
package com.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ResultActivity extends BaseActivity{

	@ViewInject(R.id.bg)
	private ImageView image;
	@ViewInject(R.id.title)
	private TextView titletv;
	@ViewInject(R.id.textView2)
	private TextView textDetail;
	@ViewInject(R.id.text)
	private TextView texttv;
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;
	@ViewInject(R.id.clickLayout)
	private RelativeLayout clickLayout;
	/**
	 * Match id read from the intent extras in initData and passed unchanged to DetailActivity.
	 */
	private int id;

	@Override
	protected void bindListener() {
		textDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("id", "id " + id);
				// Forwards the same matchID key, so DetailActivity gets the id this screen was
				// opened with; if the extra was absent, getInt returned 0 and 0 is sent.
				Intent intent = new Intent();
				intent.setClass(context,DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("matchID", id);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		backImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// getExtras() must be non-null here, so the launching intent has to carry extras.
		id = getIntent().getExtras().getInt("matchID");
		String title = (String) getIntent().getExtras().get("title");
		String text = (String) getIntent().getExtras().get("text");
		texttv.setText(text);
		titletv.setText(title);
		// Sends a broadcast with a fixed action and no data once the text is shown.
		Intent intent = new Intent();
		intent.setAction("com.maxwit.jsuccess");
		context.sendBroadcast(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.race_activity_result);
		ViewUtils.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}
}
