/*
 * Friend monthly ranking page built on RankListFragment: setRank fixes fragmentType 1 and rankType
 * 1, and the two request methods ask RedRepository for the user's own entry and for a page of the
 * list. Results come back through two NetworkLiveData streams subscribed in observerListener. The
 * own-entry result triggers initXListView, and list results either replace or extend the data
 * depending on the page field that getRankList stored before sending.
 */
package com.milelio.shanpao.ui.runeveryday.fragment.rank;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;
import com.milelio.shanpao.ui.runeveryday.bean.RankResponseBean;
import com.milelio.shanpao.ui.runeveryday.viewmodel.RedRepository;

public class FriendMonthRankListFragment extends RankListFragment {

    @Override
    public void getRankList(int page) {
        this.page = page;
        // The local page is zero-based but the request is one-based, so page 0 asks for page 1.
        // page is stored first because the list observer reads it later to choose between refresh
        // and append.
        RedRepository.getInstance().getFriendMonthRankList(rankType, fragmentType, page + 1, selfPermissionGranted());
    }

    @Override
    public void setRank() {
        this.fragmentType = 1;//月榜
        this.rankType = 1;//好友排行的type固定为1
    }

    @Override
    public void getRankMe() {
        RedRepository.getInstance().getRankFriendMonthMeData(selfPermissionGranted());
    }

    @Override
    public void observerListener() {

        NetworkLiveData<SPResponse<RankMeBean>> rankMeList = RedRepository.getInstance().getmRedViewModel().getRankFriendMonthMeList();
        rankMeList.observe(this, rankMeResponse -> {
            if (rankMeResponse == null) {
                return;
            }

            // A non-null failCode takes precedence over resultCode, and its message goes to
            // Codes.Show, while a non-success resultCode only shows a toast.
            if (rankMeResponse.failCode != null) {
                Codes.Show(context, rankMeResponse.message);
            } else {
                if (rankMeResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    if (rankMeResponse.data != null) {
                        rankMeBean = rankMeResponse.data;
                        // The own-entry bean is tagged with this tab's types. initXListView runs
                        // on success even when data is null, keeping the previous rankMeBean.
                        rankMeBean.fragmentType = fragmentType;
                        rankMeBean.rankType = rankType;
                    }
                    initXListView();
                } else {
                    ToastUtils.show(rankMeResponse.message);
                }
            }
        });

        NetworkLiveData<SPResponse<RankResponseBean>> rankFriendMonthList = RedRepository.getInstance().getmRedViewModel().getRankFriendMonthList();
        rankFriendMonthList.observe(this, rankResponse -> {
            // The refresh/load-more indicator is stopped on every emission, including null and
            // failures.
            xListUtils.stopXlist();

            if (rankResponse == null) {
                return;
            }

            if (rankResponse.failCode != null) {
                xListUtils.stopXlist();
                Codes.Show(context, rankResponse.message);
            } else {
                if (rankResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    if (rankResponse.data != null) {
                        if (page == 0) {
                            // 下拉刷新
                            convertRankListData(rankResponse.data);
                        } else {
                            // 加载更多
                            addRankListData(rankResponse.data);
                        }
                    }
                } else {
                    ToastUtils.show(rankResponse.message);
                }
            }
        });
    }
}
