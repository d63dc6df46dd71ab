/*
 * Hosts a two-column staggered grid of topics inside a list row and pages more topics into it.
 * setParams picks the topic and resets paging. scrollListener compares item counts on each scroll
 * and, near the bottom, calls loadMoreData, which posts a request and adds any returned topics to
 * the adapter. The loading flag is shared between the listener and the request callbacks, so that
 * no new request starts until the item count grows or a callback clears the flag.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.DietTopicsAdapter;
import com.milelio.shanpao.ui.training.diet.request.DietHomeListBottomTopicMoreRequest;
import com.milelio.shanpao.ui.training.diet.response.DietHomeBottomResponse;
import com.milelio.shanpao.ui.training.diet.widget.DietTopicsItemDecoration;

/**
 * Describe: 多图变瀑布流
 */
public class DietTopicsWrapperViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView topicsWrapper;
    public DietTopicsAdapter topicsAdapter;
    private StaggeredGridLayoutManager manager;


    /**
     * Sized 2 to match the grid's two spans, because findFirstVisibleItemPositions and
     * findLastVisibleItemPositions fill one entry per span.
     */
    private int[] firstVisibleItem = new int[2], lastVisibleItem = new int[2];
    private int visibleItemCount, totalItemCount;
    private boolean loading = false;
    /**
     * previousTotal holds the item count seen after the last completed load and starts at 0.
     */
    private int previousTotal, currentPage = 1;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            // getChildCount counts only the views laid out on screen, while getItemCount is the
            // adapter's full size.
            totalItemCount = manager.getItemCount();
            // 该方法会设置一个int数组，每列一个位置
            manager.findFirstVisibleItemPositions(firstVisibleItem);
            manager.findLastVisibleItemPositions(lastVisibleItem);

            // A load counts as finished when the item count grows or the request fails. After an
            // empty response, loading stays true and no further page is requested.
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // 滑到接近底部时加载下一页
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem[0])) {
                currentPage++;
                loadMoreData();
                // Set after the call, so later scroll events skip this branch until the item count
                // grows or an error callback clears the flag.
                loading = true;
            }
        }
    };

    /**
     * -1 marks an unset topic; loadMoreData returns without a request until setParams supplies
     * both values.
     */
    private long topicId = -1, topicType = -1;
    /**
     * page is the server page to ask for next, and perpage is the page size sent with every
     * request, 20 items.
     */
    private int page = 1, perpage = 20;

    public DietTopicsWrapperViewHolder(View itemView, Activity context) {
        super(itemView);
        topicsWrapper = itemView.findViewById(R.id.topics_wrapper);
        topicsAdapter = new DietTopicsAdapter(context);
        topicsWrapper.addItemDecoration(new DietTopicsItemDecoration());
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        topicsWrapper.setLayoutManager(manager);
        topicsWrapper.setFocusableInTouchMode(false);
        // With nested scrolling off, the inner grid does not dispatch nested scroll events to its
        // parent.
        topicsWrapper.setNestedScrollingEnabled(false);
        topicsWrapper.setAdapter(topicsAdapter);
    }

    public void setParams(long topicId, long topicType) {
        this.topicId = topicId;
        this.topicType = topicType;
        // Only page is reset here; previousTotal, loading and the adapter's current topics are
        // left as they are.
        page = 1;
    }

    private void loadMoreData() {
        if (topicId == -1 || topicType == -1) {
            return;
        }
        DietHomeListBottomTopicMoreRequest request = new DietHomeListBottomTopicMoreRequest();
        // hasMedia is sent as 1 on every request, and the numeric topic id and type are sent as
        // strings.
        request.hasMedia = 1;
        request.type = String.valueOf(topicType);
        request.threadId = String.valueOf(topicId);
        request.page = page;
        request.perpage = perpage;
        request.post(new ResCallBack<DietHomeBottomResponse>() {
            @Override
            public void onSuccess(DietHomeBottomResponse response, String code) {
                // A null response, a missing list or an empty list adds nothing and leaves page
                // unchanged.
                if (response != null && response.list != null && response.list.size() > 0) {
                    if (page == 0) {
                        topicsAdapter.setData(response.list);
                    } else {
                        topicsAdapter.addDataFromBottom(response.list);
                    }
                    // page advances only after a non-empty result, for example from 1 to 2, so the
                    // next call asks for the following page.
                    page++;
                }
            }

            // Error codes and failures keep page the same and allow another request.
            @Override
            public void onErrCode(String code, String msg) {
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                loading = false;
            }
        });
    }
}
