/*
 * Shows the followed-users feed in an XListView backed by ComuPostAdapter. Pull-to-refresh and
 * load-more callbacks call getDynamicData, which asks CommunityRepository for a page. The follow
 * LiveData registered in observeLiveData then stops the list and either falls back to local posts
 * and the anomaly layout, or hands the response to XListViewUtils and shows new-post tips.
 * currentPage, loadmore, mTotalItemCount and mIsCanBeforeLoadMore are shared by the paging
 * callbacks, translate and the scroll listener. initData must have run for a signed-in user before
 * anything loads, because it sets mCommunityRepository and registers the observers. Videos
 * autoplay on Wi-Fi when scrolling stops, and playback and stay-time reporting follow pause and
 * hide.
 */
package com.milelio.shanpao.ui.community.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.external.ugcvideo.request.MiguCloudTokenRequest;
import com.milelio.shanpao.external.ugcvideo.response.CloudTokenResponse;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuNewUserRecommendResponse;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.comuhome.ComuFragment;
import com.milelio.shanpao.ui.community.comuhome.ComuNewUserRecommendActivity;
import com.milelio.shanpao.ui.community.follow.tool.CommunityRepository;
import com.milelio.shanpao.ui.community.follow.tool.model.network.response.ComuFollowResponse;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.zan.ComuComplaint;

import fm.jiecao.jcvideoplayer.JCVideoPlayerList;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页里的关注
 */
public class ComuFollowListFragment extends CommonFragment implements PageStayStatisticHost {
    public static final int COMU_INIT_PAGE_SORT = 0;
    /**
     * Number of trailing items left out of the initial load window when a merged page has 20 or
     * more entries; see translate.
     */
    public static final int COMU_ALL_INIT_LIST_LAST = 10;
    /**
     * Key prefix for the newest post ID already seen. The dynamic type is appended, so each type
     * keeps its own value, e.g. type 2 uses "comu_last_refresh_id2".
     */
    public static final String COMU_LAST_REFRESH_ID = "comu_last_refresh_id";

    private XListView xList;
    private ComuPostAdapter adapter;
    private NetworkAnomalyLayout mNal_comu_follow;
    private XListViewUtils xListUtils = new XListViewUtils(0);
    /**
     * Page last requested. 0 is the first page: translate then clears the adapter and prepends
     * local posts, and only then do showUpdateTips and the failure fallback to local posts run.
     */
    private int currentPage = 0;

    /**
     * Feed type sent with every request and appended to the refresh-ID key. Type 2 enables the
     * new-user recommendation and unread-dot handling; types 3 and 4 filter newly posted items by
     * run group and group data.
     */
    private int mDynamicType = 2;

    /**
     * True after onRefresh and false after onLoadMore; showUpdateTips shows the "no new posts" tip
     * only while it is true.
     */
    private boolean loadmore = true;
    private TextView tv_redtip;
    private LinearLayout layout_redtip;
    /**
     * Row count from the last onScroll with a non-empty list; autoPlayVideo checks that many
     * children.
     */
    private int visibleCount = 0;

    /**
     * Set by translate after each response and cleared on refresh or when the scroll listener
     * starts a load, so each response allows at most one early load-more.
     */
    private boolean mIsCanBeforeLoadMore = false;//判断首页是否可以向前加载
    /**
     * Server items converted since the last refresh, not counting local posts; compared against
     * firstVisibleItem to decide when to prefetch.
     */
    private int mTotalItemCount = 0;

    private TextView tv_nothing;
    /**
     * Request code for the recommendation screen; onActivityResult refreshes when it returns
     * RESULT_OK while the type is 2.
     */
    public static final int REQUEST_CODE_NEW_USER_RECOMMEND = 1;
    /**
     * Null until initData runs for a signed-in user; getDynamicData, getNewUserRecommend and
     * onDestroy check for it.
     */
    private CommunityRepository mCommunityRepository;
    /**
     * Blocks overlapping recommendation requests; the recommendation observer clears it on every
     * outcome.
     */
    private boolean isRequesting;
    /**
     * Set once the recommendation screen is launched, so setUserVisibleHint stops requesting it.
     */
    private boolean isShowNewUserDialog;
    /**
     * Set by initData and cleared when the recommendation screen opens, so it opens at most once
     * per initData.
     */
    private boolean mWasInit = false;
    /**
     * Seconds since the epoch when the page last became visible; sent as start_time by
     * sendPageUseTime.
     */
    private long pageStartTime;

