/*
 * Shows a run group's paged post feed in a pull-to-refresh XListView and auto-plays videos while
 * on Wi-Fi. onCreateView inflates the layout, and initView wires the adapter, the list helper and
 * the scroll listener, then requests page 0. Each server response passes through the list helper
 * to translate, which merges list and recommend_list into post rows and arms a preload flag.
 * onScroll then starts the next load early once few unseen rows remain. currentPage,
 * mTotalItemCount and mIsCanBeforeLoadMore are shared between the refresh callbacks, translate and
 * the scroll listener.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.follow.tool.model.network.response.ComuFollowResponse;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.person.svlutil.ScrollAbleFragment;

import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

import java.util.ArrayList;
import java.util.List;

public class GroupDynamicFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    private XListView mXListView;
    private TextView mTvNothing;



    private ComuPostAdapter mComuPostAdapter;

    /**
     * Drives refresh, load-more and page numbering; its callbacks below set currentPage before
     * each request.
     */
    private XListViewUtils mXListViewUtils = new XListViewUtils(0);
    private Nothing2 nothing2;

    /**
     * Sent as the request's tags value on every fetch; nothing in this class changes it.
     */
    private int mDynamicType = 3;

    boolean mIsColonel;

    private View layout_view;

    /**
     * Number of rows on screen at the last non-empty onScroll; it bounds the child loop in
     * autoPlayVideo.
     */
    private int visibleCount = 0;
    /**
     * Page of the latest request; translate clears the adapter and prepends the extra rows only
     * when it is 0.
     */
    private int currentPage = 0;

    private boolean loadmore = true;
    /**
     * Preload gate: set after each non-null response in translate, cleared on refresh and when a
     * preload starts, so at most one early load-more fires per received page.
     */
    private boolean mIsCanBeforeLoadMore = false;
    /**
     * Rows converted since the last refresh, summed in translate and compared with the first
     * visible position to decide when to preload.
     */
    private int mTotalItemCount = 0;
    private int mMarginBottom= 0;

    private NetworkAnomalyLayout mNalGroupDynamic;

    @Override
    public View getScrollableView() {
        return mXListView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads every view from layout_view, so this inflate has to happen first.
        layout_view = inflater.inflate(R.layout.layout_group_dynamic, container, false);
        initView();
        return layout_view;
    }

    protected void initView(){

        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_step, R.drawable.res_nothing_default);
        mTvNothing = layout_view.findViewById(R.id.tv_nothing);

        mXListView = layout_view.findViewById(R.id.xlist);
        mNalGroupDynamic = layout_view.findViewById(R.id.nal_group_dynamic);
        // Tapping refresh on the anomaly layout calls doRefresh, which hands the refresh to the
        // list helper.
        mNalGroupDynamic.setOnClickRefreshListener(this::doRefresh);

        // The adapter has to exist before initList below receives it.
        mComuPostAdapter = new ComuPostAdapter(1);
        mComuPostAdapter.init(getContext());
        // Shows the empty-state text when the adapter reports zero items, and hides it again once
        // data arrives.
        mComuPostAdapter.setOnDataRefreshCallBack(dataSize -> {
            if(dataSize == 0){
                mTvNothing.setVisibility(View.VISIBLE);
            }else if(mTvNothing.getVisibility() == View.VISIBLE){
                mTvNothing.setVisibility(View.GONE);
            }
        });

        mXListViewUtils.initList(mXListView, mComuPostAdapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // A refresh resets the running row count and disarms preload until translate has
                // handled the new first page.
                currentPage = page;
                loadmore = true;
                mTotalItemCount = 0;
                mIsCanBeforeLoadMore = false;
                getDynamicData(page, mDynamicType);
            }

            @Override
            public void onLoadMore(int page) {
                // Load-more keeps mTotalItemCount, so the count keeps growing across pages.
                currentPage = page;
                loadmore = false;
                getDynamicData(page, mDynamicType);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mComuPostAdapter.onItemClick(parent, view, position, id);
            }

            @Override
            public List<?> onConvertData(Object data) {
                // The cast matches the ComuFollowResponse type that getDynamicData passes to
                // setData.
                ComuFollowResponse followResponse = (ComuFollowResponse) data;
                return translate(followResponse);
            }
        }, false);

        mXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(absListView);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipping empty callbacks keeps visibleCount from dropping to 0 while the list
                // has no rows.
                if (totalItemCount != 0) {
                    visibleCount = visibleItemCount;
                }
                //【预加载】
                if (mIsCanBeforeLoadMore && ComuPostData.getLoadTheStartPageCount() != -1) {
                    // Example: with 40 rows counted and a threshold of 5, a first visible position
                    // of 35 leaves 5 and starts load-more. A threshold of -1 turns preloading off.
                    if (mTotalItemCount - firstVisibleItem <= ComuPostData.getLoadTheStartPageCount()) {
                        mIsCanBeforeLoadMore = false;
                        mXListView.startLoadMore();
                    }
                }
            }
        });

        // First fetch is page 0; currentPage already starts at 0, so translate treats this as a
        // first page.
        getDynamicData(0, mDynamicType);
    }

    public void doRefresh() {
        mXListViewUtils.doRefresh();
    }

    /**
     * Builds the rows for one response. On page 0 it starts with ComuPostData.convert(1) and
     * clears the adapter. A null response returns only those page-0 rows, or an empty list, and
     * leaves preload disarmed.
     */
    private List<?> translate(ComuFollowResponse followResponse) {

        List<ComuPostData> all = new ArrayList<ComuPostData>();
        if (currentPage == 0) {
            all.addAll(ComuPostData.convert(1));
            mComuPostAdapter.clear();
        }

        if (followResponse != null) {
            int tempInitLoadCount = -1;
            List<ComuRealStuffBean> tempComuList = null;
            if (followResponse.list != null) {
                tempComuList = followResponse.list;
                if (followResponse.recommend_list != null) {
                    for (ComuRealStuffBean bean : followResponse.recommend_list) {
                        // Appends into the response's own list object, so followResponse.list is
                        // changed in place.
                        tempComuList.add(bean);
                    }
                }
            } else if (followResponse.recommend_list != null) {
                tempComuList = followResponse.recommend_list;
            }
            if (tempComuList != null) {
                // The third convert argument depends on size: 25 items give 25 - 10 = 15, 12 items
                // give 12 - 5 = 7, and fewer than 10 keep -1.
                if (tempComuList.size() >= 20) {
                    tempInitLoadCount = tempComuList.size() - 10;
                } else if (tempComuList.size() >= 10) {
                    tempInitLoadCount = tempComuList.size() - 5;
                }
            }

            List<ComuPostData> list = ComuPostData.convert(tempComuList, 1, tempInitLoadCount);
            if(list != null){
                all.addAll(list);
                mTotalItemCount += list.size();
            }
            // Armed only after the new rows are counted, so onScroll compares against the updated
            // total.
            mIsCanBeforeLoadMore = true;
        }
        return all;
    }

    /**
     * Runs when scrolling stops, and only on Wi-Fi. It walks the first visibleCount children. The
     * first visible video in state 0, 7 or 5 ends the loop, and it plays if its status allows. A
     * visible video in state 2 also ends the loop. Visible videos in other states are stopped, and
     * videos that fail the visibility test are released.
     */
    private void autoPlayVideo(AbsListView view) {
        if (NetUtils.isWifi(getContext())) {
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.video_player) != null) {
                    JCVideoPlayerStandardList videoPlayer = view.getChildAt(i).findViewById(R.id.video_player);
                    Rect rect = new Rect();
                    videoPlayer.getGlobalVisibleRect(rect);
                    // Example: a 300 px player with 200 px on screen passes, since 200 >= 300 * 2
                    // / 3 = 200; with 199 px it is released.
                    int videoHeight = videoPlayer.getHeight();
                    // fully visible, or at least two thirds visible
                    if (rect.top >= 0 && (rect.bottom - rect.top) == videoHeight
                            || rect.bottom - rect.top < videoHeight && (rect.bottom - rect.top) >= (videoHeight * 2 / 3)) {
                        if (videoPlayer.currentState == 0 || videoPlayer.currentState == 7 || videoPlayer.currentState == 5) {
                            // Plays when the status is -1, or when the URL check passes and the
                            // status is not 0; the break below ends the scan either way.
                            if (videoPlayer.getVideoStatus() == -1 || (ComuJumpUtils.checkIfUrlExists(videoPlayer.getUrl()) && videoPlayer.getVideoStatus() != 0)) {
                                videoPlayer.playOrPause();
                                videoPlayer.setUiWitStateAndScreen(2);
                            }
                            break;
                        } else if (videoPlayer.currentState == 2) {
                            break;
                        } else {
                            videoPlayer.onStop();
                            videoPlayer.setUiWitStateAndScreen(5);
                        }
                    } else {
                        videoPlayer.release();
                    }
                }
            }
        }
    }


    /**
     * Posts one page request scoped to the group id in GroupHomeActivity.mRunGroupId, and every
     * outcome stops the list's refresh or load indicator. Only failures show the anomaly page, and
     * server error codes go to Codes.Show. On success the anomaly page is hidden and the response
     * is passed to the list helper.
     */
    private void getDynamicData(int page, int dynamic_type) {
        DynamicListRequest request = new DynamicListRequest();
        request.tags = dynamic_type;
        request.page = page;
        request.area_id = GroupHomeActivity.mRunGroupId;
        Request.post(getContext(), request, new ResCallBack<ComuFollowResponse>() {
            @Override
            public void onFailure(int errCode, String msg,Throwable e) {
                mXListViewUtils.stopXlist();
                mNalGroupDynamic.showNetworkAnomaly(errCode, 1);
            }

            @Override
            public void onSuccess(ComuFollowResponse data, String msg) {
                mNalGroupDynamic.hideAnomalyPage();
                mXListViewUtils.stopXlist();
                mXListViewUtils.setData(data);
            }

            @Override
            public void onErrCode(String code, String msg) {
                mXListViewUtils.stopXlist();
                Codes.Show(getContext(), code);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
