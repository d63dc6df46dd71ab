/*
 * Discovery tab whose only action is a row that opens PeopleVicinityActivity. onCreateView runs
 * initView, bindListener and initData in that order, so the row is found before its click listener
 * is attached.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.PeopleVicinityActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;

/**
 * 发现
 * 
 */
public class FragmentFaXian extends BaseFragment implements View.OnClickListener{
	/**
	 * Hides BaseFragment's context; it is set from getActivity so onClick has a context to build
	 * the Intent with.
	 */
	private Context context;
	
	private RelativeLayout rl_people_vicinity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container.
		layout_view = inflater.inflate(R.layout.fragment_faxian, null);
		context = getActivity();
		initView();
		bindListener();
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {
		rl_people_vicinity = (RelativeLayout) layout_view.findViewById(R.id.rl_people_vicinity);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {
		rl_people_vicinity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_people_vicinity:
			Intent intent = new Intent(context, PeopleVicinityActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