    @Override
    protected Object getContentView() {
        return R.layout.comu_follow_fragment;
    }

    @Override
    protected void initViewIDs() {
        xList = layout_view.findViewById(R.id.xlist);
        mNal_comu_follow = layout_view.findViewById(R.id.nal_comu_follow);
        tv_redtip = layout_view.findViewById(R.id.tv_redtip);
        tv_nothing = layout_view.findViewById(R.id.tv_nothing);
        layout_redtip = layout_view.findViewById(R.id.layout_redtip);
    }

    @Override
    protected void initView() {
        mDynamicType = SharedPreferencesUtils.getSharedPreferences(context,
                "last_choose_dynamic_type", 2);
        adapter = new ComuPostAdapter(1); // 页面来源 关注
        adapter.init(context);
        // Shows the empty-state text when the adapter reports zero items, and hides it again once
        // items arrive.
        adapter.setOnDataRefreshCallBack(itemCount -> {
            if (itemCount == 0) {
                tv_nothing.setVisibility(View.VISIBLE);
            }else if (tv_nothing.getVisibility() == View.VISIBLE) {
                tv_nothing.setVisibility(View.GONE);
            }
        });
        xListUtils.initList(xList, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                currentPage = page;
                loadmore = true;
                // Reset the prefetch state so thresholds aren't computed from the previous item
                // count.
                mTotalItemCount = 0;
                mIsCanBeforeLoadMore = false;
                getDynamicData(mDynamicType, page);
                // Only a refresh re-queries the video switch; load-more does not.
                sendVideoSwitch();
            }

            @Override
            public void onLoadMore(int page) {
                currentPage = page;
                // mTotalItemCount is not reset here, so it keeps growing across loaded pages until
                // the next refresh.
                loadmore = false;
                getDynamicData(mDynamicType, page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(parent, view, position, id);
            }

            @Override
            public List<?> onConvertData(Object response) {
                return translate((ComuFollowResponse) response);
            }
        }, false);

