/*
 * Shows a paged list of a run group's members who are active today. onCreate reads the group id
 * from the intent extras, wires the retry, pull-to-refresh and load-more listeners, attaches the
 * adapter to the RecyclerView and requests page 0. Three shared fields hold the paging state:
 * mPageIndex is the last requested page, mperPageCount is the page size, and mListCount is the
 * server's total from the last successful response, which decides whether another page is
 * requested. Each response callback stops the refresh spinner and either shows the tip row or
 * switches to the anomaly page.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupTodayActiveAdapter;
import com.milelio.shanpao.ui.groups.group.active.response.GroupTodayActiveDetailResponse;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import java.util.Map;

public class GroupTodayActiveActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.active_users_list)
    RecyclerView mActiveListView;
    @ViewInject(id = R.id.ll_active_tip)
    LinearLayout mActiveTipLayout;
    @ViewInject(id = R.id.active_null_page)
    NetworkAnomalyLayout mNullPage;
    @ViewInject(id = R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    GroupTodayActiveAdapter mActiveAdapter;
    /**
     * Stays 0 when the extras lack "group_id"; it is sent as run_group_id in every request.
     */
    int mGroupID;
    int mPageIndex = 0;
    /**
     * Zero until a successful response arrives, so any swipe or load before then shows the warning
     * toast instead of requesting a page.
     */
    int mListCount = 0;
    int mperPageCount = 10;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.today_active_degree_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_active);
        ViewInjecter.inject(this);
        if (getIntent().getExtras().containsKey("group_id")) {
            mGroupID = getIntent().getExtras().getInt("group_id");
        }

        // Retry from the network-anomaly page asks for page 0 at the current page size and leaves
        // mPageIndex as it is.
        mNullPage.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                requestData(mperPageCount, 0);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A next page exists only while the items covered so far are fewer than the total.
                // With 10 per page and a count of 25, index 0 gives 10 < 25 and loads page 1,
                // index 1 gives 20 < 25 and loads page 2, and index 2 gives 30 < 25, which is
                // false, so the toast shows.
                if (mperPageCount * (mPageIndex + 1) < mListCount) {
                    mPageIndex++;
                    requestData(mperPageCount, mPageIndex);
                } else {
                    // The spinner is cleared here because no request is made to clear it.
                    mRefreshLayout.setRefreshing(false);
                    ToastUtils.show(R.string.group_today_active_get_warning);
                }
            }
        });
        // Load-more uses the same page check and index advance as the swipe refresh.
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (mperPageCount * (mPageIndex + 1) < mListCount) {
                    mPageIndex++;
                    requestData(mperPageCount, mPageIndex);
                } else {
                    mRefreshLayout.setRefreshing(false);
                    ToastUtils.show(R.string.group_today_active_get_warning);
                }
            }
        });
        mActiveAdapter = new GroupTodayActiveAdapter(this);
        mActiveListView.setLayoutManager(new LinearLayoutManager(this));
        mActiveListView.setAdapter(mActiveAdapter);
        // The first load runs after the adapter is attached, so the success callback has a target
        // for its list.
        requestData(mperPageCount, 0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the selTodayActiveList call of runGroupService with the user's id and token, the
     * group id and both page values as strings, then posts it with the application context;
     * pageIndex is sent as given, counting from 0.
     */
    public void requestData(int perPage, int pageIndex) {
        Map<String, Object> params = Request.createParams("runGroupService", "selTodayActiveList");
        params.put("user_id", String.valueOf(UserInfo.get().getUser_id()));
        params.put("user_token", String.valueOf(UserInfo.get().getUser_token()));
        params.put("run_group_id", String.valueOf(mGroupID));
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", String.valueOf(perPage));

        // The spinner is shown before posting, and each of the three callbacks turns it off.
        mRefreshLayout.setRefreshing(true);

        Request.post(ShanPaoApplication.getInstance(),
                params,
                new ResCallBack<GroupTodayActiveDetailResponse>() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        // A failure hides the tip row and switches to the anomaly page, keyed by
                        // the status code.
                        ToastUtils.show(responseString);
                        mRefreshLayout.setRefreshing(false);
                        mActiveTipLayout.setVisibility(View.GONE);
                        mNullPage.showNetworkAnomaly2(statusCode, 1, null);
                    }

                    @Override
                    public void onSuccess(GroupTodayActiveDetailResponse groupTodayActiveDetailResponse, String responseString) {
                        mRefreshLayout.setRefreshing(false);
                        mActiveTipLayout.setVisibility(View.VISIBLE);
                        // The adapter receives this response's list, and the stored count then
                        // drives the next page check.
                        mActiveAdapter.setData(groupTodayActiveDetailResponse.list);
                        mListCount = groupTodayActiveDetailResponse.count;
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        mRefreshLayout.setRefreshing(false);
                        // An error code keeps the tip row visible and lets Codes.Show display the
                        // message for that code.
                        mActiveTipLayout.setVisibility(View.VISIBLE);
                        Codes.Show(ShanPaoApplication.getInstance(), code);
                    }

                });
    }
}
