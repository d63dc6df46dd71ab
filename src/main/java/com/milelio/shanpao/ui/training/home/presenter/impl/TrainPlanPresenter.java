/*
 * Loads the user's training plan from the server and turns it into display rows for the plan view.
 * getPlanData posts a course-info request, stores the returned plan in mPlanBean, and either shows
 * its lesson list or opens a hint dialog when the plan has no lessons. The day-selection listener
 * reads that same mPlanBean, so it relies on a prior successful load. It finds the tapped lesson
 * and rebuilds the rows: the plan header, the lesson's actions, an optional run row and a trailing
 * quit row.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanQuitBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.home.presenter.ITrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseDetailBean;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanAllCourseActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanDialogFragment;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanPresenter implements ITrainPlanPresenter {

    private Context mContext;
    private TrainPlanBean mPlanBean;
    private ITrainPlanView planView;
    private TrainCourseDetailBean currentCourseDetailBean;

    /**
     * On each day tap the whole row list is rebuilt from mPlanBean, and the selected lesson is
     * stored back into mPlanBean.currentLessonDetail.
     */
    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener mOnDaySelectedCallBack = new TrainingCourseDayView.OnTrainingCourseDaySelectLintener() {

        @Override
        public void onSelect(TrainCourseInfo.LessonInfo info, boolean isToday, int index, long time) {
            List<Object> dataList = new ArrayList<>();

            if (findLessonDetail(info) != null) {
                mPlanBean.currentLessonDetail = findLessonDetail(info);
                // findLessonDetail stamps a one-based currentNumber. This replaces it with the
                // zero-based position from indexOf, so the second of five lessons ends up with 1.
                mPlanBean.currentLessonDetail.currentNumber = mPlanBean.list.indexOf(mPlanBean.currentLessonDetail);
                // The flag is 1 only for the final entry. With five lessons, position 4 gives 1
                // and positions 0 to 3 give 0.
                if (mPlanBean.currentLessonDetail.currentNumber == mPlanBean.list.size() - 1) {
                    mPlanBean.currentLessonDetail.isLessonLast = 1;
                } else {
                    mPlanBean.currentLessonDetail.isLessonLast = 0;
                }
                dataList.add(mPlanBean);

                if (mPlanBean.currentLessonDetail != null) {
                    dataList.addAll(mPlanBean.currentLessonDetail.actList);

                    // A run summary row with the lesson's miles, name and time is appended only
                    // when isRun is 0.
                    if (mPlanBean.currentLessonDetail.isRun == 0) {
                        TrainRunBean bean = new TrainRunBean();
                        bean.miles = mPlanBean.currentLessonDetail.miles;
                        bean.lessonName = mPlanBean.currentLessonDetail.lessonName;
                        bean.lessonTime = mPlanBean.currentLessonDetail.lessonTime;
                        dataList.add(bean);
                    }
                }
                dataList.add(new TrainPlanQuitBean());
                planView.showTrainPlan(dataList);
            } else {
                mPlanBean.currentLessonDetail = findLessonDetail(info);
                dataList.add(mPlanBean);
                dataList.add(new TrainPlanQuitBean());
                planView.showTrainPlan(dataList);
            }
        }
    };

    /**
     * planView stays null here, and getPlanData and the day listener both call it without a null
     * check.
     */
    public TrainPlanPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public TrainPlanPresenter(ITrainPlanView planView, Context mContext) {
        this.planView = planView;
        this.mContext = mContext;
    }

    /**
     * 获取计划数据
     */
    @Override
    public void getPlanData() {
        SLog.d("PLAN", "get plan data");
        planView.showLoadingProgress();
        TrainRequest.GetUserCourseTrainInfoRequest request = new TrainRequest.GetUserCourseTrainInfoRequest();
        request.page = 0;
        request.post(new ResCallBack<TrainPlanBean>() {
            @Override
            public void onFailure(int errorCode, String msg, Throwable arg2) {
                planView.closeLoadingProgress();
                planView.showNetworkAnormalyView(errorCode, 1, msg);
            }

            @Override
            public void onSuccess(final TrainPlanBean planBean, String msg) {
                // The result is handled inside a Runnable passed to planView.delayOnMainThread
                // with zero delay, so mPlanBean is replaced and the view is updated inside that
                // Runnable.
                planView.delayOnMainThread(0, new Runnable() {
                    @Override
                    public void run() {
                        planView.closeLoadingProgress();
                        planView.closeEmptyView();
                        mPlanBean = planBean;
                        List<Object> data = new ArrayList<>();
                        // With no lessons, a hint dialog is shown and the list view is left
                        // untouched. The cast requires mContext to be a
                        // TrainPlanAllCourseActivity.
                        if (mPlanBean.lessonList == null || mPlanBean.lessonList.isEmpty()) {
                            TrainPlanDialogFragment fragment = new TrainPlanDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("hint_content", mContext.getString(R.string.train_plan_course_list_dialog));
                            fragment.setArguments(bundle);
                            fragment.show(((TrainPlanAllCourseActivity) mContext).getSupportFragmentManager(), "");
                            return;
                        } else {
                            data.clear();
                            data.addAll(mPlanBean.lessonList);
                            planView.showTrainList(data);
                        }
                    }
                });
            }

            // A server error code shows the empty view, while a transport failure above shows the
            // network-error view.
            @Override
            public void onErrCode(String jsonObject, String msg) {
                planView.closeLoadingProgress();
                planView.showEmptyView();
            }
        });
    }


    private void saveCache() {
        // Serializes currentCourseDetailBean to JSON and caches it under a key built from the
        // plan's courseId, so mPlanBean must be set.
        CacheDBHelper.saveCache(TrainingCourseDetailFrontActivity.getKey(mPlanBean.courseId), GsonUtils.toString(currentCourseDetailBean), 0);
    }

    /**
     * lessonTime is in seconds and is scaled by the long literal 1000L to milliseconds for
     * DateUtils.isToday. Returns the first lesson dated today with a one-based number (index 2
     * gives 3), or null.
     */
    private TrainLessonDetail obtainTodayLesson(List<TrainLessonDetail> list) {
        TrainLessonDetail detail;
        for (int i = 0; i < list.size(); i++) {
            if (DateUtils.isToday(list.get(i).lessonTime * 1000L)) {
                detail = list.get(i);
                detail.currentNumber = i + 1;
                detail.recordId = mPlanBean.courseRecordId;
                return detail;
            }
        }
        return null;
    }

    /**
     * Matches on lessonId and mutates the shared list element by setting currentNumber and
     * recordId on it. Returns null for a null argument, a null or empty list, or no match.
     */
    private TrainLessonDetail findLessonDetail(TrainCourseInfo.LessonInfo lessonInfo) {
        TrainLessonDetail detail;
        if (mPlanBean.list == null || mPlanBean.list.isEmpty() || lessonInfo == null) {
            return null;
        }
        List<TrainLessonDetail> list = mPlanBean.list;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).lessonId == lessonInfo.lesson_id) {
                detail = list.get(i);
                detail.currentNumber = i + 1;
                detail.recordId = mPlanBean.courseRecordId;
                return detail;
            }
        }
        return null;
    }

    public interface CourseQuitCallBack {
        void onCourseQuit();
    }

    public interface CourseJoinCallback {
        void onCourseJoin();
    }

}
