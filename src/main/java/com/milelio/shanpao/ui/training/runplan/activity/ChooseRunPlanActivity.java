/*
 * Shows the run plans offered for one target and choose type, fetched from the server and listed
 * in a RecyclerView over a background image, with a button that leads to free customization.
 * onCreate does not run its body directly: it wraps the call in a join point and hands it to
 * PermissionAspect, whose advice proceeds through ChooseRunPlanActivity$AjcClosure1 into
 * onCreate_aroundBody0. That body sets the layout, reads the intent extras, looks up the views and
 * only then builds the adapter and sends the request. Each step depends on the one before it.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.adapter.ChooseRunPlanAdapter;
import com.milelio.shanpao.ui.training.runplan.request.CustomConfRequest;
import com.milelio.shanpao.ui.training.runplan.response.CustomConfResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 训练/跑步计划
 */

public class ChooseRunPlanActivity extends SPBaseActivity {

    public static final int TYPE_RECOMMEND_PLAN = 1;//推荐计划
    public static final int TYPE_MAKE_PLAN = 2;//制定计划

    /**
     * Static join-point descriptor for onCreate, built once in the static initializer so it exists
     * before any onCreate passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private int targetId;
    private int chooseType;
    private RecyclerView mRecyclerView;
    private ChooseRunPlanAdapter mAdapter;

    private NetworkAnomalyLayout mRunplanHomeNal;
    private ImageView mBgIv;
    private TextView freeCustomBtn;

    static {
        ajc$preClinit();
    }

    // AspectJ join point for onCreate, used by PermissionAspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChooseRunPlanActivity.java", ChooseRunPlanActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.ChooseRunPlanActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 62);
    }

    public static void launch(Context context, int targetId, int chooseType) {
        Intent intent = new Intent(context, ChooseRunPlanActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("choose_type", chooseType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than from an activity.
        if (context instanceof ShanPaoApplication) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams params = new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.runplan_choose_runplan));
        return params;
    }

    static final void onCreate_aroundBody0(ChooseRunPlanActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.layout_choose_runplan);
        ajc$this.reciverArgs();
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ChooseRunPlanActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable escape from onCreate, which declares no checked
            // exceptions, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    private void initData() {
        mAdapter = new ChooseRunPlanAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        freeCustomBtn.setOnClickListener( (v) -> {
            FreeCustomHomeActivity.launchActivity(ChooseRunPlanActivity.this);
        });
        // The request goes out last, after the adapter is attached, so onSuccess can fill it at
        // once.
        getTarget();
    }

    private void reciverArgs() {
        // Without extras both ids stay 0 after the toast, and getTarget still posts a request with
        // those zeros.
        if (getIntent().getExtras() != null) {
            targetId = getIntent().getExtras().getInt("target_id");
            chooseType = getIntent().getExtras().getInt("choose_type");
        } else {
            ToastUtils.show(R.string.date_error);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRunplanHomeNal = (NetworkAnomalyLayout) findViewById(R.id.nal);
        mBgIv = (ImageView) findViewById(R.id.iv_bg);
        freeCustomBtn = (TextView) findViewById(R.id.freee_custom_btn);
    }

    private void getTarget() {
        // The request is posted with the application instance as its context, while the callback
        // writes into this activity's views.
        Request.post(ShanPaoApplication.getInstance(), new CustomConfRequest(targetId, chooseType), new APICallback<CustomConfResponse>() {
            @Override
            public void onSuccess(CustomConfResponse customConfResponse) {
                // Background URLs containing one particular host string go through
                // DisplayUtil.display44. All others, including empty ones, go through
                // BitmapCache.display. Both calls pass R.color.black.
                if (!TextUtils.isEmpty(customConfResponse.backgroundUrl) && customConfResponse.backgroundUrl.contains("file.sportapp.example")) {
                    DisplayUtil.display44(customConfResponse.backgroundUrl, mBgIv, R.color.black);
                } else {
                    BitmapCache.display(customConfResponse.backgroundUrl, mBgIv, R.color.black);
                }
                // The background is set even when no targets arrive; with a null or empty list,
                // the height and the adapter contents stay as they were.
                if (customConfResponse.targets == null || customConfResponse.targets.isEmpty()) {
                    return;
                }
                // The list height grows by 100dp per target, converted to pixels, so three targets
                // make it three times dp2px(100) pixels tall.
                mRecyclerView.getLayoutParams().height = customConfResponse.targets.size() * DisplayUtils.dp2px(100.0F);
                mAdapter.replaceAll(customConfResponse.targets);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {

            }

            @Override
            public void onErrorCode(String errorCode) {

            }
        });
    }

    /**
     * Generic unchecked cast: T is erased at runtime, so the original throwable is thrown
     * unchanged while Java's checked-exception rules are satisfied.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Bridge that lets the static onCreate_aroundBody0 call the superclass onCreate on this
     * activity.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
