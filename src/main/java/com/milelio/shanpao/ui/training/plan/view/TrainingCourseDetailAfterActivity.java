/*
 * Shows a training course's plan in a list and drives a bottom start button that either launches
 * the current lesson or first downloads its resource zip. The presenter loads plan data and calls
 * back into showTrainPlan, showEmptyView and the anomaly methods, and a button tap reads the
 * presenter's current plan bean in startTrainLesson. mCurrentState, downLoadingLessonDetail and
 * the size fields are shared by the tap handler, the download callbacks and pauseDownload, so only
 * one lesson downloads at a time and a second tap on it pauses. onCreate runs through an AspectJ
 * around advice before the real setup in onCreateBody, and the EventBus registration made there is
 * undone in onDestroy.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.adapter.TrainCourseDetailAfterAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainCourseDetailPresent;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainingCourseDetailAfterActivity extends SPBaseActivity implements ITrainPlanView, View.OnClickListener {
    /**
     * Download states kept in mCurrentState: a tap in STATE_DOWNLOADING pauses, while a tap in
     * either other state runs the resource check and may start a download again.
     */
    public static final int STATE_BEFORE_START = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_PAUSED = 2;
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;
    public int mCurrentState = STATE_BEFORE_START;
    private NetworkAnomalyLayout abnormalLayout;
    private RecyclerView mCourseRecyclerView;
    private TrainCourseDetailAfterAdapter mAdapter;
    private TrainCourseDetailPresent courseDetailPresent;
    public TextView downloadingHint;
    public LinearLayout downloadingWrapper;
    private ImageView leftBack, rightShare;
    RelativeLayout shareLayout;


    public TextView startHint;
    public String downLoadingUrl = "";
    TrainLessonDetail downLoadingLessonDetail;
    public ProgressBar progressBar;
    /**
     * Bytes received and total bytes of the current download, fed by onLoading and shown by both
     * pause paths.
     */
    long mCurrentSize, mTotalSize;
    /**
     * Set only by startTrainLesson, so pauseDownload does nothing until the start button has been
     * tapped at least once.
     */
    TrainPlanBean planBean;
    public TrainPlanPresenter.CourseQuitCallBack callBack = new TrainPlanPresenter.CourseQuitCallBack() {
        @Override
        public void onCourseQuit() {
            // Refetches the plan so the list shows the course after the lesson was quit.
            courseDetailPresent.getPlanData();
        }
    };

    // join point describing the execution of onCreate, handed to PermissionAspect
    static {
        // Built once when the class loads; every onCreate call reuses this static part to create
        // its own join point.
        Factory factory = new Factory("TrainingCourseDetailAfterActivity.java", TrainingCourseDetailAfterActivity.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailAfterActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 87);
    }

    // onCreate runs through PermissionAspect's advice, which proceeds into onCreateBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order here must match the indices the closure's run method reads: 0 is the
            // activity, 1 the Bundle, 2 the JoinPoint.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new TrainingCourseDetailAfterActivity$OnCreateClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only lets the compiler accept that
            // the catch block ends here.
            throw rethrow(throwable);
        }
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        // super.onCreate must run before setContentView, and initView must run before the refresh
        // listener and startHint lines below, which use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_plan_after);

        initView();

        mCourseRecyclerView = ((RecyclerView) super.findViewById(R.id.fragment_train_plan_after_wrapper));
        mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrainCourseDetailAfterAdapter(this, this);
        mCourseRecyclerView.setAdapter(mAdapter);
        courseDetailPresent = new TrainCourseDetailPresent(this, this);
        // First load; the presenter reports back through showTrainPlan, showEmptyView or
        // showNetworkAnormalyView.
        courseDetailPresent.getPlanData();

        // The retry button on the anomaly page repeats the same plan request.
        abnormalLayout.setOnClickRefreshListener(() -> {
            courseDetailPresent.getPlanData();
        });

        // A new instance starts in STATE_BEFORE_START, so the start label is set unless a download
        // state was already recorded.
        if (mCurrentState != STATE_DOWNLOADING && mCurrentState != STATE_DOWNLOAD_PAUSED) {
            startHint.setText(getString(R.string.train_start));
        }

        mCourseRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the first visible child is measured; with no children yet there is nothing
                // to decide.
                View first = recyclerView.getChildAt(0);
                if (first == null) return;
                int top = first.getTop();

                // The header turns white once the list has moved past item 0 or item 0 is scrolled
                // more than 255 px up; for example top = -300 gives 300 > 255 and white, while top
                // = -100 at position 0 stays transparent.
                if (recyclerView.getChildAdapterPosition(first) > 0 || -top > 255) {
                    shareLayout.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    shareLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

            }
        });

        // Registered last, after all views exist, because onEventMainThread can call finish or
        // refresh the presenter.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        abnormalLayout = ((NetworkAnomalyLayout) super.findViewById(R.id.is_empty));
        leftBack = ((ImageView) super.findViewById(R.id.left_back));
        leftBack.setOnClickListener(this);

        rightShare = ((ImageView) super.findViewById(R.id.right_share));
        rightShare.setOnClickListener(this);

        shareLayout = ((RelativeLayout) super.findViewById(R.id.share_layout));

        downloadingWrapper = (LinearLayout) super.findViewById(R.id.layout_bottom);
        downloadingWrapper.setOnClickListener(this);
        downloadingHint = (TextView) super.findViewById(R.id.tv_progress);
        startHint = (TextView) super.findViewById(R.id.tv_bottom);
        progressBar = (ProgressBar) super.findViewById(R.id.progress);
        startHint.setOnClickListener(this);
    }

    @Override
    public void showTrainList(List<Object> list) {
    }

    @Override
    public void showTrainPlan(List<Object> list, TrainingCourseDayView.OnTrainingCourseDaySelectLintener left) {
        // Clears the adapter's day-view flag and installs the day listener before the new list is
        // set, then jumps back to the top.
        mAdapter.resetIsDayViewInit(false);
        mAdapter.setOnDaySeletedListener(left);
        mAdapter.setData(list);
        mCourseRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showTrainPlan(List<Object> list) {
        // Posting to the RecyclerView's queue makes the swap run on the main thread after pending
        // layout work, whichever thread calls this.
        mCourseRecyclerView.post(() -> {
            mAdapter.setData(list);
            mCourseRecyclerView.scrollToPosition(0);
        });
    }

    @Override
    public void showLoadingProgress() {
        showPendingDialog();
    }

    @Override
    public void closeLoadingProgress() {
        dismissPendingDialog();
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void showEmptyView() {
        abnormalLayout.showEmptyPage(getString(R.string.train_empty_text));
    }

    @Override
    public void closeEmptyView() {
        abnormalLayout.hideAnomalyPage();
    }

    @Override
    public void delayOnMainThread(int millis, Runnable runnable) {

    }

    @Override
    public void showNetworkAnormalyView(int priority, int type, String msg) {
        // Hides the bottom download bar and start button so the anomaly page is the only action
        // left.
        downloadingWrapper.setVisibility(View.GONE);
        startHint.setVisibility(View.GONE);
        abnormalLayout.showNetworkAnomaly2(priority, type, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreateBody, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bar and the start label share one handler, so tapping either one starts, pauses
            // or restarts the download in startTrainLesson.
            case R.id.layout_bottom:
            case R.id.tv_bottom:
                startTrainLesson();
                break;
            case R.id.left_back:
                // Pauses a running download before the screen closes; onBackPressed does the same.
                pauseDownload();
                finish();
                break;
            case R.id.right_share:

                HashMap<String, Object> shareLogBundle = new HashMap<>();

                // Sharing needs the course id and name from the first adapter item, so nothing
                // happens while the list is empty or begins with another type.
                if (!mAdapter.getData().isEmpty() && mAdapter.getData().get(0) instanceof TrainPlanBean) {
                    long courseId = ((TrainPlanBean) mAdapter.getData().get(0)).courseId;
                    String courseName = ((TrainPlanBean) mAdapter.getData().get(0)).courseName;
                    shareLogBundle.put("lesson_id", courseId);
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("course_id", String.valueOf(courseId));
                    MiguMonitor.onEvent("5010038", logMap);
                    ShareDialog shareDialog = new ShareDialog(this, null, (platformId) -> {
                        // The share bean depends on the chosen platform id: 5 uses the Sina bean
                        // built from the id only, 2 and 7 use the WX_PYQ bean with name and id,
                        // and any other id uses the general bean.
                        if (platformId == 5) {
                            new ShareSDKUtils(this).setShareBeanAndPlatform(ShareUtils.TrainingCourseShareSina(this, String.valueOf(courseId)), platformId).setServiceNeedData(19, shareLogBundle).setRelatedEventId("5010038").setShareType("407").doShare();
                        } else if (platformId == 2 || platformId == 7) {
                            new ShareSDKUtils(this).setShareBeanAndPlatform(ShareUtils.TrainingCourseShareWX_PYQ(this, courseName, String.valueOf(courseId)), platformId).setServiceNeedData(19, shareLogBundle).setRelatedEventId("5010038").setShareType("407").doShare();
                        } else {
                            new ShareSDKUtils(this).setShareBeanAndPlatform(ShareUtils.TrainingCourseShare(this, courseName, String.valueOf(courseId)), platformId).setServiceNeedData(19, shareLogBundle).setRelatedEventId("5010038").setShareType("407").doShare();
                        }
                    });
                    shareDialog.show();
                }
                break;

        }

    }

    /**
     * 注意逻辑
     * 1.如果没有准备好资源，需要先下载资源后判断资源包中的文件是否存在，再判断是否进入到训练界面开始训练；
     * 2.判断文件存不存，即课程的currentLessonDetail中的downloadIdentify和本地存的是否一样
     * 3.如果没有就先下载资源zip包，再根据文件存在与否判断是否进入到训练界面
     * 4.如果文件已经存在，则直接进入到训练界面
     * <p>
     * （同一时间只能下载一个课程的资源文件）
     */

    private void startTrainLesson() {
        // Reads the presenter's current plan, not the adapter list; with no plan or no current
        // lesson the tap is ignored.
        planBean = courseDetailPresent.getTrainPlanBean();

        if (planBean == null) return;
        if (planBean.currentLessonDetail == null) return;
        // Only one lesson can download at a time: while another lesson downloads, a tap only shows
        // a wait toast.
        if (mCurrentState == STATE_DOWNLOADING && downLoadingLessonDetail != null) {
            if (downLoadingLessonDetail.lessonId != planBean.currentLessonDetail.lessonId) {//是不是要下载的课程
                ToastUtils.show(getString(R.string.train_please_wait_to_download_complete));
                return;
            }
        }

        // A second tap on the lesson that is downloading pauses it and shows the paused text with
        // the sizes so far; a tap while paused does not match here and falls through to a new
        // check.
        if (mCurrentState == STATE_DOWNLOADING) {//需要暂停下载
            mCurrentState = STATE_DOWNLOAD_PAUSED;
            Download.pauseDownload(planBean.currentLessonDetail.downloadUrl);
            String progress = getString(R.string.train_download_pause) + SportUtils.format(R.string.train_plan_download, TrainUtils.getProgressM(mCurrentSize), TrainUtils.getProgressM(mTotalSize));
            downloadingHint.setText(progress);
            downloadingWrapper.setBackgroundColor(getResources().getColor(R.color.train_download_pause));
            downloadingWrapper.setVisibility(View.VISIBLE);
            return;
        }

        // The bar shows the tips text at once, before the background check knows whether a
        // download is needed.
        downloadingHint.setText(getString(R.string.train_downloading_tips));
        downloadingWrapper.setBackgroundColor(getResources().getColor(R.color.train_download_bg));
        downloadingWrapper.setVisibility(View.VISIBLE);

        // The resource check runs off the main thread; UI updates inside go through runOnUiThread
        // or View.post.
        new Thread(() -> {
            try {
                if (TrainUtils.isHaveTrainRes(TrainingCourseDetailAfterActivity.this,
                                                                                      planBean.currentLessonDetail.downloadUrl,
                                                                                      planBean.currentLessonDetail.lessonId, planBean
                                                                                              .currentLessonDetail.downloadIdentify)) {//资源已经下载OK
                    // Only the analytics event is posted to the main thread; the route call below
                    // runs on this worker thread.
                    runOnUiThread(() -> {
                        Analy.onEvent("plan_starttraining", "course_id", planBean.courseId);
                    });
                    TrainRouter.toStartTrainingActivity(TrainingCourseDetailAfterActivity.this, planBean.courseId, 0L, planBean.currentLessonDetail.currentNumber, planBean.currentLessonDetail, planBean.courseName);

                } else {//需要弹框提示下载
                    // Posting through downloadingHint moves the dialog onto the main thread.
                    this.downloadingHint.post(() -> {
                        this.startHint.setVisibility(View.GONE);
                        // The runnable is the dialog's confirm action; the last argument is the
                        // lesson's needFlow passed through getProgressM, and the download starts
                        // only after confirmation.
                        TrainUtils.showDownloadTip(TrainingCourseDetailAfterActivity.this, () -> {


                            // Records which URL and lesson are downloading, so pauseDownload and
                            // the same-lesson check work on them, and resets progress so the
                            // monotonic size check below starts from zero.
                            TrainingCourseDetailAfterActivity.this.downLoadingUrl = planBean.currentLessonDetail.downloadUrl;
                            this.downLoadingLessonDetail = planBean.currentLessonDetail;
                            this.progressBar.setProgress(0);
                            this.mCurrentSize = 0;
                            // mCurrentState becomes STATE_DOWNLOADING only in onLoading, so until
                            // the first progress callback a further tap is not treated as a pause.
                            Request.downloadBreak(this.downLoadingLessonDetail.downloadUrl, TrainUtils.getTrainZipFilePath(this.downLoadingLessonDetail.downloadUrl, this.downLoadingLessonDetail.lessonId), new ResCallBack() {
                                @Override
                                public void onFailure(int errorNo, String msg, Throwable throwable) {
                                    SLog.d("BOB", "onFailure");
                                    // A failed download hides the bar and returns the button to
                                    // the start state with the error message.
                                    TrainingCourseDetailAfterActivity.this.downloadingWrapper.setVisibility(View.GONE);
                                    TrainingCourseDetailAfterActivity.this.mCurrentState = STATE_BEFORE_START;
                                    TrainingCourseDetailAfterActivity.this.startHint.setVisibility(View.VISIBLE);
                                    TrainingCourseDetailAfterActivity.this.startHint.setText(TrainingCourseDetailAfterActivity.this.getString(R.string.train_start));
                                    ToastUtils.show(msg);
                                }

                                @Override
                                public void onSuccess(Object info, String msg) {
                                    SLog.d("BOB", "onSuccess");

                                    // The pending dialog stays open until the recheck below closes
                                    // it in either branch.
                                    TrainingCourseDetailAfterActivity.this.showLoadingProgress();
                                    try {
                                        // Stores the lesson's downloadIdentify as a long under
                                        // lessonId plus "download_identify", for example lesson 42
                                        // gives the key "42download_identify"; if the identify is
                                        // not numeric the error is logged, nothing is stored, and
                                        // the flow goes on.
                                        SharedPreferencesUtils.saveSharedPreferences(TrainingCourseDetailAfterActivity.this, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.lessonId + "download_identify", Long.parseLong(TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.downloadIdentify));
                                    } catch (NumberFormatException e) {
                                        SLog.e(e);
                                    }
                                    // Back to STATE_BEFORE_START, so a later tap runs the resource
                                    // check instead of pausing.
                                    TrainingCourseDetailAfterActivity.this.mCurrentState = STATE_BEFORE_START;
                                    TrainingCourseDetailAfterActivity.this.progressBar.setProgress(100);
                                    TrainingCourseDetailAfterActivity.this.startHint.setTextSize(15);
                                    TrainingCourseDetailAfterActivity.this.startHint.setText("即将进入训练");
                                    TrainingCourseDetailAfterActivity.this.startHint.setBackgroundColor(DisplayUtils.getColor(R.color.train_go_bg));
                                    TrainingCourseDetailAfterActivity.this.downloadingWrapper.setVisibility(View.GONE);
                                    TrainingCourseDetailAfterActivity.this.startHint.setVisibility(View.VISIBLE);

                                    // A second isHaveTrainRes call, on a new thread, checks the
                                    // unpacked files before launching; any exception counts as
                                    // missing resources and only closes the dialog.
                                    new Thread(() -> {
                                        boolean haveRes = false;
                                        try {
                                            haveRes = TrainUtils.isHaveTrainRes(TrainingCourseDetailAfterActivity.this, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.downloadUrl, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.lessonId, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.downloadIdentify);
                                        } catch (Exception e) {
                                            SLog.e(e);
                                        }
                                        if (haveRes) {//资源已经下载OK
                                            TrainingCourseDetailAfterActivity.this.runOnUiThread(() -> {
                                                Analy.onEvent("plan_starttraining");
                                                TrainRouter.toStartTrainingActivity(TrainingCourseDetailAfterActivity.this, planBean.courseId, 0L, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail.currentNumber, TrainingCourseDetailAfterActivity.this.downLoadingLessonDetail, TrainingCourseDetailAfterActivity.this.planBean.courseName);
                                                // One second after routing, the start button is
                                                // enabled again and gets its normal label and colour
                                                // back.
                                                TrainingCourseDetailAfterActivity.this.startHint.postDelayed(() -> {
                                                    TrainingCourseDetailAfterActivity.this.startHint.setEnabled(true);
                                                    TrainingCourseDetailAfterActivity.this.startHint.setText(TrainingCourseDetailAfterActivity.this.getString(R.string.train_start));
                                                    TrainingCourseDetailAfterActivity.this.startHint.setBackgroundColor(TrainingCourseDetailAfterActivity.this.getResources().getColor(R.color.train_primary_color_bg));
                                                }, 1000);
                                                TrainingCourseDetailAfterActivity.this.closeLoadingProgress();
                                            });
                                        } else {
                                            TrainingCourseDetailAfterActivity.this.runOnUiThread(() -> TrainingCourseDetailAfterActivity.this.closeLoadingProgress());
                                        }
                                    }).start();

                                }

                                @Override
                                public void onErrCode(String errCode, String msg) {
                                    SLog.d("BOB", "onErrCode");
                                    // An error code resets the same state as onFailure, and it
                                    // also re-enables the button and restores its colour.
                                    TrainingCourseDetailAfterActivity.this.mCurrentState = STATE_BEFORE_START;
                                    TrainingCourseDetailAfterActivity.this.startHint.setEnabled(true);
                                    TrainingCourseDetailAfterActivity.this.startHint.setText(TrainingCourseDetailAfterActivity.this.getString(R.string.train_start));
                                    TrainingCourseDetailAfterActivity.this.startHint.setBackgroundColor(TrainingCourseDetailAfterActivity.this.getResources().getColor(R.color.train_primary_color_bg));
                                    TrainingCourseDetailAfterActivity.this.downloadingWrapper.setVisibility(View.GONE);
                                    TrainingCourseDetailAfterActivity.this.startHint.setVisibility(View.VISIBLE);
                                    ToastUtils.show(msg);
                                }

                                @Override
                                public void onLoading(long total, long current) {


                                    // Each progress callback marks the download running; the first
                                    // one is what makes a further tap pause.
                                    TrainingCourseDetailAfterActivity.this.mCurrentState = STATE_DOWNLOADING;
                                    // The stored size never goes down, so an out-of-order smaller
                                    // value cannot move the bar backwards.
                                    if (current > mCurrentSize) {
                                        mCurrentSize = current;
                                    }
                                    mTotalSize = total;
                                    String progress = TrainingCourseDetailAfterActivity.this.getString(R.string.train_downloading_tips) + SportUtils.format(R.string.train_plan_download, TrainUtils.getProgressM(mCurrentSize), TrainUtils.getProgressM(mTotalSize));
                                    TrainingCourseDetailAfterActivity.this.downloadingHint.setText(progress);

                                    // Multiplies before dividing in long arithmetic so the percent
                                    // is not truncated to 0; for example 2,500,000 of 10,000,000
                                    // bytes gives 250,000,000 / 10,000,000 = 25.
                                    int percent = (int) (mCurrentSize * 100L / mTotalSize);
                                    TrainingCourseDetailAfterActivity.this.progressBar.setProgress(percent);
                                }
                            });
                        }, TrainUtils.getProgressM(planBean.currentLessonDetail.needFlow));

                    });

                }
            } catch (Exception e) {
                SLog.e(e);
            }
        }).start();

    }

    /**
     * EventBus delivers TrainEvent on the main thread: key 1 closes the screen, key 10 reloads the
     * plan, and other keys are ignored.
     */
    public void onEventMainThread(TrainEvent item) {
        if (item.getKey() == 1) {
            finish();
        } else if (item.getKey() == 10) {
            courseDetailPresent.getPlanData();
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses first so the download does not keep running after the activity leaves.
        pauseDownload();
        super.onBackPressed();
    }


    private void pauseDownload() {
        // Acts only after startTrainLesson has stored a plan with a current lesson; it pauses
        // downLoadingUrl, which stays empty until a download has been confirmed.
        if (planBean != null && planBean.currentLessonDetail != null) {
            mCurrentState = STATE_DOWNLOAD_PAUSED;
            Download.pauseDownload(downLoadingUrl);
            String progress = getString(R.string.train_download_pause) + SportUtils.format(R.string.train_plan_download, TrainUtils.getProgressM(mCurrentSize), TrainUtils.getProgressM(mTotalSize));
            downloadingHint.setText(progress);
            downloadingWrapper.setBackgroundColor(getResources().getColor(R.color.train_download_pause));
        }

    }

    // rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so any Throwable, checked or not, is
        // thrown unchanged without a ClassCastException.
        throw (T) thrown;
    }
}
