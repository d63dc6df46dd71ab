/*
 * Shows a paged ranking of runners for one item, loaded from the server into a pull-to-refresh
 * list. onCreate reads item_id from the intent and takes the single stored user record, then
 * builds the views and requests page 0. getShanPaoList sends page and perpage together with the
 * user's id and token. The reply comes back through handlerMsg, which copies each ranked runner
 * into a Sponsor row and then replaces or extends the shared list, depending on action. onRefresh
 * and onLoadMore set action and page before each request, because handlerMsg relies on both.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.AttendShanPaoListAdapter;
import com.milelio.shanpao.model.bean.RankBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.AttendShanPaoListRequest;
import com.milelio.shanpao.model.response.AttendShanPaoListResponse;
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

public class AttendShanPaoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Item whose ranking is shown. It stays 0 when the intent has no extras, and becomes -1 when
	 * there are extras but no "item_id".
	 */
	private int item_id;
	private int page = 0;
	private int perpage = 10;
	
	/**
	 * Kind of request in flight. It starts as refresh, so the first reply replaces the empty list
	 * rather than appending to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	private UserInfo userInfo = null;
	private ImageView back = null;
	private TextView center = null;
	private XListView listView = null;
	private List<Sponsor> list = null;
	private AttendShanPaoListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attend_shanpao);
		if (getIntent()!=null && getIntent().getExtras()!=null) {
			item_id = getIntent().getIntExtra("item_id", -1);
		}
		// The user is taken only when exactly one record is stored. With none or several, userInfo
		// stays null and getShanPaoList shows an error instead of sending.
		List<UserInfo> list =UserInfoDBManage.shareManage(this).find();
		if (list!=null && list.size()==1) {
			userInfo = list.get(0);
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center_txt);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		list = new ArrayList<Sponsor>();
		adapter = new AttendShanPaoListAdapter(this, list);
		// Type 1 shows each runner's nickname and donation (in fen, as the adapter converts it).
		adapter.setType(1);
		listView.setAdapter(adapter);
		getShanPaoList();
	}

	@Override
	protected void bindListener() {
	}
	
	private void getShanPaoList() {
		if (userInfo == null) {
			ToastUtil.showShortToast(this,"数据库异常");
		} else {
			AttendShanPaoListRequest bean = new AttendShanPaoListRequest();
			bean.setCmd("RunItem");
			bean.setOpt("getRunnerRank");
			bean.setItem_id(item_id);
			bean.setUser_id(userInfo.getUser_id());
			bean.setUser_token(userInfo.getUser_token());
			bean.setPage(page);
			bean.setPerpage(perpage);
			
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// 11 tags this request, and handlerMsg parses only replies whose arg1 is 11. The
			// dialog shown next is closed at the top of handlerMsg, whatever the reply is.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 11);
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Every reply, good or bad, closes the dialog and ends the list's pull state, so the list
		// cannot stay stuck showing a load in progress.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Any code other than "10000" is turned into a message by Codes and shown as a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")) { //成功
				if (msg.arg1 == 11) {
					AttendShanPaoListResponse bean = Parser.parseAttendShanPaoList(responseBean.getData());
					if (bean != null) {
						List<RankBean> rankList = bean.getList();
						if (rankList != null && rankList.size() > 0) {
							// A short page means the server has no more rows. With perpage 10, a
							// reply of 7 rows turns pull-to-load off, while a reply of 10 leaves
							// it on.
							if (rankList.size() < perpage) {
								listView.setPullLoadEnable(false);
							}
							// The adapter shows Sponsor rows, so each runner is copied into one.
							List<Sponsor> rows = new ArrayList<Sponsor>();
							for (RankBean rank : rankList) {
								Sponsor row = new Sponsor();
								row.setNickname(rank.getNick_name());
								row.setData_amount((int) rank.getDonation());
								rows.add(row);
							}
							// On refresh the new page replaces what is shown; on load-more it is
							// added after the pages already loaded.
							if (action == refresh) {
								list.clear();
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							} else if(action == loadmore) {
								list.addAll(rows);
								adapter.notifyDataSetChanged();
							}
						} else {
							// An empty page also ends paging. On refresh it empties the list, so a
							// ranking that has become empty is shown as empty.
							listView.setPullLoadEnable(false);
							if (action == refresh) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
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
				// again. For example, if page 2 fails, page returns to 1 and the next onLoadMore
				// makes it 2 again.
				if (action == loadmore) {
					page--;
				}
			}
			break;
		// 600 and 601 are handled as failed requests and undo the page step in the same way.
		case 600:
		case 601:
			if (action == loadmore) {
				page--;
			}
			break;
		default:
			break;
		}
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
		page = 0;
		// Paging is switched back on because an earlier short or empty page may have turned it
		// off; the reply can turn it off again.
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// page moves forward before the request is sent, and handlerMsg undoes this if the request
		// fails.
		page ++;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

}
