/*
 * Lets the user pick one of their donated items from a paged, pull-to-refresh list and returns the
 * choice to the activity that started this screen. initData takes the single stored user record
 * and requests page 0. Replies arrive in handlerMsg, which fills or extends the shared list
 * according to action. onRefresh and onLoadMore set action and page before each request. Tapping a
 * row returns that item's id and name with result code 10001 and closes the screen.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.ChooseItemAdapter;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.request.GetDonateListRequestBean;
import com.milelio.shanpao.model.response.DonatedItemListResponseBean;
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

public class ChooseItemActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener{
	
	private ImageView back = null;
	private XListView listView = null;
	private List<DonateItemBean> list = null;
	private ChooseItemAdapter adapter = null;
	
	/**
	 * Result code set on the returned intent. It is not RESULT_OK, so the caller has to check for
	 * 10001 to read the chosen item.
	 */
	private final int ResultCode = 10001;
	
	/**
	 * Starts as refresh, so the first reply replaces the empty list rather than appending to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private int page = 0;
	private int perpage = 10;
	
	private UserInfo userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_item);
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
		list = new ArrayList<DonateItemBean>();
		List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
		// Only a single stored record is accepted. Otherwise userInfo stays null, and
		// requestDonateList declines to send.
		if (userInfoList!=null && userInfoList.size()==1) {
			userInfo = userInfoList.get(0);
		}
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		}
		// The adapter holds this same list object, so the later clear and addAll calls, followed
		// by notifyDataSetChanged, are what update the screen.
		adapter = new ChooseItemAdapter(this, list);
		listView.setAdapter(adapter);
		requestDonateList();
	}

	@Override
	protected void bindListener() {
		
	}
	
	private void requestDonateList() {
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		} else {
			GetDonateListRequestBean bean = new GetDonateListRequestBean();
			bean.setCmd("DonatedItem");
			bean.setOpt("getDonatedItemList");
			bean.setUser_id(userInfo.getUser_id());
			bean.setUser_token(userInfo.getUser_token());
			bean.setPage(page);
			bean.setPerpage(perpage);
			
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// 48 tags this request, and handlerMsg parses only replies whose arg1 is 48.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 48);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Each reply closes the dialog and ends the pull state before the reply is examined, so a
		// failure cannot leave the list spinning.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Any code other than "10000" is mapped by Codes to a message and shown as a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")) { //成功
				if (msg.arg1 == 48) {
					DonatedItemListResponseBean bean = Parser.parseDonatedList(responseBean.getData());
					if (bean != null) {
						List<DonateItemBean> tempList = bean.getList();
						if (tempList != null && tempList.size() > 0) {
							// A page shorter than perpage marks the end. For example, 4 items
							// against perpage 10 turns pull-to-load off.
							if (tempList.size() < perpage) {
								listView.setPullLoadEnable(false);
							}
							if (action == refresh) {
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							} else if(action == loadmore) {
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						} else {
							// An empty page turns load-more off and leaves the rows already shown
							// in place, even on refresh.
							listView.setPullLoadEnable(false);
						}
					} else {
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(this, "数据解析异常");
					}
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
				// A failed load-more steps page back, so the next pull asks for the same page
				// again.
				if (action == loadmore) {
					page --;
				}
			}
			break;
		default:
			// 600 and 601: the request failed, so the page it asked for is asked again next time.
			if (action == loadmore) {
				page --;
			}
			break;
		}
	}
	
	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		// Row taps go to onItemClick, which returns the tapped item to the caller.
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Paging is switched back on because an earlier short page may have turned it off.
		listView.setPullLoadEnable(true);
		requestDonateList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// page moves forward before the request is sent, and handlerMsg undoes this on failure.
		page ++;
		listView.setPullLoadEnable(true);
		requestDonateList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through parent's adapter, the same adapter that position indexes, which
		// may be a wrapper around the list's own adapter.
		DonateItemBean bean = (DonateItemBean) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent();
		intent.putExtra("donated_item_id", bean.getDonated_item_id());
		intent.putExtra("donated_item_name", bean.getName());
		setResult(ResultCode, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			// The back button closes the screen without setting a result, so the caller gets no
			// chosen item.
			finish();
			break;
		default:
			break;
		}
	}
}
