package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.widget.nestrefresh.base.AbsRefreshLayout;
import cn.zendarel.component.widget.nestrefresh.base.OnPullListener;
import cn.zendarel.component.widget.nestrefresh.normalstyle.NestRefreshLayout;
import cn.zendarel.component.widget.searchview.SearchView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.training.diet.adapter.SearchFoodListAdapter;
import com.milelio.shanpao.ui.training.diet.bean.SearchFoodItem;
import com.milelio.shanpao.ui.training.diet.request.FoodListRequest;
import com.milelio.shanpao.ui.training.diet.response.SearchFoodResponse;

import java.util.ArrayList;

/**
 * 食物搜索。Started by FoodBridge.gotoSearchFoodActivity with the meal (key_food_type, 1-4, 0 from
 * the diet home), the day (key_food_ymd, seconds) and Change_Flag; the three go on to
 * SearchFoodListAdapter, whose rows add the tapped food to that meal.
 */
public class SearchFoodActivity extends SPBaseActivity implements OnPullListener {

    private static final int PER_PAGE = 20;

    private SearchView mSearchView;
    private RecyclerView mRecyclerView;
    private NetworkAnomalyLayout abnormalLayout;
    private NestRefreshLayout mLoadMore;
    private SearchFoodListAdapter mAdapter;

    private String currentContent;
    private int page = 0;
    private int searchId = 0;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_food);
        int foodType = getIntent().getIntExtra("key_food_type", 0);
        long ymd = getIntent().getLongExtra("key_food_ymd", 0L);
        boolean changeFlag = getIntent().getBooleanExtra("Change_Flag", false);

        mSearchView = (SearchView) findViewById(R.id.food_search_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_food_result_list);
        abnormalLayout = (NetworkAnomalyLayout) findViewById(R.id.search_food_anomaly);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchFoodListAdapter(this, ymd, foodType, changeFlag);
        mAdapter.setSearchView(mSearchView);
        mRecyclerView.setAdapter(mAdapter);

        mLoadMore = new NestRefreshLayout(mRecyclerView);
        mLoadMore.setPullRefreshEnable(false);
        mLoadMore.setPullLoadEnable(false);
        mLoadMore.setOnLoadingListener(this);

        abnormalLayout.setOnClickRefreshListener(() -> doSearch(currentContent));
        mSearchView.setOnClickSearch(string -> {
            currentContent = string;
            doSearch(string);
        });
        mSearchView.setOnClickBack(this::finish);
    }

    /**
     * A new query starts again from page 0 with an empty list.
     */
    private void doSearch(String content) {
        if (content == null) {
            return;
        }
        page = 0;
        searchId++;
        mAdapter.setData(new ArrayList<SearchFoodItem>());
        getDataFromServer(content, page);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        page++;
        getDataFromServer(currentContent, page);
    }

    private void getDataFromServer(String content, final int page) {
        if (page == 0) {
            abnormalLayout.showProgressPage();
        }
        final int requestId = searchId;
        FoodListRequest request = new FoodListRequest();
        request.content = content;
        request.page = page;
        request.perpage = PER_PAGE;
        request.post(new ResCallBack<SearchFoodResponse>() {
            @Override
            public void onSuccess(SearchFoodResponse data, String responseString) {
                if (requestId != searchId) {
                    return;
                }
                abnormalLayout.hideAnomalyPage();
                mLoadMore.onLoadFinished();
                if (data != null && data.foodList != null && !data.foodList.isEmpty()) {
                    if (page > 0) {
                        mAdapter.addDataFromBottom(data.foodList);
                    } else {
                        mAdapter.setData(data.foodList);
                    }
                    // A short page is the last one.
                    mLoadMore.setPullLoadEnable(data.foodList.size() >= PER_PAGE);
                } else if (page == 0) {
                    mLoadMore.setPullLoadEnable(false);
                    abnormalLayout.showEmptyPage(R.drawable.fit_pic_nofind, "没有找到相关食物，试试别的吧");
                } else {
                    mLoadMore.onLoadAll();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (requestId != searchId) {
                    return;
                }
                abnormalLayout.hideAnomalyPage();
                mLoadMore.onLoadFinished();
                if (page == 0) {
                    abnormalLayout.showNetworkAnomaly2(statusCode, 1, responseString);
                } else if (SearchFoodActivity.this.page == page) {
                    SearchFoodActivity.this.page = page - 1;
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                if (requestId != searchId) {
                    return;
                }
                abnormalLayout.hideAnomalyPage();
                mLoadMore.onLoadFinished();
                if (page == 0) {
                    abnormalLayout.showEmptyPage(R.drawable.fit_pic_nofind, "暂无数据");
                } else if (SearchFoodActivity.this.page == page) {
                    SearchFoodActivity.this.page = page - 1;
                }
            }
        });
    }
}
