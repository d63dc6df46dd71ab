/*
 * Lists MatchNode rows for type 3 with pull-to-refresh and load-more. onRefresh, onLoadMore and a
 * "vertify_module" broadcast receiver set action and page, then call getMyRaces. Its reply
 * listener replaces or appends rows according to action. The page counter is rolled back only when
 * the HTTP request itself errors. A parse failure just logs the exception and returns. The
 * receiver lives from onCreateView to onDestroyView and is registered as not exported on Android
 * 13 and up.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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

public class Fragment3 extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Values of action: refresh replaces the rows and loadmore appends them.
     */
    private final int loadmore = 1001, refresh = 1000;
    FLSSHTTP mHttp = new FLSSHTTP();
    /**
     * Begins at page 1 in refresh mode, which is how the first request is handled.
     */
    private int page = 1, action = 1000;
    private XListView listView;
    private TextView noData;// 没有可用数据时的提示
    private MyRaceAdapter myRaceAdapter;
    /**
     * Kept as the same object and mutated in place, since it was handed to MyRaceAdapter.
     */
    private List<MatchNode> list = new ArrayList<MatchNode>();
    private MyBroadcastReciver myBroadcastReciver;

    public static Fragment3 newInstance() {
        return new Fragment3();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_myrace, container, false);
        initListView(view);
        // The first request fetches page 1 with type 3; every call in this class passes type 3.
        getMyRaces(page, 3);

        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("vertify_module");
        // From API 33 on, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(myBroadcastReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(myBroadcastReciver, intentFilter);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; the receiver must be registered before this
        // runs, or unregistering throws.
        getActivity().unregisterReceiver(myBroadcastReciver);
        super.onDestroyView();
    }

    /**
     * 加载列表数据
     */
    private void getMyRaces(final int page, int type) {
        mHttp.getMyMatchInfo(ShanPaoApplication.getInstance().sUserInfo.getUser_id() + "", page, type, new FLHttpListener() {
            @Override
            public void onHttpDone(JSONObject result) throws JSONException {
                // Only the refresh indicator is stopped on a successful reply.
                listView.stopRefresh();
                Log.d("getMyMatchInfo", result.toString());
                List<MatchNode> localList = new ArrayList<MatchNode>();
                try {
                    String json = result.getString("APIDATA");
                    Log.d("json", json);
                    // APIDATA is run through DES.decryptDES, and the result must parse as JSON
                    // with an info object holding list and next.
                    String data = DES.decryptDES(json);
                    Log.d("data", data);
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject info = jsonObject.getJSONObject("info");
                    JSONArray jsonArray = info.getJSONArray("list");
                    // Rows are gathered in localList first, so a failure partway through leaves
                    // the shown list untouched.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MatchNode node = null;
                        JSONObject obj = jsonArray.getJSONObject(i);
                        node = ParseObjectToNode.parseMatchNodes(obj);
                        localList.add(node);
                    }
                    boolean next = false;// 是否有下一页数据
                    // Load-more stays on only for next equal to "1"; any other string, such as
                    // "0", turns it off.
                    if (info.getString("next").equals("1")) {
                        next = true;
                    }
                    listView.setPullLoadEnable(next);
                } catch (JSONException e) {
                    // On a parse failure, page and the list are left as they are, and the method
                    // returns after logging.
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Refresh replaces the rows and load-more appends them. noData is visible only if
                // the list ends up empty.
                if (action == refresh) {
                    list.clear();
                    list.addAll(localList);
                    if (list != null && list.size() > 0) {
                        noData.setVisibility(View.GONE);
                    } else
                        noData.setVisibility(View.VISIBLE);
                    myRaceAdapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(localList);
                    if (list != null && list.size() > 0) {
                        noData.setVisibility(View.GONE);
                    } else
                        noData.setVisibility(View.VISIBLE);
                    myRaceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onHttpErr(String err) {
                // An HTTP error closes both indicators, and for a load-more it steps the field
                // back. For example, if page 2 fails, page returns to 1, so the next pull asks for
                // 2 again.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (action == loadmore) {
                    // The method parameter named page hides the field, which is why Fragment3.this
                    // is used here.
                    Fragment3.this.page--;
                }
            }
        });
    }

    private void initListView(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        noData = (TextView) view.findViewById(R.id.tv_nothing);
        // Enables both gestures and registers this fragment for the onRefresh and onLoadMore
        // callbacks.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        myRaceAdapter = new MyRaceAdapter(getActivity()
                .getApplicationContext(), list);
        listView.setAdapter(myRaceAdapter);
    }

    @Override
    public void onLoadMore() {
        // action is set before the request so the reply appends rather than replaces.
        action = loadmore;
        page++;
        listView.setPullLoadEnable(true);
        getMyRaces(page, 3);

    }

    @Override
    public void onRefresh() {
        // Page 1 in refresh mode makes the reply discard all earlier rows.
        action = refresh;
        page = 1;
        listView.setPullLoadEnable(true);
        getMyRaces(page, 3);

    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Triggers the same reload from page 1 as onRefresh.
            if (intent.getAction().equals("vertify_module")) {
                // 收到 vertify_module 广播时刷新列表
                action = refresh;
                page = 1;
                listView.setPullLoadEnable(true);
                getMyRaces(page, 3);
            }
        }

    }
}
