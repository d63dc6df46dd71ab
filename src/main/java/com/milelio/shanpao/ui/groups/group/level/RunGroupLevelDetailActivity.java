/*
 * Shows the run-group level configuration as a list. Creation goes through PermissionAspect, whose
 * closure resumes onCreate_aroundBody0 to inflate the layout, build the list and adapter in
 * initView, and then request the data in initData. A successful config response fills the adapter;
 * on a failure or error code the list stays empty and no message appears. The back bar finishes
 * the activity.
 */
package com.milelio.shanpao.ui.groups.group.level;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.level.adapter.LevelDetailRecyclerAdapter;
import com.milelio.shanpao.ui.groups.group.level.model.net.RunGroupLevelService;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.GetRunGroupLevelConfigResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description: 等级详情
 */
public class RunGroupLevelDetailActivity extends SPBaseActivity {
    /**
     * Built once in the static initializer and reused for every onCreate join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private LevelDetailRecyclerAdapter mLevelDetailRecyclerAdapter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("RunGroupLevelDetailActivity.java", RunGroupLevelDetailActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.groups.group.level.RunGroupLevelDetailActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 33);
    }

    /**
     * super$onCreate runs first, and setContentView must precede initView so its views exist;
     * initView must precede initData because the request callback writes into the adapter that
     * initView creates.
     */
    static final void onCreate_aroundBody0(RunGroupLevelDetailActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_run_group_level_detail);
        ajc$this.initView();
        ajc$this.initData();
    }

    // Creation is routed through the permission aspect before the real body runs
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The state array order matches what the closure's run method unpacks; the layout is
            // inflated only if the advice proceeds.
            aspect.adviceOnActivityCreate(new RunGroupLevelDetailActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any Throwable through unchanged without onCreate declaring it.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    protected void initView() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_run_group_level_detail_back);
        TextView titleTextView = (TextView) findViewById(R.id.tv_run_group_level_detail_title);
        RecyclerView levelDetailRecycleView = (RecyclerView) findViewById(R.id.rv_run_group_level_detail);
        // Vertical scrolling is disabled in the layout manager, so the RecyclerView does not
        // scroll its own rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Starts without data; initData fills it once the config request answers.
        mLevelDetailRecyclerAdapter = new LevelDetailRecyclerAdapter();

        titleTextView.setText(R.string.group_run_level_detail);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        levelDetailRecycleView.setLayoutManager(linearLayoutManager);
        levelDetailRecycleView.setAdapter(mLevelDetailRecyclerAdapter);

        backLayout.setOnClickListener(this::onClick);
    }

    protected void initData() {
        RunGroupLevelService.getRunGroupLevelConfig(new ResCallBack<GetRunGroupLevelConfigResponse>() {
            @Override
            public void onSuccess(GetRunGroupLevelConfigResponse getRunGroupLevelConfigResponse, String responseString) {
                // A null response is skipped, while levelList is handed to the adapter with no
                // null check of its own.
                if (getRunGroupLevelConfigResponse != null) {
                    mLevelDetailRecyclerAdapter.setData(getRunGroupLevelConfigResponse.levelList);
                    // Called after replacing the data so the RecyclerView redraws its rows.
                    mLevelDetailRecyclerAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, which leaves the list empty.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_run_group_level_detail_back:
                finish();
                break;
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 reach the superclass onCreate through this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
