/*
 * Edits three location settings, provider, minTime and minDistance, which are stored as strings in
 * shared preferences. initData fills the fields from the stored values, and the save button writes
 * the trimmed texts back under the same keys. The back icon closes the screen.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.activity.BaseActivity;

public class LocationParaSetActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView back;
	private Button	save;
	
	private EditText	et_provider		= null;

	private EditText	et_minTime		= null;

	private EditText	et_minDistance	= null;
	
	private Context	mContext		= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_locationparaset);
		
		// initView runs first because initData writes into the fields it finds.
		initView();
		initData();
	}

	
	@Override
	protected void initView()
	{
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		save = (Button) findViewById(R.id.bt_save);
		et_provider = (EditText) findViewById(R.id.provider);
		et_minTime = (EditText) findViewById(R.id.minTime);
		et_minDistance = (EditText) findViewById(R.id.minDistance);
		
		save.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		et_provider.setText(SharedPreferencesUtils.getSharedPreferences(this,"provider"));
		et_minTime.setText(SharedPreferencesUtils.getSharedPreferences(this,"minTime"));
		et_minDistance.setText(SharedPreferencesUtils.getSharedPreferences(this,"minDistance"));
		
	}

	@Override
	protected void bindListener()
	{
		
	}
	
	private void save()
	{
		// Values are trimmed but not checked, so empty or non-numeric text is stored as it is. The
		// screen stays open and shows nothing after saving.
		String provider = et_provider.getText().toString().trim();
		String minTime = et_minTime.getText().toString().trim();
		String minDistance = et_minDistance.getText().toString().trim();
		
		// These keys must match the ones read in initData for the values to come back on the next
		// visit.
		SharedPreferencesUtils.saveSharedPreferences(this, "provider", provider);
		SharedPreferencesUtils.saveSharedPreferences(this, "minTime", minTime);
		SharedPreferencesUtils.saveSharedPreferences(this, "minDistance", minDistance);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_res:
			finish();
			break;
		case R.id.bt_save:
			save();
			break;
		default:
			break;
		}
	}

}
