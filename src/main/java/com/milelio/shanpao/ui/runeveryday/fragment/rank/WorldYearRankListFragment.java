/*
 * Loads the yearly world ranking: requests go out through the RedRepository singleton, and results
 * arrive on the view model's year-specific LiveData. List setup waits for a successful
 * personal-rank response, which calls initXListView. Each list response is handled using the page
 * number saved by getRankList, which decides between converting fresh data and appending it.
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

public class WorldYearRankListFragment extends RankListFragment {

    @Override
    public void getRankList(int page) {
        this.page = page;
        RedRepository.getInstance().getWorldYearRankList(rankType, fragmentType, page + 1);
    }

    @Override
    public void setRank() {
        fragmentType = 2;
        rankType = 0;
    }

    @Override
    protected void getRankMe() {
        RedRepository.getInstance().getRankWorldYearMeData();
    }

    @Override
    public void observerListener() {
        NetworkLiveData<SPResponse<RankMeBean>> rankMeList = RedRepository.getInstance().getmRedViewModel().getRankWorldYearMeList();
        // Bound to this fragment's lifecycle. A failCode is reported through Codes, a success
        // stores the bean and sets up the list, and any other code shows the message as a toast.
        rankMeList.observe(this, rankMeResponse -> {
            if (rankMeResponse == null)
                return;
            if (rankMeResponse.failCode != null)
                Codes.Show(context, rankMeResponse.message);
            else if (rankMeResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                if (rankMeResponse.data != null) {
                    rankMeBean = rankMeResponse.data;
                    // The bean's own type fields are replaced, so it always carries this list's
                    // values rather than whatever the server returned.
                    rankMeBean.fragmentType = fragmentType;
                    rankMeBean.rankType = rankType;
                }
                initXListView();
            } else {
                ToastUtils.show(rankMeResponse.message);
            }
        });
        NetworkLiveData<SPResponse<RankResponseBean>> rankWorldYearList = RedRepository.getInstance().getmRedViewModel().getRankWorldYearList();
        rankWorldYearList.observe(this, rankResponse -> {
            // Called for every emission, so the loading state ends even when the response is null
            // or fails.
            xListUtils.stopXlist();
            if (rankResponse == null)
                return;
            if (rankResponse.failCode != null)
                Codes.Show(context, rankResponse.message);
            else if (rankResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                if (rankResponse.data != null) {
                    // A first page goes to convertRankListData, and pages after it are appended
                    // with addRankListData.
                    if (page == 0)
                        convertRankListData(rankResponse.data);
                    else
                        addRankListData(rankResponse.data);
                }
            } else
                ToastUtils.show(rankResponse.message);
        });
    }
}
