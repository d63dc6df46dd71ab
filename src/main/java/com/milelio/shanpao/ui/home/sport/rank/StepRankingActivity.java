/*
 * Shows a paged step ranking list where each row can be praised. onCreate goes through
 * PermissionAspect's around advice, which runs onCreate_aroundBody0 via
 * StepRankingActivity$AjcClosure1. That body inflates the layout, sets up the views, creates the
 * presenter and makes the first getData request. Each batch arrives in onGotData and is appended
 * by appendData. BottomTouchHelper reports through onBottomTouch, which requests the next batch
 * until a short one ends paging. Row taps reach onClick, go to RankPresenter.praise, and the
 * result returns through praiseResult to the adapter.
 */
package com.milelio.shanpao.ui.home.sport.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.util.AppUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.BottomTouchHelper;
import com.milelio.shanpao.ui.home.sport.common.adapter.StepRankAdapter;
import com.milelio.shanpao.ui.home.sport.presenter.RankPresenter;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.PraiseResultModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.RankModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepRankListModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Describe: 步数排行榜页面
 */
public class StepRankingActivity extends SPBaseActivity
        implements BottomTouchHelper.OnBottomTouchListener
        , StepRankAdapter.OnPraiseClickListener {
    public static final String TAG = "StepRankingActivity";
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RankPresenter mPresenter;
    /**
     * The callbacks use mAdapter. The presenter is created and attached only after initView has
     * set it, so mAdapter is ready before any callback can fire.
     */
    private RankPresenter.RankView mView = new RankPresenter.RankView() {
        @Override
        public Context getContext() {
            return StepRankingActivity.this;
        }

        @Override
        public void showLoading() {
            showPendingDialog();
        }

        @Override
        public void hideLoading() {
            dismissPendingDialog();
        }

        @Override
        public void onGotData(StepRankListModel model) {
            appendData(model);
        }

        @Override
        public void praiseResult(PraiseResultModel model) {
            mAdapter.onPraiseResult(model);
        }
    };

    private StepRankAdapter mAdapter;
    private BottomTouchHelper rvBottomHelper;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("StepRankingActivity.java", StepRankingActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.home.sport.rank.StepRankingActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 53);
    }

    /**
     * Carries no extras, so the ranking shown is not tied to an id passed in here.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, StepRankingActivity.class));
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                finish();
            }
        }, AppUtils.getResources().getString(R.string.step_ranking_title));
    }

    /**
     * initPresenter must come before initData, which calls mPresenter. initView comes first
     * because appendData uses mAdapter and rvBottomHelper.
     */
    static final void onCreate_aroundBody0(StepRankingActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_step_ranking);
        ajc$this.initView();
        ajc$this.initPresenter();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs through the permission aspect's around advice
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // State order must match the casts in StepRankingActivity$AjcClosure1.run: activity,
            // Bundle, join point.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new StepRankingActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void initData() {
        // Requests the first batch. Later batches use the same call with no page argument from
        // onBottomTouch, so any paging position is kept outside this class.
        mPresenter.getData();
    }

    private void initPresenter() {
        mPresenter = new RankPresenter(this);
        mPresenter.attachToView(mView);
    }

    private void initView() {
        mAdapter = new StepRankAdapter();
        RecyclerView rvRank = findViewById(R.id.rv_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(mAdapter);
        // With no item animator, in-place row updates such as praise results redraw without change
        // animations.
        rvRank.setItemAnimator(null);
        // This activity is registered as the adapter's OnPraiseClickListener, which routes row
        // taps to onClick.
        mAdapter.attachToRecyclerView(rvRank, this);
        (rvBottomHelper = new BottomTouchHelper()).detect(rvRank, this);
    }

    private void appendData(StepRankListModel model) {
        mAdapter.appendData(model);
        // A batch of 20 or more rank models resets rvBottomHelper for the next bottom detection. A
        // batch of, say, 7 calls onFinish instead and leaves the helper as it is.
        if (model.rankModels.size() < 20) {
            mAdapter.onFinish();
        } else {
            rvBottomHelper.reset();
        }
    }

    @Override
    public void onClick(RankModel t) {
        // Only the row's recordId is sent. The outcome returns through mView.praiseResult.
        mPresenter.praise(t.recordId);
    }

    @Override
    public void onBottomTouch() {
        // Requests another batch. appendData then decides whether paging goes on.
        mPresenter.getData();
    }

    /**
     * The unchecked cast lets a checked Throwable escape onCreate without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate body reach SPBaseActivity.onCreate.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
