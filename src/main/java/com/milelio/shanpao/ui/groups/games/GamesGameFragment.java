/*
 * Shows one run group's task-game list as a paged list. run_group_id and the colonel flag come
 * from the fragment arguments. XListViewUtils drives paging: both refresh and load-more call
 * getRuns with the page it supplies, and each reply goes back to it through stopXlist and setData.
 * An empty result shows the Nothing2 placeholder, and a network failure shows
 * NetworkAnomalyLayout, whose retry restarts the refresh. onResume reruns initView, so the list
 * wiring is rebuilt each time the fragment resumes.
 */
package com.milelio.shanpao.ui.groups.games;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.Nothing2;

/**
 * 任务赛
 */
public class GamesGameFragment extends CommonFragment {

    private XListView listview_run;
    private NetworkAnomalyLayout nal_games;
    private Nothing2 nothing2;

    boolean mIsColonel;

    @Override
    protected void receiveIntentArgs() {
        Bundle bundle = getArguments();
        // Without the key, run_group_id stays 0 and that value is sent in the request.
        if (bundle != null && bundle.containsKey("run_group_id")) {
            run_group_id = bundle.getInt("run_group_id");
        }
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent.
            mIsColonel = bundle.getBoolean(GamesActivity.EXTRA_IS_COLONEL);
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.groupmy_activity;
    }

    /**
     * This also runs from onResume, so each resume creates a new adapter and XListViewUtils and
     * replaces the ones held in the fields.
     */
    @Override protected void initView() {
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_run, R.drawable.res_nothing_default);
        listview_run = (XListView) layout_view.findViewById(R.id.xlist2);
        adapter_run = new GamesAdapter();
        // The flag is set on the adapter before init so it is in place for any later row click.
        adapter_run.setIsColonel(mIsColonel);
        adapter_run.init(context);
        utils = new XListViewUtils();
        // Refresh and load-more share getRuns; only the page number from utils differs.
        utils.initList(listview_run, adapter_run, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getRuns(page);

            }

            @Override
            public void onLoadMore(int page) {
                getRuns(page);

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is forwarded to the adapter, which opens the detail page for that row.
                adapter_run.onItemClick(parent,view,position,id);
            }

            @Override
            public void onRefreshNoData() {
                nothing2.show();
            }

            @Override
            public void onShowData() {
                nothing2.hide();
            }
        });
        nal_games = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_games);
        nal_games.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Retrying after a network failure restarts the list from a full refresh.
                utils.doRefresh();
            }
        });
    }

    private XListViewUtils utils;
    private GamesAdapter adapter_run;
    private int run_group_id;

    @Override
    protected void initData() {
    }

    /**
     * Builds the request from the stored user id and token, the group id and the page, then posts
     * it.
     */
    public void getRuns(final int page) {
        GamesRequest request = new GamesRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setRun_group_id(run_group_id);
        request.setPage(page);
        Request.post(context, request, new ResCallBack<GamesResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Every outcome calls stopXlist first so the list's refresh or load indicator
                // ends.
                utils.stopXlist();
                // Only a first-page failure passes its status code; later pages pass 0. For
                // example, a 500 on page 0 passes 500, while a 500 on page 2 passes 0.
                nal_games.showNetworkAnomaly(page == 0 ? statusCode : 0, 1);
            }

            @Override
            public void onSuccess(GamesResponse response, String responseString) {
                utils.stopXlist();
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                // Only the error code is reported, and the list keeps whatever data it already
                // had.
                Codes.Show(context, code);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the view wiring on every resume, as noted on initView.
        initView();
    }
}
