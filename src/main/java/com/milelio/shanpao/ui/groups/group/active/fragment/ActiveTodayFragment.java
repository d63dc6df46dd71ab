/*
 * Shows one group's active members for the day as a ListView with a header view and rows loaded 20
 * per page. A full load requests page 0, fills the header from top_list and refills the adapter.
 * Pulling up requests the next page and hands it to the adapter without clearing. page_member is
 * the shared page counter: a full load resets it to 0, each load-more advances it, and a failed
 * full load turns load-more off until a later full load succeeds.
 */
package com.milelio.shanpao.ui.groups.group.active.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.groups.group.active.adapter.ActiveTodayViewHolderTop;
import com.milelio.shanpao.ui.groups.group.active.adapter.GroupActivityTodayAdapter;
import com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean;
import com.milelio.shanpao.ui.groups.group.active.request.GroupActiveRequest;
import com.milelio.shanpao.ui.groups.group.active.response.GroupDayActiveResponse;

public class ActiveTodayFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private ListView todayActiveListView;
    private ActiveTodayViewHolderTop topView;
    private int group_id;
    private int page_member = 0;
    private GroupActivityTodayAdapter adapter_all_member;
    private NetworkAnomalyLayout nal_active_today;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_active, container, false);
        // The arguments must carry group_id, and a missing key reads as 0. It is read before
        // initView because the header holder is constructed with it.
        group_id = getArguments().getInt("group_id");
        initView();
        // initView must run first because the request started by initData touches refreshLayout,
        // nal_active_today and the adapter.
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) layout_view.findViewById(R.id.refresh_layout);
        todayActiveListView = (ListView) layout_view.findViewById(R.id.list);
        topView = new ActiveTodayViewHolderTop(group_id);
        topView.initView(context);
        // The header is added before setAdapter, which ListView on older Android versions requires
        // for header views.
        todayActiveListView.addHeaderView(topView.getView());

        adapter_all_member = new GroupActivityTodayAdapter(context);
        todayActiveListView.setAdapter(adapter_all_member);

        nal_active_today = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_active_today);
        // Retrying from the network error view repeats the full page-0 load, not a load-more.
        nal_active_today.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                initOrRefreshTodayInfo();
            }
        });

    }

    @Override
    protected void initData() {
        initOrRefreshTodayInfo();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initOrRefreshTodayInfo();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page advances before the request is sent, and a failed load-more steps it
                // back.
                getMoreTodayInfo(++page_member);
            }
        });
    }

    //初始化和刷新当日活跃数列表

    private void initOrRefreshTodayInfo() {

        GroupActiveRequest reqBean = new GroupActiveRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);
        // Always page 0, so a pull-to-refresh reloads from the start however far the user has
        // paged.
        reqBean.setPage(0);
        reqBean.setPerpage(20);

        refreshLayout.setRefreshing(true);
        Request.post(context, reqBean, new ResCallBack<GroupDayActiveResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingEnable(false);
                nal_active_today.showNetworkAnomaly(statusCode, 1);

            }

            @Override
            public void onSuccess(GroupDayActiveResponse response, String responseString) {
                refreshLayout.setRefreshing(false);
                // A null response only stops the spinner; load-more stays as the last call left it
                // and the rows are kept.
                if (response == null) {
                    return;
                }

                refreshLayout.setLoadingEnable(true);
                // Resetting here makes the next onLoad ask for page 1.
                page_member = 0;
                setTodayActiveIntro(response.getTop_list());
                // Clearing first means the rows after a refresh come only from this page-0
                // response.
                adapter_all_member.clearDate();
                adapter_all_member.setTodayDataList(response.getList());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setRefreshing(false);
                // An error code stops the spinner and disables load-more but, unlike onFailure,
                // shows no network error view.
                refreshLayout.setLoadingEnable(false);
            }
        });
    }

    //设置顶部的当日活跃数据
    private void setTodayActiveIntro(ActiveTodayTopBean topList) {
        topView.setActiveDayTopList(topList);
        topView.refreshView();
    }

    //加载更多数据
    private void getMoreTodayInfo(int page_member) {

        GroupActiveRequest reqBean = new GroupActiveRequest();
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setRun_group_id(group_id);
        reqBean.setPage(page_member);
        reqBean.setPerpage(20);
        refreshLayout.setLoading(true);
        Request.post(context, reqBean, new ResCallBack<GroupDayActiveResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                refreshLayout.setLoading(false);
                // Steps back only if no full load has reset the counter meanwhile. Example:
                // load-more asks for page 2 and fails while the field is still 2, so the field
                // becomes 1 and the next pull retries page 2. If a refresh set it to 0 first, it
                // stays 0.
                if (ActiveTodayFragment.this.page_member == page_member)
                    ActiveTodayFragment.this.page_member--;
                ToastUtils.show(responseString);

            }

            @Override
            public void onSuccess(GroupDayActiveResponse response, String responseString) {
                refreshLayout.setLoading(false);
                // An empty or missing page is taken as the end of the list and turns load-more off
                // until a successful full load re-enables it.
                if (response == null || response.getList() == null || response.getList().size() == 0) {
                    refreshLayout.setLoadingEnable(false);
                } else {
                    adapter_all_member.setTodayDataList(response.getList());
                    adapter_all_member.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                refreshLayout.setLoading(false);
                if (ActiveTodayFragment.this.page_member == page_member)
                    ActiveTodayFragment.this.page_member--;
            }
        });
    }
}
