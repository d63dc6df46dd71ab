/*
 * Shows a diet home list that stacks a banner, a food record or login prompt, a diet plan and
 * server floors, then pages bottom topics under them. refreshData rebuilds the head rows and
 * resets paging. When a floor with styleType 4 has items, it records that floor's first topic and
 * calls loadMoreData to fetch page 0 of it. Pull-down and the empty view's retry call refreshData,
 * and pull-up calls loadMoreData. The fields page, isLoading and loadGeneration are shared by both
 * requests, and each refresh bumps loadGeneration so callbacks from an older bottom request are
 * ignored.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.os.Bundle;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.realstuff.RealStuffLazyFragment;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.diet.adapter.TrainDietHomeAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietBannerBean;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietTopicsWrapperBean;
import com.milelio.shanpao.ui.training.diet.request.DietHomeListBottomTopicMoreRequest;
import com.milelio.shanpao.ui.training.diet.request.DietHomeListRequest;
import com.milelio.shanpao.ui.training.diet.response.DietHomeBottomResponse;
import com.milelio.shanpao.ui.training.diet.response.DietHomeListResponse;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.home.bean.TrainVisitor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrainDietFragment extends RealStuffLazyFragment implements PageStayStatisticHost {

    private PullLoadMoreRecyclerView recyclerView;
    private TrainDietHomeAdapter mAdapter;
    private NetworkAnomalyLayout mEmptyView;
    /**
     * Head rows of mixed types in display order, handed to the adapter with setData; its size
     * decides whether a failed request shows the anomaly or empty page.
     */
    private List<Object> mData = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets both onEventMainThread handlers receive events for the whole
        // fragment lifetime; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.train_diet_home_list_fragment_layout);
        initView();
        // Runs after initView because its callbacks use recyclerView, mEmptyView and mAdapter.
        refreshData();
    }

    private void initView() {
        mEmptyView = (NetworkAnomalyLayout) findViewById(R.id.diet_home_wrapper);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.diet_home_list_wrapper);
        recyclerView.setLinearLayout();
        mAdapter = new TrainDietHomeAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setColorSchemeResources(R.color.black);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPushRefreshEnable(true);
        // 首次加载
        recyclerView.setRefreshing(true);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Re-enables pull-up because loadMoreData turns it off after a short page.
                recyclerView.setPushRefreshEnable(true);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        mEmptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                recyclerView.setPushRefreshEnable(true);
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Resets bottom paging and marks a load in progress, so loadMoreData returns early until
        // the head list answers. Incrementing loadGeneration makes any bottom-topic callback still
        // pending see a different generation and return early.
        page = 0;
        isLoading = true;
        loadGeneration++;
        DietHomeListRequest homeListRequest = new DietHomeListRequest();
        homeListRequest.post(new ResCallBack<DietHomeListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isLoading = false;
                // A null recyclerView means the lazy view was never built, so there is nothing to
                // update.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // Existing rows stay visible on failure; the anomaly view appears only when
                // nothing is shown.
                if (mData.size() <= 0) {
                    mEmptyView.showNetworkAnomaly2(statusCode, 1, responseString);
                }
            }

            @Override
            public void onSuccess(DietHomeListResponse response, String responseString) {
                isLoading = false;
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // Cleared only on success, so a failed refresh keeps the previous list.
                mData.clear();
                if (response != null) {
                    // 添加 banner 数据
                    TrainDietBannerBean bannerBean = new TrainDietBannerBean();
                    // Each DietBanner becomes a ShanPaoBanner; showId is narrowed to int by the
                    // cast.
                    int bannerSize = response.slideShow.size();
                    for (int i = 0; i < bannerSize; i++) {
                        DietHomeListResponse.DietBanner dietBanner = response.slideShow.get(i);
                        ShanPaoBanner banner = new ShanPaoBanner();
                        banner.setIcon_url(dietBanner.showImgUrl);
                        banner.setAd_id((int) dietBanner.showId);
                        banner.setUrl(dietBanner.showUrl);
                        bannerBean.banners.add(banner);
                    }
                    // The banner row is added only when at least one slide came back.
                    if (bannerBean.banners != null && bannerBean.banners.size() > 0) {
                        mData.add(bannerBean);
                    }
                    // Visitors get a TrainVisitor login row in place of the food record row.
                    if (SPService.getUserService().isVisitor()) {//如果是游客
                        mData.add(new TrainVisitor());//请登录
                    } else {
                        mData.add(response.trainFoodRecord);
                    }
                    if (response.dietPlan != null) {
                        mData.add(response.dietPlan);
                    }
                    mData.addAll(response.addList);
                    // 判断是否有需要去取底部topic的
                    for (int j = 0; j < response.addList.size(); j++) {
                        // A styleType 4 floor with items needs its topics fetched below the list.
                        // isLoading is cleared first because refreshData set it, and loadMoreData
                        // would otherwise return at once.
                        if (response.addList.get(j).styleType == 4 && response.addList.get(j).list.size() > 0) {
                            topicId = Long.valueOf(response.addList.get(j).list.get(0).topicId);
                            topicType = response.addList.get(j).list.get(0).topicType;
                            isLoading = false;
                            loadMoreData();
                        }
                    }
                    mAdapter.setData(mData);
                    // Warns when intake exceeds basal metabolism plus sport. Example: todayHeat
                    // 2500, basalMetabolism 1500, sportHeat 600 gives 2500 > 2100, and the dialog
                    // receives 400 kcal.
                    if (response.trainFoodRecord != null && response.trainFoodRecord.todayHeat > response.trainFoodRecord.basalMetabolism + response.trainFoodRecord.sportHeat) {
                        // The preference key joins the user id and the current date. Because the
                        // flag is saved right after the dialog is added, the dialog appears at
                        // most once per user per day.
                        if (getActivity() != null && !getActivity().isFinishing() && !SharedPreferencesUtils.getSharedPreferences(getActivity(), "food_over_rec_" + UserInfo.get().getUser_id() + String.valueOf(DateUtils.getCurrYmd()), false)) {
                            EatOverRecommendDialogFragment dialogFragment = new EatOverRecommendDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_over_eate_kcal", response.trainFoodRecord.todayHeat - (response.trainFoodRecord.basalMetabolism + response.trainFoodRecord.sportHeat));
                            dialogFragment.setArguments(bundle);
                            // commitAllowingStateLoss lets the add proceed after the activity has
                            // saved its state, where commit would throw.
                            getActivity().getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
                            SharedPreferencesUtils.saveSharedPreferences(getActivity(), "food_over_rec_" + UserInfo.get().getUser_id() + String.valueOf(DateUtils.getCurrYmd()), true);
                        }
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isLoading = false;
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // A server error code with no rows shown falls back to the empty page.
                if (mData.size() <= 0) {
                    mEmptyView.showEmptyPage("暂无数据");
                }
            }
        });
    }

    public void onEventMainThread(FoodEvent event){
        // Only these FoodEvent types rebuild the list; any other type is ignored.
        if(event.eventType == 2 ||
                event.eventType == 3 ||
                event.eventType == 5 ||
                event.eventType == 6 ||
                event.eventType == 7){
            refreshData();
        }
    }

    /**
     * -1 means no bottom topic is known yet; refreshData sets both fields from a styleType 4
     * floor.
     */
    long topicId = -1;
    long topicType = -1;
    /**
     * Index of the next bottom page to request; perpage is both the request size and the full-page
     * test for more data.
     */
    int page = 0;
    int perpage = 20;
    /**
     * True while a head or bottom request is pending, so only one bottom request starts at a time.
     */
    boolean isLoading = false;
    /**
     * Incremented by each refresh; bottom callbacks compare it with the value captured when their
     * request started.
     */
    int loadGeneration = 0;

    private void loadMoreData() {
        // Without a topic there is nothing to page, so the loading indicator is just stopped.
        if (topicId == -1 || topicType == -1) {
            recyclerView.setPullLoadMoreCompleted();
            return;
        }
        // Another request is pending; the indicator is stopped and this call is dropped.
        if (isLoading) {
            recyclerView.setPullLoadMoreCompleted();
            return;
        }
        isLoading = true;
        final int generation = loadGeneration;
        DietHomeListBottomTopicMoreRequest bottomTopicMoreRequest = new DietHomeListBottomTopicMoreRequest();
        bottomTopicMoreRequest.hasMedia = 1;
        bottomTopicMoreRequest.type = String.valueOf(topicType);
        bottomTopicMoreRequest.threadId = String.valueOf(topicId);
        bottomTopicMoreRequest.page = page;
        bottomTopicMoreRequest.perpage = perpage;
        bottomTopicMoreRequest.post(new ResCallBack<DietHomeBottomResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A stale callback returns without touching isLoading, which now belongs to the
                // newer load.
                if (generation != loadGeneration) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                isLoading = false;
            }

            @Override
            public void onSuccess(DietHomeBottomResponse response, String responseString) {
                if (generation != loadGeneration) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                TrainDietTopicsWrapperBean dietTopicsWrapperBean = new TrainDietTopicsWrapperBean();
                if (response.list != null) {
                    dietTopicsWrapperBean.list.addAll(response.list);
                }
                // Page 0 is appended as a new block even when empty; later pages are appended only
                // when they carry items.
                if (page == 0) {
                    mAdapter.addDataFromBottom(dietTopicsWrapperBean);
                } else {
                    if (response.list != null && response.list.size() > 0) {
                        mAdapter.loadMoreData(dietTopicsWrapperBean);
                    }
                }
                // A full page advances paging, and anything shorter or a null list ends it.
                // Example: 20 items move page to 1, while 7 items disable pull-up until the next
                // refresh.
                if (response.list != null && response.list.size() == perpage) {
                    page++;
                } else {
                    recyclerView.setPushRefreshEnable(false);
                }
                isLoading = false;
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (generation != loadGeneration) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                isLoading = false;
            }
        });
    }


    @Override public String getHostName() {
        return TrainDietFragment.class.getSimpleName();
    }

    @Override public PageStayStatisticHost getCurrentDisplayChild() {
        // No child hosts are reported for page-stay statistics.
        return null;
    }

    public void onEventMainThread(ComuEventBus event) {
        // Type 5 carries a like change. The first item in a styleType 6 floor whose adId parses to
        // the post id takes the new action and count, the adapter redraws, and the search stops.
        if (event.getType() == 5) {//更新点赞
            if (mAdapter!=null&&mAdapter.getData()!=null&&!mAdapter.getData().isEmpty()){
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i) instanceof DietHomeListResponse.Floor){
                        if (((DietHomeListResponse.Floor)mAdapter.getData().get(i)).styleType==6&&((DietHomeListResponse.Floor)mAdapter.getData().get(i)).list!=null&&!((DietHomeListResponse.Floor)mAdapter.getData().get(i)).list.isEmpty()){
                            for(DietHomeListResponse.FloorItem bean :((DietHomeListResponse.Floor)mAdapter.getData().get(i)).list){
                                if (event.getAddHits().getPost_id() == Long.valueOf(bean.adId)) {
                                    bean.isHits = event.getAddHits().getAction();
                                    bean.hitsNum = (int) event.getAddHits().getHits_num();
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
