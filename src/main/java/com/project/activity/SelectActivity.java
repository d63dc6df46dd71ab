/*
 * Filter screen with a checkable list of match types and three single-choice grids for distance,
 * fee and enrollment. Choices live in two places: grid positions and type checks in static
 * ShanPaoApplication fields, so a reopened screen redraws them, and the chosen node IDs in the
 * AMFilterData singleton. initData builds the adapters from AMFilterData lists and restores the
 * saved positions. bindListener must run after initData because the reset and submit handlers call
 * those adapters. Submit saves the type checks and sends a broadcast with a fixed action.
 */
package com.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.AMFilterData;
import com.project.HTTPClient.Node.CommonNode;
import com.project.adapter.MatchDistAdapter;
import com.project.adapter.MatchEnrollAdapter;
import com.project.adapter.MatchFeeAdapter;
import com.project.adapter.MatchTypeAdapter;
import com.project.bean.MatchTypePackageNode;
import com.project.views.SubGridView;
import com.project.views.SubListView;

import java.util.List;

public class SelectActivity extends BaseActivity{

	private List<CommonNode> matchTypes;
	private List<CommonNode> matchDists;
	private List<CommonNode> fees;
	private List<CommonNode> enrolls;
	private MatchTypePackageNode nodeJson;
	@ViewInject(R.id.resetBtn)
	private Button resetBtn;
	@ViewInject(R.id.button_back)
	private ImageView backButton;
	@ViewInject(R.id.label4)
	private RelativeLayout layout;
	@ViewInject(R.id.subListView)
	private SubListView subListView;
	@ViewInject(R.id.gridViewDist)
	private SubGridView gridViewDist;
	@ViewInject(R.id.gridViewFee)
	private SubGridView gridViewFee;
	@ViewInject(R.id.gridViewEnroll)
	private SubGridView gridViewEnroll;
	private MatchTypeAdapter matchTypeAdapter;
	private MatchDistAdapter matchDistAdapter;
	private MatchFeeAdapter matchFeeAdapter;
	private MatchEnrollAdapter matchEnrollAdapter;
	@ViewInject(R.id.submitBtn)
	private Button submitBtn;
	@ViewInject(R.id.searchLayout)
	private RelativeLayout searchLayout;
	/**
	 * Replaced in initData by the intent's keyword extra, which is null when that extra is absent,
	 * and handed back to HotSearchActivity.
	 */
	private String keyword = "";

