/*
 * Lists charity funds in a paged, pull-to-refresh list. initData binds the adapter to the list and
 * requests page 1 of "Fund"/"fundList" at 20 per page. onRefresh and onLoadMore set the shared
 * action and page fields before calling getFundList. setList then replaces or appends according to
 * action, and turns off load-more once the server's count is reached or no usable page comes back.
 * Tapping a fund opens WelfareFoundationActivity with its id and name and logs an analytics event.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.FundBean;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.model.response.FundListBean;
import com.milelio.shanpao.ui.shanpao.adapter.WelfareListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *   基金列表 页
 * 
 */

public class WelfareFoundationListActivity extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener,XListView.IXListViewListener {


	private ImageView back = null;
	
	/**
	 *   ListView
	 */
	private XListView listView = null;
	
	/**
	 *   基金列表数据
	 */
	private List<FundBean> list = null;
	
	/**
	 *   基金列表适配器
	 */
	private WelfareListAdapter adapter = null;
	
	/**
	 *    页码
	 */
	private int page = 1;
	
	/**
	 *   标示数据操作，刷新
	 */
	private int action = 1000;
	/**
	 * Value of action that makes setList replace the list. action starts at this value, so the
	 * first load replaces.
	 */
	private final int refresh = 1000;
	/**
	 * Value of action that makes setList append the next page.
	 */
	private final int loadmore = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_list);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		listView = (XListView) findViewById(R.id.welfare_list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 
	 *   获取基金列表
	 */
	private void getFundList(){
		
		// Without a logged-in user no request is sent and the list stays empty.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		ShanPaoListRequest cd = new ShanPaoListRequest();
		cd.setCmd("Fund");
		cd.setOpt("fundList");
		// Paging for this request starts at 1 (see onRefresh).
		cd.setPage(page);
		cd.setPerpage(20);
		cd.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		cd.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		
		showProgressDialog(context, true);
		Request.post(context, cd,new ResCallBack() {
			
			@Override
			public void onFailure(int errCode, String msg,Throwable t) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				// This undoes onLoadMore's increment, so a failed page is requested again on the
				// next pull. For example, if loading page 3 fails, page goes back to 2.
				if (action == loadmore) page--;
				ToastUtil.showShortToast(context, msg);
			}
			
			@Override
			public void onSuccess(Object result, String msg) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				setList(msg);
			}
			
			@Override
			public void onErrCode(String code, String msg) {
				listView.stopLoadMore();
				listView.stopRefresh();
				closeProgressDialog();
				if (action == loadmore) page--;
				Codes.Show(context, code);
			}
		});
	}
	
	/**
	 *   设置基金列表
	 */
	private void setList(String msg){
		// The raw response string is parsed. A null result means the reply could not be read as a
		// fund list.
		FundListBean tempBean = GsonTool.toObject(msg, FundListBean.class);
		if (tempBean != null) {
			List<FundBean> tempList = tempBean.getList();
			// A null or empty page turns load-more off.
			if (tempList != null && tempList.size() > 0) {
				
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}else if(action == loadmore){
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				
				// 根据后端返回数据判断加载
				if (tempBean.getCount() == list.size()) {
					listView.setPullLoadEnable(false);
				}
			}else{
				listView.setPullLoadEnable(false);
			}
		}else{
			// An unparseable reply also turns load-more off until the next refresh.
			listView.setPullLoadEnable(false);
		}
	}
	
	@Override
	protected void initData() {
		// setList changes this list in place, so the adapter, which holds the same instance, stays
		// in step after notifyDataSetChanged.
		list = new ArrayList<FundBean>();
		adapter = new WelfareListAdapter(context, list);
		listView.setAdapter(adapter);
		getFundList();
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

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		action = refresh;
		// A refresh restarts at page 1 and turns load-more back on.
		page = 1;
		listView.setPullLoadEnable(true);
		getFundList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// page is incremented before the request and stepped back by the error callbacks.
		page ++;
		listView.setPullLoadEnable(true);
		getFundList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		FundBean tempBean = (FundBean) parent.getAdapter().getItem(position);
		if (tempBean != null) {
			Intent intent = new Intent(this, WelfareFoundationActivity.class);
			intent.putExtra("fund_id", tempBean.getFund_id());
			intent.putExtra("fund_name", tempBean.getFund_name());
			// The fund screen is opened with request code 10000 and reads fund_id and fund_name
			// from its intent.
			startActivityForResult(intent, 10000);
			// The "fund_funddetail" analytics event is logged only when a fund row is tapped.
			UmengAnaly.onEvent(context, "fund_funddetail");
		}
	}

}
