/*
 * Training view that the presenter fills in one of two modes: a feed of trainings through
 * showFeedList, which also keeps a copy in feedList, or one training's action list through
 * showSingleTrainData, each call hiding the other area. onCreateViewLazy builds the widgets, hands
 * this view to a new TrainCharacteristicPresenter, requests data and registers with EventBus,
 * which onDestroy undoes. Progress, empty and network-error states go through mRefresh and
 * emptyView, whose retry button asks the presenter again. A TrainEvent with key 7 opens the first
 * feed item whose name contains the searched text.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.realstuff.RealStuffLazyFragment;
import com.milelio.shanpao.ui.training.home.adapter.TrainCharacteristicActionListAdapter;
import com.milelio.shanpao.ui.training.home.adapter.TrainCharacteristicFeedAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.presenter.ICharacteristicPresenter;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainCharacteristicPresenter;
import com.milelio.shanpao.ui.training.home.view.ICharacteristicView;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrainCharacteristicFragment extends RealStuffLazyFragment implements ICharacteristicView, PageStayStatisticHost {

    /**
     * Wrapper of the action list, shown in single-training mode; after either show call only one
     * of it and mRecyclerView is visible.
     */
    private View mSingleDetail;
    private RecyclerView mRecyclerView;

    private ICharacteristicPresenter mPresenter;

    private TrainCharacteristicFeedAdapter mFeedAdapter;

    private NetworkAnomalyLayout emptyView;

    private CircleProgressBar mRefresh;

    private RecyclerView mActionList;

    private TrainCharacteristicActionListAdapter mActionAdapter;

    /**
     * First item of the last single-training data when it is a detail bean; kept unchanged
     * otherwise, and read only for the detail slide event's train id.
     */
    private TrainCharacteristicDetailBean detailBean;

    /**
     * Copy of the last feed shown, searched by searchVoiceString.
     */
    private List<TrainCharacteristicFeedItemBean> feedList = new ArrayList<>();

    @Override
    public void showFeedList(List<TrainCharacteristicFeedItemBean> beans) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mSingleDetail.setVisibility(View.GONE);
        // A new adapter and layout manager are built on every call, so the feed is always rebuilt
        // from beans.
        mFeedAdapter = new TrainCharacteristicFeedAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mFeedAdapter);
        mFeedAdapter.setData(beans);
        // feedList is emptied before the copy so it mirrors only the latest feed.
        if(!feedList.isEmpty()) {
            feedList.clear();
        }
        feedList.addAll(beans);
    }

    @Override
    public void updateDownloadProgress(boolean reset, double progress) {
    }

    @Override
    public void showSingleTrainData(List<Object> data) {
        // detailBean only changes when the first element is a detail bean; null or empty data
        // keeps the old one.
        if (data != null && !data.isEmpty() && data.get(0) instanceof TrainCharacteristicDetailBean) {
            detailBean = (TrainCharacteristicDetailBean)data.get(0);

        }
        mSingleDetail.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // The action adapter is created and filled only on the first call; later calls switch the
        // view but hand it no new data.
        if (mActionAdapter == null) {
            mActionAdapter = new TrainCharacteristicActionListAdapter(getActivity(), mPresenter);
            mActionList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mActionList.setAdapter(mActionAdapter);
            mActionAdapter.setData(data);
        }
    }

    @Override
    public void showStartTrainView() {

    }

    @Override
    public void showQuitTrainView() {

    }

    @Override
    public void showNetworkAnormalyView(int statusCode, int exception, String errMsg) {
        emptyView.showNetworkAnomaly2(statusCode, exception, errMsg);
    }

    @Override
    public void showEmptyView() {
        emptyView.showEmptyPage(emptyView.getContext().getString(R.string.train_empty_text));
    }

    @Override
    public void hideEmptyView() {
        emptyView.hideAnomalyPage();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout is set before initView looks up widgets, and the presenter gets this view
        // only after initView so its view calls find them in place.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_train_characteristic);
        initView();
        mPresenter = new TrainCharacteristicPresenter(this);
        mPresenter.requestData();
        // Registration enables onEventMainThread; it only happens here, so onDestroy checks
        // isRegistered in case the lazy view was never created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        mSingleDetail = findViewById(R.id.train_characteristic_action_list_wrapper);
        mRecyclerView = (RecyclerView) findViewById(R.id.train_characteristic_feed);
        mActionList = (RecyclerView) findViewById(R.id.train_characteristic_action_list);
        emptyView = (NetworkAnomalyLayout) findViewById(R.id.characteristic_wrapper);
        mRefresh = (CircleProgressBar) findViewById(R.id.train_refresh);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.skin_text_primary));
        emptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                mPresenter.requestData();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passes the feed adapter true while the list is dragging or settling and false
                // once idle; nothing is passed before the first showFeedList creates the adapter.
                if (mFeedAdapter != null) {
                    mFeedAdapter.setScrolled(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
                // Logged once per drag, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Analy.onEvent("train_feature_slide");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mActionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logged once per drag, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mSingleDetail != null && mSingleDetail.getVisibility() == View.VISIBLE) {
                    if (detailBean != null) {
                        Analy.onEvent("features_trainingdetails_slide", "train_id", detailBean.train_id);
                    }
                }
                // the feed adapter only exists once a feed list has been shown
                if (mFeedAdapter == null) {
                    return;
                }
                // Scrolling the action list also switches the feed adapter's scrolled flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 闲置状态
                    mFeedAdapter.setScrolled(false);
                } else {
                    mFeedAdapter.setScrolled(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void showProgress() {
        // Posting through mRefresh puts the change on the UI thread, so this can be called from
        // any thread.
        mRefresh.post(new Runnable() {
            @Override
            public void run() {
                mRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void closeProgress() {
        // Skipped once the fragment is detached, since the activity is then null.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void goPlayTrain(TrainCharacteristicDetailBean data) {
        // Runs on the UI thread and, like closeProgress, is skipped when the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TrainRouter.toStartTrainingActivity(getActivity(), 0L, data);
                }
            });
        }
    }

    @Override
    public void showDownloadTips() {

    }

    @Override
    public void delayOnMainThread(int delayTime, Runnable r) {
        // Uses mRefresh's message queue, so r runs on the main thread after delayTime
        // milliseconds.
        mRefresh.postDelayed(r, delayTime);
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        return null;
    }

    @Override
    public String getHostName() {
        return TrainCharacteristicFragment.class.getSimpleName();
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted TrainEvent. Only key 7
     * with a non-empty name is handled; a match of trainType 1 opens the normal detail, 2 the
     * course detail, and any other type does nothing.
     */
    public void onEventMainThread(TrainEvent event) {
        if (event.getKey() == 7 && !event.getSearchTrainName().isEmpty()) {
            TrainCharacteristicFeedItemBean id = searchVoiceString(event.getSearchTrainName());
            if(null == id) {
                return;
            }
            if (id.trainType == 1) {
                TrainRouter.toNormalDetailActivity(getActivity(), id.trainId);
            } else if (id.trainType == 2) {
                TrainRouter.toCourseDetailFrontActivity(getActivity(), id.trainId);
            }
        }
    }

    /**
     * Scans feedList in order, skipping trainType 3, and returns the first item whose trainName
     * contains the text; null when the list is empty or nothing matches. Example: with "Core
     * Stretch" (type 2) before "Morning Stretch" (type 1), searching "Stretch" returns the first,
     * so the course detail opens.
     */
    private TrainCharacteristicFeedItemBean searchVoiceString(String searchString) {
        if (feedList != null && feedList.size() > 0) {
            for (TrainCharacteristicFeedItemBean id : feedList) {
                if (id.trainType == 3) {
                    continue;
                }
                if (id.trainName.contains(searchString)) {
                    return id;
                }
            }
        }
        return null;
    }
}
