/*
 * Shows the StepFavorModel list that MineFavorPresenter loads for a user id and record id, with an
 * empty view when nothing comes back. start puts both ids into the Intent. onCreate hands its body
 * to PermissionAspect's around advice, which runs onCreate_aroundBody0 through
 * MineFavorActivity$AjcClosure1. That body inflates the layout, then initView creates the adapter
 * and finds the views, and only then does initData attach the presenter and request data. Because
 * of this order, fillData always finds rvFavor, flEmpty and mFavorAdapter set. Results come back
 * through the mView callbacks.
 */
package com.milelio.shanpao.ui.home.sport.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.AppUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.MineFavorAdapter;
import com.milelio.shanpao.ui.home.sport.presenter.MineFavorPresenter;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepFavorModel;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Describe: 我的获赞排名页面
 */
public class MineFavorActivity extends SPBaseActivity {
    private static final String USER_ID = "user_id";
    private static final String RECORD_ID = "record_id";
    /**
     * Static join-point descriptor for onCreate. It is set once by ajc$preClinit in the static
     * initializer and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView rvFavor;
    private LinearLayout flEmpty;

    private MineFavorAdapter mFavorAdapter;

    private MineFavorPresenter mPresenter;
    /**
     * Presenter callbacks. Loading state maps to the base class pending dialog, and onGotData
     * passes the list to fillData.
     */
    private MineFavorPresenter.FavorView mView = new MineFavorPresenter.FavorView() {
        @Override
        public Context getContext() {
            return MineFavorActivity.this;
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
        public void onGotData(List<StepFavorModel> data) {
            fillData(data);
        }
    };

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("MineFavorActivity.java", MineFavorActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.home.sport.rank.MineFavorActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 64);
    }

    public static void start(Context context) {
        // Uses the current UserInfo user id with an explicit record id of -1. This differs from
        // the 0 that initData reads when the extra is absent.
        start(context, UserInfo.get().getUser_id(), -1L);
    }

    /**
     * Both ids are written as long extras to match the getLongExtra reads in initData. A value
     * stored under another type would make those reads return the 0 default.
     */
    public static void start(Context context, long userId, long recordId) {
        Intent intent = new Intent(context, MineFavorActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(RECORD_ID, recordId);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        // Back icon whose action finishes the activity, plus the title text from resources.
        return new TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                finish();
            }
        }, AppUtils.getResources().getString(R.string.mine_favor_title));
    }

    /**
     * Real onCreate body, run when the advice proceeds through the closure. initView must follow
     * setContentView so findViewById succeeds, and initData comes last because its callbacks use
     * the adapter and views that initView sets.
     */
    static final void onCreate_aroundBody0(MineFavorActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_mine_favor);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs through the permission aspect's around advice
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // State order must match the casts in MineFavorActivity$AjcClosure1.run: activity at
            // 0, Bundle at 1, join point at 2.
            Object[] os = {this, savedInstanceState, point};
            // The advice decides whether and when onCreate_aroundBody0 runs. 69648 is passed to
            // linkClosureAndJoinPoint as it is.
            aspect.adviceOnActivityCreate(new MineFavorActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any Throwable from the advice, checked or not, leave onCreate unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    private void initData() {
        // An absent extra reads as 0.
        long userId = getIntent().getLongExtra(USER_ID, 0);
        long recordId = getIntent().getLongExtra(RECORD_ID, 0);
        mPresenter = new MineFavorPresenter(this);
        // mView is attached before getData, so callbacks from the request have a view to reach.
        mPresenter.attachToView(mView);
        mPresenter.getData(userId, recordId);
    }

    private void initView() {
        mFavorAdapter = new MineFavorAdapter();
        flEmpty = findViewById(R.id.ll_empty);
        rvFavor = findViewById(R.id.rv_favor);
        rvFavor.setLayoutManager(new LinearLayoutManager(this));
        rvFavor.setAdapter(mFavorAdapter);
    }

    private void fillData(List<StepFavorModel> data) {
        // A null or empty list hides the RecyclerView and shows ll_empty; any other list does the
        // reverse. The list goes to addAll in both cases.
        boolean isEmpty = data == null || data.isEmpty();
        rvFavor.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        flEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mFavorAdapter.addAll(data);
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without declaring it. The return
     * type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate body a way to call SPBaseActivity.onCreate, which a static method
     * cannot reach through super.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
