/*
 * Shows the prevent-injury test page: a list built from one PreventInjuryTestInfoResponse, with a
 * title bar whose look changes as the list scrolls. onCreate hands an AspectJ closure to the
 * advice in PermissionAspect, and onCreate_aroundBody0 then inflates the layout. After that,
 * initView binds views and listeners, and initData sets up the repository, adapter, scroll
 * listener and observer. Loading starts in onResume and on pull-to-refresh. observer clears both
 * the pending dialog and the refresh spinner, then fills the adapter or shows the message as a
 * toast. totalDy is state shared across scroll callbacks and decides when the title appears.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryTestAdapter;
import com.milelio.shanpao.ui.training.runplan.model.PreventInjuryRepository;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTestInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreventInjuryTestActivity extends SPBaseActivity {

    public static final String PREVENT_INJURY_TEST_TYPE = "prevent_injury_test_type";

    /**
     * Join point static part for onCreate, assigned once in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView title;
    private PreventInjuryRepository repository;

    private RelativeLayout mEmptyViewWwrapper;
    private PreventInjuryTestAdapter adapter;
    private ImageView mBack;
    private RelativeLayout mTitleWrapper;
    /**
     * Running sum, in pixels, of every dy the scroll listener has received; scrolling up subtracts
     * from it.
     */
    private int totalDy = 0;

    NetworkObserver<PreventInjuryTestInfoResponse> observer = new NetworkObserver<PreventInjuryTestInfoResponse>() {
        @Override
        public void onSuccess(@NonNull PreventInjuryTestInfoResponse response) {
            dismissPendingDialog();
            // Stops the spinner started by a pull-to-refresh. A load started in onResume has its
            // dialog cleared on the line above.
            mRefreshLayout.setRefreshing(false);
            title.setText(response.title);
            adapter.setClickUrl(response.clickUrl);
            // Builds three entries tagged 0, 1 and 2, holding the whole response, its card list
            // and its recommend list in that order, then hands them to the adapter in one call.
            List<Object> objectList = new ArrayList<>();
            objectList.add(new Item(0, response));
            objectList.add(new Item(1, response.cardList));
            objectList.add(new Item(2, response.recommendList));
            adapter.replaceAll(objectList);
        }

        @Override
        public void onFailure(int errorCode, @NonNull String failMessage) {
            dismissPendingDialog();
            mRefreshLayout.setRefreshing(false);
            ToastUtils.show(failMessage);
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            dismissPendingDialog();
            mRefreshLayout.setRefreshing(false);
            ToastUtils.show(errorMessage);
        }
    };

    static {
        ajc$preClinit();
    }

    // Join point for the PermissionAspect advice around onCreate
    private static void ajc$preClinit() {
        Factory factory = new Factory("PreventInjuryTestActivity.java", PreventInjuryTestActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 61);
    }

    public static void launchActivity(Context context) {
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Static body of onCreate, run through the closure. super$onCreate reaches the superclass
     * onCreate, which a static method cannot call with super.
     */
    static final void onCreate_aroundBody0(PreventInjuryTestActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        // Inflation must come before the lookups in initView, and initView before initData, which
        // uses recyclerView, title and mTitleWrapper.
        ajc$this.setContentView(R.layout.activity_anti_injury_test);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The advice gets the closure rather than the body, so the body runs only when the
            // advice proceeds through it.
            aspect.adviceOnActivityCreate(new PreventInjuryTestActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Passes on any throwable from the advice unchanged, checked ones included.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if initData never ran; initData is where the repository is registered.
        if (repository != null) {
            repository.unregister();
        }
    }

    private void initView() {
        mTitleWrapper = findViewById(R.id.title_wrapper);
        mBack = findViewById(R.id.back);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerview);
        mEmptyViewWwrapper = findViewById(R.id.series_empty_view_wrapper);
        mRefreshLayout = findViewById(R.id.swipeRefresh);
        // Pull-to-refresh reloads without the pending dialog. The guard covers a pull that happens
        // before initData has assigned repository.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (repository != null) {
                mRefreshLayout.setRefreshing(true);
                repository.getAntiInjuryTestInfo();
            }
        });
        mBack.setOnClickListener(v -> finish());
    }

    private void initData() {
        repository = SPRepository.get(PreventInjuryRepository.class);
        repository.register();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PreventInjuryTestAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // The title bar turns solid once the total reaches 70 dp. If that were 210 px,
                // scrolling down 150 px keeps it transparent, and 80 px more (a total of 230)
                // shows the title on white.
                if (totalDy >= DisplayUtils.dp2px(70)) {
                    title.setVisibility(View.VISIBLE);
                    mTitleWrapper.setBackgroundColor(Color.WHITE);
                    mBack.setImageResource(R.drawable.common_nav_btn_back_nor);
                } else {
                    title.setVisibility(View.GONE);
                    mTitleWrapper.setBackgroundColor(Color.TRANSPARENT);
                    mBack.setImageResource(R.drawable.common_nav_btn_back_sel);
                }
            }
        });

        // Registers observer with this activity as lifecycle owner. The first request is sent in
        // onResume, which runs after onCreate.
        repository.getPreventInjuryViewModel().getAntiInjuryTestInfo().observe(this, observer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the dialog and reloads, so returning to the page fetches fresh data.
        // It relies on the repository set in initData.
        showPendingDialog();
        repository.getAntiInjuryTestInfo();
    }

    /**
     * Throws its argument unchecked and never returns. The return type only allows throw at the
     * call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
