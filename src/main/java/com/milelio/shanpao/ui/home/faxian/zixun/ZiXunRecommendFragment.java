/*
 * Shows the fixed recommend page: the same paged article list as ZiXunFragment, but with no
 * category id and an ad view above the list. onCreateView inflates the layout and runs initView,
 * which adds the ad header and wires XListViewUtils, and only then calls item_ads.post.
 * XListViewUtils passes page numbers to getShanPaoZiXunList, whose reply stops the list's loading
 * state and then supplies the data or shows the error.
 */
package com.milelio.shanpao.ui.home.faxian.zixun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListItem;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListResponse;

public class ZiXunRecommendFragment extends BaseFragment {
	private XListView listView;
	/**
	 * Its view becomes the list header in initView.
	 */
	private Item_Ads item_ads = new Item_Ads();
	private ZiXunAdapter adapter = new ZiXunAdapter();
	private XListViewUtils xListViewUtils = new XListViewUtils();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.activity_find_recommend, null);
		initView();
		// Runs after initView, so the header view is already in the list.
		item_ads.post("information_01");
		return layout_view;
	}

	@Override
	protected void initView() {
		listView = (XListView) layout_view.findViewById(R.id.listview);
		// The header is added before initList hands the adapter to the list.
		listView.addHeaderView(item_ads.getView(context));
		adapter.init(context);
		xListViewUtils.initList(listView, adapter, new XListViewUtils.CallBack() {
			@Override
			public void onRefresh(int page) {
				getShanPaoZiXunList(page);
			}

			@Override
			public void onLoadMore(int page) {
				getShanPaoZiXunList(page);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item opens nothing.
				ZiXunListItem bean = adapter.getItem(position);
				if (bean != null) {
					GoTo.toWebZiXunActivity(ZiXunRecommendFragment.this.context, bean);
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
	}

	/**
	 * 推荐获取列表
	 * 
	 * @param page
	 */
	private void getShanPaoZiXunList(int page) {
		ShanPaoZiXunListRequest request = new ShanPaoZiXunListRequest();
		request.isList();
		request.setPage(page);
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		// Unlike ZiXunFragment, no consult_cate_id is set, so the request asks for the
		// uncategorised list.
		Request.post(context, request, new ResCallBack<ZiXunListResponse>() {
			@Override
			public void onSuccess(ZiXunListResponse response, String responseString) {
				// stopXlist runs first in every callback, so the loading state ends however the
				// request ends.
				xListViewUtils.stopXlist();
				xListViewUtils.setData(response);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListViewUtils.stopXlist();
				ToastUtil.showShortToast(ZiXunRecommendFragment.this.context, responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				xListViewUtils.stopXlist();
				Codes.Show(ZiXunRecommendFragment.this.context, code);
			}
		});
	}
}
