/*
 * Screen with two controls: the left image closes it and the right-hand text opens
 * ContactActivity. initData and bindListener do nothing, so nothing is loaded here.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back = null;
	private TextView right = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initView();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		right = (TextView) findViewById(R.id.right_txt);
		right.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			// An explicit intent is used; this screen stays on the back stack under
			// ContactActivity.
			Intent intent = new Intent();
			intent.setClass(MessageListActivity.this, ContactActivity.class);
			startActivity(intent);
			break;
		}
	}
}
