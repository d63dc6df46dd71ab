/*
 * Shows one run group's step-challenge list as a paged list. Its flow matches the task-game
 * fragment: the arguments supply run_group_id and the colonel flag, XListViewUtils asks getSteps
 * for each page, and replies pass through stopXlist and setData. An empty result shows the
 * Nothing2 placeholder, and transport failures show NetworkAnomalyLayout, whose retry triggers a
 * full refresh. Its request takes the user from UserInfo.get() and sends the id as group_id.
 * onResume reruns initView, rebuilding the adapter and list wiring each time.
 */
package com.milelio.shanpao.ui.groups.games;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.Nothing2;

public class GamesStepFragment extends CommonFragment {
    boolean mIsColonel;

    @Override
    protected void receiveIntentArgs() {
        Bundle bundle = getArguments();
        // With no run_group_id argument the field stays 0, and that 0 is sent as group_id.
        if (bundle != null && bundle.containsKey("run_group_id")) {
            run_group_id = bundle.getInt("run_group_id");
        }
        if (bundle != null) {
            // Bundle.getBoolean yields false when the key is missing.
            mIsColonel = bundle.getBoolean(GamesActivity.EXTRA_IS_COLONEL);
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.groupmy_activity;
    }

    private XListView listview_step;
    private NetworkAnomalyLayout nal_games;
    private Nothing2 nothing2;

    /**
     * This also runs from onResume, so each resume replaces adapter_step and utils with new
     * instances.
     */
    @Override protected void initView() {
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_step, R.drawable.res_nothing_default);
        listview_step = (XListView) layout_view.findViewById(R.id.xlist2);
        adapter_step = new StepsAdapter();
        // The flag is set before init so the adapter holds it before any row can be tapped.
        adapter_step.setIsColonel(mIsColonel);
        adapter_step.init(context);
        utils = new XListViewUtils();
        // Both paging callbacks call getSteps with the page chosen by utils.
        utils.initList(listview_step, adapter_step, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getSteps(page);
            }

            @Override
            public void onLoadMore(int page) {
                getSteps(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the tap to the adapter, which launches the step detail page.
                adapter_step.onItemClick(parent,view,position,id);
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
                // The retry button restarts the list with a full refresh.
                utils.doRefresh();
            }
        });
    }

    private XListViewUtils utils;
    private StepsAdapter adapter_step;
    private int run_group_id;

    @Override
    protected void initData() {
    }

    /**
     * Reads the user id and token from UserInfo.get() at call time, then sends them with the group
     * id and page.
     */
    private void getSteps(final int page) {
        StepsRequest request = new StepsRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        request.setGroup_id(run_group_id);
        request.setPage(page);
        Request.post(context, request, new ResCallBack<StepsResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The list indicator is stopped before reporting, on every outcome.
                utils.stopXlist();
                // Only a failure on page 0 passes its status code; any later page passes 0. For
                // example, a 404 on page 0 passes 404, while on page 3 it passes 0.
                nal_games.showNetworkAnomaly(page == 0 ? statusCode : 0,1);
            }

            @Override
            public void onSuccess(StepsResponse response, String responseString) {
                utils.stopXlist();
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                // Only the code is shown, and the already loaded rows stay in the list.
                Codes.Show(context, code);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the wiring on every resume, as initView notes.
        initView();
    }
}
