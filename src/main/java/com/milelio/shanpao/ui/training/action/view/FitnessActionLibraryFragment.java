/*
 * Shows one tab's list of fitness actions, fetched from ActionRepository a page at a time into a
 * pull-to-load list. The tab id comes from the "current_tab_id" argument. onCreateView attaches
 * the shared observer to a LiveData, builds the views and requests the first page. Refresh,
 * load-more and the anomaly layout's retry button all go through refreshActionList or
 * loadMoreActionList. Every response reaches actionListResponseObserver, which uses mPage to
 * choose between replacing and appending rows. mIsLoading is set before each request and cleared
 * by every observer callback.
 */
package com.milelio.shanpao.ui.training.action.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.action.Adapter.FitnessActionFragmentAdapter;
import com.milelio.shanpao.ui.training.action.modle.ActionListWrapper;
import com.milelio.shanpao.ui.training.action.modle.ActionRepository;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;

public class FitnessActionLibraryFragment extends Fragment {

    private FitnessActionFragmentAdapter mAdapter;
    /**
     * Tab id sent with every request; stays 0 when the fragment has no arguments.
     */
    private int mCurrentId;
    /**
     * Index of the next page to request; while it is 0, a successful response replaces the list
     * and updates the count text instead of appending.
     */
    private int mPage;
    private NetworkAnomalyLayout mAnomalyLayout;
    /**
     * A page holding exactly this many items is taken to mean more may follow.
     */
    private int mPerPage = 20;
    /**
     * True from sending a request until any observer callback runs; it makes loadMoreActionList
     * drop calls that overlap a pending request.
     */
    private boolean mIsLoading = false;
    private PullLoadMoreRecyclerView mRecyclerView;
    /**
     * refreshActionList can replace this object while a request is pending, so code must read the
     * field each time and not keep its own reference.
     */
    private NetworkLiveData<SPResponse<ActionListWrapper>> mLiveData;
    private TextView mActionCountTv;

    public FitnessActionLibraryFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitness_action_page_layout, container, false);
        if (getArguments() != null) {
            mCurrentId = getArguments().getInt("current_tab_id", 0);
        }
        mLiveData = new NetworkLiveData<SPResponse<ActionListWrapper>>() {
        };
        // The observer is attached before the first request is sent, so the first response has
        // somewhere to go.
        mLiveData.observe(this, actionListResponseObserver);
        initView(view);
        // initView has set the list refreshing, so the spinner shows until the observer calls
        // setPullLoadMoreCompleted.
        refreshActionList();
        return view;
    }

    private void initView(View view) {

        mAnomalyLayout = (NetworkAnomalyLayout) view.findViewById(R.id.is_empty);
        mRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pager_wrapper);
        mActionCountTv = (TextView) view.findViewById(R.id.action_count);

        mRecyclerView.setLinearLayout();
        mAdapter = new FitnessActionFragmentAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setColorSchemeResources(R.color.black);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setRefreshing(true);

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on here because the observer turns it off after a
                // short or empty page.
                mRecyclerView.setPushRefreshEnable(true);
                refreshActionList();
            }

            @Override
            public void onLoadMore() {
                loadMoreActionList();
            }
        });

        mAnomalyLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // The progress page stays up until a response hides it or replaces it with another
                // page.
                mAnomalyLayout.showProgressPage();
                mRecyclerView.setPullRefreshEnable(true);
                refreshActionList();
            }
        });
    }

    private void refreshActionList() {
        // mPage is reset before the pending-request check, so whichever response comes next is
        // handled as a first page.
        mPage = 0;
        if (mIsLoading) {
            // A pending response would be read against the reset page, so it goes to a detached
            // LiveData and this request gets a fresh one.
            mLiveData.removeObserver(actionListResponseObserver);
            mLiveData = new NetworkLiveData<SPResponse<ActionListWrapper>>() {
            };
            mLiveData.observe(this, actionListResponseObserver);
        }
        mIsLoading = true;
        // Page 0 is passed directly; it matches mPage after the reset.
        SPRepository.get(ActionRepository.class).getActionList(mCurrentId, 0, mLiveData);
    }

    private void loadMoreActionList() {
        // A load-more that arrives while any request is in flight is dropped, and its spinner is
        // stopped so the list does not stay in a loading state.
        if (mIsLoading) {
            mRecyclerView.setPullLoadMoreCompleted();
            return;
        }
        mIsLoading = true;
        // mPage holds the page after the last full one, as advanced by the observer.
        SPRepository.get(ActionRepository.class).getActionList(mCurrentId, mPage, mLiveData);
    }

    private NetworkObserver<ActionListWrapper> actionListResponseObserver = new NetworkObserver<ActionListWrapper>() {
        @Override
        public void onSuccess(@NonNull ActionListWrapper trainActionBeans) {
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            mAnomalyLayout.hideAnomalyPage();

            if (trainActionBeans.actionList != null && !trainActionBeans.actionList.isEmpty()) {
                // A positive mPage means this response answers a load-more, so the existing rows
                // are kept.
                if (mPage > 0) {
                    mAdapter.addDataFromBottom(trainActionBeans.actionList);
                } else {
                    // The count shows the wrapper's size field, which is a separate value from the
                    // number of items in actionList.
                    mActionCountTv.setText(FormatUtils.format(R.string.fit_action_count_second,
                            trainActionBeans.size));
                    mActionCountTv.setVisibility(View.VISIBLE);
                    mAdapter.setData(trainActionBeans.actionList);
                }
                // With mPerPage 20, a page of 20 items moves mPage from 0 to 1 and keeps load-more
                // on. A page of 13 items leaves mPage unchanged and turns load-more off.
                if (trainActionBeans.actionList.size() == mPerPage) {
                    mPage++;
                } else {
                    mRecyclerView.setPushRefreshEnable(false);
                }
            } else {
                // An empty first page shows the empty view and hides the count. An empty later
                // page only stops further load-more, so the rows already shown stay.
                if (mPage == 0) {
                    mAnomalyLayout.showEmptyPage(R.drawable.fit_pic_nofind, getString(R.string.fit_search_no_data));
                    mActionCountTv.setVisibility(View.GONE);
                }
                mRecyclerView.setPushRefreshEnable(false);
            }
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            // Unlike the empty case, this does not check mPage, so a failed load-more also hides
            // the count, shows the anomaly layout and shows a toast.
            mActionCountTv.setVisibility(View.GONE);
            mAnomalyLayout.showNetworkAnomaly2(1, 1, message);
            ToastUtils.show(message);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            // Handled the same way as onError.
            mIsLoading = false;
            mRecyclerView.setPullLoadMoreCompleted();
            mActionCountTv.setVisibility(View.GONE);
            mAnomalyLayout.showNetworkAnomaly2(1, 1, message);
            ToastUtils.show(message);
        }
    };

}
