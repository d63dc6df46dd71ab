/*
 * Loads data for the follow page. One CommunityViewModel is kept for the repository's lifetime,
 * and each request posts its result into one of that model's two NetworkLiveData fields: one for
 * the follow list, one for the new-user list. Callers observe those fields through
 * getCommunityViewModel.
 */
package com.milelio.shanpao.ui.community.follow.tool;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.community.follow.tool.model.network.request.CommunityFollowRequest;
import com.milelio.shanpao.ui.community.follow.tool.model.network.request.NewUserFollowRequest;

/**
 * 获取关注页面数据逻辑类
 */
public class CommunityRepository extends SPRepository {
    /**
     * Created here directly, which the package-private CommunityViewModel constructor allows from
     * this package.
     */
    private CommunityViewModel mCommunityViewModel = new CommunityViewModel();

    public CommunityViewModel getCommunityViewModel() {
        return mCommunityViewModel;
    }

    /**
     * 获取关注列表数据，游客不请求
     */
    public void getCommunityFollow(int type, int page) {
        // Visitors send no request, so the follow LiveData keeps whatever value it already had.
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        CommunityFollowRequest communityFollowRequest = new CommunityFollowRequest();
        communityFollowRequest.type = type;
        communityFollowRequest.page = page;
        communityFollowRequest.postUseCacheWhenFail(mCommunityViewModel.getObservableComuFollow());
    }

    public void getNewUserFollow() {
        NewUserFollowRequest communityFollowRequest = new NewUserFollowRequest();
        // No paging or type fields are sent; the result goes into the new-user LiveData.
        communityFollowRequest.postNoCache(mCommunityViewModel.getObservableNewUserRecommend());
    }


    public void preload() {
        // Preloads only while the follow LiveData holds no value yet, asking for type 2, page 0.
        if (mCommunityViewModel.getObservableComuFollow().getValue() == null) {
            getCommunityFollow(2, 0);
        }
    }
}
