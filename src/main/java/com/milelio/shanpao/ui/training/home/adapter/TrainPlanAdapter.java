/*
 * Feeds a RecyclerView for a training plan screen from one mixed list of objects, and picks each
 * row's kind from the entry's class and position. The kinds are a plan header with a calendar and
 * start button, action rows, a trailing quit row, course feed cards, a customized-plan entry and a
 * run row. Callers fill the list with setData or addData, getItemViewType picks a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder and wires
 * its clicks to analytics and screen routing. The header's start button drives a lesson download
 * whose state is kept in adapter fields (mCurrentState, downLoadingUrl, downLoadingLessionDetail).
 * That state therefore survives rebinding and is shared by every header bind. The download path
 * casts the context to Activity and calls the planView that only the three-argument constructor
 * supplies.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Download;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.bean.TrainActionBean;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanCustomized;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanFeedItem;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicSingleActionListItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanCalendarViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanCustomizedViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanFeedViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanQuitViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainPlanRunViewHolder;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.ui.training.utils.TrainUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动计划Adapter
 */

public class TrainPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; the values only
     * need to differ from one another.
     */
    private static final int TYPE_PLAN_HEAD = 0;
    private static final int TYPE_PLAN_ACTION_ITEM = 1;
    private static final int TYPE_PLAN_FEED_ITEM = 2;
    private static final int TYPE_PLAN_QUIT = 3;
    private static final int TYPE_PLAN_CUSTOMIZED = 4;
    private static final int TYPE_PLAN_RUN = 5;//计划中的跑步状态view

    /**
     * 当前还没开始下载
     */
    public static final int STATE_BEFORE_START = 0;

    /**
     * 当前正在下载中
     */
    public static final int STATE_DOWNLOADING = 1;

    /**
     * 下载暂停
     */
    public static final int STATE_DOWNLOAD_PAUSED = 2;

    /**
     * Download state of the header's start button, shared by all binds. onLoading moves it to
     * STATE_DOWNLOADING, a tap during a download moves it to STATE_DOWNLOAD_PAUSED, and success,
     * failure or an error code return it to STATE_BEFORE_START. Binding reads it to decide whether
     * to reset the ring and whether to show the past overlay.
     */
    int mCurrentState = STATE_BEFORE_START;

    private TrainPlanPresenter.CourseJoinCallback joinCallback;
    private TrainPlanPresenter.CourseQuitCallBack quitCallback;
    private SparseArray stateList = new SparseArray();
    /**
     * Used for inflating, strings and routing; the download path casts it to Activity to reach
     * runOnUiThread, so it must be an Activity whenever the start button is tapped.
     */
    Context mContext;

    /**
     * Given to the header's day view only on the bind that initializes it, so setting it after
     * that bind has no effect until isDayViewInit is cleared again.
     */
    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener onDaySeletedListener;

    /**
     * True once the header's day view has received its data. Binding a feed row clears it, so the
     * next header bind loads the day view again.
     */
    private boolean isDayViewInit = false;

    /**
     * Set only by the three-argument constructor; the download success callback calls it to show
     * and close a loading indicator.
     */
    ITrainPlanView planView;

    public void setOnDaySeletedListener(TrainingCourseDayView.OnTrainingCourseDaySelectLintener onDaySeletedListener) {
        this.onDaySeletedListener = onDaySeletedListener;
    }

    /**
     * Leaves quitCallback and planView null, so with this form the download success path has no
     * plan view to call.
     */
    public TrainPlanAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes the quit callback and the plan view that the download success path relies on.
     */
    public TrainPlanAdapter(Context context, TrainPlanPresenter.CourseQuitCallBack
            quitCallback, ITrainPlanView planView) {
        mContext = context;
        this.quitCallback = quitCallback;
        this.planView = planView;
    }


    /**
     * Rows in display order. getItemViewType reads each entry's class, and picks the header and
     * quit rows by position 0 and the last index.
     */
    private List<Object> mDataList = new ArrayList<>();

    /**
     * Copies the given elements into the adapter's own list, so later adds or removes on the
     * caller's list do not reach the adapter, then redraws all rows.
     */
    public void setData(List<Object> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range: the start index is the size after adding minus the
     * added count, which is the old size. With 4 rows and 3 added, the size becomes 7 and rows 4
     * to 6 are reported as inserted.
     */
    public void addData(List list) {
        mDataList.addAll(list);
        notifyItemRangeInserted(mDataList.size() - list.size(), list.size());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates its layout with attachToRoot false, because RecyclerView attaches the
        // returned view itself.
        switch (viewType) {
            case TYPE_PLAN_HEAD: {
                View headView = LayoutInflater.from(mContext).inflate(R.layout.train_plan_calender_view, parent, false);
                TrainPlanCalendarViewHolder calendarViewHolder = new
                        TrainPlanCalendarViewHolder(headView);
                return calendarViewHolder;
            }
            case TYPE_PLAN_QUIT: {
                View quitView = LayoutInflater.from(mContext).inflate(R.layout
                        .train_plan_quit_lesson_view, parent, false);
                TrainPlanQuitViewHolder quitViewHolder = new TrainPlanQuitViewHolder(quitView);
                return quitViewHolder;
            }
            case TYPE_PLAN_ACTION_ITEM: {
                View view = LayoutInflater.from(mContext).inflate(R.layout
                        .train_characteristic_action_list_item, parent, false);
                TrainCharacteristicSingleActionListItemViewHolder holder = new
                        TrainCharacteristicSingleActionListItemViewHolder(view);
                return holder;
            }
            case TYPE_PLAN_FEED_ITEM: {
                View feedItem = LayoutInflater.from(mContext).inflate(R.layout.train_plan_feed_item, parent, false);
                TrainPlanFeedViewHolder feedViewHolder = new TrainPlanFeedViewHolder(feedItem);
                return feedViewHolder;
            }

            case TYPE_PLAN_CUSTOMIZED: {
                View customizedView = LayoutInflater.from(mContext).inflate(R.layout.train_plan_customized, parent, false);
                TrainPlanCustomizedViewHolder customizedViewHolder = new TrainPlanCustomizedViewHolder(customizedView);
                return customizedViewHolder;
            }

            case TYPE_PLAN_RUN: {
                View run = LayoutInflater.from(mContext).inflate(R.layout.train_plan_run_view, parent, false);
                TrainPlanRunViewHolder runViewHolder = new TrainPlanRunViewHolder(run);
                return runViewHolder;
            }

            // getItemViewType only returns the six type constants, so this branch is not reached
            // through it.
            default:
                return null;

        }
    }

    /**
     * The lesson whose download is running or paused. Its lessonId is compared to block starting
     * another lesson and to choose the past overlay during bind.
     */
    TrainLessonDetail downLoadingLessionDetail;
    String downLoadingUrl = "";

    /**
     * Dispatches on the holder's class rather than the view type, and casts the entry at position
     * to the bean that holder expects.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainPlanCalendarViewHolder) {
            final TrainPlanBean planBean = (TrainPlanBean) mDataList.get(position);

            final TrainPlanCalendarViewHolder calendarViewHolder = (TrainPlanCalendarViewHolder) holder;

            // While a download runs or is paused, the ring keeps its width and progress across
            // rebinds; otherwise it is reset to a flat start button showing the start text.
            if (mCurrentState != STATE_DOWNLOADING && mCurrentState != STATE_DOWNLOAD_PAUSED) {
                calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(0));
                calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(0));
                calendarViewHolder.startProgress.setText(mContext.getString(R.string.train_start));
            }

            // A new listener is set on each bind, so it always captures the planBean and holder of
            // the latest bind.
            calendarViewHolder.startProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calendarViewHolder.startProgress.getVisibility() != View.VISIBLE) return;

                    // Only one lesson may download at a time: a tap on another lesson's button
                    // during a download shows a wait toast and stops there.
                    if (mCurrentState == STATE_DOWNLOADING && downLoadingLessionDetail != null && downLoadingLessionDetail.lessonId != planBean.currentLessonDetail.lessonId) {
                        ToastUtils.show(mContext.getString(R.string.train_please_wait_to_download_complete));
                        return;
                    }

                    // A tap during a download pauses it and recolors the ring. The next tap finds
                    // STATE_DOWNLOAD_PAUSED, falls to the else branch and issues the download
                    // request again.
                    if (mCurrentState == STATE_DOWNLOADING) {
                        mCurrentState = STATE_DOWNLOAD_PAUSED;
                        Download.pauseDownload(planBean.currentLessonDetail.downloadUrl);
                        calendarViewHolder.progressTips.setText(mContext.getString(R.string.train_download_pause));
                        calendarViewHolder.startProgress.setCircleColor(mContext.getResources().getColor(R.color.train_download_pause));
                        calendarViewHolder.startProgress.invalidate();
                    } else {
                        // Before the resource check, the tips switch to the downloading text and
                        // the ring to the download background color.
                        calendarViewHolder.progressTips.setText(mContext.getString(R.string.train_downloading_tips));

                        calendarViewHolder.startProgress.setCircleColor(mContext.getResources().getColor(R.color.train_download_bg));

                        // The resource check runs on a worker thread. Every view change from it
                        // goes back to the UI thread through runOnUiThread or View.post.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If resources for this URL, lessonId and downloadIdentify are
                                    // already present, the training screen opens directly;
                                    // otherwise the user is asked to download.
                                    if (TrainUtils.isHaveTrainRes(mContext, planBean.currentLessonDetail.downloadUrl, planBean.currentLessonDetail.lessonId, planBean.currentLessonDetail.downloadIdentify)) {
                                        ((Activity) mContext).runOnUiThread(() -> Analy.onEvent("plan_starttraining", "course_id", planBean.courseId));

                                        TrainRouter.toStartTrainingActivity(mContext, planBean.courseId, 0L, planBean.currentLessonDetail.currentNumber, planBean.currentLessonDetail, planBean.courseName);
                                    } else {
                                        // Posting to a view of the holder moves the download
                                        // prompt onto the UI thread.
                                        calendarViewHolder.progressMb.post(() -> {
                                            calendarViewHolder.trainPlanPast.setVisibility(View.INVISIBLE);
                                            // The tip shows the lesson's needFlow converted by
                                            // getProgressM, and the lambda runs only when the user
                                            // agrees to download.
                                            TrainUtils.showDownloadTip(mContext, () -> {
                                                calendarViewHolder.trainPlanPast.setVisibility(View.INVISIBLE);
                                                // Records which lesson is downloading before the
                                                // request starts, so the lessonId guard above and
                                                // the overlay choice during bind can see it.
                                                downLoadingUrl = planBean.currentLessonDetail.downloadUrl;
                                                downLoadingLessionDetail = planBean.currentLessonDetail;
                                                calendarViewHolder.startProgress.setText("");
                                                calendarViewHolder.progressWrapper.setVisibility(View.VISIBLE);
                                                // A 3 dp bar and rim with zero progress turn the
                                                // flat start button into a progress ring.
                                                calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(3));
                                                calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(3));
                                                calendarViewHolder.startProgress.setProgress(0);
                                                // Downloads to a zip path built from the URL and
                                                // lessonId. The callbacks below update the holder
                                                // captured by this bind.
                                                Request.downloadBreak(downLoadingLessionDetail.downloadUrl, TrainUtils.getTrainZipFilePath(downLoadingLessionDetail.downloadUrl, downLoadingLessionDetail.lessonId), new ResCallBack() {
                                                    @Override
                                                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                                        SLog.d("BOB", "onFailure");
                                                        // Failure returns to the idle state, restores the
                                                        // flat start button, hides the progress labels and
                                                        // toasts the response text.
                                                        mCurrentState = STATE_BEFORE_START;
                                                        calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(0));
                                                        calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(0));
                                                        calendarViewHolder.startProgress.setText(mContext.getString(R.string.train_start));
                                                        TrainUtils.setTrainPlanButtonState(mContext, calendarViewHolder.startProgress, 1);
                                                        calendarViewHolder.progressWrapper.setVisibility(View.INVISIBLE);
                                                        ToastUtils.show(responseString);
                                                    }

                                                    @Override
                                                    public void onSuccess(Object response, String responseString) {

                                                        SLog.d("BOB", "onSuccess");
                                                        // The loading indicator stays up while the resources
                                                        // are checked again below.
                                                        planView.showLoadingProgress();
                                                        // Stores downloadIdentify as a long under the key
                                                        // lessonId followed by download_identify.
                                                        // downloadIdentify must parse as a decimal long, or
                                                        // Long.parseLong throws inside this callback.
                                                        SharedPreferencesUtils.saveSharedPreferences(mContext, downLoadingLessionDetail.lessonId + "download_identify", Long.parseLong(downLoadingLessionDetail.downloadIdentify));

                                                        // Returning to STATE_BEFORE_START here lets later
                                                        // binds reset the ring in the normal way.
                                                        mCurrentState = STATE_BEFORE_START;
                                                        calendarViewHolder.startProgress.setProgress(600);
                                                        calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(0));
                                                        calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(0));
                                                        // Larger text, new labels and the go color turn the
                                                        // progress readout into a ready-to-start hint while
                                                        // the check below runs.
                                                        calendarViewHolder.progressMb.setTextSize(15);
                                                        calendarViewHolder.progressTips.setText("即将");
                                                        calendarViewHolder.progressMb.setText("进入训练");
                                                        calendarViewHolder.startProgress.setCircleColor(DisplayUtils.getColor(R.color.train_go_bg));

                                                        // Resources are checked again on a worker thread
                                                        // after the download. Launching happens only when
                                                        // this check passes, otherwise the ring goes back
                                                        // to start. The loading progress closes either way.
                                                        new Thread(() -> {
                                                            if (TrainUtils.isHaveTrainRes(mContext, downLoadingLessionDetail.downloadUrl, downLoadingLessionDetail.lessonId, downLoadingLessionDetail.downloadIdentify)) {
                                                                ((Activity) mContext).runOnUiThread(() -> {
                                                                    Analy.onEvent("plan_starttraining");

                                                                    TrainRouter.toStartTrainingActivity(mContext, planBean.courseId, 0L, downLoadingLessionDetail.currentNumber, downLoadingLessionDetail, planBean.courseName);

                                                                    // Once the training screen has been opened, the ring
                                                                    // goes back to the idle start button 500 ms later,
                                                                    // so the list shows it ready again.
                                                                    calendarViewHolder.startProgress.postDelayed(() -> {
                                                                        calendarViewHolder.progressWrapper.setVisibility(View.INVISIBLE);
                                                                        calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(0));
                                                                        calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(0));
                                                                        calendarViewHolder.startProgress.setText(mContext.getString(R.string.train_start));
                                                                        TrainUtils.setTrainPlanButtonState(mContext, calendarViewHolder.startProgress, 1);
                                                                    }, 500);

                                                                    planView.closeLoadingProgress();
                                                                });
                                                            } else {
                                                                ((Activity) mContext).runOnUiThread(() -> {
                                                                    calendarViewHolder.progressWrapper.setVisibility(View.INVISIBLE);
                                                                    calendarViewHolder.startProgress.setText(mContext.getString(R.string.train_start));
                                                                    TrainUtils.setTrainPlanButtonState(mContext, calendarViewHolder.startProgress, 1);
                                                                    planView.closeLoadingProgress();
                                                                });
                                                            }
                                                        }).start();

                                                    }

                                                    @Override
                                                    public void onErrCode(String errorCode, String errorMessage) {
                                                        SLog.d("BOB", "onErrCode");
                                                        // An error code resets the button the same way
                                                        // onFailure does, but toasts errorMessage.
                                                        mCurrentState = STATE_BEFORE_START;
                                                        calendarViewHolder.startProgress.setBarWidth(DisplayUtils.dp2px(0));
                                                        calendarViewHolder.startProgress.setRimWidth(DisplayUtils.dp2px(0));
                                                        calendarViewHolder.startProgress.setText(mContext.getString(R.string.train_start));
                                                        TrainUtils.setTrainPlanButtonState(mContext, calendarViewHolder.startProgress, 1);
                                                        calendarViewHolder.progressWrapper.setVisibility(View.INVISIBLE);
                                                        ToastUtils.show(errorMessage);
                                                    }

                                                    // Each progress report marks the download as
                                                    // running; this is the only place that sets
                                                    // STATE_DOWNLOADING.
                                                    @Override
                                                    public void onLoading(long count, long current) {
                                                        mCurrentState = STATE_DOWNLOADING;
                                                        // The label shows the current and total sizes
                                                        // through getProgressM, in a smaller text size so
                                                        // both fit.
                                                        calendarViewHolder.progressMb.setTextSize(9);
                                                        calendarViewHolder.progressMb.setText(SportUtils.format(R.string.train_plan_download, TrainUtils.getProgressM(current), TrainUtils.getProgressM(count)));
                                                        // The ring spans 0 to 360 over the download. With
                                                        // count 20,000,000 and current 5,000,000, 360 *
                                                        // 5,000,000 / 20,000,000 = 90. Multiplying before
                                                        // dividing keeps the precision that current / count
                                                        // would lose to integer division.
                                                        calendarViewHolder.startProgress.setProgress((int) (360 * current / count));
                                                    }
                                                });
                                            }, TrainUtils.getProgressM(planBean.currentLessonDetail.needFlow));
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any exception from the check or the routing is logged, and
                                    // the tap has no further effect.
                                    SLog.e(e);
                                }

                            }
                        }).start();
                    }
                }
            });

            // The day view gets its data and listener only on the first header bind after the flag
            // is cleared, not on each rebind.
            if (!isDayViewInit) {
                isDayViewInit = true;

                calendarViewHolder.dayView.setData(DataTransferUtils.trainPlanBeanToTrainCourseInfo(planBean));
                if (onDaySeletedListener != null) {
                    calendarViewHolder.dayView.setListener(onDaySeletedListener);
                }
            }

            BitmapCache.display(planBean.descImgPath, calendarViewHolder.poster);

            calendarViewHolder.name.setText(planBean.courseName);
            calendarViewHolder.joinNum.setText(planBean.joinNum);
            calendarViewHolder.lessonCount.setText(mContext.getString(R.string.train_characteristic_course_time, planBean.lessonNum));

            // A null currentLessonDetail marks a rest day, which shows the rest panel with a link
            // instead of the lesson views.
            if (planBean.currentLessonDetail != null) {
                // When isRun is 0, the start button, rest panel and action labels are hidden. Any
                // other value shows the lesson name, the action count from actList.size() and the
                // start button state.
                if (planBean.currentLessonDetail.isRun == 0) {
                    calendarViewHolder.startView.setVisibility(View.GONE);
                    calendarViewHolder.restWrapper.setVisibility(View.GONE);
                    calendarViewHolder.actionNumber.setVisibility(View.GONE);
                    calendarViewHolder.actionTitle.setVisibility(View.GONE);
                } else {
                    calendarViewHolder.actionTitle.setVisibility(View.VISIBLE);
                    calendarViewHolder.actionNumber.setVisibility(View.VISIBLE);
                    calendarViewHolder.startView.setVisibility(View.VISIBLE);
                    calendarViewHolder.actionNumber.setText(mContext.getString(R.string.train_characteristic_course_action_number, planBean.currentLessonDetail.actList.size()));
                    calendarViewHolder.restWrapper.setVisibility(View.GONE);
                    calendarViewHolder.lessonName.setText(planBean.currentLessonDetail.lessonName);
                    // The lesson progress label appears only when isRecovery is nonzero.
                    if (planBean.currentLessonDetail.isRecovery == 0) {
                        calendarViewHolder.lessonProgress.setVisibility(View.GONE);
                    } else {
                        calendarViewHolder.lessonProgress.setVisibility(View.VISIBLE);

                        SLog.d("PLAN", "plan position = " + planBean.currentLessonDetail.currentNumber + "||| number=" + planBean.lessonNum);

                        // currentNumber is shown one higher and capped at lessonNum. With
                        // lessonNum 10, currentNumber 3 shows 4/10, while 9 or 12 both show 10/10.
                        if (planBean.currentLessonDetail.currentNumber + 1 > planBean.lessonNum) {
                            calendarViewHolder.lessonProgress.setText(planBean.lessonNum + "/" + planBean.lessonNum);
                        } else {//计算lesson进度
                            calendarViewHolder.lessonProgress.setText(planBean.currentLessonDetail.currentNumber + 1 + "/" + planBean.lessonNum);
                        }
                    }

                    // lessonTime is in seconds, and multiplying by 1000L converts it to
                    // milliseconds in long arithmetic, which avoids int overflow. When
                    // DateUtil.isFeature is true for that time, the button is disabled and the
                    // gray overlay is shown.
                    if (DateUtil.isFeature(planBean.currentLessonDetail.lessonTime * 1000L))
                    {
                        calendarViewHolder.startProgress.setEnabled(false);
                        calendarViewHolder.trainPlanGray.setVisibility(View.VISIBLE);
                        calendarViewHolder.trainPlanPast.setVisibility(View.INVISIBLE);
                    } else {

                        // With no download active, the button is enabled and both overlays are
                        // hidden.
                        if (mCurrentState == STATE_BEFORE_START) {
                            TrainUtils.setTrainPlanButtonState(mContext, calendarViewHolder.startProgress, 1);
                            calendarViewHolder.progressWrapper.setVisibility(View.INVISIBLE);
                            calendarViewHolder.startProgress.setEnabled(true);
                            calendarViewHolder.trainPlanGray.setVisibility(View.INVISIBLE);
                            calendarViewHolder.trainPlanPast.setVisibility(View.INVISIBLE);
                        } else {
                            calendarViewHolder.trainPlanGray.setVisibility(View.INVISIBLE);

                            // During a download or pause, the past overlay covers the button
                            // unless this header's lesson is the one being downloaded.
                            if (downLoadingLessionDetail != null && downLoadingLessionDetail.lessonId == planBean.currentLessonDetail.lessonId) {
                                calendarViewHolder.trainPlanPast.setVisibility(View.INVISIBLE);
                            } else {
                                calendarViewHolder.trainPlanPast.setVisibility(View.VISIBLE);
                            }
                            calendarViewHolder.startProgress.setEnabled(true);

                        }

                    }

                }
            } else//休息日
            {
                // The empty click listener makes the rest panel clickable, so taps on it stop
                // there with no action.
                calendarViewHolder.restWrapper.setVisibility(View.VISIBLE);
                calendarViewHolder.restWrapper.setOnClickListener(v -> {
                });
                calendarViewHolder.realStuff.setText(planBean.dryCargoName);
                // The link opens the real-stuff detail screen for planBean.dryCargoId.
                calendarViewHolder.realStuff.setOnClickListener(v -> Comu.toRealStuffDetailActivity(mContext, planBean.dryCargoId));

            }
        } else if (holder instanceof TrainCharacteristicSingleActionListItemViewHolder) {
            // getItemViewType falls back to the action type for any entry that is not the header,
            // the last row or one of the three typed beans, so the entry is checked before the
            // cast.
            if (mDataList.get(position) instanceof TrainActionBean) {
                final TrainActionBean actionBean = (TrainActionBean) mDataList.get(position);
                (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionName
                        .setText(actionBean.actName);

                (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionTime
                        .setText(mContext.getString(R.string.train_second, actionBean.actCountTime));

                BitmapCache.display(actionBean.thumbnailsUrl, (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionPoster, R.drawable.default_item);
                // The last row is the quit row, so index size - 2 is the final action, and it
                // hides the rest time after it. With 6 rows, position 4 hides it and positions 1
                // to 3 show it.
                if (position == mDataList.size() - 2) {
                    (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionRestTime.setVisibility(View.GONE);
                    (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionRestTitle.setVisibility(View.GONE);
                } else {
                    (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionRestTime.setVisibility(View.VISIBLE);
                    (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionRestTitle.setVisibility(View.VISIBLE);
                }

                (((TrainCharacteristicSingleActionListItemViewHolder) holder)).actionRestTime
                        .setText(mContext.getString(R.string.train_second, actionBean.actionEndTime));

                // The click reads the plan from row 0, or uses a new TrainPlanBean when row 0 is
                // not one. Analytics fire with that bean's courseId, and the click stops when it
                // has no currentLessonDetail.
                holder.itemView.setOnClickListener(v -> {
                    TrainPlanBean planBean = new TrainPlanBean();
                    if (mDataList.get(0) instanceof TrainPlanBean) {
                        planBean = (TrainPlanBean) mDataList.get(0);
                    }
                    Analy.onEvent("plan_actiondetails_slide", "course_id", planBean.courseId);
                    Analy.onEvent("plan_actiondetails", "course_id", planBean.courseId);
                    if (planBean.currentLessonDetail == null) {
                        return;
                    }
                    TrainRouter.toActionDetailActivity(mContext, planBean.courseId, planBean.currentLessonDetail.lessonId, actionBean.actId, true);
                });
            }
        } else if (holder instanceof TrainPlanQuitViewHolder) {
            Object object = mDataList.get(0);

            (((TrainPlanQuitViewHolder) holder)).wrapper.setBackgroundColor(DisplayUtils.getColor(R.color.train_jointrain_bg));

            // The empty listener makes the quit row clickable with no action.
            holder.itemView.setOnClickListener(v -> {
            });
        } else if (holder instanceof TrainPlanFeedViewHolder) {
            if (isDayViewInit)
                isDayViewInit = false;

            // Counts are passed through String.valueOf so setText gets text; an int would be read
            // as a string resource id.
            final TrainPlanFeedItem feedItem = (TrainPlanFeedItem) mDataList.get(position);

            (((TrainPlanFeedViewHolder) holder)).courseName.setText(feedItem.courseName);
            (((TrainPlanFeedViewHolder) holder)).courseName.getPaint().setFakeBoldText(true);
            (((TrainPlanFeedViewHolder) holder)).lessonCount.setText(String.valueOf(feedItem.lessonNum));
            (((TrainPlanFeedViewHolder) holder)).lessonCount.getPaint().setFakeBoldText(true);
            (((TrainPlanFeedViewHolder) holder)).joinNumber.setText(feedItem.joinNum);
            (((TrainPlanFeedViewHolder) holder)).lessonCal.setText(String.valueOf(feedItem.averCal));
            (((TrainPlanFeedViewHolder) holder)).lessonCal.getPaint().setFakeBoldText(true);

            BitmapCache.display(feedItem.listImgPath, (((TrainPlanFeedViewHolder) holder)).poster, R.drawable.default_item);

            // Tapping a card logs the course id and opens that course's detail screen.
            holder.itemView.setOnClickListener(v -> {
                Analy.onEvent("plan_coursedetails", "course_id", feedItem.courseId);
                TrainRouter.toCourseDetailFrontActivity(mContext, feedItem.courseId);
            });
        } else if (holder instanceof TrainPlanCustomizedViewHolder) {
            ((TrainPlanCustomizedViewHolder) holder).customizedLayout.setOnClickListener(v -> {
                // Visitors are sent to login; signed-in users log the event and go on to choosing
                // a plan goal.
                if (SPService.getUserService().isVisitor()) {
                    SPService.getUserService().toLogin();
                } else {
                    Analy.onEvent("plan_orderyourplans");
                    TrainRouter.toPlanGoalChooseActivity(mContext);
                }
            });

        } else if (holder instanceof TrainPlanRunViewHolder) {

            // The run row shows lessonName both as the distance text and inside the tips string.
            final TrainRunBean runBean = (TrainRunBean) mDataList.get(position);

            ((TrainPlanRunViewHolder) holder).miles.setText(runBean.lessonName);

            ((TrainPlanRunViewHolder) holder).tips.setText(mContext.getString(R.string.train_plan_run_tips, runBean.lessonName));

            // Uses the same time check as the header: when isFeature is true, the run button is
            // grayed and disabled; otherwise it is enabled and its tap logs the event and opens
            // the run screen.
            if (DateUtil.isFeature(runBean.lessonTime * 1000L)) {
                ((TrainPlanRunViewHolder) holder).goRunGray.setVisibility(View.VISIBLE);
                ((TrainPlanRunViewHolder) holder).goRun.setEnabled(false);
            } else {
                ((TrainPlanRunViewHolder) holder).goRunGray.setVisibility(View.GONE);
                ((TrainPlanRunViewHolder) holder).goRun.setEnabled(true);

                ((TrainPlanRunViewHolder) holder).goRun.setOnClickListener(v -> {
                    Analy.onEvent("plan_gorunning");
                    GoTo.toRunActivity(mContext, false);
                });

            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks come first, so a typed bean at position 0 or at the last index keeps its
        // own type, and only other entries are typed by position. For [plan, action, action, quit
        // marker] this gives head, action, action, quit.
        if (mDataList.get(position) instanceof TrainPlanCustomized)
            return TYPE_PLAN_CUSTOMIZED;
        else if (mDataList.get(position) instanceof TrainPlanFeedItem)
            return TYPE_PLAN_FEED_ITEM;
        else if (mDataList.get(position) instanceof TrainRunBean) {
            return TYPE_PLAN_RUN;
        }
        // Position 0 is checked before the last index, so a list with one untyped entry gets the
        // header type.
        if (position == 0) {
            return TYPE_PLAN_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_PLAN_QUIT;
        }

        return TYPE_PLAN_ACTION_ITEM;
    }
}
