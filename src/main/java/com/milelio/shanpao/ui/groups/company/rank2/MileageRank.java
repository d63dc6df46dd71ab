/*
 * Shows a mileage ranking screen: a title that opens a drop-down menu of four list kinds, a row of
 * period tabs, and a pull-to-refresh list headed by a row for the current user. onCreate runs
 * initView, initData and bindListener in that order. initView has to come first because
 * bindListener and onClick use the views and the popup it creates. One onClick handles the back
 * button, the title and every popup entry by view id.
 */
package com.milelio.shanpao.ui.groups.company.rank2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.AutoPopupMenu;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

public class MileageRank extends BaseActivity implements View.OnClickListener{


	private TextView tv_content;


	private RadioButton rank_day_line;
	private RadioButton rank_week_line;
	private RadioButton rank_month_line;
	private RadioButton rank_all_line;
	private RadioGroup rank_rg;

	/**
	 * Header row built in initHolder; it has to exist before initListView adds it to the list.
	 */
	private View holderView;


	private RoundImageView avatar;
	private TextView tv_name;
    private TextView tv_no;
    private TextView tv_km;


	private MileageRankAdapter adapter;

	private AutoPopupMenu popupMenu;
	private XListViewUtils xListUtils = new XListViewUtils();
	private XListView xListView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mrank);
		// Views must be bound here before bindListener attaches listeners to tv_content and
		// rank_rg, otherwise those calls would hit null fields.
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		tv_content = (TextView) findViewById(R.id.tv_content);
		rank_rg = (RadioGroup) findViewById(R.id.rank_rg);
		
		rank_day_line = (RadioButton) findViewById(R.id.rank_day_line);
		rank_week_line = (RadioButton) findViewById(R.id.rank_week_line);
		rank_month_line = (RadioButton) findViewById(R.id.rank_month_line);
		rank_all_line = (RadioButton) findViewById(R.id.rank_all_line);
		// Order matters: initListView adds holderView as the list header, so initHolder has to run
		// first, and onClick needs popupMenu from initPopupWindow.
		initHolder();
		initListView();
		initPopupWindow();
	}
	
	private void initHolder() {
		// Inflated with no parent because the list, not this call, attaches the row as its header
		// view.
		holderView = LayoutInflater.from(this).inflate(R.layout.mileagerank_list_holer, null);
		holderView.findViewById(R.id.rl_my_detail).setOnClickListener(this);
		avatar = (RoundImageView) holderView.findViewById(R.id.avatar);
		tv_name = (TextView) holderView.findViewById(R.id.tv_name);
		tv_no = (TextView) holderView.findViewById(R.id.tv_no);
		tv_km = (TextView) holderView.findViewById(R.id.tv_km);

	}
	
	private void initListView() {
		xListView = (XListView) findViewById(R.id.xlistview);
		xListView.addHeaderView(holderView);
		adapter = new MileageRankAdapter();
		adapter.init(context);
		// Refresh and load-more both pass the page number from XListViewUtils straight to getList,
		// so one method serves both the first load and paging.
		xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
			
			@Override
			public void onRefresh(int page) {
				getList(page);
			}
			
			@Override
			public void onLoadMore(int page) {
				getList(page);
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	private void getList(int page) {
		
	}

	private void initPopupWindow() {
		// The null check keeps the popup built only once even if this runs again; each menu entry
		// reports its clicks to this activity's onClick.
		if (popupMenu == null) {
			popupMenu = new AutoPopupMenu(context, R.layout.popub_rank_detail);
			popupMenu.setPoint(-1);
			popupMenu.findViewById(R.id.pop_one_steps).setOnClickListener(this);
			popupMenu.findViewById(R.id.pop_more_mileage).setOnClickListener(this);
			popupMenu.findViewById(R.id.pop_one_mileage).setOnClickListener(this);
			popupMenu.findViewById(R.id.pop_more_mileage_of_one).setOnClickListener(this);
			popupMenu.addDimAmount(this);
		}
	}
	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
		tv_content.setOnClickListener(this);
		// A tab change only checks the underline button paired with the selected tab; nothing in
		// this listener reloads the list.
		rank_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// mark the underline matching the selected period tab
				switch (checkedId) {
				case R.id.rank_day:
					rank_day_line.setChecked(true);
					break;
				case R.id.rank_week:
					rank_week_line.setChecked(true);
					break;
				case R.id.rank_month:
					rank_month_line.setChecked(true);
					break;
				case R.id.rank_all:
					rank_all_line.setChecked(true);
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// tv_content opens the popup below itself. Each menu entry replaces the title with the
		// chosen list name and then closes the popup.
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_content:
				popupMenu.showAsDropDown(v);
				break;
			case R.id.pop_one_steps:
				tv_content.setText(getString(R.string.list_of_individual_steps));
				popupMenu.dismiss();
				break;
			case R.id.pop_one_mileage:
				tv_content.setText(getString(R.string.mileage_table));
				popupMenu.dismiss();
				break;
			case R.id.pop_more_mileage:
				tv_content.setText(getString(R.string.team_mileage_list));
				popupMenu.dismiss();
				break;
			case R.id.pop_more_mileage_of_one:
				tv_content.setText(getString(R.string.team_mileage_list_table));
				popupMenu.dismiss();
				break;
		}
	}
}
