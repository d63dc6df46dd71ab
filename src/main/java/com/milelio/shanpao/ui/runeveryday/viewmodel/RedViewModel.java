/*
 * Holds twelve NetworkLiveData holders, one for each board (world or friend), period (month, year
 * or total) and kind. A holder carries either the current user's own entry as RankMeBean or a list
 * page as RankResponseBean. The holders are created with the object and never reassigned, and the
 * getters hand out those same instances. RedRepository posts requests into them while screens
 * observe them.
 */
package com.milelio.shanpao.ui.runeveryday.viewmodel;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;
import com.milelio.shanpao.ui.runeveryday.bean.RankResponseBean;

public class RedViewModel extends ViewModel {

    /**
     * 全部 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankWorldTotalMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };
    /**
     * 年 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankWorldYearMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };
    /**
     * 月 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankWorldMonthMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };

    /**
     * 月 朋友 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankFriendMonthMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };
    /**
     * 年 朋友 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankFriendYearMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };
    /**
     * 总 朋友 运动 我的Rank
     */
    private NetworkLiveData<SPResponse<RankMeBean>> mRankFriendTotalMeLists = new NetworkLiveData<SPResponse<RankMeBean>>() {
    };

    /**
     * 朋友 月 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankFriendMonthLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };

    /**
     * 朋友 年 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankFriendYearLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };

    /**
     * 朋友 总 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankFriendTotalLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };
    /**
     * 世界 月 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankWorldMonthLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };

    /**
     * 世界 年 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankWorldYearLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };

    /**
     * 世界 总 运动 集合Rank
     */
    private NetworkLiveData<SPResponse<RankResponseBean>> mRankWorldTotalLists = new NetworkLiveData<SPResponse<RankResponseBean>>() {
    };


    /**
     * Package-private, so code outside this package cannot build one directly; RedRepository
     * creates the instance it uses.
     */
    RedViewModel() {
    }


    /**
     * Getters return the stored holder itself, so an observer and RedRepository work on the same
     * object.
     */
    public NetworkLiveData<SPResponse<RankMeBean>> getRankFriendMonthMeList() {
        return mRankFriendMonthMeLists;
    }

    public NetworkLiveData<SPResponse<RankMeBean>> getRankFriendYearMeList() {
        return mRankFriendYearMeLists;
    }

    public NetworkLiveData<SPResponse<RankMeBean>> getRankFriendTotalMeList() {
        return mRankFriendTotalMeLists;
    }

    public NetworkLiveData<SPResponse<RankMeBean>> getRankWorldMonthMeList() {
        return mRankWorldMonthMeLists;
    }

    public NetworkLiveData<SPResponse<RankMeBean>> getRankWorldYearMeList() {
        return mRankWorldYearMeLists;
    }

    public NetworkLiveData<SPResponse<RankMeBean>> getRankWorldTotalMeList() {
        return mRankWorldTotalMeLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankFriendMonthList() {
        return mRankFriendMonthLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankFriendYearList() {
        return mRankFriendYearLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankFriendTotalList() {
        return mRankFriendTotalLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankWorldMonthList() {
        return mRankWorldMonthLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankWorldYearList() {
        return mRankWorldYearLists;
    }

    public NetworkLiveData<SPResponse<RankResponseBean>> getRankWorldTotalList() {
        return mRankWorldTotalLists;
    }
}
