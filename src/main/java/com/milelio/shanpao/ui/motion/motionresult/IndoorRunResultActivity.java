/*
 * Shows the result of one indoor run in a pager of up to two pages, a detail fragment and a pace
 * fragment. The run is either fetched from the server by motion id or rebuilt from the local run
 * database by run id. Both paths fill the shared motionResponse, create the pager adapter once,
 * and hand the same response to both fragments. A local record is then submitted as a
 * CommitMotionRequest, right away in automatic mode or held in manualRequest until the title's
 * upload action is pressed in manual mode. A successful upload stores the server's motion id,
 * swaps the title actions for sharing, posts refresh events and deletes the local rows on a
 * background thread.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.AutoAlert;
import com.astuetz.PagerSlidingTabStrip;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.motion.motionrecord.EventSportRecord;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.motionresult.widget.UnlockRedShareRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IndoorRunResultActivity extends SPBaseActivity {
    /**
     * Static join-point description of onCreate, built once in the static block and reused by
     * every onCreate call to make the runtime join point handed to the aspect.
     */
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;

    static {
        Factory factory = new Factory("IndoorRunResultActivity.java", IndoorRunResultActivity.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 97);
    }

    ViewPager                     mViewPager    = null;
    PagerSlidingTabStrip          mTabStrip     = null;
    Context                       context       = this;
    private boolean               isLocal       = false;
    /**
     * True once the run exists on the server: set for a motion_id launch and after a successful
     * upload, cleared when an upload fails; the share action only shares while it is true.
     */
    boolean                       isUpload      = false;
    /**
     * Manual mode comes from the flag_is_manual extra: the local record waits for the upload
     * button instead of uploading on open, and upload failures offer a retry dialog.
     */
    boolean                       isManual      = false;
    /**
     * Submission built by loadLocalRecord in manual mode; the upload button and the retry dialog
     * both resubmit this same object.
     */
    CommitMotionRequest           manualRequest = null;
    /**
     * Upload button view, captured on its first click so autoUpload's callbacks can re-enable it
     * after the visitor check or a failed upload.
     */
    View manualUploadRight = null;
    /**
     * Created at most once, by whichever load path completes first, and kept for later refreshes.
     */
    private IndoorPagerAdapter    mPagerAdapter = null;
    /**
     * Result shared by both load paths, the adapter's page count, sharing and uploading; null
     * until one load path fills it.
     */
    GetMotionDetailResponse       motionResponse;
    FragmentIndoorDetail fragmentIndoorDetail;

    private FragmentSpeedAnaly    fragmentSpeedAnaly;
    TextView                      tvUploading;
    /**
     * Server motion id as a string; "-1" while the record exists only locally, replaced by the
     * server id after upload or by indoorShare.
     */
    String                        mMotionID;
    /**
     * Local run id from the only_num extra, used to load, delete and report the local rows.
     */
    String                        mRunId;

    // The body of onCreate runs through PermissionAspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The state array order (activity, bundle, join point) must match the indexes
        // OnCreateClosure.run reads; onCreateBody runs only when PermissionAspect's around advice
        // proceeds through the closure.
        try {
            JoinPoint point = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureState = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves onCreate unchanged; rethrow never
            // returns normally, so the throw keyword here is never reached.
            throw rethrow(throwable);
        }
    }

    /**
     * isManual is read before super.onCreate and the layout so it is already set whenever
     * getTitleParams picks the title actions; initView must find the views before initData loads
     * data into them.
     */
    final void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        isManual = getIntent().getBooleanExtra("flag_is_manual", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runresult_indoor);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    protected void initView() {
        // Fragments are created up front so both load paths can call their display methods
        // directly, before or after the adapter attaches them.
        fragmentIndoorDetail = new FragmentIndoorDetail();
        fragmentSpeedAnaly = FragmentSpeedAnaly.newInstance(3);
        mViewPager = (ViewPager) findViewById(R.id.vp_runresult_viewpager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pt_runresult_tabstrip);
        tvUploading = (TextView) findViewById(R.id.tv_submit);

    }

    protected void initData() {

        // SportResultRepository is registered here and unregistered in onDestroy; indoorShare
        // reads its show mode.
        SPRepository.get(SportResultRepository.class).register();
        // A local launch takes the run id from only_num and marks the motion id as -1; if only_num
        // is absent, mRunId stays null and loadLocalRecord returns at once, leaving the pager
        // without an adapter.
        if (getIntent().hasExtra("isLocal")) { // 本地数据
            if (getIntent().hasExtra("only_num")) {
                mRunId = getIntent().getStringExtra("only_num");
            }
            mMotionID = "-1";
            loadLocalRecord(mRunId);
        } else {
            // A server launch means the record is already uploaded, so isUpload is set before the
            // fetch; with neither extra, nothing is loaded.
            if (getIntent().hasExtra("motion_id")) {
                isUpload = true;
                String motionid = getIntent().getStringExtra("motion_id");
                mMotionID = motionid;
                // Visitors get a toast and an early return, which also skips attaching the page
                // listener below.
                if (SPService.getUserService().isVisitor()) {
                    ToastUtils.showShortToast(this, getString(R.string.database_exception));
                    return;
                }
                // Requests the detail with isGetPath and showLastKms set to 1; Long.parseLong
                // throws if motion_id is not numeric.
                SportDetailRequest bean = new SportDetailRequest("indoor", "getMotionDetail");
                bean.motionId = Long.parseLong(motionid);
                bean.isGetPath = 1;
                bean.showLastKms = 1;
                request(bean);
            }

        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // td_details 室内运动我的战果页购点评次数
                // td_splits 室内运动我的战果页购配速次数
                switch (position) {
                    case 0:
                        Analy.onEvent("td_details");// 室内运动我的战果页购点评次数
                        break;
                    case 1:
                        Analy.onEvent("td_splits");// 室内运动我的战果页购配速次数
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every callback closes the progress dialog. On success the JSON is parsed into
     * motionResponse, the adapter is built only the first time, and then both fragments get the
     * response; a null parse leaves the screen unchanged.
     */
    private void request(SportDetailRequest bean) {
        showProgressDialog(this, true);
        Request.post(context, bean, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, content);
            }

            @Override
            public void onSuccess(Object obj, String content) {
                closeProgressDialog();
                motionResponse = GsonUtils.toObject(
                        content, GetMotionDetailResponse.class);
                if (motionResponse != null) {
                    if (mPagerAdapter == null) {
                        mPagerAdapter = new IndoorPagerAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.setCurrentItem(0);
                        // Under 1000 mileage the tab strip is hidden; for example, 850 hides it
                        // and 1200 links it to the pager. The page count itself comes from
                        // getCount.
                        if (motionResponse.runMileage < 1000) {
                            mTabStrip.setVisibility(View.GONE);
                        } else {
                            mTabStrip.setVisibility(View.VISIBLE);
                            mTabStrip.setViewPager(mViewPager);
                        }
                    }
                    fragmentIndoorDetail.disPlayMotionDetail(motionResponse);
                    fragmentSpeedAnaly.disPlayMotionPaceDetail(motionResponse);
                }
            }

            @Override
            public void onErrCode(String code, String failureMsg) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initData.
        SPRepository.get(SportResultRepository.class).unregister();
        super.onDestroy();
    }

    private void indoorShare() {
        // Needs a loaded response. The checks below reconcile the two copies of the motion id: if
        // both are -1, the run was never uploaded and a toast is shown; otherwise the missing copy
        // is filled from the other, so a response id of -1 with mMotionID "42" becomes 42.
        if (motionResponse == null
                || isLocal) {
            return;
        }
        if (motionResponse.motionId == -1 && "-1".equals(mMotionID)) {
            ToastUtils.show(R.string.dynamic_content_dismiss);
            return;
        }

        if (motionResponse.motionId == -1) {
            motionResponse.motionId = Long.parseLong(mMotionID);
        } else if ("-1".equals(mMotionID)) {
            mMotionID = motionResponse.motionId + "";
        }

        // Sharing needs a connection; the share bean is built once and reused for whichever
        // platform is picked.
        if (NetUtils.isConnected()) {
            final ShareBean shareBean = ShareUtils.indoorShare(context, motionResponse);
            ShareDialog dialog = new ShareDialog(this, null, platform -> {
                // Share data for the server: motion type 3 and the motion id, plus circle_type
                // only when the repository has a show mode.
                HashMap<String, Object> params = new HashMap<>();
                params.put("motion_type", 3);
                params.put("motion_id", mMotionID);
                SportResultRepository sportResultRepository = SPRepository.get(SportResultRepository.class);
                if (sportResultRepository.getShowMode() != null)
                    params.put("circle_type", sportResultRepository.getShowMode());

                new ShareSDKUtils(IndoorRunResultActivity.this).setShareBeanAndPlatform(shareBean, platform)
                        .setServiceNeedData(2, params)
                        .setIsUrlShare(true)
                        .setRelatedEventId("5010044")
                        .setShareType("503")
                        .setShareCallback(type -> {
                            // Maps the platform code reported after sharing to its analytics
                            // event; any other code logs nothing.
                            switch (type) {
                                case 1:
                                    Analy.onEvent("td_more_share_wxsession");
                                    break;
                                case 2:
                                    Analy.onEvent("td_more_share_wxtimeline");
                                    break;
                                case 5:
                                    Analy.onEvent("td_more_share_sina");
                                    break;
                                case 6:
                                    Analy.onEvent("td_more_share_qq");
                                    break;
                                case 7:
                                    Analy.onEvent("td_more_share_qzone");
                                    break;
                                case 9:
                                    Analy.onEvent("td_more_share_community");
                                    break;

                            }

                        }).doShare();
            }, type -> {
                // Second dialog callback: for any type except 9, posts an unlock request with the
                // result's user id and motion id; its outcome is only logged.
                if (type != 9) {
                    Request.post(getApplicationContext(),
                            new UnlockRedShareRequest(motionResponse.userInfo.getUser_id(), motionResponse.motionId),
                            new ResCallBack() {
                                @Override
                                public void onFailure(int statusCode, String content, Throwable error) {
                                    SLog.d("fail" + statusCode + content);
                                }

                                @Override
                                public void onSuccess(Object obj, String content) {
                                    SLog.d("success");
                                }

                                @Override
                                public void onErrCode(String code, String failureMsg) {
                                    SLog.d("error" + code + failureMsg);
                                }
                            });
                }

            });

            dialog.show();
        } else {
            ToastUtils.show(R.string.net_error);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // Manual mode shows upload and delete actions under the unuploaded title; otherwise there
        // is a single share action. After a manual upload succeeds, changeTitleParamWhenUploaded
        // replaces these actions.
        List<BaseTitle.BaseAction> actions = new ArrayList<>();
        if (isManual) {
            actions.add(new BaseTitle.BaseAction() {
                @Override
                public int getDrawable() {
                    return R.drawable.sports_ico_upload;
                }

                @Override
                public void doAction(View view) {
                    if (manualUploadRight == null) {
                        manualUploadRight = view;
                    }
                    // The button stays disabled while the upload runs, and autoUpload's failure
                    // paths re-enable it; with no manualRequest (for example, the local load
                    // returned early) the click does nothing.
                    if (manualRequest != null) {
                        manualUploadRight.setEnabled(false);
                        autoUpload(manualRequest);
                    }
                }
            });
            actions.add(new BaseTitle.BaseAction() {

                @Override
                public int getDrawable() {
                    return R.drawable.sports_ico_delete;
                }

                @Override
                public void doAction(View view) {
                    showDelMotionDlg();
                }
            });
        } else {
            actions.add(new BaseTitle.BaseAction() {

                @Override
                public int getDrawable() {
                    return R.drawable.title_share;
                }

                @Override
                public void doAction(View view) {
                    // Shares only once the run is on the server; otherwise a tip is shown.
                    if (isUpload) {
                        MiguMonitor.onEvent("5010044");
                        indoorShare();
                    } else {
                        ToastUtils.show(R.string.unuploaed_share_tip);
                    }
                }
            });
        }
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(isManual ? R.string.unupload_motion_result_title_indoor : R.string.motion_result_indoor),
                actions);
    }

    /**
     * Serves the two fragments created in initView and reads motionResponse for its count, so it
     * must only be created after motionResponse is set.
     */
    private class IndoorPagerAdapter extends FragmentPagerAdapter {
        /**
         * Constructor of <code>FragmentPagerAdapter</code>
         *
         * @param fm the <code>FragmentManager</code> that will interact with this adapter
         */
        public IndoorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return fragmentIndoorDetail;
            } else if (1 == position) {
                return fragmentSpeedAnaly;
            }
            return null;
        }

        @Override
        public int getCount() {
            // One page only when mileage is under 1000 and circle is null or empty: 800 with an
            // empty circle gives 1 page, 800 with circle data gives 2, and 1500 always gives 2.
            return (motionResponse.runMileage < 1000 && (motionResponse.circle == null || motionResponse.circle.isEmpty())) ? 1 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the overview tab title; every other position gets the pace tab
            // title.
            if (position == 0) {
                return "概况";
            } else
                return "配速";
        }

    }

    private void loadLocalRecord(String runId) {

        // Rebuilds a GetMotionDetailResponse from the local run database so the server path's
        // display code can be reused, then builds the CommitMotionRequest from it. Returns
        // silently for an empty run id or a missing run row.
        if (runId == null || runId.isEmpty()) {
            return;
        }

        final UserInfo userInfo = UserInfo.get();

        final RunDao runDao = RunDataRepository.getRunDao();

        RunModel runModel = runDao.getRunModel(runId);
        if (runModel == null) {
            return;
        }

        List<DistanceModel> distanceModels = null;
        List<TimeModel> timeModels = null;
        List<TimeModel> heart = null;

        this.motionResponse = new GetMotionDetailResponse();

        // When a chosen target was reached, the record is cut at stFinishTime: splits, cadence and
        // heart rate are read only up to that time and the totals come from the st fields.
        // Otherwise the whole run and its running totals are used.
        if (runModel.isTargetFinished && runModel.chooseTarget) {

            distanceModels = runDao.getDistanceModelsByTime(runId, 0, runModel.stFinishTime);

            if (distanceModels != null && distanceModels.size() > 0) {
                DistanceModel lastDM = distanceModels.get(distanceModels.size() - 1);
                // A trailing partial split (number -1) is added only after a full last split, and
                // only when the snapshot mileage goes more than 10 past a whole thousand:
                // stMileage 5230 gives 230 > 10, while 5008 adds nothing.
                if (lastDM.number != -1) {
                    if ((runModel.stMileage % 1000L) > 10.0) {
                        DistanceModel dm = new DistanceModel();
                        dm.runId = runModel.runId;
                        dm.type = 0;
                        dm.mileage = runModel.stMileage;
                        dm.duration = runModel.getDuration();
                        dm.currentTime = runModel.stFinishTime;
                        dm.number = -1;

                        // Pace of the partial split from the distance and time since the last full
                        // split. With the last split at 5000 and 1,500,000 and a snapshot of 5230
                        // and 1,560,000: dt is 60,000, dMileage 230, speed 230/60 ≈ 3.83 per
                        // second, so usedTime = 1000/3.83 ≈ 260.9. With dt of 0 or less, usedTime
                        // keeps its default.
                        long dtDuration = (runModel.stDuration - lastDM.duration);
                        double dMileage = runModel.stMileage - lastDM.mileage;

                        if (0 < dtDuration) {
                            double speed = dMileage / ((double) dtDuration / 1000.0);
                            dm.usedTime = 1000.0 / speed;
                        }

                        distanceModels.add(dm);
                    }
                }
            }

            timeModels = runDao.getTimeModelsByTime(runId, 0, runModel.stFinishTime);

            heart = runDao.getHeartRateTimeModelsByTime(runId, runModel.stFinishTime);

            // Times are divided by 1000 and truncated to int; for example, stDuration 1,560,000
            // gives a timeUse of 1560.
            motionResponse.finishTime = (int) (runModel.stFinishTime / 1000);
            motionResponse.runMileage = (int) (runModel.stMileage);
            motionResponse.timeUse = (int) (runModel.stDuration / 1000);
            motionResponse.fastestSpeed = runModel.stMaxSpeed;
            motionResponse.slowestSpeed = runModel.stMinSpeed;
            motionResponse.averageSpeed = runModel.stAverageSpeed;
            motionResponse.useCalorie = runModel.stCalorie;
            motionResponse.stepsNumber = runModel.stStepNumber;
            motionResponse.altitude = runModel.stClimbing;

        } else {

            distanceModels = runDao.getDistanceModels(runId, 0);

            timeModels = runDao.getTimeModels(runId, 0);

            heart = runDao.getHeartRateTimeModels(runId);

            motionResponse.finishTime = (int) (runModel.getCurrentTime() / 1000);
            motionResponse.runMileage = (int) (runModel.mileage);
            motionResponse.timeUse = (int) (runModel.getDuration() / 1000);
            motionResponse.fastestSpeed = runModel.maxSpeed;
            motionResponse.slowestSpeed = runModel.minSpeed;
            motionResponse.averageSpeed = runModel.averageSpeed;
            motionResponse.useCalorie = runModel.calorie;
            motionResponse.stepsNumber = (int) runModel.step;
            motionResponse.altitude = runModel.climbing;

        }



        List<Kilometer> kms = Kilometer.fromDistanceModelList(distanceModels);

        // 修正最后一个不完整的公里数据
        Kilometer lastKm = kms.isEmpty() ? null : kms.get(kms.size() - 1);
        // A partial last split covered in no time can carry an infinite usedTime, which is reset
        // to 0; only positive infinity matches this string test.
        if (lastKm != null
                && lastKm.number == -1
                && String.valueOf(lastKm.usedTime).equalsIgnoreCase("Infinity")) {
            lastKm.usedTime = 0;
        }

        List<SecondsData> cadences = SecondsData.fromList(timeModels);
        List<HeartRate> rates = HeartRate.fromList(heart);

        // -1 marks the response as local; indoorShare and autoUpload replace it with the server
        // id.
        motionResponse.motionId = -1;
        motionResponse.startTime = (int) (runModel.getStartTime() / 1000);
        motionResponse.kms = kms;
        motionResponse.userInfo = userInfo;

        // Average and maximum over all samples: hr values of 120, 130 and 140 give a sum of 390,
        // an avgHr of 130.0 and a maxHr of 140. With no samples, the heart-rate fields stay unset.
        if (rates != null && !rates.isEmpty()) {
            long ht = 0;
            long maxHr = 0;
            for (HeartRate rate : rates) {
                ht += rate.hr;
                if (rate.hr > maxHr) {
                    maxHr = rate.hr;
                }
            }
            motionResponse.hrArray = rates;
            motionResponse.avgHr = (double) (ht) / (double) (rates.size());
            motionResponse.maxHr = maxHr;
        }

        // Same one-time adapter setup as in request, so a record loaded either way shows the same
        // pages.
        if (mPagerAdapter == null) {
            mPagerAdapter = new IndoorPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0);
            if (motionResponse.runMileage < 1000) {
                mTabStrip.setVisibility(View.GONE);
            } else {
                mTabStrip.setVisibility(View.VISIBLE);
                mTabStrip.setViewPager(mViewPager);
            }
        }
        fragmentIndoorDetail.setLocalData(true, motionResponse, isManual);

        fragmentIndoorDetail.disPlayMotionDetail(motionResponse);
        fragmentSpeedAnaly.disPlayMotionPaceDetail(motionResponse);




        // The submission copies the values just put into motionResponse, so server and screen
        // agree; only start_time is taken again from the run, in whole seconds.
        CommitMotionRequest request = new CommitMotionRequest("indoor", "subMotion");
        request.is_guest_record = runModel.isGuest ? "1" : "0";
        request.only_num = runModel.runId;
        request.start_time = runModel.getStartTime() / 1000;
        request.finish_time = motionResponse.finishTime;
        request.run_mileage = motionResponse.runMileage;
        request.time_use = motionResponse.timeUse;
        request.average_speed = motionResponse.averageSpeed;
        request.fastest_speed = motionResponse.fastestSpeed;
        request.slowest_speed = motionResponse.slowestSpeed;
        request.use_calorie = motionResponse.useCalorie;
        request.altitude = motionResponse.altitude;
        request.steps_number = motionResponse.stepsNumber;
        request.kms = kms;
        request.cadence = cadences;
        request.hrArray = motionResponse.hrArray;
        request.avg_hr = motionResponse.avgHr;
        request.max_hr = motionResponse.maxHr;

        // Target fields are sent whenever the target was finished, whether or not chooseTarget was
        // set.
        if (runModel.isTargetFinished) {
            request.targetType = runModel.targetType;
            request.targetValue = getTargetValue(runModel);
        }
        // Automatic mode uploads right away; manual mode keeps the request for the upload button.
        if (!isManual) {
            autoUpload(request);
        } else {
            this.manualRequest = request;
        }

    }

    final void autoUpload(final CommitMotionRequest request) {
        // Visitors get the login dialog and the upload button is re-enabled; nothing is sent until
        // motionResponse exists. The uploading label stays visible until a callback hides it.
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            if (manualUploadRight != null) {
                manualUploadRight.setEnabled(true);
            }
            return;
        }
        if (motionResponse == null) {
            return;
        }
        tvUploading.setVisibility(View.VISIBLE);
        Request.post(this, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.showShortToast(context, content);
                tvUploading.setVisibility(View.GONE);
                fragmentIndoorDetail.closeSubmit("上传失败");
                // Failure keeps the record local: manual mode re-enables the button and offers a
                // retry, while automatic mode sets the is_show_local_records_in_home preference.
                isUpload = false;
                if (isManual) {
                    if (manualUploadRight != null) {
                        manualUploadRight.setEnabled(true);
                    }
                    showUploadfailDlg();
                } else {
                    SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", true);
                }
            }

            @Override
            public void onSuccess(Object obj, String content) {
                tvUploading.setVisibility(View.GONE);
                // The title swaps to the share action; isUpload, set a few lines below, is only
                // read when that action is clicked.
                changeTitleParamWhenUploaded();
                // The server motion id replaces the local -1 in both copies; if parsing yields
                // nothing, both keep -1.
                RunnerBean runnerBean = Parser.parseCommitMotion(content);
                if (runnerBean != null) {
                    if (motionResponse != null) {
                        motionResponse.motionId = runnerBean.getMotion_id();
                    }
                    mMotionID = runnerBean.getMotion_id() + "";
                }

                // An analytics error must not stop the success handling below.
                try {
                    Map<String, String> record_id = new HashMap<String, String>();
                    record_id.put("record_id", mMotionID);
                    CpaStatistician.onEvent("user_upload", record_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                fragmentIndoorDetail.closeSubmit("上传成功");
                isUpload = true;
                // Listeners are told the data changed, and the sport cache is reset before the
                // local rows are removed.
                EventBus.getDefault().post(new MyDateUpdateEvents(true));
                SportModel.getInstance().resetCache();
                EventBus.getDefault().post(new EventSportRecord(mRunId));
                // Local rows are deleted off the UI thread; the run id is then linked to the new
                // server id when one was parsed.
                new Thread(() -> {

                    RunDao runDao = RunDataRepository.getRunDao();
                    runDao.deleteRunModel(mRunId);
                    runDao.deleteDistanceModels(mRunId);
                    runDao.deleteTimeModels(mRunId);

                    if (runnerBean != null) {
                        SportResultRepository.submitRunRecordEx(mRunId, runnerBean.getMotion_id());
                    }

                }).start();

            }

            @Override
            public void onErrCode(String code, String failureMsg) {

                // Handled like a network failure, except that Codes shows the message for the
                // returned code.
                tvUploading.setVisibility(View.GONE);
                Codes.Show(context, code);
                fragmentIndoorDetail.closeSubmit("上传失败");
                isUpload = false;
                if (isManual) {
                    if (manualUploadRight != null) {
                        manualUploadRight.setEnabled(true);
                    }
                    showUploadfailDlg();
                } else {
                    SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", true);
                }
            }
        });
    }

    /**
     * Target type 1 values are divided by 1000 with integer division, so 5500 gives 5; other types
     * are sent unchanged, and a null run gives 0.
     */
    long getTargetValue(RunModel runModel) {
        if (runModel == null) return 0;
        if (runModel.targetType == 1)
            return runModel.targetValue / 1000;
        else
            return runModel.targetValue;
    }

    final void showUploadfailDlg() {

        // Retry dialog for manual uploads: confirming resubmits manualRequest on the UI thread;
        // cancelling leaves the record local.
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                if (manualRequest != null) {
                    SPExecutor.get().runOnUiThread(() -> autoUpload(manualRequest));
                }
            }

            @Override
            public void onCancel() {
            }
        }).setCancelText(R.string.upload_dlg_cancel)
            .setConfirmText(R.string.upload_dlg_ok)
            .setContentText(R.string.upload_dlg_content)
            .show();
    }

    private void showDelMotionDlg() {

        // Confirming posts the record event, deletes the local rows on a worker thread and closes
        // the screen without waiting for the deletion.
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {

                EventBus.getDefault().post(new EventSportRecord(mRunId));
                new Thread(() -> {
                    RunDao runDao = RunDataRepository.getRunDao();
                    runDao.deleteRunModel(mRunId);
                    runDao.deleteDistanceModels(mRunId);
                    runDao.deleteTimeModels(mRunId);
                }).start();
                finish();
            }

            @Override
            public void onCancel() {

            }
        }).setContentText(R.string.del_motion_dlg_content)
            .show();
    }

    final void changeTitleParamWhenUploaded() {
        // Replaces every title action with the share action and switches to the uploaded title,
        // matching what getTitleParams shows in automatic mode.
        BaseTitle bt = getBaseTitle();
        bt.clearActions();
        bt.addRightAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.title_share;
            }

            @Override
            public void doAction(View view) {
                if (isUpload) {
                    MiguMonitor.onEvent("5010044");
                    indoorShare();
                } else {
                    ToastUtils.show(R.string.unuploaed_share_tip);
                }
            }
        });
        bt.setTitle(SportUtils.toString(R.string.motion_result_indoor));
    }
}
