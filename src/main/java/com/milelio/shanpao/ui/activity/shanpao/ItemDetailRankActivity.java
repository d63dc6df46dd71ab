/*
 * Shows a paged ranking of runners for one item, loaded from the server into a pull-to-refresh
 * list; tapping a row opens that person's profile. onCreate builds the views first and then
 * initData reads the intent extras and the stored user, attaches the adapter and requests page 0.
 * Refresh and load-more set the shared page and action fields and then call getShanPaoDetailRank.
 * The reply arrives in handlerMsg, which uses action to decide whether the rows replace or extend
 * the list.
 */
package com.milelio.shanpao.ui.activity.shanpao;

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
import com.milelio.shanpao.ui.shanpao.adapter.AttendActivityAdapter;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.request.DetailRankRequestBean;
import com.milelio.shanpao.model.response.DetailItemRankResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.my.MyOtherPeopleActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemDetailRankActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private ImageView back = null;

	private XListView listView = null;
	
	private UserInfo userInfo = null;
	
	/**
	 * Stays -1 when the intent lacks "item_id", and getShanPaoDetailRank then refuses to send a
	 * request.
	 */
	private int item_id;
	
	/**
	 * Zero-based page index sent to the server; onLoadMore raises it before sending, and a failed
	 * load-more lowers it again.
	 */
	private int page = 0;
	
	private int perpage = 10;
	/**
	 * Starts as refresh so the first response, requested from initData, replaces the list rather
	 * than appending to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	/**
	 * Only passed on to the profile screen when a row is tapped; it is null when the extra is
	 * missing.
	 */
	private ShanPaoDetailResponse shanpao_detail = null;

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
		if(getIntent() != null){
			item_id = getIntent().getIntExtra("item_id", -1);
			if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("shanpao_detail")){
				shanpao_detail = (ShanPaoDetailResponse) getIntent().getExtras().getSerializable("shanpao_detail");
			}
		}
		
		// The user is taken only when exactly one record is stored; zero or several records leave
		// userInfo null and no request is sent.
		List<UserInfo> userInfoList = UserInfoDBManage.shareManage(this).find();
		if(userInfoList != null && userInfoList.size() == 1){
			userInfo = userInfoList.get(0);
		}
		
		list = new ArrayList<DetailRankBean>();
		adapter = new AttendActivityAdapter(this, list);
		// The adapter shares this list instance, so handlerMsg edits the list in place and then
		// calls notifyDataSetChanged.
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

	@Override
	protected void bindListener() {

	}

	/**
	 * Both checks stop the request before the progress dialog opens, so nothing is left waiting
	 * for a reply.
	 */
	private void getShanPaoDetailRank() {
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		if (item_id < 0) {
			ToastUtil.showShortToast(this, "数据传递异常");
			return;
		}

		DetailRankRequestBean bean = new DetailRankRequestBean();
		bean.setCmd("RunItem");
		bean.setOpt("getItemRunerRank");
		bean.setItem_id(item_id);
		bean.setUser_id(userInfo.getUser_id());
		bean.setUser_token(userInfo.getUser_token());
		bean.setPage(page);
		bean.setPerpage(perpage);

		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

		// 62 tags the rank request so the handler can recognise its response
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 62);
		// The dialog is closed at the top of handlerMsg for every message, whatever the outcome.
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);

		ProgressDialogUtil.getInstance().closeProgressDialog();

		// Both list indicators are stopped for every outcome, so a failed request does not leave
		// the spinner running.
		listView.stopLoadMore();
		listView.stopRefresh();

		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only result "10000" counts as success; any other code is turned into text by Codes
			// and shown as a toast.
			if ("10000".equalsIgnoreCase(responseBean.getResult())) {
				switch (msg.arg1) {
				case 62:
					if(responseBean.getData() == null){
						ToastUtil.showShortToast(this, "返回数据格式有误");
						return;
					}
					DetailItemRankResponseBean bean = Parser.parseDetailRank(responseBean.getData());
					if(bean == null){
						return;
					}
					List<DetailRankBean> tempList = bean.getList();
					// An empty page turns off pull-to-load; on a refresh it also clears the old
					// rows so stale rankings are not shown.
					if(tempList == null || tempList.size() <= 0){
						listView.setPullLoadEnable(false);
						if(action == refresh){
							list.clear();
							adapter.notifyDataSetChanged();
						}
						return;
					}
					
					if(tempList == null || tempList.size() <= 0){
						listView.setPullLoadEnable(false);
						return;
					}
					
					// A short page is taken as the last one: with perpage 10, a reply of 7 rows
					// disables further loading but still adds those rows.
					if(tempList.size() < perpage){
						listView.setPullLoadEnable(false);
					}
					
					if(action == refresh){
						list.clear();
						list.addAll(tempList);
						adapter.notifyDataSetChanged();
					}else if(action == loadmore){
						list.addAll(tempList);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			} else {
				Codes codes = new Codes(this);
				String res = codes.getCodes(responseBean.getResult());
				ToastUtil.showShortToast(this, res);
				// Rolling back keeps paging consistent: if page 2 fails, page returns to 1 and the
				// next load-more asks for page 2 again. A refresh always resets to 0, so it needs
				// no rollback.
				if(action == loadmore){
					page--;
				}
			}
			break;
		// 600 and 601 are failure codes from the request layer and get the same page rollback as a
		// server error.
		case 600:
			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			if(action == loadmore){
				page--;
			}
			break;
		case 601:
			Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			if(action == loadmore){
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows that resolve to null are ignored, so a tap on them opens nothing.
		DetailRankBean bean = (DetailRankBean) parent.getAdapter().getItem(position);
		if(bean != null){
			Intent intent = new Intent(this, MyOtherPeopleActivity.class);
			intent.putExtra("other_person", bean);
			if(shanpao_detail != null){
				intent.putExtra("shanpao_detail", shanpao_detail);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		// Refresh turns loading back on because an earlier short or empty page may have turned it
		// off.
		listView.setPullLoadEnable(true);
		getShanPaoDetailRank();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// The page is raised before the request is sent; handlerMsg undoes this if the request
		// fails.
		page++;
		listView.setPullLoadEnable(true);
		getShanPaoDetailRank();
	}
}