	@Override
	protected void bindListener() {
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Starts the search screen with the current keyword and finishes this one, so the search
		// screen replaces the filter screen instead of stacking over it.
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,HotSearchActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
				finish();
			}
		});
		
		// Closes without saving the type checks, but grid choices already written on each item
		// click stay in effect.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchLayout.setVisibility(View.INVISIBLE);
				finish();
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				// Only the type checks are saved on submit; grid choices were saved as each item
				// was clicked.
				List<Boolean> list = matchTypeAdapter.getmChecked();
				ShanPaoApplication.matchTypeIndex = list;
				// Builds a dash-terminated string of checked indices, e.g. checks at 0 and 2 give
				// "0-2-".
				for(int i =0; i < list.size();i++){
					boolean checked = list.get(i);
					if(checked){
						sb.append(i);
						sb.append("-");
					}
				}
				// The broadcast carries no extras; the filter state is held in the shared static
				// and singleton fields.
				Intent intent = new Intent();
				intent.setAction("com.maxwit.allsearch");
				sendBroadcast(intent);
				finish();
			}
		});
		
		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 is each grid's default. Saved positions and AMFilterData IDs both go
				// back to 0 and the type checks are cleared, so a later opening shows the same
				// reset state.
				ShanPaoApplication.IndexDist = 0;
				ShanPaoApplication.IndexFee = 0;
				ShanPaoApplication.IndexEnroll = 0;
				matchTypeAdapter.resetmChecked();
				matchTypeAdapter.notifyDataSetInvalidated();
				matchDistAdapter.setSelectedPosition(0);
				matchFeeAdapter.setSelectedPosition(0);
				matchEnrollAdapter.setSelectedPosition(0);
				matchDistAdapter.notifyDataSetInvalidated();
				matchFeeAdapter.notifyDataSetInvalidated();
				matchEnrollAdapter.notifyDataSetInvalidated();
				AMFilterData.getInstance().selectDist = 0;
				AMFilterData.getInstance().selectEnroll = 0;
				AMFilterData.getInstance().selectFee = 0;
				AMFilterData.getInstance().clearType();
			}
		});
	}

	
	/**
	 * Hides the search bar before the normal back handling closes the screen, as tapping the outer
	 * area does.
	 */
	@Override
	public void onBackPressed() {
		searchLayout.setVisibility(View.INVISIBLE);
		super.onBackPressed();
	}
	
	@Override
	protected void initData() {
		keyword =  getIntent().getStringExtra("keyword");
		matchTypes = AMFilterData.getInstance().typeData();
		matchDists = AMFilterData.getInstance().distData();
		fees = AMFilterData.getInstance().feeData();
		enrolls = AMFilterData.getInstance().enrollData();
		
		matchTypeAdapter = new MatchTypeAdapter(context, matchTypes);
		subListView.setAdapter(matchTypeAdapter);
		// Saved checks are restored only when a non-empty list was stored by an earlier submit;
		// otherwise the adapter keeps its own initial checks.
		if (ShanPaoApplication.matchTypeIndex != null && ShanPaoApplication.matchTypeIndex.size() > 0) {
			matchTypeAdapter.setmChecked(ShanPaoApplication.matchTypeIndex);
			matchTypeAdapter.notifyDataSetInvalidated();
		}
		
		matchDistAdapter = new MatchDistAdapter(context, matchDists);
		gridViewDist.setAdapter(matchDistAdapter);
		// The highlight comes from the saved position in ShanPaoApplication, while the filter
		// value is the separate ID in AMFilterData.
		matchDistAdapter.setSelectedPosition(ShanPaoApplication.IndexDist);
		matchDistAdapter.notifyDataSetInvalidated();
		gridViewDist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
				// Example: tapping the third distance stores position 2 for redrawing and
				// matchDists.get(2).ID as the filter value.
				ShanPaoApplication.IndexDist = position;
				AMFilterData.getInstance().selectDist = matchDists.get(position).ID;
				matchDistAdapter.setSelectedPosition(position);
				matchDistAdapter.notifyDataSetInvalidated();
			}
		});

		matchFeeAdapter = new MatchFeeAdapter(context, fees);
		gridViewFee.setAdapter(matchFeeAdapter);
		matchFeeAdapter.setSelectedPosition(ShanPaoApplication.IndexFee);
		matchFeeAdapter.notifyDataSetInvalidated();
		gridViewFee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
				// Same pattern as the distance grid: position for redrawing, node ID for the
				// filter.
				ShanPaoApplication.IndexFee = position;
				AMFilterData.getInstance().selectFee = fees.get(position).ID;
				matchFeeAdapter.setSelectedPosition(position);
				matchFeeAdapter.notifyDataSetInvalidated();
			}
		});
		
		matchEnrollAdapter = new MatchEnrollAdapter(context, enrolls);
		gridViewEnroll.setAdapter(matchEnrollAdapter);
		matchEnrollAdapter.setSelectedPosition(ShanPaoApplication.IndexEnroll);
		matchEnrollAdapter.notifyDataSetInvalidated();
		gridViewEnroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long rowId) {
				// Same pattern again: position for redrawing, enrollment node ID for the filter.
				ShanPaoApplication.IndexEnroll = position;
				AMFilterData.getInstance().selectEnroll = enrolls.get(position).ID;
				matchEnrollAdapter.setSelectedPosition(position);
				matchEnrollAdapter.notifyDataSetInvalidated();
			}
		});
	}
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_select);
		ViewUtils.inject(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must come first so the injected fields are set before initData and bindListener
		// use them.
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
		// Show the search bar shortly after the screen opens
		new Handler().postDelayed(new Runnable() {
			
			// Runs once, 1000 ms later, on the looper of the thread that created the Handler.
			@Override
			public void run() {
				searchLayout.setVisibility(View.VISIBLE);
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
