/*
 * Shows the user's challenges and each category's challenges in a pull-to-refresh list, with an ad
 * banner as a header and an empty-state footer, and pages in passed challenges behind a switch.
 * getChallengeData rebuilds mList from the challenge list reply and then chains into
 * getPassedChallengeData, which fetches pages of passed challenges into mPassedChallengeList.
 * Passed rows also sit in mList only while mShowPassedChallenge is true; onCheckedChanged adds or
 * removes those same objects. A refresh comes from a pull-down or from a ChallengeRefreshEvent on
 * EventBus, which is received between attach and detach; each refresh hides passed rows and
 * restarts their paging at page 0.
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
import com.milelio.shanpao.ui.challenge.adapter.ChallengeAdapter;
import com.milelio.shanpao.ui.challenge.bean.CategoryChallenge;
import com.milelio.shanpao.ui.challenge.bean.Challenge;
import com.milelio.shanpao.ui.challenge.bean.ChallengeListBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeListReq;
import com.milelio.shanpao.ui.challenge.bean.PassedChallenge;
import com.milelio.shanpao.ui.challenge.bean.PassedChallengeReq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChallengeFragment extends BaseFragment implements XListView.IXListViewListener, ShowPassedChallengeListener {
    private XListView mListView;
    private ChallengeAdapter mAdapter;
    /**
     * Rows the adapter draws: my challenges, then each category's challenges, then one marker row,
     * then passed challenges while they are shown.
     */
    private List<Challenge> mList;
    /**
     * Every passed challenge loaded since the last refresh, kept even while hidden so the switch
     * can put the same objects back into mList or take them out.
     */
    private List<Challenge> mPassedChallengeList;
    /**
     * Holds only the page just received; it is emptied again after being copied into the other
     * lists.
     */
    private List<Challenge> mAppendChallengeList;
    private static final int PERPAGE = 10;
    /**
     * Index of the next page of passed challenges to request; it advances only after a non-empty
     * reply for the requested page.
     */
    private int page = 0;

    private View nothingView;

    private Item_Ads mAD;
    /**
     * Whether the marker row has been appended since the last refresh, so it is added once per
     * refresh.
     */
    private boolean mHasShowPassed;
    /**
     * Public and static, so the value is shared by every instance of this fragment rather than
     * held per instance.
     */
    public static boolean mShowPassedChallenge;
    /**
     * True while the last reply reported more passed challenges than the pages loaded so far.
     */
    private boolean mLoadMore;

    /**
     * Pairing register in onAttach with unregister in onDetach limits event delivery to the
     * attached lifetime; the isRegistered checks keep repeated calls from registering twice or
     * unregistering when not registered.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

    //  处理 event bus 发来的刷新事件
    public void onEventMainThread(ChallengeRefreshEvent event) {
        // EventBus delivers this on the main thread; any other refresh type, such as
        // REFRESH_COMPETITION, is ignored here.
        if (event.getRefreshType() == ChallengeRefreshEvent.REFRESH_CHALLENGE) {   //   challenge 刷新的事件
            onRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.challenge_fragment, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        mListView = (XListView) layout_view.findViewById(R.id.listView);

        // The list is passed only so the header gets layout params; it is attached through
        // addHeaderView, so list positions count the headers first.
        ViewGroup headView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_challenge_ads_banner, mListView, false);
        AdsBanner adsBanner = (AdsBanner) headView.findViewById(R.id.ads);
        mAD = new Item_Ads();
        mAD.setView(context, adsBanner);
        mAD.post("challenge_ad");
        mListView.addHeaderView(headView);

        View footView = LayoutInflater.from(context).inflate(R.layout.challenge_list_view_nothing, mListView, false);
        nothingView = footView.findViewById(R.id.tv_nothing);
        nothingView.setVisibility(View.GONE);
        // The footer is added as not selectable; only its nothingView child is shown or hidden by
        // showEmptyView.
        mListView.addFooterView(footView, null, false);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mPassedChallengeList = new ArrayList<>();
        mAppendChallengeList = new ArrayList<>();
        // The adapter gets the same list objects, so changing mList or mPassedChallengeList and
        // then calling notifyDataSetChanged updates the rows; passing this lets the adapter route
        // switch changes to onCheckedChanged.
        mAdapter = new ChallengeAdapter(context, mList, mPassedChallengeList, this);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Pull-up stays off until passed challenges are shown and the server reports more of them.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        getChallengeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAD != null) {
            mAD.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAD != null) {
            mAD.stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != mAD) {
            if (hidden) {
                mAD.stopTurning();
            } else {
                mAD.startTurning();
            }
        }



        // Because headers come first, headerViewCount - 1 is the last header added; for example,
        // with two headers the list jumps to position 1.
        int headerViewCount = mListView.getHeaderViewsCount();
        if (headerViewCount >= 1) {
            mListView.setSelection(headerViewCount - 1);
        }
    }

    private void getChallengeData() {

        final ChallengeListReq reqBean = new ChallengeListReq();
        reqBean.setCmd("Challenge");
        reqBean.setOpt("challengeList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        Request.post(context, reqBean, new ResCallBack<ChallengeListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopRefresh();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(ChallengeListBean challengeListBean, String result) {
                mListView.stopRefresh();
                if (challengeListBean != null) {
                    // The list is rebuilt only on a non-null reply; on a null reply the old rows
                    // stay and no passed-challenge request is made.
                    mList.clear();
                    List<Challenge> myChallenge = challengeListBean.getMy_challenge_list();
                    if (myChallenge != null && myChallenge.size() > 0) {
                        // The first item of each group carries the group title through isHeader
                        // and category; the my-challenge group takes a localized string, and
                        // category groups also take the category id.
                        myChallenge.get(0).setIsHeader(true);
                        myChallenge.get(0).setCategory(context.getString(R.string.challenge_my_challenge));
                        mList.addAll(myChallenge);
                    }
                    List<CategoryChallenge> cateChallengeList = challengeListBean.getCate_challenge_list();
                    if (cateChallengeList != null) {
                        for (int i = 0; i < cateChallengeList.size(); i++) {
                            CategoryChallenge categoryChallenge = cateChallengeList.get(i);
                            List<Challenge> challenges = categoryChallenge.getChallenge_list();
                            if (challenges != null && challenges.size() > 0) {
                                challenges.get(0).setIsHeader(true);
                                challenges.get(0).setCategory(categoryChallenge.getCategory());
                                challenges.get(0).setCategory_id(categoryChallenge.getCategory_id());
                                mList.addAll(challenges);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Passed challenges are requested only after the main groups are in mList, so
                    // the marker and passed rows land below every category.
                    getPassedChallengeData();
                }
            }

            @Override
            public void onErrCode(String err_code, String responseString) {
                mListView.stopRefresh();
                Codes.Show(context, err_code);
            }
        });

    }

    private void getPassedChallengeData() {

        final PassedChallengeReq reqBean = new PassedChallengeReq();
        reqBean.setCmd("Challenge");
        reqBean.setOpt("oldChallengeList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setPage(page);
        reqBean.setPerpage(PERPAGE);
        Request.post(context, reqBean, new ResCallBack<PassedChallenge>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopLoadMore();
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(PassedChallenge passedChallenge, String result) {
                mListView.stopLoadMore();
                closeProgressDialog();
                if (passedChallenge == null) {
                    showEmptyView();
                    return;
                }
                // Example: count 25 and page 1 give 25 - 20 = 5 > 0, so more remain; at page 2, 25
                // - 30 is negative, so none remain.
                mLoadMore = (passedChallenge.getCount() - (page + 1) * PERPAGE > 0);
                mListView.setPullLoadEnable(mLoadMore && mShowPassedChallenge);
                // A reply whose page differs from the one requested changes nothing but the
                // load-more flag and the empty view.
                if (page == passedChallenge.getPage()) {
                    List<Challenge> list = passedChallenge.getList();
                    // An empty page returns without advancing page or adding the marker row.
                    if (list == null || list.size() == 0) {
                        showEmptyView();
                        return;
                    }
                    // The marker is added once and before any passed rows, so the passed rows
                    // always follow it.
                    if (!mHasShowPassed) {
                        Challenge challenge = new Challenge();
                        challenge.setIsLoadMore(true);
                        mList.add(challenge);
                        mAdapter.notifyDataSetChanged();
                        mHasShowPassed = true;
                    }
                    page++;
                    mAppendChallengeList.addAll(list);
                    // While hidden, the page goes only into mPassedChallengeList and is appended
                    // to mList later when the switch turns on.
                    if (mShowPassedChallenge) {
                        mList.addAll(mAppendChallengeList);
                        mPassedChallengeList.addAll(mAppendChallengeList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mPassedChallengeList.addAll(mAppendChallengeList);
                    }
                    mAppendChallengeList.clear();

                }
                showEmptyView();
            }

            @Override
            public void onErrCode(String err_code, String responseString) {
                mListView.stopLoadMore();
                closeProgressDialog();
                Codes.Show(context, err_code);
            }
        });

    }

    private void showEmptyView(boolean... visibles) {
        // Any row counts, the marker row included, but passed rows that are held back while hidden
        // do not; the parameter is not read.
        nothingView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onRefresh() {
        // Besides the new request, the reset removes passed rows from mList, sets page back to 0,
        // clears the marker flag and turns the show-passed state off.
        getChallengeData();
        resetPassedChallengeRequestStatus();
    }

    /**
     * 刷新的时候，点亮开关是关闭的状态
     */
    private void resetPassedChallengeRequestStatus() {
        mListView.setPullLoadEnable(false);
        // This removes the stored passed objects before that list is cleared, so none are left in
        // mList.
        mList.removeAll(mPassedChallengeList);
        mAdapter.notifyDataSetChanged();
        mPassedChallengeList.clear();
        page = 0;
        mHasShowPassed = false;
        mShowPassedChallenge = false;
    }

    @Override
    public void onLoadMore() {
        // Requests the page at the current page index, which holds the next unloaded page.
        getPassedChallengeData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mShowPassedChallenge = isChecked;
        // Pull-up needs both conditions; turning the switch off always disables it.
        if (mShowPassedChallenge && mLoadMore) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }
        if (mShowPassedChallenge) {

            // Every stored passed row is appended after the marker, then the list scrolls one row
            // past the last visible position to bring the first passed row into view.
            mList.addAll(mPassedChallengeList);
            mAdapter.notifyDataSetChanged();
            int position = mListView.getLastVisiblePosition() + 1;
            mListView.smoothScrollToPosition(position);
        } else {
            mList.removeAll(mPassedChallengeList);
            mAdapter.notifyDataSetChanged();
        }
        // This analytics event is logged on every change of the switch, in either direction.
        UmengAnaly.onEvent(context, "race_challenge_old");
    }

}
