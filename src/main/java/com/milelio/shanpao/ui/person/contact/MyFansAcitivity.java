/*
 * Shows the user's fans as a paged, pull-to-refresh list. XListViewUtils drives the paging: its
 * refresh and load-more callbacks call getList with a page number, and each server result goes
 * back to it through setData. Its no-data and show-data callbacks switch the empty-state icon.
 * Tapping a fan opens PeopleDetailsActivity and sets is_update, so the list reloads from page 0
 * when this screen resumes.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.contact.adapter.NewFriendAdapter;
import com.milelio.shanpao.ui.person.contact.bean.GetNewFunListReq;
import com.milelio.shanpao.ui.person.contact.bean.NewFansBean;
import com.milelio.shanpao.ui.person.contact.bean.NewFansListBean;

public class MyFansAcitivity extends BaseActivity implements
		View.OnClickListener {

	private NewFriendAdapter adapter = null;
	private XListView xListView;
	private XListViewUtils xListUtils = new XListViewUtils();
	private TextView tv_icon;
	/**
	 * Starts false and becomes true once a fan's detail page is opened; it is never reset, so
	 * every later resume reloads.
	 */
	private boolean is_update = false;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but is_update is false then, so no request is
		// made from here.
		if (is_update) {
			getList(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_my_fans);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		findViewById(R.id.left_res).setOnClickListener(this);
		tv_icon = (TextView) findViewById(R.id.tv_icon);
		xListView = (XListView) findViewById(R.id.new_firend_list);
		adapter = new NewFriendAdapter(xUserInfo.getUser_id());
		adapter.init(context);
		xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {

			@Override
			public void onRefresh(int Page) {
				getList(Page);
			}

			@Override
			public void onLoadMore(int Page) {
				getList(Page);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NewFansBean data = adapter.getItem(position);
				if (data != null) {
					is_update = true;
					Intent intent = new Intent(context, PeopleDetailsActivity.class);
					// The detail screen gets the id as an Integer extra named other_person_id;
					// Integer.valueOf throws NumberFormatException if user_id is not numeric.
					intent.putExtra("other_person_id", Integer.valueOf(data.getUser_id()));
					startActivity(intent);
				}
			}

			@Override
			public void onRefreshNoData() {
				tv_icon.setVisibility(View.VISIBLE);
			}

			@Override
			public void onShowData() {
				tv_icon.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Used for both refresh and load more; the page number from XListViewUtils is sent as is, and
	 * the same user id and token go with each request.
	 */
	private void getList(int Page) {
		GetNewFunListReq req = new GetNewFunListReq();
		req.setCmd("snsApi");
		req.setOpt("getFunList");
		req.setPage(Page);
		req.setUser_id(xUserInfo.getUser_id());
		req.setUser_token(xUserInfo.getUser_token());
		req.setIs_new(0);
		Request.post(context, req, new ResCallBack<NewFansListBean>() {
			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				// stopXlist runs on failure, on error codes and on a non-null success, so the
				// refresh or load indicator ends then; a null success leaves it running.
				xListUtils.stopXlist();
			}

			@Override
			public void onSuccess(NewFansListBean res, String responseString) {
				if (res != null) {
					xListUtils.stopXlist();
					xListUtils.setData(res);
				}
			}

			@Override
			public void onErrCode(String errCode, String errMessage) {
				xListUtils.stopXlist();
				// The server error code is shown to the user through Codes.Show.
				Codes.Show(context, errCode);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		}
	}
}
