/*
 * Shows a paged ranking list of diet recipes whose kind, overall or hot, comes from an Intent
 * extra that also picks the title and is sent with every list request. getTitleParams fills
 * rankType and rankTitle, initView wires the list, share and retry views, and onCreate then starts
 * the first refresh. refreshData and loadMoreData share page, isLoading and refreshCount.
 * refreshCount lets late load-more replies see that a refresh has started since they were sent.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.ui.training.diet.adapter.TrainDietRankAdapter;
import com.milelio.shanpao.ui.training.diet.request.TrainDietListRequest;
import com.milelio.shanpao.ui.training.diet.response.TrainDietListResponse;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;

public class TrainDietRankActivity extends SPBaseActivity {
    /**
     * Intent extra key for the ranking kind, whose value should be RANK_OVERALL or RANK_HOT.
     */
    public static final String RANK_TYPE = "rank_type";
    public static final int RANK_OVERALL = 1;
    public static final int RANK_HOT = 2;
    PullLoadMoreRecyclerView mRecyclerView;
    NetworkAnomalyLayout abnormalLayout;

    TrainDietRankAdapter mAdapter;
    /**
     * Index of the next page to request; it is reset to 0 on every refresh.
     */
    private int page = 0;
    private int perpage = 20;
    private boolean isLoading = false;
    /**
     * Raised by each refresh so that pending load-more callbacks can tell they are stale.
     */
    private int refreshCount = 0;
    private int rankType;
    private String rankTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_diet_rank_layout);
        initView();
        // rankType must already be set by getTitleParams here, or the request is sent with type 0.
        refreshData(rankType);
    }

    /**
     * Uses rankTitle and rankType from getTitleParams. An unknown type leaves the title null.
     */
    private void initView() {
        ImageView shareImg = (ImageView) findViewById(R.id.share);
        ImageView mBack = (ImageView) findViewById(R.id.back);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(rankTitle);
        mRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.train_diet_rank_wrapper);
        mAdapter = new TrainDietRankAdapter(this, rankType);
        abnormalLayout = (NetworkAnomalyLayout) findViewById(R.id.is_empty);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setColorSchemeResources(R.color.black);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh turns load-more back on, since a short page may have switched it off.
                mRecyclerView.setPushRefreshEnable(true);
                refreshData(rankType);
            }

            @Override
            public void onLoadMore() {
                loadMoreData(rankType);
            }
        });
        abnormalLayout.setOnClickRefreshListener(() -> {
            mRecyclerView.setPushRefreshEnable(true);
            refreshData(rankType);
        });

        mBack.setOnClickListener(v -> finish());

        // The dialog gives back the chosen platform, and the share content is built for the
        // current rankType.
        shareImg.setOnClickListener(v -> {
            new ShareDialog(this, null, platform -> new ShareSDKUtils(TrainDietRankActivity.this)
                    .setShareBeanAndPlatform(ShareUtils.dietRankShare(TrainDietRankActivity.this, rankType), platform).doShare())
                    .show();
        });
    }

    /**
     * Reads the ranking kind from the launching Intent. Any value other than 1 or 2 keeps rankType
     * but leaves rankTitle unset.
     */
    @Override
    protected TitleParams getTitleParams() {
        if (getIntent() != null) {
            rankType = getIntent().getIntExtra(RANK_TYPE, 0);
            if (rankType == RANK_OVERALL) {
                rankTitle = "本月综合榜单";
            } else if (rankType == RANK_HOT) {
                rankTitle = "减脂热榜食谱";
            }
        }
        // No title parameters are returned, because the layout has its own title bar.
        return null;
    }

    /**
     * 刷新数据
     */
    private void refreshData(int type) {
        // Does not check isLoading, so a refresh always goes out even while a load-more is
        // pending.
        page = 0;
        refreshCount++;
        isLoading = true;
        TrainDietListRequest request = new TrainDietListRequest();
        request.perpage = perpage;
        request.page = page;
        request.type = type;
        request.post(new ResCallBack<TrainDietListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(TrainDietListResponse response, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.hideAnomalyPage();
                // An empty or missing list shows the empty page, and page stays 0.
                if (response == null || response.dietList == null || response.dietList.isEmpty()) {
                    abnormalLayout.showEmptyPage("暂无数据");
                    return;
                }

                mAdapter.setData(response.dietList);
                // After a first page is shown, page becomes 1, so the next load-more asks for the
                // second page.
                page++;
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                ToastUtils.show(responseString);
            }
        });

    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(int type) {
        // Only one list request at a time; a load-more made during a refresh or another load only
        // stops the spinner.
        if (isLoading) {
            mRecyclerView.setPullLoadMoreCompleted();
            return;
        } else {
            isLoading = true;
            // Snapshot checked in each callback. If a refresh has started since, the reply is
            // dropped and isLoading is left to the refresh.
            final int startCount = refreshCount;
            TrainDietListRequest request = new TrainDietListRequest();
            request.perpage = perpage;
            request.page = page;
            request.type = type;
            request.post(new ResCallBack<TrainDietListResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // Failures here only toast and keep the current list on screen, unlike
                    // refresh, which shows the error layout.
                    if (startCount != refreshCount) return;
                    isLoading = false;
                    mRecyclerView.setPullLoadMoreCompleted();
                    ToastUtils.show(responseString);
                }

                @Override
                public void onSuccess(TrainDietListResponse response, String responseString) {
                    if (startCount != refreshCount) return;
                    isLoading = false;
                    mRecyclerView.setPullLoadMoreCompleted();
                    abnormalLayout.hideAnomalyPage();
                    if (response != null && response.dietList != null) {
                        // page is still 0 when the first refresh came back empty or failed, so
                        // this reply replaces the list instead of adding to it.
                        if (page == 0) {
                            mAdapter.setData(response.dietList);
                        } else {
                            mAdapter.addDataFromBottom(response.dietList);
                        }
                        // A full page means more may follow. For example, 20 items on page 1 move
                        // page to 2, while 7 items switch off further loading.
                        if (response.dietList.size() == perpage) {
                            page++;
                        } else {
                            mRecyclerView.setPushRefreshEnable(false);
                        }
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    if (startCount != refreshCount) return;
                    isLoading = false;
                    mRecyclerView.setPullLoadMoreCompleted();
                    ToastUtils.show(responseString);
                }
            });
        }

    }
}
