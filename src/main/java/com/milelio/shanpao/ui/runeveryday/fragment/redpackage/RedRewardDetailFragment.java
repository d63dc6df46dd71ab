/*
 * Shows the user's red package rewards in a pull-to-refresh XListView. XListViewUtils owns the
 * list behaviour, and its refresh callback is the only path to the network request. Each
 * successful response replaces the adapter's whole list and turns off loading more pages. The
 * adapter reports its item count back, which switches between the divider line and the empty-state
 * text.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.redpackage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.runeveryday.adapter.RedRewardDetailAdapter;
import com.milelio.shanpao.ui.runeveryday.bean.RewardRequestBean;
import com.milelio.shanpao.ui.runeveryday.bean.RewardResponseBean;

public class RedRewardDetailFragment extends BaseFragment {

    private View mContentView = null;
    private XListView xlist_reward_list;
    private RedRewardDetailAdapter adapter;
    private NetworkAnomalyLayout nal_reward_detail;
    private TextView tv_nothing;
    private View v_line;
    /**
     * Created as a field, so it exists before onCreateView and doRefresh can reach it at any time.
     */
    private XListViewUtils xListUtils = new XListViewUtils(0);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.red_reward_detail_layout, container, false);
        // initView must run first, because bindListener hands xlist_reward_list, v_line and
        // tv_nothing to callbacks.
        initView();
        bindListener();
        return mContentView;
    }

    @Override
    protected void initView() {
        xlist_reward_list = (XListView) mContentView.findViewById(R.id.xlist_reward_list);
        nal_reward_detail = (NetworkAnomalyLayout) mContentView.findViewById(R.id.nal_reward_detail);
        tv_nothing = (TextView) mContentView.findViewById(R.id.tv_nothing);
        v_line = mContentView.findViewById(R.id.v_line);
        xlist_reward_list.mHeaderView.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        // The adapter is built here, not in initView, and needs init(context) before the list is
        // bound to it.
        adapter = new RedRewardDetailAdapter();
        adapter.init(context);
        adapter.setOnDataRefreshCallBack(new RedRewardDetailAdapter.OnDataRefreshCallBack() {
            @Override
            public void onDataRefresh(int count) {
                // With 0 items the line becomes INVISIBLE, keeping its space, and the empty-state
                // text shows; with any items the line shows again and the text is hidden.
                if(count==0){
                    v_line.setVisibility(View.INVISIBLE);
                    tv_nothing.setVisibility(View.VISIBLE);
                }else {
                    v_line.setVisibility(View.VISIBLE);
                    if(tv_nothing.getVisibility()==View.VISIBLE)
                    tv_nothing.setVisibility(View.GONE);
                }
            }
        });
        nal_reward_detail.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                doRefresh();
            }
        });
        // After this call the refresh callback is the only path that fetches rewards.
        xListUtils.initList(xlist_reward_list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int pageNum) {
                getRewardsData(pageNum);
            }

            @Override
            public void onLoadMore(int pageNum) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(parent, view, position, id);
            }
        }, true);
    }

    private void getRewardsData(int page) {
        RewardRequestBean rewardRequestBean = new RewardRequestBean();
        // Only the user id is sent, so the page number is ignored and every refresh asks for the
        // full list.
        rewardRequestBean.user_id = UserInfo.get().getUser_id();
        Request.post(getContext(), rewardRequestBean, new ResCallBack<RewardResponseBean>() {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // stopXlist runs on failure, success and error code alike, so the refresh
                // indicator always ends.
                xListUtils.stopXlist();
                nal_reward_detail.showNetworkAnomaly(errorNo, 1);
            }

            @Override
            public void onSuccess(RewardResponseBean data, String response) {
                xListUtils.stopXlist();
                if (data != null) {
                    // Restores the line if an earlier empty result hid it.
                    if(v_line.getVisibility()== View.INVISIBLE){
                        v_line.setVisibility(View.VISIBLE);
                    }
                    // all rewards come in one response, so loading more is turned off
                    xListUtils.isShowOVer=true;
                    xlist_reward_list.setPullLoadEnable(false);
                    // The new list replaces the old one rather than being appended, so a repeated
                    // refresh does not duplicate rewards.
                    adapter.setList(data.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                xListUtils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

    public void doRefresh() {
        // Refresh goes through xListUtils, not getRewardsData, so the list's own refresh state is
        // used.
        if(xListUtils!=null)
        xListUtils.doRefresh();
    }
}
