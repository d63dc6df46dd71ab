/*
 * Loads MatchFriendNode rows for the match named by the matchID extra through
 * FLSSHTTP.getMoreFriend, with isFriend fixed at 2, into a paged pull-to-refresh XListView backed
 * by HorizontalPlayAdapter. onCreate calls initView, initData and bindListener in that order, so
 * the views and adapter exist before the first request. The action and page fields are shared
 * between the pull handlers and the response callback. Refresh resets to page 1 and clears the
 * list once a response parses; load-more advances the page first and steps it back if the request
 * fails.
 */
package com.project.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.milelio.shanpao.R;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.MatchFriendNode;
import com.project.HTTPClient.Node.ParseObjectToNode;
import com.project.adapter.HorizontalPlayAdapter;
import com.project.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity implements XListView.IXListViewListener {

	@ViewInject(R.id.listView)
	private XListView listView;

	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;

	private HorizontalPlayAdapter horizontalPlayAdapter;
	private List<MatchFriendNode> playerList = new ArrayList<MatchFriendNode>();
	private int matchID;
	private int action = 1000;
	private final int loadmore = 1001;
	private final int refresh = 1000;
	private int page = 1;
	/**
	 * Passed to getMoreFriend and the only difference from FriendActivity's request, which sends
	 * 1.
	 */
	private int isFriend = 2;

	FLSSHTTP mHttp = new FLSSHTTP();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_player);
		// Fills the @ViewInject fields; listView is null until this runs.
		ViewUtils.inject(this);
		
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		horizontalPlayAdapter = new HorizontalPlayAdapter(context, playerList);
		listView.setAdapter(horizontalPlayAdapter);
	}
	
	

	@Override
	protected void bindListener() {
		
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerActivity.this.finish();
			}
		});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initData() {
		// Requires extras on the starting intent, because getExtras returns null without them.
		matchID = getIntent().getExtras().getInt("matchID");
		// action starts at the refresh value, so this first load shows the progress dialog but
		// clears nothing.
		loadPlayerinfo(false);
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 1;
		loadPlayerinfo(true);
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page++;
		Log.d("onLoadMore", "onLoadMore");
		loadPlayerinfo(false);
	}

	private void loadPlayerinfo(boolean isRefresh) {
		// Load-more requests skip the progress dialog; only refreshes and the first load show it.
		if (action == refresh) {
			showProgressDialog(context, true);
		}
		
		mHttp.getMoreFriend(matchID, isFriend, page, new FLHttpListener() {

			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				
				LogUtil.d("getMoreFriend", result.toString());
				boolean isNext = false;
				try {
					String json = result.getString("APIDATA");
					Log.d("json", json);
					String data = DES.decryptDES(json);
					LogUtil.d("newData", data);
					JSONObject infoObj = new JSONObject(data)
							.getJSONObject("info");
					
					// Any value other than "1", including "0", ends paging by disabling load-more
					// below.
					if (infoObj.getString("next").equals("1")) {
						isNext = true;
					}
					
					// Clearing waits until the payload has decrypted and info has parsed, so an
					// earlier failure keeps the rows already shown.
					if (isRefresh == true) {
						playerList.clear();
					}
					
					// A missing or JSON-null list adds nothing, so a refresh with no list leaves
					// the list empty.
					if (!infoObj.isNull("list")) {
						JSONArray myfrendArray = infoObj.getJSONArray("list");
						for (int i = 0; i < myfrendArray.length(); i++) {
							JSONObject obj = myfrendArray.getJSONObject(i);
							MatchFriendNode n = ParseObjectToNode
									.parseMatchFriendNode(obj);
							playerList.add(n);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showLongToast(context, "数据解析错误");
				} catch (Exception e) {
					ToastUtil.showLongToast(context, "数据解析错误");
				}
				
				// Reached after both success and parse errors. On error isNext is still false, so
				// load-more is turned off until the next refresh.
				closeProgressDialog();
				listView.stopRefresh();
				listView.setPullLoadEnable(isNext);
				showInfo();
			}

			@Override
			public void onHttpErr(String err) {
				closeProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// Reverts the page advance from onLoadMore; for example, a failed page 2 sets page
				// back to 1 so the next pull asks for 2 again.
				if (action == loadmore && page > 1) {
					page--;
				}
				ToastUtil.showLongToast(context, "网络连接错误");
			}
		});
	}

	private void showInfo() {
		horizontalPlayAdapter.notifyDataSetChanged();
		
	}
}
