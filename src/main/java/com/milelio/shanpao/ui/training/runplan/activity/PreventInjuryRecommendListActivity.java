/*
 * Shows a list of recommended prevent-injury courses loaded through PreventInjuryRepository.
 * onCreate builds an AspectJ join point and hands a closure to the advice in PermissionAspect.
 * When the advice runs that closure, onCreate_aroundBody0 inflates the layout, initView binds
 * views, and initData wires up the repository. initData attaches observer to the recommend-course
 * list, shows a pending dialog and starts the request. Each observer callback closes the dialog
 * and then either fills the adapter or shows the message as a toast. onDestroy unregisters the
 * repository that initData registered.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.send.adapter.RecycleViewDivider;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryRecommendAdapter;
import com.milelio.shanpao.ui.training.runplan.model.PreventInjuryRepository;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryRecommendListResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 推荐列表页
 */
public class PreventInjuryRecommendListActivity extends SPBaseActivity {

    /**
     * Static part of the onCreate execution join point. ajc$preClinit sets it once in the static
     * initializer, before any onCreate can read it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView recyclerView;
    private PreventInjuryRepository repository;

    private PreventInjuryRecommendAdapter adapter;
    private RelativeLayout mEmptyViewWwrapper;

    /**
     * Receives the result of the request started in initData. Each of its three callbacks
     * dismisses the pending dialog shown there.
     */
    NetworkObserver<PreventInjuryRecommendListResponse> observer = new NetworkObserver<PreventInjuryRecommendListResponse>() {
        @Override
        public void onSuccess(@NonNull PreventInjuryRecommendListResponse response) {
            dismissPendingDialog();
            adapter.replaceAll(response.recommendList);
        }

        @Override
        public void onFailure(int errorCode, @NonNull String failMessage) {
            dismissPendingDialog();
            ToastUtils.show(failMessage);
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            dismissPendingDialog();
            ToastUtils.show(errorMessage);
        }
    };

    static {
        ajc$preClinit();
    }

    // Join point for the PermissionAspect advice around onCreate
    private static void ajc$preClinit() {
        Factory factory = new Factory("PreventInjuryRecommendListActivity.java",
                PreventInjuryRecommendListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryRecommendListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.prevent_injury_course_list));
    }

    /**
     * Body of onCreate, run by the around closure. Because it is static, it reaches the instance
     * through ajc$this and calls the superclass onCreate via super$onCreate.
     */
    static final void onCreate_aroundBody0(PreventInjuryRecommendListActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData, which uses recyclerView.
        ajc$this.setContentView(R.layout.activity_anti_injury_test_recommend_list);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The advice receives the closure instead of the body itself, so onCreate_aroundBody0
            // runs only when the advice proceeds through it.
            aspect.adviceOnActivityCreate(new PreventInjuryRecommendListActivity$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows whatever the advice threw, checked exceptions included, without wrapping
            // it.
            throw rethrow$(undeclared$);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerview);
        mEmptyViewWwrapper = findView(R.id.empty_view_wrapper);
    }

    private void initData() {
        repository = SPRepository.get(PreventInjuryRepository.class);
        repository.register();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.primary2)));

        adapter = new PreventInjuryRecommendAdapter(3);
        //添加url
        String clickUrl = getIntent().getStringExtra("click_url");
        adapter.setClickUrl(clickUrl);
        repository.getPreventInjuryViewModel().getRecommendCourseList().observe(this, observer);
        recyclerView.setAdapter(adapter);
        // Resets the list value to null after observing and before the request, so any value held
        // from an earlier load is dropped.
        repository.getPreventInjuryViewModel().getRecommendCourseList().setValue(null);
        showPendingDialog();
        repository.getPreventInjuryRecommendList();
    }

    @Override
    protected void onDestroy() {
        // repository is null if initData never ran, so the unregister call is guarded.
        if (repository != null) {
            repository.unregister();
        }
        super.onDestroy();
    }

    /**
     * Throws its argument unchecked through the generic cast and never returns. The
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
