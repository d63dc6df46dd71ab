/*
 * Lists the user's notifications in a pull-to-refresh XListView, lets the user clear them all, and
 * opens a tapped one in MyWebViewActivity. getNotifiacationList sends a paged request tagged 18,
 * and clearNotification sends an emptyInform request tagged 126. Both replies arrive in handlerMsg
 * and are told apart by msg.arg1. A list reply is merged by action: replaced on refresh, appended
 * on load more. A clear reply empties the list. HomeActivity.isShowTongZhi is shared with
 * HomeActivity: clearing sets it to 0, and opening an item whose is_new is 1 lowers it by one.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.adapter.MyNotificationListAdapter;
import com.milelio.shanpao.model.bean.MyNotificationItemBean;
import com.milelio.shanpao.model.request.NotificationRequest;
import com.milelio.shanpao.model.response.NotifivationResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的 - 通知
 */
public class MyNotifiacationActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private ImageView back;
	/**
	 * Right-hand title text; tapping it clears all notifications.
	 */
	private TextView txt_clear;

	// 通知
	private XListView listView = null;
	private MyNotificationListAdapter nAdapter;
	private int page = 0;
	private int perpage = 10;
	// 动作 刷新 加载更多
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	/**
	 * Backing list held by nAdapter; it is cleared or extended in place and the adapter is then
	 * notified.
	 */
	private List<MyNotificationItemBean> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_notification);

		initView();
		initData();
		bindListener();// 绑定监听器
	}

	@Override
	protected void initView() {
		txt_clear = (TextView) findViewById(R.id.right_txt);

		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		txt_clear.setOnClickListener(this);

		// 初始化 列表 数据
		initListView();
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.list_notification);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);

		// 点击空白事件
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		if (xUserInfo == null) {
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		list = new ArrayList<MyNotificationItemBean>();
		nAdapter = new MyNotificationListAdapter(this, list);
		listView.setAdapter(nAdapter);

		// pCount, inherited from BaseActivity, is incremented here and in clearNotification, the
		// two places that show the progress dialog.
		pCount++;
		getNotifiacationList();
		// The dialog is shown only for the first load; refresh and load more rely on the list's
		// own indicators.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	/** 得到通知列表 */
	private void getNotifiacationList() {
		if (xUserInfo == null) {
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		NotificationRequest bean = new NotificationRequest();
		bean.setCmd("Inform");
		bean.setOpt("getInformList");
		// page and perpage are sent so the reply holds the current page; onRefresh resets page to
		// 0 and onLoadMore advances it.
		bean.setPage(page);
		bean.setPerpage(perpage);
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());

		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// Sent with a title map, unlike the clear request below, which sends only the body map.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 18);
	}

	/** 清空通知 */
	private void clearNotification() {
		if (xUserInfo == null) {
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		pCount++;
		NotificationRequest bean = new NotificationRequest();
		bean.setCmd("Inform");
		// The clear request carries no page fields, and its reply is handled under id 126 whatever
		// action holds.
		bean.setOpt("emptyInform");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());

		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(handler, bodyMap, 126);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// "10000" is the success result; any other code is shown through Codes.Show.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 18) {
					NotifivationResponse bean = NotifivationResponse.parse(responseBean.getData());
					if (bean == null) {
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(this, "数据解析异常");
						return;
					}
					List<MyNotificationItemBean> tempList = bean.getList();
					if (tempList == null || tempList.size() <= 0) {
						listView.setPullLoadEnable(false);
						return;
					}
					// Loading more stops when a page holds fewer than perpage (10) items, so only a
					// short page is treated as the last.
					if (tempList.size() < perpage) {
						listView.setPullLoadEnable(false);
					}
					// action stays loadmore after a load-more until the next pull to refresh, so
					// it always reflects the latest gesture.
					if (action == refresh) {
						list.clear();
						list.addAll(tempList);
						nAdapter.notifyDataSetChanged();
					} else if (action == loadmore) {
						list.addAll(tempList);
						nAdapter.notifyDataSetChanged();
					}
				} else if (msg.arg1 == 126) {
					// The server has confirmed the clear, so the local rows are dropped without
					// refetching and the shared unread count in HomeActivity is reset to 0.
					list.clear();
					nAdapter.notifyDataSetChanged();
					ToastUtil.showShortToast(this, "通知清除成功");
					//清除
					HomeActivity.isShowTongZhi = 0;
				}
			} else {
				Codes.Show(this, responseBean.getResult());
			}

			break;
		// Any other msg.what is a failure whose obj text is shown, and load more is turned off.
		default:
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(this, msg.obj.toString());
			break;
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
		case R.id.right_txt:
			clearNotification();
			break;
		}
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Turned back on because an earlier short, empty or failed page may have disabled it.
		listView.setPullLoadEnable(true);
		getNotifiacationList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page++;
		listView.setPullLoadEnable(true);
		getNotifiacationList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Going through parent.getAdapter() resolves position against whatever adapter the list
		// view holds, so any rows it wraps around the data are counted; a null item is skipped
		// below.
		MyNotificationItemBean bean = (MyNotificationItemBean) parent.getAdapter().getItem(position);
		// is_new 1 marks an item not yet opened: it is set to 2 and the shared count in
		// HomeActivity is lowered by one, so a second tap does not lower it again.
		if(bean != null && bean.getIs_new() == 1){
			bean.setIs_new(2);
			// Redraws the rows so the changed is_new state shows.
			nAdapter.notifyDataSetInvalidated();
			//通知
			HomeActivity.isShowTongZhi --;
		}
		if (bean != null) {
			// The item's title and html_url are passed to the web view as the title and url
			// extras.
			Intent intent = new Intent(this, MyWebViewActivity.class);// 为去启动另外一个界面，创建一个意图对象
			intent.putExtra("title", bean.getTitle());
			intent.putExtra("url", bean.getHtml_url());
			startActivity(intent);
		}
	}

}
