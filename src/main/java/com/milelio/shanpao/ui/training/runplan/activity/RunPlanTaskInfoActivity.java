/*
 * Shows the detail of one run-plan task in a scroll view. Which of the plan and task ids arrived
 * in the intent decides whether it fetches a single-day task, a free-training item or a task
 * inside a plan. onCreate wraps the setup in a closure handed to PermissionAspect, and the
 * closure's run reaches doOnCreate. doOnCreate reads the extras, starts observing the repository's
 * task-detail LiveData, then builds the view, in that order because building the view may fire the
 * request whose answer the observer renders. Both ids are also supplied as extra analytics event
 * fields.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanTaskInfoResponse;
import com.milelio.shanpao.ui.training.runplan.widget.OnloadRequestCallback;
import com.milelio.shanpao.ui.training.runplan.widget.RunPlanTaskDetailView;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RunPlanTaskInfoActivity extends SPBaseActivity implements EventExtraListener {

    /**
     * Static join-point descriptor for onCreate, filled once by the static initializer and reused
     * by every onCreate call to build its JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Root view; it also marks whether the content was already built, since initContentView builds
     * it only while it is null.
     */
    ScrollView mScrollView;
    private RunPlanRepository repository;
    private RunPlanTaskDetailView mDeailView;

    /**
     * Ids read from the extras, with 0 meaning absent; the pair of values picks which detail
     * initContentView loads and which event fields are sent.
     */
    private long mUTaskID;
    private long mUplanID;
    private boolean isRecommendPlan;
    /**
     * True when the launching intent carried a non-empty "from" extra; passed to the detail view
     * both when showing a plan task and when rendering fetched data.
     */
    private boolean isFromAchievementCard;

    static {
        initJoinPoints();
    }

    /**
     * 创建 onCreate 的织入切点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RunPlanTaskInfoActivity.java", RunPlanTaskInfoActivity.class);
        // Describes onCreate(Bundle) by name, declaring class, parameter type and name, and void
        // return; the factory keeps the file name given above with it.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 79);
    }

    public static void launchActivity(Context context, long mUTaskID, long mUplanID) {
        Intent intent = getTaskInfoActivityIntent(context, mUTaskID, mUplanID);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, long mUTaskID, long mUplanID, String from) {
        Intent intent = getTaskInfoActivityIntent(context, mUTaskID, mUplanID, from);
        context.startActivity(intent);
    }

    /**
     * Unlike the other launchers this one sets the recommend-plan flag and no "from" extra, so
     * isFromAchievementCard stays false on arrival.
     */
    public static void launchActivity(Context context, long mUTaskID, long mUplanID, boolean isRecommendPlan) {
        Intent intent = new Intent(context, RunPlanTaskInfoActivity.class);
        intent.putExtra("utask_id", mUTaskID);
        intent.putExtra("uplan_id", mUplanID);
        intent.putExtra("run_assess_is_recommend_plan", isRecommendPlan);
        context.startActivity(intent);
    }


    /**
     * Adds a "from" extra; any non-empty value makes the screen treat the launch as coming from an
     * achievement card.
     */
    public static Intent getTaskInfoActivityIntent(Context context, long mUTaskID, long mUplanID, String from) {
        Intent intent = new Intent(context, RunPlanTaskInfoActivity.class);
        intent.putExtra("utask_id", mUTaskID);
        intent.putExtra("uplan_id", mUplanID);
        intent.putExtra("from", from);
        return intent;
    }

    public static Intent getTaskInfoActivityIntent(Context context, long mUTaskID, long mUplanID) {
        Intent intent = new Intent(context, RunPlanTaskInfoActivity.class);
        intent.putExtra("utask_id", mUTaskID);
        intent.putExtra("uplan_id", mUplanID);
        return intent;
    }

    @Override
    protected TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.runplan_task_info));
    }

    /**
     * Real body of onCreate, reached through the closure's run. super.onCreate comes first, and
     * the extras are read before the ids are used. The observer is attached before initContentView
     * so that a response triggered there is delivered to it.
     */
    static final void doOnCreate(RunPlanTaskInfoActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.reciverArgs();
        activity.bindListener();
        activity.initContentView();
    }

    /**
     * onCreate 经由 PermissionAspect 的通知执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this activity, the bundle and the join point into the closure state; the
            // closure's run casts them back in exactly this order, so the array order must match.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new RunPlanTaskInfoOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes the throwable out unchanged, checked ones included, instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initContentView() {
        // Guard keeps a second call from creating another view tree and sending another request;
        // setContentView below still runs each time.
        if (mScrollView == null) {
            mScrollView = new ScrollView(this);
            mScrollView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
            mDeailView = new RunPlanTaskDetailView(this);
            // Example: task 42 with plan 0 fetches that single task by id.
            if (mUplanID == 0 && mUTaskID != 0) {//单日任务详情
                getSingleTaskDetail(mUTaskID);
            } else if (mUplanID != 0 && mUTaskID == 0) {//自由训练
                // The plan id is narrowed to int and sent as the free-training type, so an id
                // outside int range loses its high bits.
                getFreeCustomTaskDetail((int) mUplanID);
            } else {//计划中的任务详情
                mDeailView.showPlanDetailView(mUplanID, mUTaskID, isRecommendPlan, isFromAchievementCard, new OnloadRequestCallback() {
                    @Override
                    public void onLoading() {
                        showPendingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        dismissPendingDialog();
                        ToastUtils.show(responseString);
                    }

                    @Override
                    public void onSuccess() {
                        dismissPendingDialog();
                    }
                });
            }

            // When the detail view asks to look at more, the scroll to the bottom is posted 200 ms
            // later rather than done at once, so the view can update before it scrolls.
            mDeailView.setmLookMoreListener(() -> mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200));
            mScrollView.addView(mDeailView);
        }

        // Content fills the whole window in both directions.
        setContentView(mScrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        repository = SPRepository.get(RunPlanRepository.class);
        // Resetting the held value to null before observing keeps a detail left over from an
        // earlier fetch from being rendered when observation starts; the observer skips null.
        repository.getRunPlanViewModel().getRunPlanTaskDetail().setValue(null);
        // Observation is bound to this activity's lifecycle, so updates stop once it is destroyed.
        repository.getRunPlanViewModel().getRunPlanTaskDetail().observe(this, responseObserver);
    }

    /**
     * 获取单日任务详情
     */
    private void getSingleTaskDetail(long taskID) {
        repository.getSingleTaskDetail(taskID);
    }

    /**
     * 获取自由训练详情
     */
    private void getFreeCustomTaskDetail(int type) {
        repository.getFreeCustomDetail(type);
    }

    /**
     * 获取传递过来的参数
     */
    private void reciverArgs() {
        // Without extras all ids stay 0 and both flags stay false.
        if (getIntent().getExtras() != null) {
            // getLong returns 0 for a missing key, which initContentView reads as absent.
            mUTaskID = getIntent().getExtras().getLong("utask_id");
            mUplanID = getIntent().getExtras().getLong("uplan_id");
            isRecommendPlan = getIntent().getExtras().getBoolean("run_assess_is_recommend_plan", false);
            isFromAchievementCard = !TextUtils.isEmpty(getIntent().getStringExtra("from"));
        }
    }

    /**
     * 获取任务详情
     */
    Observer<SPResponse<RunPlanTaskInfoResponse>> responseObserver = response -> {
        // Only a response with no fail code and the success result code is rendered. Null, failed
        // and error responses are dropped here without a message, and nothing happens if the
        // detail view was not yet created.
        if (response != null && response.failCode == null && response.resultCode == NetworkResultCode.SUCCESS.code) {
            if (mDeailView != null) {
                mDeailView.setDetailData(response.data, isFromAchievementCard);
            }
        }
    };


    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    @Override
    public Map<String, String> getOnEventExtra() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("uplan_id", String.valueOf(mUplanID));
        extraParams.put("utask_id", String.valueOf(mUTaskID));
        // task_id is added only for a single-day task, the same condition that selects
        // getSingleTaskDetail; for example, plan 0 and task 42 yield uplan_id 0, utask_id 42 and
        // task_id 42.
        if (mUplanID == 0 && mUTaskID != 0) {
            extraParams.put("task_id", String.valueOf(mUTaskID));
        }
        return extraParams;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets doOnCreate, a static method, invoke the superclass onCreate for this instance.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
