/*
 * Shows a run plan's tasks week by week, either the user's own plan (uplan_id extra) or a
 * recommended plan from Run Assess (run_assess_* extras). onCreate goes through PermissionAspect
 * advice, whose closure calls onCreateAroundBody: it reads the extras, sets the layout, wires the
 * RecyclerView and join button, then fetches the plan. getInfo picks the request by plan type. On
 * success, setData flattens the response into header and day rows, and the share icon and join
 * button are shown or hidden by plan type. Joining posts the plan ID, the previous plan ID and the
 * period, and asks for confirmation first when a previous plan exists.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.CenterDialog;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanRefreshEvent;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanPlanInfoAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.TaskListItem;
import com.milelio.shanpao.ui.training.runplan.bean.TaskOfDay;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanInvokeBridge;
import com.milelio.shanpao.ui.training.runplan.constant.RunPlanConstant;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanShareDetailResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 跑步计划详情界面，也用于展示Run Assess推荐的跑步计划
 */

public class RunPlanPlanInfoActivity extends SPBaseActivity implements EventExtraListener {
    /**
     * TYPE_REAL_PLAN loads a plan by uplan_id; reciverArgs switches to TYPE_RECOMMEND_PLAN when
     * uplan_id is absent or 0 and reads the Run Assess extras instead.
     */
    public static final int TYPE_REAL_PLAN = 0;
    public static final int TYPE_RECOMMEND_PLAN = 1;

    // 权限切面织入onCreate所用的连接点
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private Context mContext;
    private List<TaskListItem> mItemList = new ArrayList<>();
    private RunPlanPlanInfoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mJoinTv;
    private CenterDialog mChangePlanDialog;
    private long mUplanID;      // 详情接口参数—计划ID
    /**
     * Filled in getInfo from response.oldUplanId only when planStatus is 1; a value of 0 makes the
     * join button join directly instead of opening the change dialog.
     */
    private long mOldUplanID;//修改计划参数—原计划ID
    private long mPlanPeriod;   // Run Assess计划的priod
    /**
     * True only when launched with is_runassess set; a recommended plan with this flag keeps the
     * join button hidden.
     */
    private boolean isRunAssess;
    private int mPlanType = TYPE_REAL_PLAN;
    /**
     * Share icon in the title bar; it is created invisible in generateRightLayout and made visible
     * in getInfo only for real plans.
     */
    private View mShareView;

    static {
        // Describes the protected onCreate(Bundle) method-execution point so the permission aspect
        // can identify the method it advises.
        Factory factory = new Factory("RunPlanPlanInfoActivity.java", RunPlanPlanInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.runplan.activity.RunPlanPlanInfoActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 255);
    }

    /**
     * Left is a back arrow, the title text starts empty (setData fills it later), and the right
     * side is a custom view with the share and rule-tip icons; the right action's own doAction is
     * empty because each icon has its own click handler.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        List<BaseTitle.BaseAction> mRightList = new ArrayList<>(2);
        // Order matters: generateRightLayout reads share at index 0 and the tip at index 1.
        mRightList.add(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.comu_post_detail_share_icon;
            }

            @Override
            public void doAction(View view) {
                // Logs the share tap with the current plan ID before asking the server for share
                // content.
                Map<String, String> map = new HashMap<>();
                map.put("uplan_id", String.valueOf(mUplanID));
                MiguMonitor.onEvent("5010045", map);
                doShare();
            }
        });
        mRightList.add(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.icon_tip;
            }

            @Override
            public void doAction(View view) {
                // Opens the plan rules page in a web view.
                RunPlanInvokeBridge.toWebViewActivity(mContext, RunPlanConstant.RUNPLAN_URL_RULE, null);
            }
        });
        return new TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View view) {
                onBackPressed();
            }
        }, "", new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                return generateRightLayout(mRightList);
            }

            @Override
            public void doAction(View view) {

            }
        });
    }

    /**
     * After the normal back handling, a freshly joined real plan (join button hidden and
     * is_new_plan true) also jumps to the run plan home and posts a refresh event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mJoinTv.getVisibility() == View.GONE && getIntent().getExtras().getBoolean("is_new_plan", false)) {
            RunPlanFunctionBridge.toRunPlanHomeFragment(mContext);
            EventBus.getDefault().post(RunPlanRefreshEvent.getInstance());
        }
    }

    /**
     * -1 is MATCH_PARENT and -2 WRAP_CONTENT, so each icon keeps its own width and fills the bar's
     * height. The share icon starts INVISIBLE, which keeps its space, until getInfo learns the
     * plan type.
     */
    private View generateRightLayout(List<BaseTitle.BaseAction> rightList) {
        LinearLayout mLinear = new LinearLayout(mContext);
        mLinear.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mLinear.setOrientation(LinearLayout.HORIZONTAL);

        mShareView = createImageView(rightList.get(0));
        mLinear.addView(mShareView, -2, -1);

        View tipsView = createImageView(rightList.get(1));
        mLinear.addView(tipsView, -2, -1);
        mShareView.setVisibility(View.INVISIBLE);
        return mLinear;
    }

