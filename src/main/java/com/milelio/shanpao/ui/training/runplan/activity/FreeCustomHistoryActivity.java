/*
 * Shows a refreshable list of past custom training entries fetched through FreeCustomRepository.
 * onCreate binds the views, then initData sets up the adapter, subscribes observer to the view
 * model's list data and asks the repository for the list with argument 2. Results arrive in
 * observer rather than as a return value. A pull-to-refresh sends the same request, and onEnd
 * stops both the swipe spinner and the pending dialog. On destroy the stored list value is
 * cleared.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.adapter.FreeCustomHistoryListAdapter;
import com.milelio.shanpao.ui.training.runplan.model.FreeCustomRepository;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;

public class FreeCustomHistoryActivity extends SPBaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private FreeCustomHistoryListAdapter historyListAdapter;
    private FreeCustomRepository repository;
    private RelativeLayout emptyView;

    public static void launchActivity(final Context context) {
        Intent intent = new Intent(context, FreeCustomHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.runplan_train_history_title));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_custom_history);

        initView();
        initData();

    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        emptyView = (RelativeLayout) findView(R.id.empty_view_wrapper);
        // Ignores the gesture until initData has set the repository; once it is set, the listener
        // shows the spinner and re-requests the list, leaving onEnd to turn the spinner off.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (repository != null) {
                mRefreshLayout.setRefreshing(true);
                repository.getFreeCustomList(2);
            }
        });
    }

    private void initData() {
        repository = FreeCustomRepository.get(FreeCustomRepository.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyListAdapter = new FreeCustomHistoryListAdapter();
        recyclerView.setAdapter(historyListAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Subscribes before the request is sent so the reply reaches observer.
        repository.getFreeCustomViewModel().getFreeCustomList().observe(this, observer);
        showPendingDialog();
        repository.getFreeCustomList(2);
    }

    NetworkObserver<FreeCustomListResponse> observer = new NetworkObserver<FreeCustomListResponse>() {

        @Override
        public void onSuccess(@NonNull FreeCustomListResponse freeCustomListResponse) {
            // An empty list still goes through replaceAll so old rows are cleared, and the empty
            // view is shown; picUrl reaches the adapter only when there are entries. For example,
            // 0 items shows the empty view over an emptied list, while 3 items hides it and sets
            // picUrl before loading the 3 rows.
            if (freeCustomListResponse != null) {
                if (freeCustomListResponse.customList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    historyListAdapter.replaceAll(freeCustomListResponse.customList);
                } else {
                    emptyView.setVisibility(View.GONE);
                    historyListAdapter.setPicUrl(freeCustomListResponse.picUrl);
                    historyListAdapter.replaceAll(freeCustomListResponse.customList);
                }
            }
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            ToastUtils.show(message);
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            ToastUtils.show(message);
        }


        @Override
        public void onEnd() {
            mRefreshLayout.setRefreshing(false);
            dismissPendingDialog();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the observed list value to null when the screen closes; repository is only null
        // if initData never ran.
        if (repository != null) {
            repository.getFreeCustomViewModel().getFreeCustomList().setValue(null);
        }
    }
}
