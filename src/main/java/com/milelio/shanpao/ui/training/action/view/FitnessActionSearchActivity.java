/*
 * Searches fitness actions by the text entered in an ActionSearchView and lists the results page
 * by page. A new search, a retry from the anomaly layout or a refresh sets mPage to 0 and calls
 * doSearch. Load-more calls doSearch with the current mPage. doSearch gives each request a fresh
 * LiveData. All responses go to searchResponseObserver, which replaces or appends rows depending
 * on mPage and advances it after a full page. Touching the result list hides the soft keyboard
 * when isSoftShowing reports it as open.
 */
package com.milelio.shanpao.ui.training.action.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.searchview.ICallBack;
import cn.zendarel.component.widget.searchview.bCallBack;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.action.Adapter.FitnessActionFragmentAdapter;
import com.milelio.shanpao.ui.training.action.modle.ActionListWrapper;
import com.milelio.shanpao.ui.training.action.modle.ActionRepository;
import com.milelio.shanpao.ui.training.action.widget.ActionSearchView;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class FitnessActionSearchActivity extends SPBaseActivity {

    private ActionSearchView mSearchView;
    private PullLoadMoreRecyclerView mRecyclerView;
    private FitnessActionFragmentAdapter mAdapter;
    private NetworkAnomalyLayout mAbnormalLayout;
    private NetworkLiveData<SPResponse<ActionListWrapper>> mLiveData;

    /**
     * The last text submitted from the search view; refresh, retry and load-more reuse it. It is
     * null until the first search.
     */
    private String mCurrentContent;
    /**
     * Read from the "search_tip" extra; it is null when the extra is absent.
     */
    private String mSearchHint;
    /**
     * Index of the next page to request; while it is 0, a successful response replaces the
     * adapter's data.
     */
    private int mPage = 0;
    /**
     * A page holding exactly this many items means another page may exist.
     */
    private int mPerPage = 20;
    /**
     * Set only in loadMoreActionList and cleared by every observer callback, so it keeps load-more
     * calls from overlapping one another.
     */
    private boolean mIsLoading = false;

    public FitnessActionSearchActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fitness_search_action);
        if (getIntent() != null) {
            mSearchHint = getIntent().getStringExtra("search_tip");
        }
        mLiveData = new NetworkLiveData<SPResponse<ActionListWrapper>>() {
        };
        // This first LiveData only keeps an observer attached before any search; doSearch replaces
        // it for each request.
        mLiveData.observe(this, searchResponseObserver);
        initView();

        initSearchView();
    }

    private void initView() {
        mSearchView = (ActionSearchView) findViewById(R.id.action_search_view);
        mRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.search_action_result_list);
        mAbnormalLayout = (NetworkAnomalyLayout) findViewById(R.id.is_empty);

        mRecyclerView.setLinearLayout();
        mAdapter = new FitnessActionFragmentAdapter(getApplicationContext());

        // initView runs after onCreate has read mSearchHint, so the hint is available here.
        mSearchView.getEtSearch().setHint(mSearchHint);

        mRecyclerView.setAdapter(mAdapter);
        // Pull-down refresh is off and only bottom load-more is enabled.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setRefreshing(true);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page with the same text.
                mPage = 0;
                mRecyclerView.setPushRefreshEnable(true);
                doSearch(mCurrentContent, mPage);

            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setPushRefreshEnable(true);
                loadMoreActionList();
            }
        });

        mRecyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when isSoftShowing reports it open, so touches made
                // while it is closed do nothing here.
                if (imm != null && isSoftShowing()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks.
                return false;
            }
        });

        mAbnormalLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                mPage = 0;
                mAbnormalLayout.showProgressPage();
                doSearch(mCurrentContent, mPage);
            }
        });
    }

    private void initSearchView() {
        mSearchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                mCurrentContent = string;

                // Blank or whitespace-only text clears the results and hides any anomaly page
                // without sending a request. mCurrentContent still keeps the blank text.
                if(mCurrentContent.trim().isEmpty()){
                    mAdapter.setData(new ArrayList<>());
                    mAbnormalLayout.hideAnomalyPage();
                    return;
                }
                mPage = 0;
                // The progress page stays up until the observer hides it or shows another page.
                mAbnormalLayout.showProgressPage();
                doSearch(mCurrentContent, mPage);
                if(mSearchView.getKeyBoardSearched()){
                    mSearchView.closeKeyBoard();
                }
            }
        });
        mSearchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                FitnessActionSearchActivity.this.finish();
            }
        });
    }

    private void doSearch(String content, int page) {
        // A first-page search empties the list right away, so old results are not shown while the
        // new ones load.
        if (page == 0) {
            mAdapter.setData(new ArrayList<>());
        }
        // Each request gets its own live data, so a late response to an earlier request is not
        // delivered here.
        mLiveData.removeObservers(this);
        mLiveData = new NetworkLiveData<SPResponse<ActionListWrapper>>() {
        };
        mLiveData.observe(this, searchResponseObserver);
        // content is a String here, so this calls the text-search overload of getActionList, not
        // the int tab-id one.
        SPRepository.get(ActionRepository.class).getActionList(content, page, mLiveData);
    }

    private void loadMoreActionList() {
        // A second load-more is dropped while one is pending, and its spinner is stopped.
        if (mIsLoading) {
            mRecyclerView.setPullLoadMoreCompleted();
            return;
        }
        mIsLoading = true;
        doSearch(mCurrentContent, mPage);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private NetworkObserver<ActionListWrapper> searchResponseObserver = new NetworkObserver<ActionListWrapper>() {
        @Override
        public void onSuccess(@NonNull ActionListWrapper actionListWrapper) {
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            mAbnormalLayout.hideAnomalyPage();

            if (actionListWrapper.actionList != null && !actionListWrapper.actionList.isEmpty()) {
                // A positive mPage means this answers a load-more, so the rows are appended.
                if (mPage > 0) {
                    mAdapter.addDataFromBottom(actionListWrapper.actionList);
                } else {
                    mAdapter.setData(actionListWrapper.actionList);
                }
                // With mPerPage 20, a page of 20 items moves mPage from 0 to 1. Any shorter page
                // turns load-more off and leaves mPage unchanged.
                if (actionListWrapper.actionList.size() == mPerPage) {
                    mPage++;
                } else {
                    mRecyclerView.setPushRefreshEnable(false);
                }
            } else {
                // An empty first page shows the "no data" view. An empty later page only stops
                // load-more, keeping the rows already listed.
                if (mPage == 0) {
                    mAbnormalLayout.showEmptyPage(R.drawable.fit_pic_nofind, getString(R.string.fit_search_no_data));
                }
                mRecyclerView.setPushRefreshEnable(false);
            }
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            // Any anomaly page is hidden first. The network anomaly is shown only for a first
            // page, so a failed load-more keeps the current rows and shows no message.
            mAbnormalLayout.hideAnomalyPage();

            if (mPage == 0) {
                mAbnormalLayout.showNetworkAnomaly2(1, 1, message);
            }
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            // Handled the same way as onError.
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            mAbnormalLayout.hideAnomalyPage();

            if (mPage == 0) {
                mAbnormalLayout.showNetworkAnomaly2(1, 1, message);
            }
        }
    };

    /**
     * 判断一下软键盘是否打开
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The decor view's height minus the bottom of the visible frame gives the hidden strip.
        // For example, a height of 1920 with a visible bottom of 1120 leaves 800, which returns
        // true; any nonzero gap counts as open.
        return screenHeight - rect.bottom != 0;
    }
}
