/*
 * Shows a paged ranking of the runners in one activity and opens a runner's profile when a row is
 * tapped. Pull-to-refresh and load-more both call getShanPaoDetailRank. The action field records
 * which one started the request, so setData knows whether to replace or extend the list the
 * adapter shows. page is raised before a load-more request and lowered again if that request
 * fails, so the next load-more asks for the same page.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.request.DetailRankRequestBean;
import com.milelio.shanpao.model.response.DetailItemRankResponseBean;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.shanpao.adapter.AttendActivityAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailRankActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView back = null;
	private XListView listView = null;
	private int item_id; //活动ID
	private int page = 0;
	private int perpage = 20;
	/**
	 * Starts as refresh, so the first load from initData replaces the list contents.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;


	private List<DetailRankBean> list = null;
	private AttendActivityAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail_rank);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		initListView();
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			item_id = getIntent().getIntExtra("item_id", -1);
		}

		// setData changes this same list instance in place, so the adapter sees the changes after
		// notifyDataSetChanged.
		list = new ArrayList<DetailRankBean>();
		adapter = new AttendActivityAdapter(this, list);
		listView.setAdapter(adapter);

		getShanPaoDetailRank();

	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

    //发起请求获取活动跑者排名
	private void getShanPaoDetailRank() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this,"数据库异常");
			return;
		}
		// -1 is the default when the Intent has no item_id extra.
		if(item_id < 0){
			ToastUtil.showShortToast(this,"数据传递异常");
			return;
		}
		DetailRankRequestBean bean = new DetailRankRequestBean();
		bean.setCmd("RunItem");
		bean.setOpt("getItemRunerRank");
		bean.setItem_id(item_id);
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setPage(page);
		bean.setPerpage(perpage);
		showProgressDialog(context, true);
		Request.post(context, bean, new ResCallBack() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				// Undoes the increment made by onLoadMore; for example, a failed request for page
				// 3 sets page back to 2.
				if (action == loadmore && page > 0) {
					page--;
				}
				ToastUtil.showShortToast(context, responseString);
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				setData(responseString);
			}

			@Override
			public void onErrCode(String code, String result) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				if (action == loadmore && page > 0) {
					page--;
				}
				Codes.Show(context, code);
			}
		});
	}

	private void setData(String result) {
		DetailItemRankResponseBean bean =Parser.parseDetailRank(result);
		if(bean != null){
			List<DetailRankBean> tempList = bean.getList();
			if (tempList != null && tempList.size() > 0) {
				// A page shorter than 20, the perpage value, is taken as the last page, so
				// load-more is turned off.
				if (tempList.size() < 20) {
					listView.setPullLoadEnable(false);
				}
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				} else if (action == loadmore) {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
			}else{
				listView.setPullLoadEnable(false);
				if (action == refresh) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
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

	//转到用户信息页
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row is read through the view's own adapter with its position, not by indexing list
		// directly.
		DetailRankBean bean = (DetailRankBean) arg0.getAdapter().getItem(arg2);
		if(bean != null){
			Intent intent = new Intent(this, PeopleDetailsActivity.class);
			intent.putExtra("other_person_id", bean.getUser_id());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Turns load-more back on, since setData may have turned it off after a short or empty
		// page.
		listView.setPullLoadEnable(true);
		getShanPaoDetailRank();

	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page++;
		listView.setPullLoadEnable(true);
		getShanPaoDetailRank();
	}
}
