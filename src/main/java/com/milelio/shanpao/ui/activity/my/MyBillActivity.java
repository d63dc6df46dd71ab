/*
 * Shows the user's bill records in a pull-to-refresh XListView, below a header row that displays
 * the wallet balance. getMyBillList sends a paged request (page, perpage) tagged 49 with both
 * title and body maps, and shows a progress dialog. handlerMsg closes that dialog, parses the
 * reply, updates the balance text and merges the rows. onRefresh resets page to 0 and replaces
 * rows; onLoadMore advances page and appends. Both do this by setting action before the request.
 * User data is read from ShanPaoApplication.sUserInfo.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.wallet.change.MyBillAdapter;
import com.milelio.shanpao.model.bean.MyBill;
import com.milelio.shanpao.model.request.RequestMyBillBean;
import com.milelio.shanpao.model.response.MyBillListResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	// 跳转回去按钮
	private ImageView back = null;

	// 余额
	private TextView balance = null;

	// 列表
	private XListView listView = null;
	private MyBillAdapter adapter = null;
	/**
	 * Backing list held by the adapter; it is cleared or extended in place and the adapter is then
	 * notified.
	 */
	private List<MyBill> list = null;

	// 页/类型 数字会变动
	private int page = 0;
	/**
	 * Page size sent with each request; it is also compared with the reply's count to decide
	 * whether load more stays on.
	 */
	private int perpage = 10;

	// 动作 刷新 加载更多
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	/**
	 * Header row holding the balance TextView; it is added to the list in initListView.
	 */
	private View header = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill);

		// 友盟
		MobclickAgent.onEvent(this, "I_wallet_bill");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		//初始化头
		this.header = LayoutInflater.from(this).inflate(R.layout.layout_bill_header, null);
		this.balance = (TextView)header.findViewById(R.id.balance);
		// 初始化 列表 数据
		initListView();
	}

	@Override
	protected void initData() {
		list = new ArrayList<MyBill>();
		adapter = new MyBillAdapter(this, list);
		listView.setAdapter(adapter);

		getMyBillList();
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		// This runs from initView, before initData attaches the adapter, so the header is already
		// in place when the adapter is set.
		listView.addHeaderView(header);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);

		// 点击空白事件
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void bindListener() {

	}

	/** 获取我账单的网络请求 */
	private void getMyBillList() {
		// With no stored user, the request is skipped and no progress dialog is shown.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		RequestMyBillBean bean = new RequestMyBillBean();
		bean.setCmd("UserCenter");
		bean.setOpt("getMyBill");
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setPage(page);
		bean.setPerpage(perpage);
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 49);
		// The dialog is closed at the start of handlerMsg for any reply.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Closed first so that the early returns below cannot leave it open.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if(msg.arg1 == 49){
					MyBillListResponseBean bean = Parser.parseMyBillList(responseBean.getData());
					if(bean == null){
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(this, "数据解析异常");
						return;
					}
					List<MyBill> billList = bean.getList();
					// An empty page returns before the balance is set, so the balance text only
					// changes when at least one record arrives.
					if(billList == null || billList.size() <= 0){
						listView.setPullLoadEnable(false);
						return;
					}
					// wallet_num is converted by AmountUtil.convertFtoY, parsed as a double,
					// formatted, and shown after a currency sign.
					String amount = AmountUtil.convertFtoY(bean.getWallet_num());
					balance.setText("¥ " + AmountUtil.formatMoney(Double.valueOf(amount)));
					// Load more is turned off when the reply's count is at most perpage: a count
					// of 8 with perpage 10 disables it, while 25 leaves it on.
					if(bean.getCount() <= perpage){
						listView.setPullLoadEnable(false);
					}
					if(action == refresh){
						list.clear();
						list.addAll(billList);
						adapter.notifyDataSetChanged();
					}else if(action == loadmore){
						list.addAll(billList);
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				// A non-success result code is turned into a message by a Codes instance and shown
				// as a toast.
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		// Other msg.what values change nothing beyond the indicators stopped above, so load more
		// keeps its current state.
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Turned back on because an earlier last or empty page may have disabled it.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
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
