/*
 * Builds ranking requests for a world board and a friend board over month, year and total periods,
 * either for the current user's own entry or for a page of the list, and posts each into a
 * matching live-data holder owned by one RedViewModel. A single RedRepository is created on the
 * first getInstance call and reused, and its constructor creates that view model, so every caller
 * that goes through getInstance shares the same twelve holders. Callers observe a holder taken
 * from getmRedViewModel and then call the matching get method. Each get method builds a fresh
 * request and returns nothing.
 */
package com.milelio.shanpao.ui.runeveryday.viewmodel;

import com.milelio.shanpao.ui.runeveryday.bean.RankRequest;

public class RedRepository {

    private static RedRepository mRedRepository;
    /**
     * Created once in the constructor and never replaced, so a holder read from it stays the one
     * that later requests are posted into.
     */
    private RedViewModel mRedViewModel;

    /**
     * Hands out the view model this repository writes to; observers must register on its holders,
     * not on a separately built RedViewModel.
     */
    public RedViewModel getmRedViewModel() {
        return mRedViewModel;
    }

    private RedRepository() {
        mRedViewModel = new RedViewModel();
    }


    public static RedRepository getInstance() {
        // Creates the instance only on the first call; every later call returns that same object,
        // together with its view model.
        if (mRedRepository == null) {
            mRedRepository = new RedRepository();
        }
        return mRedRepository;

    }

    /**
     * 获取本月总排行 ME
     */
    public void getRankWorldMonthMeData() {
        // The "me" requests differ in only three fields. info_rank_type is 0 in the world methods
        // and 1 in the friend ones. info_rank_time is 0 in each month method, 1 in each year
        // method and 2 in each total method. join_contacts is 1 only when a friend method gets
        // isPermission true.
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 0L;
        rankMeRequest.join_contacts = 0L;
        rankMeRequest.info_rank_time = 0L;
        // The holder passed here must match the field values above, since each holder in
        // RedViewModel is named for one board and period; changing one without the other would
        // feed one period's screen with another's request.
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldMonthMeList());
    }

    /**
     * 获取本年总排行 ME
     */
    public void getRankWorldYearMeData() {
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 0L;
        rankMeRequest.join_contacts = 0L;
        rankMeRequest.info_rank_time = 1L;
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldYearMeList());
    }


    /**
     * 获取总总排行 ME
     */
    public void getRankWorldTotalMeData() {
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 0L;
        rankMeRequest.join_contacts = 0L;
        rankMeRequest.info_rank_time = 2L;
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldTotalMeList());
    }

    /**
     * 获取朋友排行 ME 走的好友排行
     */
    public void getRankFriendTotalMeData(boolean isPermission) {
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 1L;
        // join_contacts follows the flag: true sends 1 and false sends 0, while the world methods
        // always send 0.
        if (isPermission) {
            rankMeRequest.join_contacts = 1L;
        } else {
            rankMeRequest.join_contacts = 0L;
        }
        // The friend total request uses time 2, the same value as getRankWorldTotalMeData, and
        // differs from it only in rank type and contacts.
        rankMeRequest.info_rank_time = 2L;
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendTotalMeList());
    }

    /**
     * 获取朋友排行 ME
     */
    public void getRankFriendYearMeData(boolean isPermission) {
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 1L;
        if (isPermission) {
            rankMeRequest.join_contacts = 1L;
        } else {
            rankMeRequest.join_contacts = 0L;
        }
        rankMeRequest.info_rank_time = 1L;
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendYearMeList());
    }

    /**
     * 获取朋友排行 ME
     */
    public void getRankFriendMonthMeData(boolean isPermission) {
        RankRequest.RankMeRequestBean rankMeRequest = new RankRequest.RankMeRequestBean();
        rankMeRequest.info_rank_type = 1L;
        if (isPermission) {
            rankMeRequest.join_contacts = 1L;
        } else {
            rankMeRequest.join_contacts = 0L;
        }
        rankMeRequest.info_rank_time = 0L;
        rankMeRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendMonthMeList());
    }


    /**
     * 获取朋友排行月 List
     */
    public void getFriendMonthRankList(int rankType, int fragmentType, int currentPage, boolean isPermission) {
        // List requests pick the period by bean type (month, year or total bean) instead of a time
        // field, and copy rankType into only_friends and fragmentType into rank_type unchanged.
        RankRequest.RankMonthRequestBean rankBeanRequest = new RankRequest.RankMonthRequestBean();
        // only_friends comes from the caller's rankType, so choosing the friend or the world
        // method here only decides the target holder and join_contacts; the caller must pass a
        // rankType that fits the list it wants.
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        if (isPermission) {
            rankBeanRequest.join_contacts = 1;
        } else {
            rankBeanRequest.join_contacts = 0;
        }
        // currentPage is passed through without any range check, so page numbering is left to the
        // caller.
        rankBeanRequest.page = currentPage;
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendMonthList());
    }

    /**
     * 获取朋友排行年 List
     */
    public void getFriendYearRankList(int rankType, int fragmentType, int currentPage, boolean isPermission) {
        RankRequest.RankYearRequestBean rankBeanRequest = new RankRequest.RankYearRequestBean();
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        if (isPermission) {
            rankBeanRequest.join_contacts = 1;
        } else {
            rankBeanRequest.join_contacts = 0;
        }
        rankBeanRequest.page = currentPage;
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendYearList());
    }

    /**
     * 获取朋友排行总 List
     */
    public void getFriendTotalRankList(int rankType, int fragmentType, int currentPage, boolean isPermission) {
        RankRequest.RankTotalRequestBean rankBeanRequest = new RankRequest.RankTotalRequestBean();
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        if (isPermission) {
            rankBeanRequest.join_contacts = 1;
        } else {
            rankBeanRequest.join_contacts = 0;
        }
        rankBeanRequest.page = currentPage;
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankFriendTotalList());
    }


    /**
     * 获取世界排行月 List
     */
    public void getWorldMonthRankList(int rankType, int fragmentType, int currentPage) {
        // World list methods take no permission flag and always send join_contacts 0; apart from
        // that and the target holder they build the same request as the friend versions.
        RankRequest.RankMonthRequestBean rankBeanRequest = new RankRequest.RankMonthRequestBean();
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        rankBeanRequest.join_contacts = 0;
        rankBeanRequest.page = currentPage;
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldMonthList());
    }

    /**
     * 获取世界排行年 List
     */
    public void getWorldYearRankList(int rankType, int fragmentType, int currentPage) {
        RankRequest.RankYearRequestBean rankBeanRequest = new RankRequest.RankYearRequestBean();
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        rankBeanRequest.join_contacts = 0;
        rankBeanRequest.page = currentPage;
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldYearList());
    }

    /**
     * 获取世界排行总 List
     */
    public void getWorldTotalRankList(int rankType, int fragmentType, int currentPage) {
        RankRequest.RankTotalRequestBean rankBeanRequest = new RankRequest.RankTotalRequestBean();
        rankBeanRequest.only_friends = rankType;
        rankBeanRequest.rank_type = fragmentType;
        rankBeanRequest.join_contacts = 0;
        rankBeanRequest.page = currentPage;
        // Posts into the world total holder, the last of the six list holders this class fills.
        rankBeanRequest.postUseCacheWhenFail(mRedViewModel.getRankWorldTotalList());
    }

}