        xList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //wifi 下 自动播放
                    autoPlayVideo(absListView);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list reports zero visible items; keeping the previous count stops
                // autoplay from scanning nothing.
                if (totalItemCount != 0) {
                    visibleCount = visibleItemCount;
                }
                // Prefetch rule: when the threshold isn't -1 and at most that many items remain
                // from the first visible one, load more. Example: 30 items and a threshold of 5
                // trigger once firstVisibleItem reaches 25.
                if (mIsCanBeforeLoadMore && ComuPostData.getLoadTheStartPageCount() != -1
                        && mTotalItemCount - firstVisibleItem <= ComuPostData.getLoadTheStartPageCount()) {
                    // Cleared before startLoadMore so repeated onScroll calls start only one load
                    // until translate sets it again.
                    mIsCanBeforeLoadMore = false;
                    xList.startLoadMore();
                }
            }
        });
    }

    /**
     * 滑动到对应item，自动播放
     */
    void autoPlayVideo(AbsListView absListView) {
        // Autoplay runs only on Wi-Fi; otherwise the call does nothing.
        if (NetUtils.isWifi(context)) {
            for (int i = 0; i < visibleCount; i++) {
                if (absListView != null && absListView.getChildAt(i) != null
                        && absListView.getChildAt(i).findViewById(R.id.video_player) != null) {
                    JCVideoPlayerStandardList videoPlayer = absListView.getChildAt(i).findViewById(R.id.video_player);
                    Rect rect = new Rect();
                    videoPlayer.getGlobalVisibleRect(rect);// 获取视频的位置矩形
                    int videoHeight = videoPlayer.getHeight();// 获取视频组件高度
                    // A player qualifies if it is fully shown with its top on screen, or at least
                    // two thirds visible. With height 300, 300 * 2 / 3 = 200, so 200 visible
                    // pixels qualify and 199 do not.
                    if ((rect.top >= 0 && (rect.bottom - rect.top) == videoHeight)
                            || ((rect.bottom - rect.top) < videoHeight && (rect.bottom - rect.top) >= (videoHeight * 2 / 3))) {
                        if (videoPlayer.currentState == 0
                                || videoPlayer.currentState == 7
                                || videoPlayer.currentState == 5) {
                            // Playback starts for status -1, or when the URL check passes and the
                            // status isn't 0; UI state 2 is then applied.
                            if (videoPlayer.getVideoStatus() == -1
                                    || (ComuJumpUtils.checkIfUrlExists(videoPlayer.getUrl())
                                    && videoPlayer.getVideoStatus() != 0)) {
                                videoPlayer.playOrPause();
                                videoPlayer.setUiWitStateAndScreen(2);
                            }
                            // Returns at the first qualifying player in these states, whether or
                            // not it started, so later rows aren't examined.
                            return;
                        } else if (videoPlayer.currentState == 2) {
                            return;
                        } else {
                            // A qualifying player in any other state is stopped and set to UI
                            // state 5, and the scan continues.
                            videoPlayer.onStop();
                            videoPlayer.setUiWitStateAndScreen(5);
                        }
                    } else {
                        // Players less than two-thirds visible are released.
                        videoPlayer.release();
                    }
                }
            }
        }
    }

    public void doRefresh() {
        // Also used by the anomaly layout's retry, setDynamicType, complaint events and the
        // recommendation result.
        xListUtils.doRefresh();
    }

    @Override
    protected void initData() {
        // Visitors get a dialog, the list is stopped and pull-to-refresh is disabled. The
        // repository stays null, so later load requests just stop the list.
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            xListUtils.stopXlist();
            xList.setPullRefreshEnable(false);
            return;
        }
        mNal_comu_follow.setOnClickRefreshListener(this::doRefresh);
        mWasInit = true;
        mCommunityRepository = SPRepository.get(CommunityRepository.class);
        // Observers must be registered before the first request so its result is delivered.
        observeLiveData();
        getDynamicData(mDynamicType, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see starts the stay timer; onPause and onHiddenChanged report
        // against it.
        if (getUserVisibleHint()) {
            pageStartTime = System.currentTimeMillis() / 1000;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports stay time and stops a playing video only when this page was the visible one.
        if (getUserVisibleHint()) {
            sendPageUseTime();
            convertVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            sendPageUseTime();
            convertVideo();
        } else {
            // When shown again, the stay timer restarts in seconds.
            pageStartTime = System.currentTimeMillis() / 1000;
        }
    }

    private void sendPageUseTime() {
        // Times are in seconds. start_time is "0" if the page was never marked visible.
        Map<String, String> map = new HashMap<>();
        map.put("start_time", String.valueOf(pageStartTime));
        map.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
        MiguMonitor.onEvent("1049007", map);
        SLog.d("@ddd--------ComuFollowListFragment-------onEvent");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repository is null for visitors, so there is no observer to remove.
        if (mCommunityRepository != null) {
            mCommunityRepository.getCommunityViewModel().getObservableNewUserRecommend().removeObserver(mComuNewUserRecommendObserver);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream volume to index 2 with no UI flags whenever the fragment is
        // destroyed.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests recommendations when the page becomes visible in type 2 and none have been
        // shown. The disk cache must also hold no "switch_show_user_recommend" object.
        boolean needHintDialog = !isShowNewUserDialog && getUserVisibleHint() && mDynamicType == 2;
        if (needHintDialog) {
            Object userRecommendSwitch = DiskCacheManager.getInstance().getObjFromSdCard("switch_show_user_recommend");
            if (userRecommendSwitch == null) {
                getNewUserRecommend();
            }
        }
    }

    public void setScrollTop() {
        xList.smoothScrollToPosition(0);
    }

    private void getNewUserRecommend() {
        // 防止重复 dialog; the repository is set only once initData has run for a signed-in user
        if (isRequesting || mCommunityRepository == null) {
            return;
        }
        isRequesting = true;
        mCommunityRepository.getNewUserFollow();
    }

    /**
     * 优先加载本地视频
     *
     * @param adapter
     */
    public static void loadLocalPost(ComuPostAdapter adapter) {
        // Replaces the adapter contents with local posts only when there are some; otherwise the
        // adapter is left unchanged.
        List<ComuPostData> locallist = ComuPostData.convert(1);
        if (locallist != null && locallist.size() > 0) {
            adapter.clear();
            adapter.addAll(locallist);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 外部设置一个dtype
     * 逻辑都差不多
     *
     * @param dynamicType
     */
    public void setDynamicType(int dynamicType) {
        // The new type isn't written to preferences here, and the refresh reloads page 0 with it.
        mDynamicType = dynamicType;
        doRefresh();
    }

    public int getDynamicType() {
        return mDynamicType;
    }

    //拉取列表数据
    private void getDynamicData(int dtype, int page) {
        // Unset for a visitor, whose initData returned early: there is nothing to load.
        if (mCommunityRepository == null) {
            xListUtils.stopXlist();
            return;
        }
        // The result arrives through the follow LiveData observed in observeLiveData.
        mCommunityRepository.getCommunityFollow(dtype, page);
    }

    /**
     * 显示 数据更新提示
     */
    private void showUpdateTips() {
        // Tips only describe a first-page load.
        if (currentPage != 0) {
            return;
        }
        List<String> mTips = new ArrayList<String>(2);
        // Newest post ID stored for this type by the previous first-page load or local post; 0 if
        // none.
        long mNewestPostID = SharedPreferencesUtils.getSharedPreferencesLong(context,
                COMU_LAST_REFRESH_ID + mDynamicType, 0);
        int mDynamicNum = 0;
        // The adapter counts posts against the stored ID.
        mDynamicNum = adapter.getUpdatePostNum(mNewestPostID);
        if (mDynamicNum > 0) {
            mTips.add(SportUtils.format(R.string.comu_newdy, String.valueOf(mDynamicNum)));
        }
        if (!mTips.isEmpty()) {
            if (mTips.size() == 1) {
                tv_redtip.setText(mTips.get(0));
            } else {
                tv_redtip.setText(SportUtils.toString(mTips.get(0), ",", mTips.get(1)));
            }
            // 动画
            aniNewTip();
        } else if (loadmore) {
            tv_redtip.setText("当前没有最新动态");
            aniNewTip();
        }
        // Stores the current newest ID so the next refresh counts against it.
        SharedPreferencesUtils.saveSharedPreferences(context, COMU_LAST_REFRESH_ID + mDynamicType, adapter.getNewestPostID());
    }

    private void aniNewTip() {
        ObjectAnimator animator0 = null;
        // 准备动画
        int hh = layout_redtip.getMeasuredHeight();
        // A hidden tip (alpha 0) is first moved above its own height and instantly given alpha
        // 0.7. Later calls find alpha 0.7 and skip this step.
        if (layout_redtip.getAlpha() == 0) {
            layout_redtip.setY(-hh);
            animator0 = ObjectAnimator.ofFloat(layout_redtip, "alpha", 0, 0.7f).setDuration(0);
        }

        // Sequence: optional alpha step, then slide in over 500 ms, wait 1000 ms, and slide back
        // out over 200 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layout_redtip, "y", -hh, 0).setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout_redtip, "y", 0, -layout_redtip.getMeasuredHeight()).setDuration(200);
        animator2.setStartDelay(1000);
        final AnimatorSet animatorSet = new AnimatorSet();
        if (animator0 != null) {
            animatorSet.play(animator0);
            animatorSet.play(animator1).after(animator0);
        } else {
            animatorSet.play(animator1);
        }
        animatorSet.play(animator2).after(animator1);
        animatorSet.start();
    }

    /**
     * 转换数据
     *
     * @param followResponse
     * @return
     */
    private List<?> translate(ComuFollowResponse followResponse) {
        List<ComuPostData> all = new ArrayList<ComuPostData>();
        // First page: local posts go first, and the adapter is cleared so the new list replaces
        // the old one.
        if (currentPage == 0) {
            all.addAll(ComuPostData.convert(1));
            adapter.clear();
        }
        if (followResponse != null) {
            List<ComuRealStuffBean> tempComuList = null;
            int tempInitLoadCount = -1;
            // Recommended posts are appended to the server list itself, so the response's list is
            // modified in place.
            if (followResponse.list != null) {
                tempComuList = followResponse.list;
                if (followResponse.recommend_list != null) {
                    for (ComuRealStuffBean bean : followResponse.recommend_list) {
                        tempComuList.add(bean);
                    }
                }
            } else if (followResponse.recommend_list != null) {
                tempComuList = followResponse.recommend_list;
            }
            if (tempComuList != null) {
                // Initial load count: 20 or more items gives size minus 10 (25 gives 15); 10 to 19
                // gives size minus 5 (12 gives 7); fewer items, or none, give -1.
                if (tempComuList.size() >= 20) {
                    tempInitLoadCount = tempComuList.size() - COMU_ALL_INIT_LIST_LAST;
                } else if (tempComuList.size() >= 10) {
                    tempInitLoadCount = tempComuList.size() - 5;
                }
            }

            List<ComuPostData> list = ComuPostData.convert(tempComuList, 1, tempInitLoadCount);
            if (list != null) {
                all.addAll(list);
                // Counts only server items; the scroll prefetch rule uses it.
                mTotalItemCount += list.size();
            }
            // Set even when conversion returned null, allowing one early load-more per response.
            mIsCanBeforeLoadMore = true;
        }
        return all;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(ComuComplaint event) {
        // A complaint event reloads the whole feed from page 0.
        doRefresh();
    }

    public void onEventMainThread(ComuEventBus event) {
        Log.d("发帖的顺序：", String.valueOf(event.getType()));
        ComuEventBus.onEventMainThread(adapter, event);
        // Returns how many items the event added at the head of the adapter's list.
        int addSize = ComuEventBus.onEventMainThreadOnLocale(adapter, event);
        //关注里看是否需要显示的逻辑在这里
        if (event.getType() == 14) {
            boolean isNeedRefreshNewestId = true;
            switch (mDynamicType) {//判断是否需要显示
                case 2://添加分享到好友的限制
                    if (event.getPostBean().show_public == 2 && event.getPostBean().show_to_friend == 0) {
                        for (int i = 0; i < addSize; i++) {
                            // Removes from index 0, so the added items are assumed to be at the
                            // head.
                            adapter.getItems().remove(0);
                        }
                        isNeedRefreshNewestId = false;
                    }
                    break;
                case 3:
                    if (event.getPostBean().data.getRun_group_data() == null
                            || event.getPostBean().data.getRun_group_data().isEmpty()) {
                        for (int i = 0; i < addSize; i++) {
                            adapter.getItems().remove(0);
                        }
                        isNeedRefreshNewestId =false;
                    }
                    break;
                case 4:
                    if (event.getPostBean().data.getGroup_data() == null
                            || event.getPostBean().data.getGroup_data().isEmpty()) {
                        for (int i = 0; i < addSize; i++) {
                            adapter.getItems().remove(0);
                        }
                        isNeedRefreshNewestId =false;
                    }
                    break;
            }
            adapter.notifyDataSetChanged();
            // The newest ID is saved only when the added post stayed, so showUpdateTips won't
            // count it as unseen later.
            if (isNeedRefreshNewestId) {
                SharedPreferencesUtils.saveSharedPreferences(context, COMU_LAST_REFRESH_ID + mDynamicType, adapter.getNewestPostID());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_NEW_USER_RECOMMEND && resultCode == Activity.RESULT_OK
                && getDynamicType() == 2) {
            doRefresh();
        }
    }

    private void observeLiveData() {
        NetworkLiveData<SPResponse<ComuNewUserRecommendResponse>>
                spResponseNetworkLiveData = mCommunityRepository.getCommunityViewModel().getObservableNewUserRecommend();
        // Both observers are bound to this fragment's lifecycle.
        spResponseNetworkLiveData.observe(this, mComuNewUserRecommendObserver);
        NetworkLiveData<SPResponse<ComuFollowResponse>> spResponseNetLiveData = mCommunityRepository.getCommunityViewModel().getObservableComuFollow();
        spResponseNetLiveData.observe(this, comuFollowSPResponse -> {
            // Every outcome first stops the refresh or load-more indicator.
            xListUtils.stopXlist();
            if (comuFollowSPResponse != null) {
                // Failure: shows the message. With an empty adapter it returns without the anomaly
                // page; otherwise page 0 reloads local posts before the anomaly page is shown.
                if (comuFollowSPResponse.failCode != null) {
                    Codes.Show(context, comuFollowSPResponse.message);
                    if (adapter.getCount() == 0) {
                        return;
                    } else {
                        // 优先加载本地视频
                        if (currentPage == 0) {
                            loadLocalPost(adapter);
                        }
                    }
                    mNal_comu_follow.showNetworkAnomaly(comuFollowSPResponse.resultCode, 1);
                } else {
                    mNal_comu_follow.hideAnomalyPage();
                    if (comuFollowSPResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                        ComuFollowResponse data = comuFollowSPResponse.data;
                        if (data != null) {
                            // First data into an empty adapter is applied without tips.
                            if (adapter.getCount() == 0) {
                                xListUtils.setData(data);
                            } else {
                                // First page of type 2: clears the parent ComuFragment's follow
                                // dot and shows the unread count. showUpdateTips runs afterwards
                                // and may replace that text and animate again.
                                if (currentPage == 0 && mDynamicType == 2) {
                                    if (getParentFragment() != null && getParentFragment() instanceof ComuFragment) {
                                        ((ComuFragment) getParentFragment()).setFollowDot(false);
                                    }
                                    if (data.unread_num > 0) {
                                        tv_redtip.setText(SportUtils.format(R.string.comu_newdy, data.unread_num));
                                        // 动画
                                        aniNewTip();
                                    }
                                }
                                xListUtils.setData(data);
                                showUpdateTips();
                            }
                        }
                    } else {
                        // A non-success result code takes the failure fallback, but shows no
                        // message and no anomaly page.
                        if (adapter.getCount() == 0) {
                            return;
                        } else {
                            // 优先加载本地视频
                            if (currentPage == 0) {
                                loadLocalPost(adapter);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 关闭首页视频的播放
     */
    public void convertVideo() {
        // Only acts on Wi-Fi, matching autoPlayVideo.
        if (NetUtils.isWifi(context)) {
            JCVideoPlayerStandardList vpn;
            if (adapter != null && adapter.getCount() > 0) {
                int childCount = xList.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (xList.getChildAt(i) != null
                            && xList.getChildAt(i).findViewById(R.id.video_player) != null) {
                        vpn = xList.getChildAt(i).findViewById(R.id.video_player);
                        Rect rect = new Rect();
                        // Local coordinates: a fully visible player has top 0 and bottom equal to
                        // its height; otherwise the two-thirds rule applies.
                        vpn.getLocalVisibleRect(rect);// 获取视频的位置矩形
                        int videoHeight = vpn.getHeight();// 获取视频组件高度
                        //判断是否有在播放中的
                        if (((rect.top == 0) && (rect.bottom == videoHeight))
                                || ((rect.bottom - rect.top) < videoHeight && (rect.bottom - rect.top) >= (videoHeight * 2 / 3))) {
                            // The first sufficiently visible player in state 2 causes every video
                            // to be released, and the scan ends.
                            if (vpn.currentState == 2) {
                                JCVideoPlayerList.releaseAllVideos();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消列表上正在进行的触摸（下拉刷新）手势
     */
    public void stopDynamicRefresh() {
        // Sends a synthetic ACTION_CANCEL at (0, 0) so the list drops any pull gesture in
        // progress.
        xList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }


    private void sendVideoSwitch() {
        MiguCloudTokenRequest request = new MiguCloudTokenRequest();
        request.action = "open";
        request.post(new ResCallBack<CloudTokenResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(CloudTokenResponse response, String responseString) {
                // Stores whether open equals 1 under "isOpenVideo". Failures and error codes leave
                // the stored value unchanged.
                SPUtils.put(ShanPaoApplication.getInstance(), "isOpenVideo", 1 == response.open);
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });

    }

    /**
     * Handles the recommendation response and clears isRequesting on every outcome. The screen is
     * launched only while visible, after initData, and with a non-empty followList, passing the
     * data as JSON.
     */
    Observer<SPResponse<ComuNewUserRecommendResponse>> mComuNewUserRecommendObserver = new Observer<SPResponse<ComuNewUserRecommendResponse>>() {
        @Override
        public void onChanged(@Nullable SPResponse<ComuNewUserRecommendResponse> comuNewUserRecommendResponseSPResponse) {
            Log.d("limimg", "observeLiveData: ", new Throwable());
            if (comuNewUserRecommendResponseSPResponse != null) {
                if (comuNewUserRecommendResponseSPResponse.failCode != null) {
                    isRequesting = false;
                } else {
                    if (comuNewUserRecommendResponseSPResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                        ComuNewUserRecommendResponse data = comuNewUserRecommendResponseSPResponse.data;
                        isRequesting = false;
                        if (getUserVisibleHint() && data != null
                                && data.followList != null && !data.followList.isEmpty() && mWasInit) {
                            mWasInit = false;
                            isShowNewUserDialog = true;
                            ComuNewUserRecommendActivity.launchActivity(ComuFollowListFragment.this, GsonUtils.getGson().toJson(data), REQUEST_CODE_NEW_USER_RECOMMEND);
                        }
                    } else {
                        isRequesting = false;
                    }
                }
            } else {
                isRequesting = false;
            }
        }
    };

    @Override
    public String getHostName() {
        return ComuFollowListFragment.class.getSimpleName();
    }

    /**
     * Has no nested statistics host to report.
     */
    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        return null;
    }
}
