/*
 * Shows the competition list: an ad banner header, then "my" and "latest" competitions from one
 * request, then paged past competitions from a second request. A successful getCompetitionData
 * rebuilds mList and then calls getPassedCompetitionData. Past items pile up in
 * mPassedCompetitionList and only enter mList while mShowPassedChallenge is set, which
 * onCheckedChanged toggles through ShowPassedChallengeListener. page, mHasShowPassed and mLoadMore
 * track paging, and onRefresh resets them. Pull-to-refresh or an EventBus ChallengeRefreshEvent of
 * type 1 restarts the whole sequence.
 */
package com.milelio.shanpao.ui.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.challenge.adapter.CompetitionAdapter;
import com.milelio.shanpao.ui.challenge.bean.Competition;
import com.milelio.shanpao.ui.challenge.bean.CompetitionListBean;
import com.milelio.shanpao.ui.challenge.bean.CompetitionListReq;
import com.milelio.shanpao.ui.challenge.bean.PassedCompetition;
import com.milelio.shanpao.ui.challenge.bean.PassedCompetitionReq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompetitionFragment extends BaseFragment implements ShowPassedChallengeListener,
        XListView.IXListViewListener {
    private static final int PERPAGE = 10;
    private XListView mListView;
    private View nothingView;
    private CompetitionAdapter mAdapter;
    private int page = 0;
    private List<Competition> mList;
    private List<Competition> mAppendCompetitionList;
    private List<Competition> mPassedCompetitionList;
    private boolean mHasShowPassed;
    private Item_Ads mAD;
    /**
     * Static, so every instance shares one value. getPassedCompetitionData reads it to decide
     * whether a newly loaded page goes into the visible list.
     */
    public static boolean mShowPassedChallenge;
    /**
     * True while the server count exceeds the rows loaded so far. Pull-to-load is enabled only
     * when this and mShowPassedChallenge are both true.
     */
    private boolean mLoadMore;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from attach to detach. The isRegistered checks stop a second register
        // or an unregister of an unregistered subscriber.
        registerEventBus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterEventBus();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(ChallengeRefreshEvent event) {
        // Events with any other refresh type are ignored by this fragment.
        if (1 == event.getRefreshType()) {
            // 刷新自己
            onRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.competition_fragment, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        mListView = (XListView) layout_view.findViewById(R.id.listView);
        // The header is inflated with the list as parent but not attached, so it gets list layout
        // params. It is added in initView, which runs before setAdapter in initData.
        ViewGroup headView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_challenge_ads_banner, mListView, false);
        AdsBanner adsBanner = (AdsBanner) headView.findViewById(R.id.ads);
        mAD = new Item_Ads();
        mAD.setView(context, adsBanner);
        mAD.post("match_ad");
        mListView.addHeaderView(headView);

        View foot = LayoutInflater.from(context).inflate(R.layout.challenge_list_view_nothing, mListView, false);
        nothingView = foot.findViewById(R.id.tv_nothing);
        nothingView.setVisibility(View.GONE);
        // Passing false for isSelectable keeps the footer from being clicked. Its text stays
        // hidden until showEmptyView finds mList empty.
        mListView.addFooterView(foot, null, false);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<Competition>();
        mAppendCompetitionList = new ArrayList<Competition>();
        mPassedCompetitionList = new ArrayList<Competition>();
        mAdapter = new CompetitionAdapter(context, mList, mPassedCompetitionList, this);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until the past-competition paging reports more pages and past items
        // are shown.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        getCompetitionData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAD != null) {
            mAD.startTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAD != null) {
            if (hidden) {
                mAD.stopTurning();
            } else {
                mAD.startTurning();
            }
        }
        // Moves the selection to the last header row, which scrolls the list back to the top. With
        // one header that is position 0.
        int position = mListView.getHeaderViewsCount();
        if (position >= 1) {
            mListView.setSelection(position - 1);
        }
    }

    private void getCompetitionData() {
        CompetitionListReq reqBean = new CompetitionListReq();
        reqBean.setCmd("race");
        reqBean.setOpt("raceList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        Request.post(context, reqBean, new ResCallBack<CompetitionListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopRefresh();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompetitionListBean competitionListBean, String responseString) {
                mListView.stopRefresh();
                // On a null body the list is left as it was and past competitions are not
                // requested.
                if (competitionListBean != null) {
                    mList.clear();
                    List<Competition> myCompetition = competitionListBean.getMy_race_list();
                    // 我的比赛
                    if (myCompetition != null && myCompetition.size() > 0) {
                        // The first item of each section is flagged as a header and given the
                        // section title. This changes the response objects themselves.
                        myCompetition.get(0).setIsHeader(true);
                        myCompetition.get(0).setHeaderName(context.getString(R.string.challenge_my_competition));
                        mList.addAll(myCompetition);
                    }
                    // 最新比赛
                    List<Competition> latestCompetitionList = competitionListBean.getLatest_list();
                    if (latestCompetitionList != null && latestCompetitionList.size() > 0) {
                        latestCompetitionList.get(0).setIsHeader(true);
                        latestCompetitionList.get(0).setHeaderName(context.getString(R.string.challenge_lastest_competition));
                        mList.addAll(latestCompetitionList);
                    }
                    mAdapter.notifyDataSetChanged();
                    // 历史比赛数据
                    getPassedCompetitionData();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mListView.stopRefresh();
                Codes.Show(context, code);
            }
        });
    }

    private void getPassedCompetitionData() {
        PassedCompetitionReq reqBean = new PassedCompetitionReq();
        reqBean.setCmd("race");
        reqBean.setOpt("oldRaceList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setPage(page);
        reqBean.setPerpage(PERPAGE);
        Request.post(context, reqBean, new ResCallBack<PassedCompetition>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopLoadMore();
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(PassedCompetition passedCompetition, String responseString) {
                mListView.stopLoadMore();
                closeProgressDialog();
                if (passedCompetition == null) {
                    showEmptyView();
                    return;
                }
                // Example: count 25 on page 0 gives 25 - 10 = 15 > 0, so more pages remain. On
                // page 2, 25 - 30 < 0 turns load-more off.
                int maxData = passedCompetition.getCount();
                int currentPage = page + 1;
                int currentCount = currentPage * PERPAGE;
                mLoadMore = maxData - currentCount > 0;
                mListView.setPullLoadEnable(mLoadMore && mShowPassedChallenge);
                // Only a response for the page currently expected is applied. A response for
                // another page changes nothing but the empty view.
                if (page == passedCompetition.getPage()) {
                    List<Competition> passedCompetitionList = passedCompetition.getList();
                    if (passedCompetitionList == null || passedCompetitionList.size() == 0) {
                        showEmptyView();
                        return;
                    }
                    // The marker entry flagged as load-more is added once per refresh cycle, and
                    // resetPassedCompetitionRequestStatus clears the flag.
                    if (!mHasShowPassed) {
                        // 如果没有填加历史比赛Item，添加一个按钮
                        Competition competition = new Competition();
                        competition.setIsLoadMore(true);
                        mList.add(competition);
                        mAdapter.notifyDataSetChanged();
                        mHasShowPassed = true;
                    }
                    // page advances only after a non-empty page is accepted, so an empty or
                    // rejected page will be asked for again.
                    ++page;
                    mAppendCompetitionList.addAll(passedCompetitionList);
                    // mAppendCompetitionList only stages the new page. If past items are shown
                    // they go into both lists; if not, they wait in mPassedCompetitionList until
                    // onCheckedChanged adds them.
                    if (mShowPassedChallenge) {
                        mList.addAll(mAppendCompetitionList);
                        mPassedCompetitionList.addAll(mAppendCompetitionList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mPassedCompetitionList.addAll(mAppendCompetitionList);
                    }
                    mAppendCompetitionList.clear();
                }
                showEmptyView();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mListView.stopLoadMore();
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void showEmptyView(boolean... show) {
        nothingView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onRefresh() {
        getCompetitionData();
        resetPassedCompetitionRequestStatus();
    }

    private void resetPassedCompetitionRequestStatus() {
        mListView.setPullLoadEnable(false);
        // removeAll strips the past rows from mList and keeps the current sections and the marker,
        // which is not in mPassedCompetitionList.
        mList.removeAll(mPassedCompetitionList);
        mAdapter.notifyDataSetChanged();
        mPassedCompetitionList.clear();
        page = 0;
        mHasShowPassed = false;
        // After a refresh, past items start hidden and paging starts again from page 0.
        mShowPassedChallenge = false;
    }

    @Override
    public void onLoadMore() {
        // Requests the next past page using the current value of page.
        getPassedCompetitionData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mShowPassedChallenge = isChecked;
        // Pull-to-load turns on only when past items are shown and mLoadMore says more pages
        // exist.
        if (mShowPassedChallenge && mLoadMore) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }
        if (mShowPassedChallenge) {
            // Every past item loaded so far is appended at the end of the list. Unchecking removes
            // them again by equality.
            mList.addAll(mPassedCompetitionList);
            mAdapter.notifyDataSetChanged();
            // Scrolls one row past the last visible one, toward the rows just added.
            int position = mListView.getLastVisiblePosition() + 1;
            mListView.smoothScrollToPosition(position);
        } else {
            mList.removeAll(mPassedCompetitionList);
            mAdapter.notifyDataSetChanged();
        }
        UmengAnaly.onEvent(context, "race_match_old");
    }
}
