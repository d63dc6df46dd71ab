/*
 * Shows a paged list of recommended nearby people, filtered by a sex value the user picks on a
 * separate chooser screen. Both pull-to-refresh and load-more go through getLocation. It resolves
 * the device location once through GetCityorProvinceCode and caches it in location_date, so later
 * pages skip the progress dialog and reuse the same coordinates. getList then posts a
 * PeoplevRecommendReq and hands any non-empty recom_list to XListViewUtils. The chooser result
 * either changes sex and refreshes, or closes this screen with RESULT_OK.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.adapter.PeopleVicinityAdapter2;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.bean.PeoplevRecommendReq;
import com.milelio.shanpao.ui.person.bean.PeoplevRecommendRsp;
import com.milelio.shanpao.ui.person.bean.RecomRsp;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

/**
 * 附近的人 - 推荐
 */
public class PeoplevRecommendActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * Identifies the recommend mode both to the adapter and to the chooser screen, where it is
	 * sent as the "type" extra.
	 */
	public static final int TYPE_RECOMMEND = 1;

	XListViewUtils xListUtils = new XListViewUtils();
	XListView xListView;

	PeopleVicinityAdapter2 adapter;

	private NetworkAnomalyLayout nal_recommend;

	/**
	 * Sent with every list request and forwarded to the chooser as the "sex" extra; it stays 0
	 * until the chooser returns a choose_type.
	 */
	int sex = 0;

	@Override
	protected Object getContentView() {
		return R.layout.peoplev_recommend;
	}

	@Override
	protected void initView() {
		Analy.onEvent( "recommend");

		findViewById(R.id.left_res).setOnClickListener(this);

		((TextView) findViewById(R.id.right_txt)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.peoplev_choose), null, null, null);
		findViewById(R.id.right_txt).setOnClickListener(this);

		// Inflated without a parent so it can be added as a list header above the person rows.
		View view = LayoutInflater.from(context).inflate(R.layout.peoplev_recommend_holder, null);
		findViewById(R.id.left_res).setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.xlistview);

		xListView.addHeaderView(view);

		adapter = new PeopleVicinityAdapter2(TYPE_RECOMMEND);
		adapter.init(context);
		// Both callbacks take the page number that XListViewUtils supplies, so refresh and paging
		// share one request path.
		xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {

			@Override
			public void onRefresh(int page) {
				getLocation(page);
			}

			@Override
			public void onLoadMore(int page) {
				getLocation(page);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecomRsp bean = adapter.getItem(position);
				// A null item is ignored, so tapping a row with no bean does nothing.
				if (bean != null) {
					GoTo.toOtherPeopleCenter(context, bean.user_id);
				}
			}

		});

		nal_recommend = (NetworkAnomalyLayout) findViewById(R.id.nal_recommend);
		// The retry button reruns a full refresh through the list utility, which calls onRefresh
		// and so getLocation again.
		nal_recommend.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {

			@Override
			public void onClickRefresh() {
				xListUtils.doRefresh();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt://选择类型
			Intent intent = new Intent(context, PeopelvTypeChooseActivity.class);
			intent.putExtra("sex", sex);
			intent.putExtra("type", TYPE_RECOMMEND);
			// Request code 3 is the one onActivityResult matches for the chooser's answer.
			startActivityForResult(intent, 3);
			break;

		}
	}

	void getLocation(final int page){

		// Once a location has been cached, it is reused for every later page, with no dialog and
		// no new lookup.
		if(location_date!=null){
			getList(page, location_date);
			return;
		}

		showProgressDialog(context, true);
		GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {

			@Override
			public void success(CityCodeBean bean) {
				closeProgressDialog();
				location_date = bean;
				getList(page, bean);
			}

			@Override
			public void failed(String des) {
				closeProgressDialog();
				// The list's refresh or load indicator is stopped before the anomaly view is
				// shown, so it does not keep spinning after a failed lookup.
				xListUtils.stopXlist();
				nal_recommend.showNetworkAnomaly(1, 2);
			}
		});
	}

	void getList(final int page,CityCodeBean bean ){
		PeoplevRecommendReq req = new PeoplevRecommendReq();
		req.userId = xUserInfo.getUser_id();
		req.userToken = xUserInfo.getUser_token();
		req.lat = Double.valueOf(bean.lat);
		req.lon = Double.valueOf(bean.lon);
		req.page = page;
		// The page size is fixed at 10 rows per request.
		req.perpage = 10;
		req.sex = sex;
		Request.post(context, req, new ResCallBack<PeoplevRecommendRsp>() {

			@Override
			public void onSuccess(PeoplevRecommendRsp obj, String responseString) {
				// The server's recom_list is copied into the list field before setData. A null or
				// empty list skips setData, so this call does not change the rows already shown.
				if (obj != null && obj.recom_list != null && obj.recom_list.size() > 0) {
					   obj.list = obj.recom_list;
					   xListUtils.setData(obj);
				    }
				// stopXlist is called in each of the three callbacks, so the list's indicator ends
				// whatever the outcome.
				xListUtils.stopXlist();

			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListUtils.stopXlist();
				nal_recommend.showNetworkAnomaly(statusCode, 1);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
				xListUtils.stopXlist();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the chooser returns choose_type, the new sex is stored and the list reloads from a
		// refresh. Without that extra, this screen passes RESULT_OK on to its own caller and
		// closes.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			if (data.hasExtra("choose_type")) {
				sex = data.getIntExtra("choose_type", 0);
				xListUtils.doRefresh();
			} else {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}
	}

	/**
	 * Stays null until the first successful lookup. Nothing in this class clears it, so later
	 * refreshes, including those after a sex change, use that first location.
	 */
	CityCodeBean location_date;

}
