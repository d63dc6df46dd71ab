/*
 * Shows one category of medals as a vertical list and loads it from the server the first time the
 * page becomes visible. newInstance stores the category id and an int in the arguments, and
 * initData reads that int back as the other user's id. onFirstUserVisible builds the list and the
 * anomaly layout before initData asks for page 1. The isLoading flag is set before each request
 * and cleared in every callback, so a second request cannot start while one is running. The
 * RecyclerView is handed to the enclosing scroll helper through getScrollableView.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseViewPagerFragment;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.medal.adpter.MedalWallAdapter;
import com.milelio.shanpao.ui.medal.model.LevelTwoMedalBean;
import com.milelio.shanpao.ui.medal.model.request.UserMedalListRequest;

public class MedalListFragment extends BaseViewPagerFragment implements ScrollableHelper.ScrollableContainer {

    private RecyclerView mRecyclerView;
    private NetworkAnomalyLayout mNal;
    private MedalWallAdapter mAdapter;
    private boolean isLoading = false;
    /**
     * 0 means the signed-in user's own medals; any other value is sent as third_user_id.
     */
    private int otherUserId = 0;
    private long mCategoryId;

    public static final String CATEGORY_ID = "category_id";

    public static final String IS_OTHER_MEDALS = "is_other_medals";

    @Override
    protected Object getContentView() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void onFirstUserVisible() {
        // initView must run first, because initData uses mAdapter and getUserMedalList uses mNal.
        initView();
        initData();
    }

    /**
     * isOtherMedals is stored under IS_OTHER_MEDALS and read back as a user id, so pass 0 for the
     * signed-in user's own medals.
     */
    public static MedalListFragment newInstance(final long category_id, final String categoryName, int isOtherMedals) {
        MedalListFragment fragment = new MedalListFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID, category_id);
        args.putInt(IS_OTHER_MEDALS, isOtherMedals);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mNal = (NetworkAnomalyLayout) findViewById(R.id.nal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MedalWallAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Retry always reloads page 1, but it is ignored while a request is still loading.
        mNal.setOnClickRefreshListener(() -> getUserMedalList(1));
    }

    protected void initData() {
        // With no arguments or no category id, no request is made and the list stays empty.
        if (getArguments() == null || !getArguments().containsKey(CATEGORY_ID)) {
            return;
        }
        mCategoryId = getArguments().getLong(CATEGORY_ID);
        otherUserId = getArguments().getInt(IS_OTHER_MEDALS);
        // For another user's medals, item clicks are turned off. An id equal to the signed-in
        // user's keeps them clickable.
        if (otherUserId != 0 && otherUserId != UserInfo.get().getUser_id()) {
            mAdapter.setClickable(false);
        }
        getUserMedalList(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A call made while isLoading is true returns at once. Each request asks for up to 100 items
     * of mCategoryId on the given page.
     */
    public void getUserMedalList(final int page) {
        if (isLoading) {
            return;
        }
        final UserMedalListRequest requestObj = new UserMedalListRequest();
        if (otherUserId != 0) {
            requestObj.third_user_id = otherUserId;
        }
        requestObj.category_id = mCategoryId;
        requestObj.page_index = page;
        requestObj.page_size = 100;
        isLoading = true;
        mNal.showProgressPage();
        Request.post(mContext, requestObj, new ResCallBack<SpListResponse<LevelTwoMedalBean>>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mNal.hideAnomalyPage();
                // Resetting isLoading here lets the anomaly page's retry start a new request.
                mNal.showNetworkAnomaly2(statusCode, 1, responseString);
                isLoading = false;
            }

            @Override
            public void onSuccess(SpListResponse<LevelTwoMedalBean> response, String responseString) {
                mNal.hideAnomalyPage();
                // A null list leaves the adapter's current items untouched.
                if (response.list != null) {
                    mAdapter.setResponseData(response.list);
                }
                isLoading = false;
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mNal.hideAnomalyPage();
                // The server's error code is shown through Codes, and the list is not changed.
                Codes.Show(mContext, code);
                isLoading = false;
            }
        });
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
