/*
 * All-time friend ranking tab: setRank sets fragmentType 0 with the fixed friend rankType 1.
 * getRankMe and getRankList forward to RedRepository with the flag from selfPermissionGranted, and
 * observerListener subscribes to the matching own-entry and list streams from the repository's
 * view model. A successful own-entry response feeds rankMeBean and builds the list view, and each
 * list response is routed by the stored page.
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

public class FriendTotalRankListFragment extends RankListFragment {

    @Override
    public void setRank() {
        this.fragmentType = 0;//总榜
        this.rankType = 1;//好友排行的type固定为1
    }

    @Override
    protected void getRankMe() {
        RedRepository.getInstance().getRankFriendTotalMeData(selfPermissionGranted());
    }

    @Override
    public void getRankList(int page) {
        this.page = page;
        // page + 1 converts the zero-based page kept here to the request's numbering, so load-more
        // from page 2 requests 3. Assigning page first matters because the observer checks it when
        // the reply arrives.
        RedRepository.getInstance().getFriendTotalRankList(rankType, fragmentType, page + 1, selfPermissionGranted());
    }

    @Override
    public void observerListener() {
        NetworkLiveData<SPResponse<RankMeBean>> rankMeList = RedRepository.getInstance().getmRedViewModel().getRankFriendTotalMeList();
        rankMeList.observe(this, rankMeResponse -> {

            if (rankMeResponse == null) {
                return;
            }

            // A call with failCode set is shown through Codes.Show. Otherwise only a SUCCESS
            // resultCode proceeds, and anything else is shown as a toast.
            if (rankMeResponse.failCode != null) {
                Codes.Show(context, rankMeResponse.message);
            } else {
                if (rankMeResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    if (rankMeResponse.data != null) {
                        rankMeBean = rankMeResponse.data;
                        rankMeBean.fragmentType = fragmentType;
                        rankMeBean.rankType = rankType;
                    }
                    // Called for any success, so a null payload still builds the list view with
                    // whatever rankMeBean held.
                    initXListView();
                } else {
                    ToastUtils.show(rankMeResponse.message);
                }
            }
        });

        NetworkLiveData<SPResponse<RankResponseBean>> rankFriendTotalList = RedRepository.getInstance().getmRedViewModel().getRankFriendTotalList();
        rankFriendTotalList.observe(this, rankResponse -> {
            xListUtils.stopXlist();

            if (rankResponse == null) {
                return;
            }

            if (rankResponse.failCode != null) {
                Codes.Show(context, rankResponse.message);
            } else {
                if (rankResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    if (rankResponse.data != null) {
                        // Page 0 means pull-to-refresh and replaces the data, while any later page
                        // appends.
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
