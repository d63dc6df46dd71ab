/*
 * Shows twelve weeks of one sport's statistics as pages of a bar chart, plus a headline value for
 * the current day. The tab_satus argument (1 running mileage, 2 steps, 3 riding) picks the label,
 * the icon and the server command, and other_user_id picks whose data is fetched. initData fills
 * all twelve pages with one empty bean, opens the last page and loads the current week. Each later
 * page selection loads its week once, and each response is written into bList and passed to the
 * adapter.
 */
package com.milelio.shanpao.ui.person.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.weekDate;
import com.milelio.shanpao.ui.person.adapter.BarChartAdpater;
import com.milelio.shanpao.ui.person.bean.BarChartBean;
import com.milelio.shanpao.ui.person.bean.BarchartRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据周统计柱状图
 */

public class FragmentPeople extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private List<BarChartBean> bList;

	private BarChartAdpater adpter;
	/**
	 * 1 is the default when no arguments are given. A Bundle that lacks the key sets this to 0,
	 * which matches no branch below.
	 */
	private int tab_satus = 1;
	private int other_user_id = 0;
	private TextView people_tv_today_mileage;
	private TextView people_tv_taday;
	private ImageView people_icon;
	private ViewPager people_my_viewpage;
	/**
	 * Holds the week offsets whose data has already arrived; onPageSelected skips any offset
	 * listed here.
	 */
	private List<Integer> week = new ArrayList<Integer>();
	/**
	 * Stays false until the pager has been moved to the last page, so a page change caused by that
	 * jump starts no request; initData asks for week 0 itself.
	 */
	private boolean page_change_activion = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layout_view = inflater.inflate(R.layout.activity_mysp_barchart, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tab_satus = bundle.getInt("tab_satus");
			other_user_id = bundle.getInt("other_user_id");
		}

		initView();
		initData();
		bindListener();
		return layout_view;

	}

	@Override
	protected void initView() {
		viewStatus();
		initViewPage();
	}

	/**
	 * 加载view page
	 */
	private void initViewPage() {
		people_my_viewpage = (ViewPager) layout_view
				.findViewById(R.id.people_my_viewpage);
		adpter = new BarChartAdpater(context);
		people_my_viewpage.setAdapter(adpter);
		people_my_viewpage.setOnPageChangeListener(this);
	}

	/**
	 * 数据展示说明和标示
	 */
	@TargetApi(16)
	private void viewStatus() {
		people_tv_today_mileage = (TextView) layout_view
				.findViewById(R.id.people_tv_today_mileage);
		people_tv_taday = (TextView) layout_view
				.findViewById(R.id.people_tv_taday);
		people_icon = (ImageView) layout_view.findViewById(R.id.people_icon);
		switch (tab_satus) {
		case 1:
			people_tv_taday.setText(getString(R.string.today_miles));
			people_icon.setBackground(getResources().getDrawable(
					R.drawable.people_detail_icon_runner));
			break;
		case 2:
			people_tv_taday.setText(getString(R.string.today_steps));
			people_icon.setBackground(getResources().getDrawable(
					R.drawable.people_detial_icon_walking));
			break;
		case 3:
			people_tv_taday.setText(getString(R.string.today_eriding));
			people_icon.setBackground(getResources().getDrawable(
					R.drawable.people_detail_icon_biking));
			break;
		}

	}

	@Override
	protected void initData() {
		bList = new ArrayList<BarChartBean>();
		weekDate date = new weekDate();
		List<weekDate> list = new ArrayList<weekDate>();
		// One weekDate instance fills all seven days and one BarChartBean fills all twelve pages,
		// until responses replace single entries.
		for (int j = 0; j < 7; j++) {
			list.add(date);
		}
		BarChartBean bean = new BarChartBean();
		bean.setList(list);
		for (int i = 0; i < 12; i++) {
			bList.add(bean);
		}
		adpter.setlist(bList);
		adpter.notifyDataSetChanged();
		// Page 11 is the current week: page p shows week offset 11 - p, so page 0 is eleven weeks
		// back.
		people_my_viewpage.setCurrentItem(11);
		page_change_activion = true;
		getSportWeek(0);
	}

	private void getSportWeek(final int weeks) {
		BarchartRequestBean bean = new BarchartRequestBean();
		if (tab_satus == 1) {
			bean.setCmd("Public");
			bean.setOpt("getMileageStatistics");
		} else if (tab_satus == 2) {
			bean.setCmd("UserCenter");
			bean.setOpt("getUserDateStepStatistics");
			bean.setIs_get_chart(1);
		} else if (tab_satus == 3) {
			bean.setCmd("Riding");
			bean.setOpt("getUserCenterRiding");
			bean.setIs_get_chart(1);
		}
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setMember_user_id(other_user_id);
		// 0 asks for the current week and higher numbers ask for earlier weeks, following the page
		// mapping.
		bean.setWeek(weeks);

		Request.post(context, bean, new ResCallBack<BarChartBean>() {

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
			}

			@Override
			public void onSuccess(BarChartBean barChartBean,
					String responseString) {
				if (barChartBean != null) {
					if (tab_satus == 1 || tab_satus == 3) {
						people_tv_today_mileage.setText(SportUtils
								.toKMUnits(barChartBean.getShow_value()));
					} else if (tab_satus == 2) {
						people_tv_today_mileage.setText(String.format(
								context.getString(R.string.steps),
								String.valueOf(barChartBean.getShow_value())));
					}

					// The response's own week is used as the index into bList, so it must lie
					// between 0 and 11.
					bList.set(barChartBean.getWeek(), barChartBean);
					adpter.refresh(barChartBean.getWeek(), barChartBean,
							tab_satus, barChartBean.getToday_time());
					// Recorded only after a non-null response, so a failed or empty reply lets the
					// page ask again the next time it is selected.
					week.add(weeks);
				}
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
		});

	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (page_change_activion) {
			// For example, selecting page 9 asks for week 2 unless week 2 has already been loaded.
			if (week == null || !week.contains(11 - position)) {
				getSportWeek(11 - position);
			}
		}
	}

}
