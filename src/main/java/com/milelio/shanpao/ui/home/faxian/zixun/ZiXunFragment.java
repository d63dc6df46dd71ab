/*
 * Shows one category's paged list of articles in an XListView. newInstance stores the category id
 * in the arguments, and onCreateView reads it before the list is set up, so every request carries
 * it. XListViewUtils drives paging: on refresh or load-more it passes a page number to
 * getShanPaoZiXunList. That method posts a list request and, whatever the reply, stops the list's
 * loading state before handing the data over or showing the error. Tapping an item opens it
 * through GoTo.toWebZiXunActivity.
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
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListItem;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListResponse;

public class ZiXunFragment extends BaseFragment {
	private XListView listView;
	private int consult_cate_id;
	/**
	 * Created with the fragment, but only usable after initListView calls init(context).
	 */
	private ZiXunAdapter adapter = new ZiXunAdapter();
	private XListViewUtils xListViewUtils = new XListViewUtils();

	public static ZiXunFragment newInstance(int consult_cate_id) {
		ZiXunFragment newFragment = new ZiXunFragment();
		Bundle bundle = new Bundle();
		// The key must match the one onCreateView reads.
		bundle.putInt("consult_cate_id", consult_cate_id);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Relies on the fragment being built by newInstance, since getArguments returns null
		// otherwise. If the key is absent, consult_cate_id stays 0.
		if (args.containsKey("consult_cate_id")) {
			consult_cate_id = args.getInt("consult_cate_id");
		}
		// layout_view has to be assigned before initListView, which looks up the list inside it.
		layout_view = inflater.inflate(R.layout.activity_find_recommend, null);
		initListView();
		return layout_view;
	}

	/**
	 * Setup happens in onCreateView, so these base hooks are left empty.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
	}

	private void initListView() {
		listView = (XListView) layout_view.findViewById(R.id.listview);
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
					GoTo.toWebZiXunActivity(ZiXunFragment.this.context, bean);
				}
			}
		});
	}

	/**
	 * 推荐获取列表 分类获取列表
	 * 
	 * @param page
	 */
	private void getShanPaoZiXunList(int page) {
		ShanPaoZiXunListRequest request = new ShanPaoZiXunListRequest();
		request.isList();
		request.setPage(page);
		request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		// The category id read in onCreateView is what separates this request from the recommend
		// fragment's.
		request.setConsult_cate_id(consult_cate_id);
		Request.post(context, request, new ResCallBack<ZiXunListResponse>() {
			@Override
			public void onSuccess(ZiXunListResponse response, String responseString) {
				// Each of the three callbacks calls stopXlist first, so the refresh or load-more
				// state ends on success, failure and error code alike.
				xListViewUtils.stopXlist();
				xListViewUtils.setData(response);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListViewUtils.stopXlist();
				ToastUtil.showShortToast(ZiXunFragment.this.context, responseString);
			}

			@Override
			public void onErrCode(String code, String responseString) {
				xListViewUtils.stopXlist();
				Codes.Show(ZiXunFragment.this.context, code);
			}
		});
	}
}
