/*
 * Shows a post-run summary card for a run plan task, lets the user rate fatigue, and shares the
 * card as a screenshot. onCreate hands off to onCreateBody through the permission aspect. That
 * method binds the views, then fills them from one of two sources. From the plan home page it uses
 * intent extras plus a server lookup by motion id; otherwise it uses the running task and the
 * current run model. isChosenTired gates both sharing and the back button, and a rotating banner
 * index is kept in shared preferences across launches.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.network.NetworkConfig;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.request.GetSportInfoRequest;
import com.milelio.shanpao.ui.training.runplan.widget.TiredView;
import com.milelio.shanpao.ui.training.runplan.widget.UpDownTextLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RunplanTaskShareActivity extends SPBaseActivity implements View.OnClickListener {
    private View mBackIcon;
    private View mShareIcon;
    private ImageView mAvatarIv;
    private TextView mUsernameTv;
    private TextView mPlanNameTv;
    private TextView mTimePlan;
    private UpDownTextLayout mDistanceTv;
    private UpDownTextLayout mTimeTv;
    private UpDownTextLayout mKcalTv;
    private TiredView mTiredView;
    private AdImageView mBanner;
    private ScrollView mShareContainer;
    private View mConfirmBtn;
    private TextView mFeelingTv;

    /**
     * Set only in the main flow and stays null from the home page, where the confirm button that
     * writes to it is hidden.
     */
    private RunPlanTaskBean mRunningTask;
    /**
     * Captured on the first share and reused afterwards, so later view changes do not appear in
     * repeated shares.
     */
    private Bitmap mShareBitmap;
    /**
     * False until a fatigue value is fixed, either by confirm or by entering from the home page;
     * while false, share and back are refused.
     */
    private boolean isChosenTired = false;
    /**
     * Preference key for the last banner index, kept between 1 and 10 across launches.
     */
    private static final String LAST_BANNER_TIME_INDEX = "runplan_last_banner_time_index";




    /**
     * The finish override makes the result RESULT_OK on every exit through finish, back included.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RunplanTaskShareActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The real body runs in onCreateBody, wrapped by the permission aspect
        try {
            // The closure captures this activity, the bundle and a join point built from the
            // static part, so the aspect can run onCreateBody when it proceeds.
            PermissionAspect.aspectOf().adviceOnActivityCreate( new RunplanTaskShareActivityOnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Putting rethrow in a throw statement lets the compiler treat this path as ending,
            // while the caught throwable itself propagates.
            throw rethrow(throwable);
        }
    }

    private void initView() {
        mBackIcon          = findViewById(R.id.icon_back);
        mShareIcon         = findViewById(R.id.icon_share);
        mAvatarIv          = (ImageView) findViewById(R.id.iv_avatar);
        mUsernameTv        = (TextView) findViewById(R.id.tv_username);
        mPlanNameTv        = (TextView) findViewById(R.id.tv_plan_name);
        mTimePlan          = (TextView) findViewById(R.id.plan_time);
        mDistanceTv        = (UpDownTextLayout) findViewById(R.id.tv_distance);
        mTimeTv            = (UpDownTextLayout) findViewById(R.id.tv_time);
        mKcalTv            = (UpDownTextLayout) findViewById(R.id.tv_kcal);
        mTiredView         = (TiredView) findViewById(R.id.view_tired);
        mBanner            = (AdImageView) findViewById(R.id.banner);
        mShareContainer    = (ScrollView) findViewById(R.id.container_share);
        mConfirmBtn        =  findViewById(R.id.btn_confirm);
        mFeelingTv         = (TextView) findViewById(R.id.tv_feeling_title);

        mConfirmBtn.setOnClickListener(this);
        mBackIcon.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);

        // Back and share stay hidden until a fatigue value is chosen; initData shows them at once
        // for the home-page entry.
        mBackIcon.setVisibility(View.INVISIBLE);
        mShareIcon.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        DisplayUtil.displayHead(mAvatarIv);
        // A null nickname becomes an empty string before formatting.
        mUsernameTv.setText(SportUtils.format(R.string.runplan_task_share_username, UserInfo.get().getNick_name() == null ? "" : UserInfo.get().getNick_name()));

        // The extra must be present and true; a missing extra takes the main flow.
        if(getIntent().hasExtra("run_plan_home_page") && getIntent().getBooleanExtra("run_plan_home_page",false)){//跑计划主页的进入分享

            // The stat fields and completion time are filled later by this request; a missing
            // motion_id sends 0.
            getRunTaskInfo(getIntent().getLongExtra("motion_id", 0));
            mPlanNameTv.setText(SportUtils.format(R.string.runplan_task_share_plan_name_share, getIntent().getStringExtra("plan_title"),getIntent().getStringExtra("task_title")));
            // Fatigue comes from the extra (0 if absent) and is locked so it cannot be changed
            // here.
            mTiredView.setCurrentStatus(getIntent().getIntExtra("fatigue_value",0));

            isChosenTired= true;
            mTiredView.setIsCanChoose(false);
            mBackIcon.setVisibility(View.VISIBLE);
            mShareIcon.setVisibility(View.VISIBLE);
            mConfirmBtn.setVisibility(View.GONE);
            mFeelingTv.setText(R.string.runplan_feeling_for_plan);
        }else{ //主流程的进入分享
            mRunningTask = RunPlanManager.getInstance().getRunningRunPlanTask();
            // With no running task the screen closes, returns RESULT_OK through the finish
            // override, and skips the banner.
            if (mRunningTask == null) {
                finish();
                return;
            }

            mPlanNameTv.setText(SportUtils.format(R.string.runplan_task_share_plan_name, mRunningTask.planTitle,mRunningTask.task_title ,String.valueOf( mRunningTask.currentDays),String.valueOf(mRunningTask.totalDays)));
            // The completion time shown here is the moment the screen opens.
            mTimePlan.setText(SportUtils.toString("完成时间 ", SportUtils.toDate1(System.currentTimeMillis())));
            RunModel runModel = RunManager.get().getRunModel();
            // Without a run model the three stat fields keep their layout defaults.
            if (null != runModel) {
                mDistanceTv.setUpValueText(SportUtils.toKM(runModel.mileage));
                // getDuration is divided by 1000 and truncated, e.g. 1,800,500 becomes 1800; the
                // calorie call below gets the undivided value.
                mTimeTv.setUpValueText(SportUtils.toTimer((int) (runModel.getDuration() / 1000)));
                mKcalTv.setUpValueText(String.valueOf(CalorieUtils.getCalorieByType(runModel.runType, runModel.getDuration(), runModel.mileage)));
            }
        }
        // Every pass here advances the stored banner index, so each opening shows the next banner.
        BitmapCache.display(getTodayBannerUrl(),mBanner, R.drawable.default_item2_1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_share:
                if(!isChosenTired){
                    ToastUtils.show(getString(R.string.runplan_task_share_no_choose_tired));
                }else{
                    share();
                }
                break;
            case R.id.btn_confirm:
                // Confirm exists only in the main flow, where mRunningTask is non-null; the status
                // is narrowed to short and stored on the shared running task.
                mConfirmBtn.setVisibility(View.GONE);
                mRunningTask.mTiredValue = (short) mTiredView.getCurrentStatus();
                isChosenTired=true;
                mTiredView.setIsCanChoose(false);
                mBackIcon.setVisibility(View.VISIBLE);
                mShareIcon.setVisibility(View.VISIBLE);
                mFeelingTv.setText(R.string.runplan_feeling_for_plan);
                break;
                default:
                    break;
        }
    }

    private void share() {
        if(null==mShareBitmap){
            mShareBitmap = ScreenShot.getBitmapByView(mShareContainer);
        }
        ShareBottomBean voteBean = new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401652790385"));
        ShareUtils.showShareDialog(this, mShareBitmap, voteBean, null);
    }

    public String getTodayBannerUrl(){
        // The stored index (0 on first run) is advanced and wrapped back to 1 past 10, then saved.
        // For example, stored 0 gives 1, and stored 10 gives 11 and then 1.
        int lastTimeIndex = (int) SPUtils.get(getApplicationContext(), LAST_BANNER_TIME_INDEX, 0);
           lastTimeIndex = lastTimeIndex+1;
            if(lastTimeIndex>10){
              lastTimeIndex=1;
            }
          SPUtils.put(getApplicationContext(),LAST_BANNER_TIME_INDEX, lastTimeIndex);
        // The index and .png are appended to the base URL, e.g. index 3 ends in 3.png.
        return NetworkConfig.getRunplanTrainUrl()+lastTimeIndex+".png";

    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
       // Back is ignored until a fatigue value is chosen, so the main flow requires confirm first.
       if(isChosenTired){
           super.onBackPressed();
       }
    }

    private void getRunTaskInfo(long motionId) {
        GetSportInfoRequest  getSportInfoRequest = new GetSportInfoRequest();
        getSportInfoRequest.motionId = motionId;
        getSportInfoRequest.post(new ResCallBack<SportDetailResponse>() {
            @Override
            public void onSuccess(SportDetailResponse response, String responseString) {
                SLog.d("getDetailMotion onSuccess " + responseString);
                mDistanceTv.setUpValueText(SportUtils.toKM(response.runMileage));
                // timeUse goes to toTimer unscaled, unlike the local duration, which is divided by
                // 1000.
                mTimeTv.setUpValueText(SportUtils.toTimer(response.timeUse));
                mKcalTv.setUpValueText(String.valueOf(response.useCalorie));
                // The long literal promotes the multiply so seconds become milliseconds without
                // int overflow, matching the clock value used in the main flow.
                mTimePlan.setText(SportUtils.toString("完成时间 ", SportUtils.toDate1(response.finishTime*1000L)));
            }

            @Override
            public void onErrCode(String status, String responseString) {
                // Errors and failures are only logged, so the fields keep their layout defaults.
                SLog.d("getDetailMotion onErrCode code " + responseString);
            }

            @Override
            public void onFailure(int errCode, String responseString, Throwable error) {
                SLog.d("getDetailMotion failed " + responseString);
            }
        });
    }

    /**
     * Describes the onCreate execution; it is set once in the static block and used to build each
     * join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("RunplanTaskShareActivity.java", RunplanTaskShareActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.training.runplan.activity.RunplanTaskShareActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 77);
    }

    static {
        ajc$preClinit();
    }

    final void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // super.onCreate must precede setContentView, and initView must bind the views before
        // initData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runplan_task_share);

        initView();
        initData();
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is and no value is ever
        // returned.
        throw (T) thrown;
    }
}