    private View createImageView(final BaseTitle.BaseAction action) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(action.getDrawable());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.doAction(view);
            }
        });
        // 10dp padding on every side enlarges the tap area around the icon.
        int mPadding10dp = DimensionUtils.getPixelFromDp(10);
        imageView.setPadding(mPadding10dp, mPadding10dp, mPadding10dp, mPadding10dp);
        return imageView;
    }


    /**
     * Fetches share text and image from the server. On a transport failure or an error code it
     * falls back to getDefaultShareBean, so a share dialog opens in every outcome once the request
     * finishes.
     */
    private void doShare() {
        showPendingDialog();
        Request.post(mContext, RunPlanRequest.getPlanInfoShareDetail(), new ResCallBack<RunPlanShareDetailResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Sends transport failures through onErrCode so the pending dialog is dismissed
                // and the default share content is still offered.
                onErrCode(null, null);
            }

            @Override
            public void onSuccess(RunPlanShareDetailResponse response, String responseString) {
                dismissPendingDialog();
                ShareBean shareBean = new ShareBean();
                shareBean.title = response.share_title;
                shareBean.umImage = new UMImage(mContext, response.share_icon);
                shareBean.content = response.share_content;
                shareBean.shareUrl = response.share_url;
                showShareDialog(shareBean);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                showShareDialog(getDefaultShareBean());
            }
        });
    }

    private void showShareDialog(ShareBean shareBean) {
        ShareDialog dialog = new ShareDialog(this, shareBean, null);
        // Tags the dialog with the same event ID that the share tap logs.
        dialog.setNetData(27, null)
                .setRelatedEventId("5010045")
                .setShareType("510")
                .show();
    }

    /**
     * Built locally: a title formatted with the user's nickname, the app icon, fixed text and the
     * plan-info share URL.
     */
    private ShareBean getDefaultShareBean() {
        ShareBean shareBean = new ShareBean();
        shareBean.title = SportUtils.format(R.string.runplan_share_title, UserInfo.get().getNick_name());
        shareBean.umImage = new UMImage(this, Urls.SHANPAO_ICON);
        shareBean.content = SportUtils.toString(R.string.runplan_share_string);
        shareBean.shareUrl = RunPlanConstant.URL_SHARE_PLAN_INFO;
        return shareBean;
    }


    public static void launchActivity(Context c, long planID) {
        launchActivity(c, planID, false);
    }

    /**
     * isNewPlan makes reciverArgs count a CPA join and lets onBackPressed jump to the plan home.
     */
    public static void launchActivity(Context c, long planID, boolean isNewPlan) {
        Intent i = new Intent(c, RunPlanPlanInfoActivity.class);
        i.putExtra("uplan_id", planID);
        i.putExtra("is_new_plan", isNewPlan);
        c.startActivity(i);
    }

    /**
     * Run Assess entry; defaults isRA to true, which keeps the join button hidden later.
     */
    public static void launchActivity(Context c, long planID, long period) {
        launchActivity(c, planID, period, true);
    }

    /**
     * Uses separate extra keys that reciverArgs reads only when uplan_id is missing or 0.
     */
    public static void launchActivity(Context c, long planID, long period, boolean isRA) {
        Intent i = new Intent(c, RunPlanPlanInfoActivity.class);
        i.putExtra("run_assess_plan_id", planID);
        i.putExtra("run_assess_period", period);
        i.putExtra("is_runassess", isRA);
        c.startActivity(i);
    }

    /**
     * Same extras as launchActivity(Context, long, boolean), but returns the Intent so the caller
     * can start it.
     */
    public static Intent getPlanInfoActivityIntent(Context context, long planID, boolean isNewPlan) {
        Intent i = new Intent(context, RunPlanPlanInfoActivity.class);
        i.putExtra("uplan_id", planID);
        i.putExtra("is_new_plan", isNewPlan);
        return i;
    }

    /**
     * The onCreate body, run by the closure once the aspect proceeds. mContext is set first
     * because the later steps use it. Extras are read before initView and initData because
     * getInfo's request depends on the plan type and ID.
     */
    static final void onCreateAroundBody(RunPlanPlanInfoActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.mContext = activity;
        // onCreate itself never calls super, so base-class setup happens here, before the layout
        // is set.
        activity.superOnCreate(savedInstanceState);

        activity.reciverArgs();
        activity.setContentView(R.layout.layout_recyclerview_runplan_info);
        activity.initView();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Wraps this call as a join point and gives the aspect a closure holding the activity,
            // the bundle and the point; the advice decides when onCreateAroundBody runs.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new RunPlanPlanInfoActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchecked, because onCreate cannot declare
            // checked exceptions.
            throw sneakyRethrow(throwable);
        }
    }

    private void initData() {
        getInfo();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mJoinTv = (TextView) findViewById(R.id.tv_join);
        mJoinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 means there is no current plan to replace, so the join is sent directly;
                // otherwise the user confirms first, since the dialog warns that progress is lost.
                if (mOldUplanID == 0) {
                    postJoinPlan();
                } else {
                    showChangePlanDialog();
                }
            }
        });
        mAdapter = new RunPlanPlanInfoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showChangePlanDialog() {
        // Built once and reused on later taps.
        if (mChangePlanDialog == null) {
            mChangePlanDialog = new CenterDialog(this, true)
                    .setTitle("更改计划")
                    .setMessage("您已参加了训练计划，更改计划将无法恢复继续，已完成的训练进度也不会被保存")
                    .setRightText("更改")
                    .setOnButtonClickListener((dialog, which) -> {
                        // Only a which value of 2 sends the join; the listener returns true for
                        // every button.
                        if (which == 2) {
                            postJoinPlan();
                        }
                        return true;
                    });
            mChangePlanDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
            mChangePlanDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
        }
        mChangePlanDialog.show();
    }

    private void postJoinPlan() {
        // Without a plan ID (for example, when the extras are missing) nothing is sent.
        if (mUplanID == 0) {
            return;
        }
        showProgressDialog(mContext, false);
        // Sends the plan to join, the plan it replaces (0 for none) and the Run Assess period.
        Request.post(ShanPaoApplication.getInstance(), RunPlanRequest.getJoinPlan(mUplanID, mOldUplanID, mPlanPeriod), new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                closeProgressDialog();
                // 跳到计划
                RunPlanFunctionBridge.toRunPlanHomeFragment(mContext);
                // Counts the successful join for CPA statistics.
                CpaHelper.comuPlan(1);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(mContext, code);
            }
        });
    }

    /**
     * Defaults to a real plan; a missing or zero uplan_id switches to a recommended plan and reads
     * the Run Assess ID, period and flag instead. Example: launchActivity(c, 42, 3) leaves
     * uplan_id unset, so getLong gives 0, and then mUplanID becomes 42, mPlanPeriod 3 and
     * isRunAssess true. With no extras at all, every field keeps its default.
     */
    private void reciverArgs() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPlanType = TYPE_REAL_PLAN;
            mUplanID = bundle.getLong("uplan_id");
            if (bundle.getBoolean("is_new_plan", false)) {
                // CPA统计参加跑步计划，计数1
                CpaHelper.comuPlan(1);
            }
            if (mUplanID == 0) {
                mPlanType = TYPE_RECOMMEND_PLAN;
                mUplanID = bundle.getLong("run_assess_plan_id");
                mPlanPeriod = bundle.getLong("run_assess_period");
                isRunAssess = bundle.getBoolean("is_runassess", false);
            }
        }
    }

    /**
     * Real plans are queried by ID with the fixed arguments 1 and 0; recommended plans are queried
     * by ID and period.
     */
    private SpRequest getRequest() {
        if (mPlanType != TYPE_RECOMMEND_PLAN) {
            return RunPlanRequest.getPlanInfo(mUplanID, 1, 0);
        }
        return RunPlanRequest.getRecommendPlanInfo(mUplanID, mPlanPeriod);
    }

    private boolean isRecommendPlan() {
        return mPlanType == TYPE_RECOMMEND_PLAN;
    }

    private void getInfo() {
        showProgressDialog(mContext, false);
        Request.post(mContext, getRequest(), new ResCallBack<RunPlanUserPlanListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(RunPlanUserPlanListResponse response, String responseString) {
                closeProgressDialog();
                // Sharing is offered only for real plans.
                if (isRecommendPlan()) {
                    mShareView.setVisibility(View.GONE);
                } else {
                    mShareView.setVisibility(View.VISIBLE);
                }
                setData(response);
                // The join button appears only for recommended plans not opened from Run Assess. A
                // planStatus of 1 stores oldUplanId, so the next join tap asks for confirmation;
                // any other status clears it so the join goes straight through.
                if (isRecommendPlan() && !isRunAssess) {
                    mJoinTv.setVisibility(View.VISIBLE);
                    if (response.planStatus == 1) {
                        mOldUplanID = response.oldUplanId;
                    } else {
                        mOldUplanID = 0;
                    }
                } else {
                    mJoinTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(mContext, code);
            }
        }, true);
    }

    /**
     * Rebuilds mItemList from scratch: each week gets a type-1 header with 'week i+1 of totalWeek'
     * and its first-to-last dates, then one type-2 row per day. A week whose processed list is
     * empty adds no rows, but later headers still count it because the number comes from the loop
     * index.
     */
    private void setData(RunPlanUserPlanListResponse response) {
        mItemList.clear();
        int weeks = response.totalWeek;
        // Marquee and horizontal scrolling let a long plan title scroll instead of being cut off.
        getBaseTitle().getTitleTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        getBaseTitle().getTitleTextView().setFocusable(true);
        getBaseTitle().getTitleTextView().setMovementMethod(ScrollingMovementMethod.getInstance());
        getBaseTitle().getTitleTextView().setHorizontallyScrolling(true);
        getBaseTitle().setTitle(response.planTitle);
        List<List<TaskOfDay>> mTasks = response.list;

        for (int i = 0; i < mTasks.size(); i++) {
            List<TaskOfDay> taskOfDays;
            // A list whose first task is week 1 also goes through getDaysFromFirstDay with
            // createTime after addBreakTask; other weeks only go through addBreakTask.
            if (!mTasks.get(i).isEmpty() && mTasks.get(i).get(0) != null && mTasks.get(i).get(0).week == 1) {
                List<TaskOfDay> firstWeekList = RunPlanUtils.addBreakTask(mTasks.get(i), response.courseList, response.nowTime, mPlanType == TYPE_RECOMMEND_PLAN);
                taskOfDays = RunPlanUtils.getDaysFromFirstDay(firstWeekList, response.createTime);
            } else {
                taskOfDays = RunPlanUtils.addBreakTask(mTasks.get(i), response.courseList, response.nowTime, mPlanType == TYPE_RECOMMEND_PLAN);
            }
            if (!taskOfDays.isEmpty()) {
                // Each timestamp is divided by 1000 before toDateMD3 formats it. Example: with
                // totalWeek 8, i = 0 gives the header 'week 1 of 8' with the first and last day's
                // dates.
                mItemList.add(new TaskListItem(1, SportUtils.format(R.string.runplan_some_week, (i + 1), weeks), SportUtils.format(R.string.runplan_week_date, SportUtils.toDateMD3(taskOfDays.get(0).timeStamp / 1000), SportUtils.toDateMD3(taskOfDays.get(taskOfDays.size() - 1).timeStamp / 1000))));
                for (int j = 0; j < taskOfDays.size(); j++) {
                    mItemList.add(new TaskListItem(2, taskOfDays.get(j)));
                }
            }
        }

        // The current time and plan ID are given to the adapter before replaceAll passes in the
        // new rows.
        mAdapter.setNowTime(response.nowTime);
        mAdapter.setUplan_id(response.uplanId);
        mAdapter.replaceAll(mItemList);
    }

    /**
     * Extra parameters attached to automatic statistics events from this screen.
     */
    @Override
    public Map<String, String> getOnEventExtra() {
        Map<String, String> map = new HashMap<>();
        map.put("uplan_id", String.valueOf(mUplanID));
        map.put("run_assess_period", String.valueOf(mPlanPeriod));
        return map;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * The cast to the generic T lets any Throwable be thrown without a checked declaration; the
     * RuntimeException return type only lets callers write throw sneakyRethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAroundBody reach super.onCreate, which it cannot call directly.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
