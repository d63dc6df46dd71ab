/*
 * Shows the user's bill list, with the wallet balance in a list header, and loads it in pages of
 * 20 through a "UserCenter"/"getMyBill" request. The page and action fields carry state between
 * the pull gestures and the request callbacks. onRefresh resets to page 0 and marks a refresh,
 * while onLoadMore moves to the next page and marks an append. setList reads action to decide
 * whether to replace or extend the shared list behind the adapter. Loading more is switched off
 * once the list holds the total count the server reports, or when a page comes back empty.
 */
package com.milelio.shanpao.ui.wallet.change;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.MyBill;
import com.milelio.shanpao.model.request.RequestMyBillBean;
import com.milelio.shanpao.model.response.MyBillListResponseBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, XListView.IXListViewListener {
	
	private ImageView back = null;
	private TextView balance = null;
	private XListView listView = null;
	private MyBillAdapter adapter = null;
	private List<MyBill> list = null;
	/**
	 * Zero-based page index sent with each request; it is advanced before a load-more request and
	 * stepped back if that request fails.
	 */
	private int page = 0;
	/**
	 * Starts as refresh (1000), so the first load on creation replaces the list.
	 */
	private int action = 1000;
	
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private View header = null;
	private LinearLayout linear_my_bill_empty = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill);
		
		MobclickAgent.onEvent(this, "I_wallet_bill");
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		// The header is inflated before initListView because it is added to the list there. On
		// older Android versions a header has to be added before setAdapter, which initData calls
		// later.
		header = LayoutInflater.from(this).inflate(R.layout.layout_bill_header, null);
		balance = (TextView)header.findViewById(R.id.balance);
		linear_my_bill_empty = (LinearLayout)findViewById(R.id.linear_my_bill_empty);
		initListView();
	}

	@Override
	protected void initData() {
		// The same list instance is kept for the adapter's lifetime; setList only clears and
		// refills it, so notifyDataSetChanged sees the changes.
		list = new ArrayList<MyBill>();
		adapter = new MyBillAdapter(this, list);
		listView.setAdapter(adapter);
		getMyBillList();
	}
	
	/**
	 * 初始化listview
	 */
	private void initListView(){
		listView = (XListView)findViewById(R.id.listview);
		listView.addHeaderView(header);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取我的账单列表
	 */
	private void getMyBillList(){
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
		}else{
			RequestMyBillBean request = new RequestMyBillBean();
			request.setCmd("UserCenter");
			request.setOpt("getMyBill");
			request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			request.setPage(page);
			request.setPerpage(20);
			
			showProgressDialog(this, true);
			Request.post(
					context, 
					request, 
					new ResCallBack() {
						
						@Override
						public void onFailure(int statusCode, String responseString, Throwable throwable) {
							// Undoes the increment from onLoadMore so the next pull asks for the
							// same page again; the page > 0 check keeps the index from going
							// negative.
							if(action == loadmore && page > 0){
								page --;
							}
							// Both indicators are stopped in every callback, since the request may
							// come from either gesture or from the initial load.
							listView.stopLoadMore();
							listView.stopRefresh();
							closeProgressDialog();
							ToastUtil.showShortToast(context, responseString);
						}
						
						@Override
						public void onSuccess(Object result, String responseString) {
							listView.stopLoadMore();
							listView.stopRefresh();
							closeProgressDialog();
							setList(responseString);
						}
						
						@Override
						public void onErrCode(String errno, String errstr) {
							if(action == loadmore && page > 0){
								page --;
							}
							listView.stopLoadMore();
							listView.stopRefresh();
							closeProgressDialog();
							Codes.Show(context, errno);
						}
			});
		}
	}
	
	/**
	 * 显示UI 
	 */
	private void setList(String response){
		MyBillListResponseBean myBill = Parser.parseMyBillList(response);
		if(myBill != null){
			List<MyBill> mbList = myBill.getList();
			if(mbList != null && mbList.size() > 0){
				listView.setVisibility(View.VISIBLE);
				String amount = AmountUtil.convertFtoY(myBill.getWallet_num());
				balance.setText(SportUtils.toString(R.string.wallet_symbol_rmb) +
						AmountUtil.formatMoney(Double.valueOf(amount)));
				// A refresh replaces the rows and a load-more appends them. For example, with a
				// total count of 45 and 20 per page, the third page brings the list to 45 rows;
				// that equals the count and turns off loading more.
				if(action == refresh){
					list.clear();
					list.addAll(mbList);
					adapter.notifyDataSetChanged();
				}else if(action == loadmore){
					list.addAll(mbList);
					adapter.notifyDataSetChanged();
				}
				if(myBill.getCount() == list.size()){
					listView.setPullLoadEnable(false);
				}
			}else{
				// An empty page hides the list only on a refresh or when nothing has been loaded
				// yet; an empty load-more page keeps the rows already shown. The balance is still
				// updated from the reply.
				if(action == refresh || list.isEmpty()){
					listView.setVisibility(View.GONE);
					linear_my_bill_empty.setVisibility(View.VISIBLE);
				}
				
				String amount = AmountUtil.convertFtoY(myBill.getWallet_num());
				balance.setText(SportUtils.toString(R.string.wallet_symbol_rmb) +
						AmountUtil.formatMoney(Double.valueOf(amount)));
				listView.setPullLoadEnable(false);
			}
		}else{
			// A reply that cannot be parsed is treated like an empty result.
			listView.setVisibility(View.GONE);
			listView.setPullLoadEnable(false);
			linear_my_bill_empty.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Loading more is turned back on, since an earlier end of list may have disabled it.
		listView.setPullLoadEnable(true);
		getMyBillList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page ++;
		listView.setPullLoadEnable(true);
		getMyBillList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		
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

}
