/*
 * Shows a paged training list fetched with a set of filter conditions, lets the user pick those
 * conditions in a dialog, and opens the detail screen that fits each tapped item. onCreate hands
 * its real work to PermissionAspect through a join point and a closure, and the closure's run
 * calls onCreateBody, which sets the layout, wires the views and loads the first page. Paging
 * state is shared through page and isLoading: refreshData restarts at page 0, and loadMoreData
 * appends the next page only while no request is in flight. Chosen conditions go into
 * searchedList, which every list request sends, and isFilter marks a refresh caused by a new
 * filter so that refresh clears the list and shows the result count.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.home.adapter.TrainingNormalListSearchAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionBean;
import com.milelio.shanpao.ui.training.home.request.TrainFilterConditionRequest;
import com.milelio.shanpao.ui.training.home.request.TrainFilterConditionResponse;
import com.milelio.shanpao.ui.training.home.request.TrainFilterListRequest;
import com.milelio.shanpao.ui.training.home.view.TrainingFilterNormalListDialogFragment;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.request.TrainNormalListBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainingNormalListSearchActivity extends SPBaseActivity {
    private NetworkAnomalyLayout abnormalLayout;
    private ImageView filterIconView;
    private TextView hintContent;
    private RelativeLayout hintWrapper;
    private RelativeLayout titleWrapper;
    private PullLoadMoreRecyclerView mRecyclerView;
    private TrainingNormalListSearchAdapter mAdapter;

    private TextView searchHint;

    private String searchContent;

    /**
     * Next page index to request; refreshData resets it to 0 and raises it to 1 after a non-empty
     * first page, and loadMoreData raises it only after a full page.
     */
    private int page = 0;
    private int perpage = 20;
    /**
     * True while a list request is pending; loadMoreData refuses to start while it is set, and
     * every request callback clears it.
     */
    private boolean isLoading = false;
    /**
     * Stays true until conditions are fetched with a non-empty result; while it is true, tapping
     * the filter icon fetches conditions instead of reusing mDataList.
     */
    private boolean isInitView = true;
    private boolean isFilter = false; // 是否加载过筛选的数据，用于判断是否筛选后的刷新
    /**
     * Total match count from the last non-empty refresh, shown in the hint after a filtered load.
     */
    private int trainCount;
    /**
     * Set by pull-to-refresh; refreshData clears the list for a filter refresh only when this is
     * false.
     */
    private boolean isRefresh = false;

    /**
     * Request code for course detail; onActivityResult closes this screen when that detail returns
     * result code 1.
     */
    private static final int REQUEST_BY_NORMAL_LIST = 3;

    // 筛选的条件集合
    private List<TrainFilterConditionBean> searchedList = new ArrayList<>();
    /**
     * Conditions last fetched from the server, kept so the dialog can be reopened without another
     * request.
     */
    private List<TrainFilterConditionBean> mDataList = new ArrayList<>();

    // onCreate 的执行经由 PermissionAspect 织入
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Builds the static join point part describing onCreate's signature once, when the class
     * loads; onCreate reuses it on each call.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("TrainingNormalListSearchActivity.java",
                TrainingNormalListSearchActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.playing.view.activity.TrainingNormalListSearchActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 83);
    }

    /**
     * Holds the real onCreate steps and is static with the activity passed in, so the closure can
     * call it; the base onCreate runs first, then the layout is set before initView looks up
     * views, and refreshData comes last because it uses the views initView stores.
     */
    static final void onCreateBody(TrainingNormalListSearchActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.train_normal_list_search);
        activity.initView();
        activity.refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new SearchOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Looks up views, sets up the list with pull-to-refresh and load-more, and attaches click
     * handlers; it must run after setContentView and before any request, because the request
     * callbacks use mRecyclerView, mAdapter and abnormalLayout.
     */
    private void initView() {
        abnormalLayout = findViewById(R.id.is_empty);
        ImageView backIcon = findViewById(R.id.back);
        RelativeLayout filterIcon = findViewById(R.id.filter_icon);
        titleWrapper = findViewById(R.id.title_wrapper);
        filterIconView = findViewById(R.id.filter_icon_iv);
        hintContent = findViewById(R.id.hint_content);
        hintWrapper = findViewById(R.id.hint_wrapper);
        RelativeLayout searchWrapper = findViewById(R.id.search_block);
        searchHint = findViewById(R.id.search_hint);

        mRecyclerView = findViewById(R.id.train_normal_list_wrapper);
        mRecyclerView.setLinearLayout();
        mAdapter = new TrainingNormalListSearchAdapter(TrainingNormalListSearchActivity.this, mItemListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setColorSchemeResources(R.color.black);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPushRefreshEnable(true);
        // Shows the refresh spinner at once, since onCreateBody starts the first refreshData right
        // after this method.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, which loadMoreData turns off after a short page, so paging
                // can resume after the new first page.
                mRecyclerView.setPushRefreshEnable(true);
                isRefresh = true;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        // Retry from the error or empty page: shows progress, re-enables load-more and reloads
        // from page 0.
        abnormalLayout.setOnClickRefreshListener(() -> {
            abnormalLayout.showProgressPage();
            mRecyclerView.setPushRefreshEnable(true);
            refreshData();
        });

        searchWrapper.setOnClickListener(v -> {
            TrainRouter.toTrainSearchActivity(TrainingNormalListSearchActivity.this, searchContent);
            MiguMonitor.onEvent("4030060");
        });

        backIcon.setOnClickListener(v -> {
            finish();
        });

        // 筛选显示dialog
        filterIcon.setOnClickListener(v -> {
            // The first tap fetches the conditions and opens the dialog only when they arrive;
            // later taps reopen it with the stored mDataList.
            if (!isInitView) {
                showFilterDialog(mDataList);
            } else {
                getConditionData();
            }
            MiguMonitor.onEvent("4030062");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInitView = true;
    }

    /**
     * Reloads from page 0 with the current searchedList and replaces the adapter data on success;
     * it does not check isLoading, so it also runs while a load-more is pending.
     */
    private void refreshData() {
        page = 0;
        isLoading = true;
        if(!isRefresh && isFilter) {//筛选后的刷新，先清空列表
            mAdapter.setData(new ArrayList<>());
            isRefresh = false;
        }
        TrainFilterListRequest request = new TrainFilterListRequest();
        request.page = page;
        request.perpage = perpage;
        request.list = searchedList;
        // On failure or an error code, the anomaly page and a toast both show the response text,
        // and the list content is left as it was.
        request.postNoCache(new ResCallBack<SpListResponse<TrainNormalListBean>>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.showNetworkAnomaly2(1,1,responseString);
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(SpListResponse<TrainNormalListBean> response, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.hideAnomalyPage();

                // A null or empty first page shows the empty page and keeps the old adapter data;
                // searchContent, trainCount and the header change only on a non-empty result.
                if (response != null && response.list != null && !response.list.isEmpty()) {
                    // 处理搜索返回的关键词
                    searchContent = response.content;
                    trainCount = response.count;
                    // 处理页眉显示
                    searchHint.setText(searchContent);

                    // 刷新adapter数据
                    mAdapter.setData(response.list);
                    // Moves to page 1 after any non-empty first page, whatever its size, so the
                    // next loadMoreData asks for the second page.
                    page++;

                    // 筛选后展示筛选条件值
                    if (isFilter) {
                        hintContent.setText(SportUtils.format(R.string.train_list_size, trainCount));
                        aniNewHint();
                        // Cleared only after a non-empty filtered page, so an empty filtered
                        // result leaves isFilter set and the next refresh clears the list again.
                        isFilter = false;
                    }

                } else {
                    abnormalLayout.showEmptyPage("没有相关内容哦，试试别的吧");
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                abnormalLayout.showNetworkAnomaly2(1,1,responseString);
                ToastUtils.show(responseString);
            }
        });
    }

    /**
     * Appends the next page unless a request is pending. With perpage 20: a request for page 1
     * returns 20 items, so page becomes 2; a request for page 2 returns 7, so page stays 2 and
     * load-more is switched off until a refresh turns it back on.
     */
    private void loadMoreData() {
        if (isLoading) {
            // Ends the load-more indicator even though no request is sent, so it does not keep
            // spinning.
            mRecyclerView.setPullLoadMoreCompleted();
            return;
        }

        isLoading = true;
        TrainFilterListRequest request = new TrainFilterListRequest();
        request.page = page;
        request.perpage = perpage;
        request.list = searchedList;
        request.post(new ResCallBack<SpListResponse<TrainNormalListBean>>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(SpListResponse<TrainNormalListBean> response, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();

                // A null list changes nothing; an empty list is shorter than perpage, so it turns
                // off load-more.
                if (response != null && response.list != null) {

                    // page is still 0 only when the first refresh failed or came back empty, so
                    // this load replaces the list instead of appending to it.
                    if (page == 0) {
                        mAdapter.setData(response.list);
                    } else {
                        mAdapter.addDataFromBottom(response.list);
                    }

                    // 判断是否还有下一页数据
                    if (response.list.size() == perpage) {
                        page++;
                    } else {
                        mRecyclerView.setPushRefreshEnable(false);
                    }

                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isLoading = false;
                mRecyclerView.setPullLoadMoreCompleted();
                ToastUtils.show(responseString);
            }
        });
    }

    /**
     * Opens a screen by the tapped item's type: 2 opens course detail and waits for its result, 3
     * opens a post detail, and 1 or any other value opens the normal detail. The view's tag must
     * be a TrainNormalListBean, and a null tag would throw on bean.type.
     */
    private View.OnClickListener mItemListener = v -> {
        TrainNormalListBean bean = (TrainNormalListBean) v.getTag();
        switch (bean.type) {
            case 2:
                Intent intent = new Intent(TrainingNormalListSearchActivity.this, TrainingCourseDetailFrontActivity.class);
                intent.putExtra("course_id", bean.id);
                startActivityForResult(intent, REQUEST_BY_NORMAL_LIST);
                break;
            case 3:
                Comu.toPostDetailActivity(TrainingNormalListSearchActivity.this, bean.id);
                break;
            case 1:
            default:
                TrainRouter.toNormalDetailActivity(TrainingNormalListSearchActivity.this, bean.id);
                break;
        }

        // 统计每个元素被点击的次数
        Map<String, String> args = new HashMap<>();
        args.put("train_id", String.valueOf(bean.id));
        MiguMonitor.onEvent("train_list", args);
    };


    /**
     * 取得筛选条件数据
     */
    private void getConditionData() {
        // Shows a pending dialog that each of the three callbacks dismisses.
        showPendingDialog();
        TrainFilterConditionRequest request = new TrainFilterConditionRequest();
        request.postNoCache(new ResCallBack<TrainFilterConditionResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(TrainFilterConditionResponse response, String responseString) {
                dismissPendingDialog();

                // An empty or null condition list shows no dialog and leaves isInitView true, so
                // the next tap fetches again.
                if (response != null && response.conditionList != null && !response.conditionList.isEmpty()) {
                    mDataList.clear();
                    mDataList.addAll(response.conditionList);
                    // 展示filter弹窗
                    showFilterDialog(mDataList);
                    isInitView = false;
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }
        });
    }

    /**
     * 展示filterDialog
     */
    private void showFilterDialog(List<TrainFilterConditionBean> list) {
        // Creates a new dialog on each call and passes it the list object itself; mConDataCallback
        // receives the picked conditions.
        TrainingFilterNormalListDialogFragment dialogFragment = new TrainingFilterNormalListDialogFragment();
        dialogFragment.setConDataCallback(mConDataCallback);
        dialogFragment.setData(list);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    // 筛选数据返回
    TrainingFilterNormalListDialogFragment.ConDataCallback mConDataCallback = newSearchedList -> {
        // Fills the same list object that each request's list field points to, so later
        // refreshData and loadMoreData calls both send the new conditions.
        searchedList.clear();
        searchedList.addAll(newSearchedList);
        // 更新筛选图标样式
        changeFilterStyle();

        // Set before refreshData so that refresh clears the old rows and, on a non-empty result,
        // shows the count hint.
        isFilter = true;
        // 请求筛选后的刷新view数据
        refreshData();
    };

    /**
     * 管理筛选图标样式的变换，筛选前后的样式不同
     */
    public void changeFilterStyle() {
        // An empty selection restores the plain icon, and one or more chosen conditions switch to
        // the filtered icon.
        if (searchedList == null || searchedList.isEmpty()) {
            filterIconView.setImageResource(R.drawable.train_normal_search_icon);
        } else {
            filterIconView.setImageResource(R.drawable.train_normal_searched_icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the course detail opened by an item tap closes this list as well;
        // other results are ignored.
        if (requestCode == REQUEST_BY_NORMAL_LIST && resultCode == 1) {
            finish();
        }
    }

    /**
     * 展示新的hint，并收起
     */
    private void aniNewHint() {
        // Slides the hint from y 0 down to the title's measured height in 200 ms, waits 1000 ms,
        // then slides it back to 0.
        int newTop = titleWrapper.getMeasuredHeight();
        int oldTop = 0;

        ObjectAnimator appear = null;

        // A fully transparent hint is first placed at the top, and a zero-length alpha animator
        // ending at 1 plays before the slide, so the hint is visible while it moves.
        if (hintWrapper.getAlpha() == 0) {
            hintWrapper.setY(oldTop);
            appear = ObjectAnimator.ofFloat(hintWrapper, "alpha", titleWrapper.getMeasuredHeight(), 1).setDuration(0);
        }
        ObjectAnimator showHint = ObjectAnimator.ofFloat(hintWrapper, "y", oldTop, newTop).setDuration(200);
        ObjectAnimator hideHint = ObjectAnimator.ofFloat(hintWrapper, "y", newTop, oldTop).setDuration(200);
        hideHint.setStartDelay(1000);

        AnimatorSet set = new AnimatorSet();
        if (appear != null) {
            set.play(appear);
            set.play(showHint).after(appear);
        } else {
            set.play(showHint);
        }
        // hideHint starts after showHint ends, and with its start delay the hint stays down for
        // about one second.
        set.play(hideHint).after(showHint);
        set.start();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach the base class onCreate, which a static method cannot
     * call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
