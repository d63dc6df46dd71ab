/*
 * Lists the current user's own running routes around their present location. initView starts the
 * location lookup. Only after it succeeds does initListView build the adapter and list, because
 * the adapter needs the city name and getPage needs the coordinates. Tapping a route records its
 * position in the static last_postion and opens the route detail screen. A PeoplevZanEvents event
 * received later writes praise state back into that row. On a failure, the network anomaly view
 * gets a retry listener that reruns the lookup or reloads the first page.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.groups.event.PeoplevZanEvents;
import com.milelio.shanpao.ui.person.adapter.PeopleCityRoutesAdapter;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.bean.GetRunWayItem;
import com.milelio.shanpao.ui.person.bean.GetRunWayListRsp;
import com.milelio.shanpao.ui.person.bean.MyRunWayReq;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

/**
 * 附近的人 - 我的路线
 */
public class PeoplevRecommendMyActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance of this screen. A value of -1 means no row has
	 * been opened yet. Item clicks set it, and onEventMainThread reads it to patch that row.
	 */
	public static int last_postion = -1;
	XListViewUtils xListUtils = new XListViewUtils();
	XListView xListView;

	PeopleCityRoutesAdapter adapter;

	private NetworkAnomalyLayout nal_city_route;

	@Override
	protected Object getContentView() {
		return R.layout.peoplev_city_routes;
	}

	@Override
	protected void initView() {

		((TextView) findViewById(R.id.center_txt)).setText("我的路线");
		findViewById(R.id.right_txt).setVisibility(View.GONE);
		findViewById(R.id.left_res).setOnClickListener(this);

		tv_icon = (TextView) findViewById(R.id.tv_icon);
		// Empty-state label. Its visibility is toggled by the onShowData and onRefreshNoData
		// callbacks.
		tv_icon.setText(getResources().getString(R.string.nothing_date_peopleveecommendmy));
		getLocat();
		nal_city_route = (NetworkAnomalyLayout) findViewById(R.id.nal_city_route);

	}

	@Override
	protected void initData() {
		// The list loads once the location arrives (getLocat in initView).
	}

	TextView tv_icon;
	/**
	 * This may only run once location1 is set, because the adapter is built with its city_name. It
	 * is called only from the location success callback.
	 */
	private void initListView() {
		xListView = (XListView) findViewById(R.id.xlistview);
		adapter = new PeopleCityRoutesAdapter(location1.city_name, 2);
		adapter.init(context);
		xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {

			@Override
			public void onRefresh(int page) {
				getPage(page);
			}

			@Override
			public void onLoadMore(int page) {
				getPage(page);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored before navigating, so a praise event raised from the
				// detail screen updates this same row.
				last_postion = position;
				GetRunWayItem date = adapter.getItem(position);
				Intent intent = new Intent(PeoplevRecommendMyActivity.this, PeopleCityDetailActivity.class);
				intent.putExtra("way_id", date.way_id);
				startActivity(intent);
			}

			@Override
			public void onShowData() {
				tv_icon.setVisibility(View.GONE);
			}

			@Override
			public void onRefreshNoData() {
				tv_icon.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		}
	}

	/**
	 * Delivered on the main thread because isUseEventBus returns true. It copies is_praise and
	 * praise_number into the recorded row and redraws. It does nothing when the adapter is empty
	 * or no row has been opened.
	 */
	public void onEventMainThread(PeoplevZanEvents date) {
		if (adapter.getCount() > 0) {
			if (last_postion > -1) {
				adapter.getItem(last_postion).is_praise = date.is_praise;
				adapter.getItem(last_postion).praise_num = date.praise_number;
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	/**
	 * 分页请求
	 * 
	 * @param page
	 */
	void getPage(final int page) {
		// A blocking progress dialog is shown for every page, including load-more. Each callback
		// closes it.
		showProgressDialog(context, true);

		MyRunWayReq req = new MyRunWayReq();
		req.userId = xUserInfo.getUser_id();
		req.userToken = xUserInfo.getUser_token();
		req.lat = Double.valueOf(location1.lat);
		req.lon = Double.valueOf(location1.lon);
		req.page = page;
		Request.post(context, req, new ResCallBack<GetRunWayListRsp>() {

			@Override
			public void onSuccess(GetRunWayListRsp obj, String responseString) {
				closeProgressDialog();
				// setData and stopXlist run only when the response object is non-null.
				if (obj != null) {
					xListUtils.stopXlist();
					xListUtils.setData(obj);
				}

			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListUtils.stopXlist();
				closeProgressDialog();
				// The retry listener is registered again on each failure. Pressing it reloads page
				// 0, not the page that failed.
				nal_city_route.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
					
					@Override
					public void onClickRefresh() {
						getPage(0);
						
					}
				});
				// The real status code is passed only when the first page failed. Later pages pass
				// 0 instead.
				nal_city_route.showNetworkAnomaly(page==0?statusCode: 0, 1);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				closeProgressDialog();
				Codes.Show(context, code);
				xListUtils.stopXlist();

			}
		});

	}

	/**
	 * Null until getLocat succeeds. getPage reads lat and lon from it for each request.
	 */
	CityCodeBean location1;

	void getLocat() {
		showProgressDialog(context, true);
		GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {

			@Override
			public void success(CityCodeBean bean) {
				// The location is stored before initListView runs, since the adapter and the page
				// requests both read it.
				location1 = bean;
				
				initListView();
				closeProgressDialog();
			}

			@Override
			public void failed(String des) {
				closeProgressDialog();
				// On failure, retrying runs the whole lookup again, and on success that rebuilds
				// the list.
				nal_city_route.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
					
					@Override
					public void onClickRefresh() {
						getLocat();
						
					}
				});
				nal_city_route.showNetworkAnomaly(1, 2);
			}
		});
	}

}
