/*
 * Shows one person's profile screen and handles its buttons. onCreate loads the layout, finds the
 * views, runs initData and then attaches click handling. The order matters because bindListener
 * sets listeners on fields that initView fills. The back image closes the screen. The
 * about-running image opens AboutRunningActivity.
 */
package com.milelio.shanpao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * A single click listener serves all three bound images, and onClick tells them apart by view id.
 */
public class PeopleDetailsActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_bg;
	private ImageView img_break;
	private ImageView img_user;
	private TextView tv_user_name;
	private TextView tv_distance_meters;
	private TextView tv_total_mileage;
	private TextView tv_fast_pace;
	private LinearLayout id_gallery;
	private ImageView img_about_running;
	private ImageView img_make_friends;
	private TextView tv_money;
	private TextView tv_day_lunch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_details);
		context = PeopleDetailsActivity.this;
		// initView must run before bindListener, which calls setOnClickListener on the fields
		// initView fills; swapping the two would hit null fields.
		initView();
		initData();
		bindListener();
		
	}

	@Override
	protected void initView() {
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_break = (ImageView) findViewById(R.id.img_break);
		img_user = (ImageView) findViewById(R.id.img_user);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_distance_meters = (TextView) findViewById(R.id.tv_distance_meters);
		tv_total_mileage = (TextView) findViewById(R.id.tv_total_mileage);
		tv_fast_pace = (TextView) findViewById(R.id.tv_fast_pace);
		id_gallery = (LinearLayout) findViewById(R.id.id_gallery);
		img_about_running = (ImageView) findViewById(R.id.img_about_running);
		img_make_friends = (ImageView) findViewById(R.id.img_make_friends);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_day_lunch = (TextView) findViewById(R.id.tv_day_lunch);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void bindListener() {
		img_about_running.setOnClickListener(this);
		img_make_friends.setOnClickListener(this);
		img_break.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back image closes this screen and the about-running image opens AboutRunningActivity
		// on top of it; any other id is ignored.
		switch (v.getId()) {
		case R.id.img_break:
			finish();
			break;
		case R.id.img_about_running:
			Intent intent = new Intent(this, AboutRunningActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	
	
}
