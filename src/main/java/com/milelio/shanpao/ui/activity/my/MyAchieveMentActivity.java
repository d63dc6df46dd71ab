/*
 * Shows the signed-in user's achievement list in a pull-to-refresh XListView. initData creates the
 * list and adapter, then calls getAchieveMentList. That method first renders any cached reply
 * stored under the same request body, then sends the request tagged 29 through the shared handler.
 * handlerMsg checks the reply's result code and passes the parsed list to setAchieveMentList,
 * which replaces or appends rows depending on action. onRefresh and onLoadMore only set action and
 * page before refetching, so action must be set before each request for its reply to be merged
 * correctly.
 */
package com.milelio.shanpao.ui.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.adapter.MyContentListAdapter;
import com.milelio.shanpao.model.bean.AchieveBeantwo;
import com.milelio.shanpao.model.request.AchieveRequset;
import com.milelio.shanpao.model.response.AchieveMentListResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的 - 成就 - 页面
 */
public class MyAchieveMentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	// 跳转回去按钮
	private ImageView back = null;

	// 成就
	private XListView listView = null;
	private MyContentListAdapter adapter = null;
	/**
	 * Backing list held by the adapter; rows are changed in place and the adapter is notified, so
	 * this instance must not be swapped out after initData.
	 */
	private List<AchieveBeantwo> list = null;

	// 页/类型 数字会变动
	private int type = 1;
	private int page = 0;
	private int perpage = 10;
	// 动作 刷新 加载更多
	private int action = 1000;
	/**
	 * The initial action value equals refresh, so on the first load the cached copy and then the
	 * network reply each replace the rows instead of being added twice.
	 */
	private final int refresh = 1000;
	private final int loadmore = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_content);

		// 友盟
		MobclickAgent.onEvent(this, "I_achievement_achievement_page");

		initView();
		bindListener();
		// initData uses the listView found in initView, so this order must be kept.
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);

		// 初始化 列表 数据
		initListView();
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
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

	@Override
	protected void initData() {
		// xUserInfo comes from BaseActivity; when it is null the list, the adapter and the first
		// request are all skipped.
		if (xUserInfo == null) {
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		list = new ArrayList<AchieveBeantwo>();
		adapter = new MyContentListAdapter(this, list);
		listView.setAdapter(adapter);

		getAchieveMentList();
	}

	/** 获取 我的成就内容 列表 */
	private void getAchieveMentList() {
		if (xUserInfo == null) {
			Toast.makeText(this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
			return;
		}
		AchieveRequset bean = new AchieveRequset();
		bean.setCmd("UserAchievement");
		bean.setOpt("getAchievementList");
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setUser_id(xUserInfo.getUser_id());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// The cache is looked up by the request body map, so a stored reply for the same user and
		// command is shown at once while the fresh request is in flight.
		Cache cache = CacheDBHelper.getDB(bodyMap);
		if (cache != null) {
			ResponseBean rb = Parser.parseResponse(cache.getResult());
			AchieveMentListResponse ar = Parser.parseAchieveList(rb.getData());
			setAchieveMentList(ar);
		}

		// 29 is the request id; the reply comes back through handler and is matched on msg.arg1 in
		// handlerMsg.
		Request.getInstance().sendRequest(handler, bodyMap, 29);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Both indicators are stopped for every reply, success or failure, so a pull gesture does
		// not stay spinning.
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// "10000" is the success result; any other code is shown to the user through
			// Codes.Show.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 29) {
					AchieveMentListResponse bean = Parser.parseAchieveList(responseBean.getData());
					setAchieveMentList(bean);
				}
			} else {
				Codes.Show(this, responseBean.getResult());
			}

			break;
		// Any other msg.what is a failure whose obj text is shown; load more is turned off so the
		// list does not keep asking after an error.
		default:
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(this, msg.obj.toString());
			break;
		}
	}

	private void setAchieveMentList(AchieveMentListResponse bean) {
		if (bean == null) {
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(this, "数据解析异常");
			return;
		}
		List<AchieveBeantwo> tempList = bean.getList();
		// A null or empty page means there is nothing more to load, and the rows already shown are
		// kept.
		if (tempList == null || tempList.size() <= 0) {
			listView.setPullLoadEnable(false);
			return;
		}
		// A page shorter than 10 is taken as the last one: 7 rows disables load more, while a full
		// 10 leaves it on.
		if (tempList.size() < 10) {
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Load more is turned back on because an earlier short, empty or failed page may have
		// turned it off.
		listView.setPullLoadEnable(true);
		getAchieveMentList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page++;
		listView.setPullLoadEnable(true);
		getAchieveMentList();
	}

}
