/*
 * Shows the signed-in user's match list in a pull-to-refresh XListView, paging through results
 * fetched with FLSSHTTP.getMyMatchInfo. The first page is requested when the view is created.
 * onRefresh, onLoadMore and a broadcast with action "vertify_module" each set the shared action
 * and page fields before calling getMyRaces. Its callback reads action to decide whether to
 * replace or extend the list behind MyRaceAdapter, and failures go through onLoadFailed, which
 * stops the list animations and rolls back a page advance. The receiver is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.Node.ParseObjectToNode;
import com.project.adapter.MyRaceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment5 extends BaseFragment implements  XListView.IXListViewListener{
	
	private TextView noData;

	private XListView listView;
	
	/**
	 * Mode of the request in flight, refresh or loadmore. The response callback reads it, so it
	 * must be set before getMyRaces is called.
	 */
	private int action = 1000;
	private MyRaceAdapter myRaceAdapter;
	/**
	 * Backing list shared with MyRaceAdapter. It is changed in place and the adapter is then
	 * notified, so the reference must never be replaced.
	 */
	private List<MatchNode> list = new ArrayList<MatchNode>();
	
	private final int loadmore = 1001;
	FLSSHTTP mHttp = new FLSSHTTP();

	/**
	 * 1-based page number sent with each request. onLoadMore increments it before the call, and
	 * onLoadFailed undoes that if the call fails.
	 */
	private int page = 1; 
	private final int refresh = 1000;
	
	private MyBroadcastReciver myBroadcastReciver;
	
	private void getMyRaces(int page,int type){
		// The user id is turned into a string by concatenating it with an empty string.
		mHttp.getMyMatchInfo(""+ShanPaoApplication.getInstance().sUserInfo.getUser_id(), page, type, new FLHttpListener() {

			@Override
			public void onHttpErr(String err) {
				onLoadFailed();
				
			}

			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				listView.stopRefresh();
				Log.d("getMyMatchInfo", result.toString());
				// Rows are parsed into a separate list first, so a parse failure part-way through
				// leaves the shown list untouched.
				List<MatchNode> newList = new ArrayList<MatchNode>();
				try {
					String json = result.getString("APIDATA");
					Log.d("json", json);
					// APIDATA carries an encrypted payload. The decrypted text is a JSON object
					// whose info member holds list and next.
					String data = DES.decryptDES(json);
					Log.d("data", data);
					JSONObject infoObj = new JSONObject(data).getJSONObject("info");
					
					//是否有列表数据
					{
						JSONArray listArray = infoObj.getJSONArray("list");
						for(int i = 0; i < listArray.length(); i++){
							JSONObject obj= listArray.getJSONObject(i);
							MatchNode node = ParseObjectToNode.parseMatchNodes(obj);
				
							newList.add(node);
						}
					}
					//是否有下一页
					boolean isNext = false;
					// Only the exact string "1" enables pulling for more. Any other value, such as
					// "0", disables load-more after the last page.
					if(infoObj.getString("next").equals("1")){
						isNext = true;
					}
					listView.setPullLoadEnable(isNext);
					
				} catch (JSONException e) {
					e.printStackTrace();
					onLoadFailed();
					return;
				}catch (Exception e) {
					e.printStackTrace();
					onLoadFailed();
					return;
				}				

				// On refresh the list is rebuilt from this page alone, so an empty first page
				// clears the list and shows the noData text.
				if(action == refresh){
					list.clear();
					list.addAll(newList);
					if(list != null && list.size() > 0){
						noData.setVisibility(View.GONE);
						
					}else{
						noData.setVisibility(View.VISIBLE);
					}
					myRaceAdapter.notifyDataSetChanged();
				}else if(action == loadmore){
					// Load-more appends to the list, so noData stays hidden whenever earlier pages
					// had rows.
					list.addAll(newList);
					if(list != null && list.size() > 0){
						noData.setVisibility(View.GONE);
						
					}else{
						noData.setVisibility(View.VISIBLE);
					}
					myRaceAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Reached from both the HTTP error path and the parse-failure path. If loading page 3 fails,
	 * page goes back to 2, so the next pull requests 3 again. Page 1 is never decremented.
	 */
	private void onLoadFailed() {
		listView.stopRefresh();
		listView.stopLoadMore();
		if(action == loadmore && page > 1){
			page--;
		}
	}
	
	private void initListView(View inflate) {
		listView  = (XListView)inflate.findViewById(R.id.listView);
		noData = (TextView)inflate.findViewById(R.id.tv_nothing);		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		// The adapter gets the application context and the same list instance that getMyRaces
		// later fills.
		myRaceAdapter = new MyRaceAdapter(getActivity().getApplicationContext(), list);
		listView.setAdapter(myRaceAdapter);
	}
	
	public static Fragment5 newInstance(){
		return new Fragment5();
    }

	@Override
	protected void initView() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View rootView = inflater.inflate(R.layout.activity_myrace, container,
				false);
		 	initListView(rootView);
		 	// First fetch uses page 1, and action starts at the refresh value, so the response
		 	// replaces the empty list.
		 	getMyRaces(page,5);
		 	myBroadcastReciver = new MyBroadcastReciver();//注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("vertify_module");
			// Registered on the activity for each view creation and paired with the unregister in
			// onDestroyView.
			getActivity().registerReceiver(myBroadcastReciver, intentFilter);
		 	
	    return rootView;
  	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and reset stop a second unregister of the same receiver, which Android
		// rejects with IllegalArgumentException.
		if(myBroadcastReciver != null){
			getActivity().unregisterReceiver(myBroadcastReciver);
			myBroadcastReciver = null;
		}
	}
	
	@Override
	public void onLoadMore() {

		action = loadmore;
		// The page is advanced before the request, and onLoadFailed reverts it if the request
		// fails.
		page++;
		listView.setPullLoadEnable(true);
		getMyRaces(page,5);
	}

	@Override
	public void onRefresh() {

		action = refresh;
		// Going back to page 1 makes the callback replace the whole list.
		page = 1;
		listView.setPullLoadEnable(true);
		getMyRaces(page,5);
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context intentContext, Intent intent) {
			// Does the same reset as onRefresh when a "vertify_module" broadcast arrives,
			// reloading the first page.
			if(intent.getAction().equals("vertify_module")){
				action = refresh;
				page = 1;
				listView.setPullLoadEnable(true);
				getMyRaces(page,5);
			}
		}
	}
}
