/*
 * Shows the training history as a paged list. Page 0 is requested on open and on pull-to-refresh,
 * and later pages come from the widget's load-more or from scrolling near the bottom. Results
 * arrive through an observer on the repository's all-track LiveData. The observer replaces the
 * list for page 0, appends other pages, records the page number, and switches off push refresh at
 * the last page. onCreate is routed through PermissionAspect with a closure that reaches
 * doOnCreate.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeSecondFloorCommListAdapter;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllTrackResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RunPlanTrackListActivity extends SPBaseActivity {
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private PullLoadMoreRecyclerView pullLoadRecyclerView;
    private RunPlanHomeSecondFloorCommListAdapter adapter;
    private RunPlanRepository repository;
    /**
     * Last page number received from the server, not the last one requested; load-more asks for
     * this value plus one.
     */
    private int mCurrentPage;
    /**
     * Set when the scroll listener triggers a load and cleared in onEnd, so scrolling does not
     * fire again while that request is pending.
     */
    private boolean mIsLoading = false;

    static {
        initJoinPoints();
    }

    /**
     * 创建 onCreate 的织入切点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RunPlanTrackListActivity.java", RunPlanTrackListActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.RunPlanTrackListActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 42);
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, RunPlanTrackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), getResources().getString(R.string.runplan_train_history));
    }

    /**
     * The layout is set before initView looks up the list, and initView runs before initData
     * configures it.
     */
    static final void doOnCreate(RunPlanTrackListActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_runplan_track_list);
        activity.initView();
        activity.initData();
    }

    /**
     * onCreate 经由 PermissionAspect 的通知执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new RunPlanTrackListOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initView() {
        pullLoadRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recyclerview);
    }

    private void initData() {
        repository = RunPlanRepository.get(RunPlanRepository.class);
        pullLoadRecyclerView.setLinearLayout();
        adapter = new RunPlanHomeSecondFloorCommListAdapter();

        pullLoadRecyclerView.setAdapter(adapter);
        // Push refresh is switched off by the observer at the last page and switched back on by
        // refresh.
        pullLoadRecyclerView.setPushRefreshEnable(true);
        pullLoadRecyclerView.setPullRefreshEnable(true);

        pullLoadRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int allHeight = pullLoadRecyclerView.getRecyclerView().computeVerticalScrollRange();//整个View的高度
                int invisibleHeight = pullLoadRecyclerView.getRecyclerView().computeVerticalScrollOffset();//卷上去的距离
                int visibleHeight = pullLoadRecyclerView.getRecyclerView().computeVerticalScrollExtent();//可见区域

                //防止卷在顶部时禁止加载更多，先判断allHeight>=visibleHeight*2
                //卷到一定位置(屏幕高度*1.5)=顶部+1卷上去的距离+可见区域 =时加载更多
                if (!mIsLoading && allHeight >= visibleHeight * 2 && allHeight - invisibleHeight < visibleHeight * 1.5) {
                    pullLoadRecyclerView.loadMore();
                    mIsLoading = true;
                }
            }
        });

        pullLoadRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pullLoadRecyclerView.setPushRefreshEnable(true);
                // Refresh re-enables push refresh, which may have been switched off at the last
                // page, and resets the page to 0 at once; the response sets it again.
                getData(0);
                mCurrentPage = 0;
            }

            @Override
            public void onLoadMore() {
                // The page index advances only once the requested page arrives.
                getData(mCurrentPage + 1);
            }
        });
        // The observer is attached before the first request so that its result is delivered.
        repository.getRunPlanViewModel().getAllTrack().observe(this, observer);
        getData(0);

    }

    private void getData(int curPage) {
        repository.getAllTrack(curPage);
    }

    NetworkObserver<RunPlanAllTrackResponse> observer = new NetworkObserver<RunPlanAllTrackResponse>() {
        @Override
        public void onError(int responseCode, @NonNull String msg) {
            // Errors and failures only show a toast; the list and the page number stay as they
            // were.
            ToastUtils.show(msg);
        }

        @Override
        public void onSuccess(@NonNull RunPlanAllTrackResponse data) {
            // Example with count 3: page 1 is appended, and page 2 is appended and switches off
            // load-more.
            mCurrentPage = data.curPage;
            // Page 0 replaces the whole list, so a refresh discards earlier pages.
            if (data.curPage == 0) {
                adapter.replaceAll(data.trackList);
            } else {
                // count is taken as the number of pages, so the page with index count - 1 is the
                // last.
                if (data.count == data.curPage + 1) {
                    pullLoadRecyclerView.setPushRefreshEnable(false);
                    adapter.addAll(data.trackList);
                } else {
                    adapter.addAll(data.trackList);
                }
            }
        }

        @Override
        public void onFailure(int failCode, @NonNull String failMsg) {
            ToastUtils.show(failMsg);
        }

        @Override
        public void onEnd() {
            // Ends the widget's loading state and clears the scroll guard, so the next near-bottom
            // scroll can load again.
            pullLoadRecyclerView.setPullLoadMoreCompleted();
            mIsLoading = false;
        }
    };

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static doOnCreate invoke the superclass onCreate for this instance.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
