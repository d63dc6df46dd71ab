/*
 * Shows a paged list of banks fetched from the server and returns the tapped bank to the caller.
 * page, action and list are shared state: onRefresh and onLoadMore set them, getBankList sends the
 * current page, and handlerMsg either replaces or appends the returned rows depending on action.
 * Tapping a row finishes with result 10001, carrying the bank's name and bank_id, which
 * BindBankCardActivity reads in onActivityResult.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.ChooseBankAdapter;
import com.milelio.shanpao.model.bean.BankBean;
import com.milelio.shanpao.model.request.BankListRequestBean;
import com.milelio.shanpao.model.response.BankListResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private ImageView back = null;
	private XListView listView = null;
	private UserInfo userInfo = null;
	/**
	 * Zero-based page index; each request asks for perpage rows.
	 */
	private int page = 0;
	private int perpage = 10;
	/**
	 * Tells handlerMsg whether to replace the rows (refresh) or append to them (loadmore); it
	 * starts as refresh, so the first load from initData replaces.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private List<BankBean> list = null;
	private ChooseBankAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_bank);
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
		// Only a single cached user row is taken; getBankList reads its id and token for every
		// request.
		List<UserInfo> userList = UserInfoDBManage.shareManage(this).find();
		if ((userList != null) && (userList.size() == 1)) {
			userInfo = userList.get(0);
		}
		list = new ArrayList<BankBean>();
		adapter = new ChooseBankAdapter(this, list);
		listView.setAdapter(adapter);
		getBankList();
	}

	@Override
	protected void bindListener() {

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

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Load-more is switched back on because an earlier short or empty page may have turned it
		// off.
		listView.setPullLoadEnable(true);
		getBankList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// page moves forward before sending, and a failed reply makes handlerMsg step it back. For
		// example, page 1 goes to 2, that request fails and page returns to 1, so the next pull
		// asks for page 2 again.
		page++;
		listView.setPullLoadEnable(true);
		getBankList();
	}

	private void getBankList() {

		BankListRequestBean bean = new BankListRequestBean();
		bean.setCmd("Wallet");
		bean.setOpt("getBankList");
		bean.setPage(page);
		bean.setPerpage(perpage);
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());

		HashMap<String, String> header = RequestDataCreate
				.creataTitleMap(ChooseBankActivity.this);
		HashMap<String, String> data = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, header, data,
				38);
		ProgressDialogUtil.getInstance().showProgressDialog(ChooseBankActivity.this, true);

	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		ProgressDialogUtil.getInstance().closeProgressDialog();
		// Both pull indicators are stopped for every message, whatever its outcome.
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean.getResult().equalsIgnoreCase(
					"10000")) {
				if(msg.arg1 == 38){
					BankListResponseBean bean = Parser.parseBankList(responseBean.getData());
					if(bean != null){
						List<BankBean> tempList = bean.getList();
						if ((tempList != null) && (tempList.size() > 0)) {
							// A page shorter than perpage is treated as the last one: with perpage
							// 10, a reply of 7 rows is shown and load-more is switched off.
							if(tempList.size() < perpage){
								listView.setPullLoadEnable(false);
							}
							if (action == refresh) {
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							} else if(action == loadmore){
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						}
						else{
							// An empty page ends paging; on refresh the old rows are also cleared,
							// while an empty load-more keeps what is already shown.
							listView.setPullLoadEnable(false);
							if (action == refresh) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
						}
					}
					else{
						// 数据解析 错误
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(this, "数据解析异常");
					}
				}
			} else {
				if (action == loadmore && page > 0) {
					page--;
				}
				Codes codes = new Codes(ChooseBankActivity.this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		// On 601 only paging is switched off and no message is shown.
		case 601:
			listView.setPullLoadEnable(false);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankBean bean = (BankBean) parent.getAdapter().getItem(position);
		if(bean != null){
			Intent intent = new Intent();
			intent.putExtra("name", bean.getName());
			intent.putExtra("bank_id", bean.getBank_id());
			// 10001 is the result code BindBankCardActivity requires, together with its request
			// code, before it copies name and bank_id.
			setResult(10001, intent);
			finish();
		}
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
