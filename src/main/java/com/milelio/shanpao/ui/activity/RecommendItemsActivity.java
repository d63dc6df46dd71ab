/*
 * Shows a list of recommended running items, lets the user tap one to choose it, and saves that
 * choice under the preference key "shanpaoItemId". onCreate sets up the views and attaches an
 * adapter over mRecommendItems. getRecommendShanPao then fills the list first from the local cache
 * and then from the server reply handled in handlerMsg. Both paths go through setDataSet, which
 * reselects the saved item. The static lastPosition and checkedPosition hold the current choice:
 * list taps change them, and the run button saves the choice before opening RunActivity.
 */
package com.milelio.shanpao.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.adapter.RecommendShanpaoAdapter;
import com.milelio.shanpao.model.request.GetLastMotionRequest;
import com.milelio.shanpao.model.response.RecommendItemsResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.my.MyProfileActivity;
import com.milelio.shanpao.widget.TipTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendItemsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private XListView lv_select_shanpao;
	private RecommendShanpaoAdapter adapter;
	private ImageView iv_back;
	private ImageView iv_paobu;
	private TipTextView tv_wanshan;
	/**
	 * Both positions are static, so they outlive this activity instance within the process. -1
	 * means nothing is chosen; any other value indexes mRecommendItems.
	 */
	public static int lastPosition = -1;
	public static int checkedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_shanpao);
		initView();
		bindListener();
		initData();
		getRecommendShanPao();
	}

	@Override
	protected void initView() {
		lv_select_shanpao = (XListView) findViewById(R.id.lv_select_shanpao);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_paobu = (ImageView) findViewById(R.id.iv_paobu);
		tv_wanshan = (TipTextView) findViewById(R.id.tv_wanshan);

		// 取消刷新功能
		lv_select_shanpao.setPullLoadEnable(false);
		lv_select_shanpao.setPullRefreshEnable(false);
	}

	@Override
	protected void bindListener() {
		iv_back.setOnClickListener(this);
		iv_paobu.setOnClickListener(this);
		tv_wanshan.setOnClickListener(this);

		// 点击事件
		lv_select_shanpao.setOnItemClickListener(this);
	}

	private ArrayList<RecommendItemsResponse> mRecommendItems = new ArrayList<RecommendItemsResponse>();

	@Override
	protected void initData() {
		TextView tv = ((TextView) tv_wanshan.findViewById(R.id.tv_title));
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv.getPaint().setAntiAlias(true);// 抗锯齿
		adapter = new RecommendShanpaoAdapter(context, mRecommendItems);
		adapter.setListView(lv_select_shanpao);
		lv_select_shanpao.setAdapter(adapter);

		// 跳转的时候。选择上次的跑步项目
		restoreLastState();

	}

	/**
	 * 跳转的时候。选择上次的跑步项目
	 */
	private void restoreLastState() {
		// Runs first from initData on the still empty adapter, and then after each setDataSet;
		// with no items it does nothing. The saved id is compared as a string with each item_id.
		// For example, with ids 5, 8, 9 and saved "8", position 1 is picked. A saved "-1", or any
		// id that matches nothing, reaches the last loop pass and picks 0. The pick is written
		// back to preferences and scrolled into view.
		int count = adapter.getCount();
		if (count >= 1) {
			String itemId = SharedPreferencesUtils.getSharedPreferences(
					context, "shanpaoItemId");
			count = mRecommendItems.size();

			for (int i = 0; i < count; i++) {
				RecommendItemsResponse response = mRecommendItems.get(i);
				if (itemId.equals(response.getItem_id() + "")) {
					checkedPosition = i;

					selectShanpaoItem(checkedPosition);
					break;
				} else if (i == count - 1) {// 遍历所有的Item都找不到
					checkedPosition = 0;
					selectShanpaoItem(checkedPosition);
				}
			}
			lv_select_shanpao.setSelection(checkedPosition);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 判断用户是否已经完善资料
		if (isFillInfo()) {
			// The profile prompt is hidden once isFillInfo finds a birthday, a height and a
			// weight. The check runs on every resume, so coming back from MyProfileActivity
			// updates it.
			tv_wanshan.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		switch (msg.what) {

		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			String codeStatus = responseBean.getResult();
			// Result "10000" means success. arg1 130 matches the request code sent by
			// getRecommendShanPao, and the parsed list replaces any list shown from cache.
			if (codeStatus.equalsIgnoreCase("10000")) {
				switch (msg.arg1) {
				case 130:
					mRecommendItems = RecommendItemsResponse.parse(responseBean
							.getData());
					setDataSet(mRecommendItems);

					break;
				default:
					break;
				}
			} else {
				Codes.Show(context, responseBean.getResult());
			}
			break;
		default:
			// Any other what value carries a message text in obj, which is shown as a toast.
			ToastUtil.showShortToast(context, msg.obj.toString());
			Log.e("angela", "msg.obj = " + msg.obj.toString());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_paobu:
			// 保存用户当前选择的跑步项目的ID
			selectShanpaoItem(checkedPosition);
			jumpToPage(RunActivity.class, null, true);
			break;
		case R.id.tv_wanshan:
			jumpToPage(MyProfileActivity.class, null, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 将listview中HeaderView滑动出区域，遮挡的item的行数不计入
		checkedPosition = position < 2 ? -1 : position - 2;

		// The first two list positions are header rows, so position 3 maps to item 1 and positions
		// 0 or 1 give -1. Tapping the chosen item again resets both fields to -1, so each tap
		// toggles the choice; the adapter redraw shows the new state.
		if (lastPosition == checkedPosition) {
			lastPosition = -1;
			checkedPosition = -1;
		}else{
			lastPosition = checkedPosition;
		}

		adapter.notifyDataSetChanged();
		Log.e("angela", "checkedPosition = " + checkedPosition);
	}

	private void selectShanpaoItem(int position) {
		// Positions past the end of the list are ignored, which also covers an empty list. -1
		// stores "-1", so a later restoreLastState finds no match and falls back to item 0.
		if (position >= mRecommendItems.size()) {
			return;
		}
		if (position != -1) {
			// 保存用户当前选择
			SharedPreferencesUtils.saveSharedPreferences(context,
					"shanpaoItemId", mRecommendItems.get(position).getItem_id()
							+ "");
		} else {
			SharedPreferencesUtils.saveSharedPreferences(context,
					"shanpaoItemId", "-1");
		}
		Log.e("angela",
				"getSharedPreferences = "
						+ SharedPreferencesUtils.getSharedPreferences(context,
								"shanpaoItemId"));
	}

	/**
	 * 判断用户是否完善信息 生日，身高，体重
	 * 
	 * @return
	 */
	public boolean isFillInfo() {
		boolean result = true;
		if (ShanPaoApplication.sUserInfo == null) {
			result = false;
		} else {
			if (ShanPaoApplication.sUserInfo.getBirthday() == null
					|| "".equals(ShanPaoApplication.sUserInfo.getBirthday())) {
				result = false;
			} else if (ShanPaoApplication.sUserInfo.getHeight() == 0) {
				result = false;
			} else if (ShanPaoApplication.sUserInfo.getWeight() == 0) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 获取推荐的跑步项目，先读缓存，再请求服务器
	 */
	private void getRecommendShanPao() {

		// 封装数据
		GetLastMotionRequest bean = new GetLastMotionRequest();
		bean.setCmd("RunItem");
		bean.setOpt("recommendItems");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());

		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

		// The cache is looked up with the same body map that is sent to the server. Cached data is
		// used only while the list is still empty, and the server request below is sent either
		// way; its reply arrives in handlerMsg with arg1 130.
		Cache cache = CacheDBHelper.getDB(bodyMap);
		if (cache != null) {
			String result = cache.getResult();
			if (cache != null && result != null) {
				ResponseBean rb = Parser.parseResponse(result);
				if (mRecommendItems.size() == 0) {
					mRecommendItems = RecommendItemsResponse.parse(rb.getData());
					setDataSet(mRecommendItems);
				}
			} else {
				// A cache row with no stored result clicks the run button, which saves the current
				// choice and opens RunActivity.
				iv_paobu.performClick();
			}
		}
		// 请求服务器
		Request.getInstance().sendRequest(handler, bodyMap,
				130);
	}

	private void setDataSet(List<RecommendItemsResponse> list) {
		// Calling restoreLastState after the refresh reapplies the saved choice to the new list.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		restoreLastState();
	}

}
