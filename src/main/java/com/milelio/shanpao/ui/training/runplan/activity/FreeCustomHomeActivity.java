/*
 * Lists the user's custom training entries, deletes an entry when its row is clicked, and offers
 * an add action in the title bar that opens FreeCustomCreateActivity. initData registers the
 * repository, subscribes two observers to the view model, one for the list and one for deletions,
 * and requests the list with argument 1. A delete runs from the click listener through the
 * repository to the delete observer, which then requests the list again. register in initData is
 * paired with unregister in onDestroy. A result code of 1000 from another screen triggers a
 * reload.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.adapter.FreeCustomListAdapter;
import com.milelio.shanpao.ui.training.runplan.model.FreeCustomRepository;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomDeleteResponse;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;
import com.milelio.shanpao.ui.training.runplan.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class FreeCustomHomeActivity extends SPBaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private FreeCustomListAdapter adapter;
    private FreeCustomRepository repository;

    public static void launchActivity(final Context context) {
        Intent intent = new Intent(context, FreeCustomHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.runplan_free_custom_list), new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.add;
            }

            @Override
            public void doAction(View view) {
                FreeCustomCreateActivity.launchActivity(FreeCustomHomeActivity.this, -1);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_custom_home);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view_wrapper);
    }

    private void initData() {
        repository = FreeCustomRepository.get(FreeCustomRepository.class);
        // Paired with unregister in onDestroy; the null check there covers a destroy before this
        // line ran.
        repository.register();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The swipe touch listener is added to the RecyclerView itself, not to each row.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        adapter = new FreeCustomListAdapter();
        adapter.setListener(clickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Both observers are attached before any request is sent so neither reply is missed.
        repository.getFreeCustomViewModel().getFreeCustomList().observe(this, observer);
        repository.getFreeCustomViewModel().deleteFreeCustom().observe(this, deleteResponseNetworkObserver);
        // The dialog shown here is dismissed by the list observer's onEnd.
        showPendingDialog();
        repository.getFreeCustomList(1);
    }

    NetworkObserver<FreeCustomListResponse> observer = new NetworkObserver<FreeCustomListResponse>() {
        @Override
        public void onSuccess(@NonNull FreeCustomListResponse freeCustomListResponse) {

            // With zero entries the list is hidden but not replaced, so the adapter keeps its
            // previous rows behind the empty view. For example, deleting the last entry reloads an
            // empty list, shows the empty view and leaves that deleted row in the hidden adapter.
            if (freeCustomListResponse.customList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.replaceAll(freeCustomListResponse.customList);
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
            dismissPendingDialog();
        }
    };

    NetworkObserver<FreeCustomDeleteResponse> deleteResponseNetworkObserver = new NetworkObserver<FreeCustomDeleteResponse>() {
        @Override
        public void onSuccess(@NonNull FreeCustomDeleteResponse freeCustomDeleteResponse) {
            // After a delete succeeds the list is fetched again without a new dialog. The dialog
            // shown by the click is dismissed by this observer's onEnd, and the list observer's
            // onEnd dismisses it again when the reload finishes.
            repository.getFreeCustomList(1);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            ToastUtils.show(message);
        }

        @Override
        public void onEnd() {
            dismissPendingDialog();
        }
    };


    FreeCustomListAdapter.FreeCustomItemClickListener clickListener = new FreeCustomListAdapter.FreeCustomItemClickListener() {

        @Override
        public void onItemClick(View v, int planId) {
            showPendingDialog();
            repository.deleteFreeCustom(planId);
        }
    };

    private void testData() {
        List<FreeCustomListResponse.Custom> list = new ArrayList<>();
        FreeCustomListResponse.Custom custom = new FreeCustomListResponse.Custom();
        custom.fplanId = 1;
        custom.title = "hello,自定义训练";
        list.add(custom);

        FreeCustomListResponse.Custom custom2 = new FreeCustomListResponse.Custom();
        custom2.fplanId = 2;
        custom2.title = "hi,自定义训练";
        list.add(custom2);
        adapter.replaceAll(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.unregister();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 triggers a reload, whatever the request code; other results leave
        // the list as it is.
        if (resultCode == 1000) {
            showPendingDialog();
            repository.getFreeCustomList(1);
        }
    }
}
