/*
 * Shows the courses of one training series in a RecyclerView, using the course id and name passed
 * as intent extras. onCreate passes its body to PermissionAspect through a closure. That body
 * wires the views, reads the extras, builds the adapter, and creates TrainSeriesDetailPresenter
 * with this activity as its view before asking it for data. Pull-to-refresh repeats that request,
 * the title bar changes style once the list has scrolled 50dp, and the share button opens a dialog
 * that shares the series. Video players are released when scrolling stops with no video on screen,
 * and whenever the activity stops.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoTitle;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.ui.training.home.adapter.TrainSeriesListAdapter;
import com.milelio.shanpao.ui.training.home.presenter.ITrainBasePresenter;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainSeriesDetailPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainDetailBaseView;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainSeriesListDetailActivity extends SPBaseActivity implements ITrainDetailBaseView {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView seriesList;
    private TrainSeriesListAdapter mAdapter;
    private ITrainBasePresenter mPresenter;
    private AutoTitle mTitle;
    /**
     * Running sum of vertical scroll deltas since creation, compared with 50dp to choose the title
     * style.
     */
    private int totalDy;


    /**
     * Defaults to 0 when the intent lacks the extra. It is read when the initial, refresh and
     * share actions run.
     */
    private long courseId;
    private RelativeLayout mEmptyViewWwrapper;
    private String seriesName;


    // 第一个可见条目的位置
    int firstVisiable = 0;
    // 当前有几个展示出来
    int visiableCount = 0;
    // adapter展示的元素个数
    int totalCount = 0;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Intent extra keys that callers must use: a long course id and a String series name.
     */
    public static final String KEY_SERIES_COURSE_ID = "key_series_course_id";
    public static final String KEY_SERIES_COURSE_NAME = "key_series_course_name";

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TrainSeriesListDetailActivity.java", TrainSeriesListDetailActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.training.home.view.impl.TrainSeriesListDetailActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 55);
    }

    /**
     * initView runs before courseId and seriesName are read; its listeners read those fields only
     * when they fire. mAdapter and mPresenter are created after initView, which is why the refresh
     * listener and refreshData check for null.
     */
    static final void onCreate_aroundBody0(TrainSeriesListDetailActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.train_characteristic_series_detail_activity);
        ajc$this.initView();
        ajc$this.courseId = ajc$this.getIntent().getLongExtra(KEY_SERIES_COURSE_ID, 0l);
        ajc$this.seriesName = ajc$this.getIntent().getStringExtra(KEY_SERIES_COURSE_NAME);
        ajc$this.mAdapter = new TrainSeriesListAdapter(ajc$this);

        ajc$this.layoutManager = new LinearLayoutManager(ajc$this);
        ajc$this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ajc$this.seriesList.setLayoutManager(ajc$this.layoutManager);
        ajc$this.seriesList.setAdapter(ajc$this.mAdapter);
        ajc$this.mPresenter = new TrainSeriesDetailPresenter(ajc$this);
        ajc$this.mPresenter.requestData(ajc$this.courseId);
    }

    // 交给 PermissionAspect 处理后再执行 onCreate_aroundBody0
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // adviceOnActivityCreate receives the closure tied to the join point; the setup in
            // onCreate_aroundBody0 happens only through the closure's run.
            aspect.adviceOnActivityCreate(new TrainSeriesListDetailActivity$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged, including checked ones that onCreate cannot
            // declare.
            throw rethrow$(undeclared$);
        }
    }


    @Override
    protected TitleParams getTitleParams() {
        // Returns no title params; this screen drives its own AutoTitle, found in initView.
        return null;
    }


    private void initView(){
        mTitle = (AutoTitle)findViewById(R.id.layout_title);
        seriesList = (RecyclerView)findViewById(R.id.series_detail_render_view);
        mEmptyViewWwrapper = (RelativeLayout)findView(R.id.series_empty_view_wrapper);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Turns the spinner on only when a presenter exists to make the request; hideRefreshView
        // turns it off.
        mRefreshLayout.setOnRefreshListener(() -> {
                if(mPresenter != null){
                    mPresenter.requestData(courseId);
                    mRefreshLayout.setRefreshing(true);
                }
        });

        mTitle.getLeftLayout().setOnClickListener(view -> {
            finish();
        });

        mTitle.getRightText().setOnClickListener(view -> {
            // The share service receives the course id as a Long in extras, while the statistics
            // event receives its String form.
            HashMap<String,Object> extras = new HashMap<>();
            extras.put("course_id",courseId);
            Map<String,String> newMap = new HashMap<String, String>();
            newMap.put("course_id",String.valueOf(courseId));
            // Reports the share tap, with the course id, before the dialog opens.
            MiguMonitor.onEvent("5010040",newMap);
            new ShareDialog(TrainSeriesListDetailActivity.this, null, (id) -> {
                // The id chosen in the dialog picks the share content. Id 5 uses a builder that
                // takes no series name, ids 2 and 7 use another, and any other id uses the general
                // series share. All three pass 22 and the same extras.
                if (id == 5) {
                    new ShareSDKUtils(TrainSeriesListDetailActivity.this)
                            .setShareBeanAndPlatform(ShareUtils.seriesShareSina(TrainSeriesListDetailActivity.this,String.valueOf(courseId)), id)
                            .setServiceNeedData(22, extras)
                            .doShare();
                } else if (id == 2 || id == 7) {
                    new ShareSDKUtils(TrainSeriesListDetailActivity.this)
                            .setShareBeanAndPlatform(ShareUtils.seriesShareWX_PYQ(TrainSeriesListDetailActivity.this, seriesName, String.valueOf(courseId)), id)
                            .setServiceNeedData(22, extras)
                            .doShare();
                } else {
                    new ShareSDKUtils(TrainSeriesListDetailActivity.this)
                            .setShareBeanAndPlatform(ShareUtils.seriesCourseShare(TrainSeriesListDetailActivity.this, seriesName, String.valueOf(courseId)), id)
                            .setServiceNeedData(22, extras)
                            .doShare();
                }
            }).show();
        });

        seriesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the visible video check runs only once
                // scrolling has stopped.
                if (newState == 0) {
                    processVideoView(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling toward later items, so the sum tracks net offset
                // from where the list started.
                totalDy = totalDy + dy;
                if (totalDy >= DisplayUtils.dp2px(50)) {
                    // The visibility guards make each style switch happen once per threshold
                    // crossing, not on every scroll event.
                    if (mTitle.getCenterText().getVisibility() != View.VISIBLE) {
                        mTitle.getCenterText().setVisibility(View.VISIBLE);
                        mTitle.getCenterText().setText(seriesName);
                        mTitle.setBackgroundResource(R.drawable.shape_title_bottom_line);

                        Drawable backBlack = getResources().getDrawable(R.drawable.fitness_share_black);
                        Drawable backGray = getResources().getDrawable(R.drawable.common_nav_btn_back_nor);

                        mTitle.getRightText().setBackgroundDrawable(backBlack);
                        mTitle.getLeftText().setBackgroundDrawable(backGray);
                    }
                } else {
                    if (mTitle.getCenterText().getVisibility() != View.GONE) {
                        mTitle.getCenterText().setVisibility(View.GONE);
                        // Fully transparent ARGB colour, replacing the bottom-line background set
                        // above the threshold.
                        mTitle.setBackgroundColor(0x00000000);

                        Drawable backBlack = getResources().getDrawable(R.drawable.fitness_share_white);
                        Drawable backGray = getResources().getDrawable(R.drawable.common_nav_btn_back_sel);

                        mTitle.getRightText().setBackgroundDrawable(backBlack);
                        mTitle.getLeftText().setBackgroundDrawable(backGray);
                    }
                }
                // The visible-range fields update only when the first visible position changes or
                // no count has been taken yet.
                // processVideoView may therefore use a count taken at an earlier scroll position.
                if (firstVisiable == layoutManager.findFirstVisibleItemPosition() && visiableCount > 0) {
                    return;
                }
                firstVisiable = layoutManager.findFirstVisibleItemPosition();
                // Counts positions from first to last visible inclusive; first 3 and last 6 give
                // 4.
                visiableCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
                totalCount = recyclerView.getAdapter().getItemCount();
            }

        });
    }

    /**
     * 可见条目中没有视频时停止视频播放
     */
    private void processVideoView(RecyclerView recyclerView) {
        // Scans attached children 0 to visiableCount - 1 and returns at the first one holding a
        // kol_video view. If none does, or the count is 0, every video is released. Children are
        // indexed by attachment order, not adapter position.
        for (int i = 0; i < visiableCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.kol_video) == null) {
            } else {
                return;
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void hideRefreshView() {
        // Stops the spinner only if it is showing, so calls after a load that was not a
        // pull-to-refresh change nothing.
        if(mRefreshLayout != null && mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyViewWwrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyViewWwrapper.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List dataList) {
        // mAdapter is null until onCreate_aroundBody0 creates it, and calls made before then are
        // dropped.
        if(mAdapter != null){
            mAdapter.setData(dataList);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every player when the activity stops, whatever is visible.
        JCVideoPlayer.releaseAllVideos();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws its argument through an unchecked cast, so checked exceptions pass undeclared.
        // The RuntimeException return type only allows the throw rethrow$(...) form.
        throw (T) thrown;
    }

    private void super$onCreate(Bundle p0) {
        // Lets the static onCreate_aroundBody0 reach the superclass onCreate, which it cannot call
        // through super.
        super.onCreate(p0);
    }
}
