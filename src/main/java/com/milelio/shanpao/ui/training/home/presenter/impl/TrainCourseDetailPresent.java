/*
 * Loads a user's training course plan, shows today's lesson and lets the user switch days.
 * getPlanData posts GetUserCourseTrainInfoRequest without cache. On success it stores the plan in
 * mPlanBean, caches each lesson's actions under the course id, and picks the lesson dated today.
 * It then passes a row list and the day-selection listener to the view. That listener rebuilds the
 * same row list for whichever lesson the user picks. mPlanBean is shared by both paths and stays
 * null until a load that reaches the display step.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.bean.TrainLessonDetail;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.home.presenter.ITrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;
import com.milelio.shanpao.ui.training.plan.modle.TrainCourseDetailBean;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanDialogFragment;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailAfterActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练课程
 */
public class TrainCourseDetailPresent implements ITrainPlanPresenter {
    private Context mContext;

    private ITrainPlanView mCoursePlanView;

    private TrainPlanBean mPlanBean;

    private TrainCourseDetailBean currentCourseDetailBean;

    /**
     * The view receives this listener together with the plan. For the chosen lesson it sets
     * currentLessonDetail, its position and its last-lesson flag, then sends these rows: the plan
     * bean, the lesson's actions and, when isRun is 0, a run summary row.
     */
    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener mOnDaySelectedCallBack = new TrainingCourseDayView.OnTrainingCourseDaySelectLintener() {
        @Override
        public void onSelect(TrainCourseInfo.LessonInfo lessonInfo, boolean isToday, int planIndex, long time) {
            List<Object> objectList = new ArrayList<>();
            //根据所选课程找到对应的课程数据
            if (findLessonDetail(lessonInfo) != null) {//当前日期有课程
                mPlanBean.currentLessonDetail = findLessonDetail(lessonInfo);
                // currentNumber is overwritten with the zero-based position from indexOf,
                // replacing the one-based value set by findLessonDetail. In a 5-lesson plan the
                // last lesson gets 4, which equals size minus 1, so isLessonLast becomes 1.
                mPlanBean.currentLessonDetail.currentNumber = mPlanBean.list.indexOf(mPlanBean.currentLessonDetail);
                //若找到的课程是最后一节
                if (mPlanBean.currentLessonDetail.currentNumber == mPlanBean.list.size() - 1) {
                    mPlanBean.currentLessonDetail.isLessonLast = 1;
                } else {
                    mPlanBean.currentLessonDetail.isLessonLast = 0;
                }
                objectList.add(mPlanBean);
                if (mPlanBean.currentLessonDetail != null) {
                    objectList.addAll(mPlanBean.currentLessonDetail.actList);
                    // When isRun is 0, a TrainRunBean row with the lesson's miles, name and time
                    // is added after the actions.
                    if (mPlanBean.currentLessonDetail.isRun == 0) {
                        TrainRunBean trainRunBean = new TrainRunBean();
                        trainRunBean.miles = mPlanBean.currentLessonDetail.miles;
                        trainRunBean.lessonName = mPlanBean.currentLessonDetail.lessonName;
                        trainRunBean.lessonTime = mPlanBean.currentLessonDetail.lessonTime;
                        objectList.add(trainRunBean);
                    }
                }
                mCoursePlanView.showTrainPlan(objectList);
            } else {
                // When no lesson matches the chosen day, currentLessonDetail becomes null and the
                // view receives only the plan bean.
                mPlanBean.currentLessonDetail = findLessonDetail(lessonInfo);
                objectList.add(mPlanBean);
                mCoursePlanView.showTrainPlan(objectList);
            }
        }
    };


    public TrainCourseDetailPresent(Context mContext, ITrainPlanView mCoursePlanView) {
        this.mCoursePlanView = mCoursePlanView;
        this.mContext = mContext;
    }

    @Override
    public void getPlanData() {
        SLog.d("PLAN", "get plan data");
        mCoursePlanView.showLoadingProgress();
        TrainRequest.GetUserCourseTrainInfoRequest getUserPlanInfoRequest = new TrainRequest.GetUserCourseTrainInfoRequest();
        getUserPlanInfoRequest.page = 0;
        getUserPlanInfoRequest.postNoCache(new ResCallBack<TrainPlanBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mCoursePlanView.closeLoadingProgress();
                mCoursePlanView.showNetworkAnormalyView(1, 1, responseString);
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(TrainPlanBean trainPlanBean, String responseString) {
                mCoursePlanView.closeLoadingProgress();
                // A non-empty lessonList ends the flow here: a hint dialog is shown, and the plan
                // is not stored, cached or displayed. The dialog uses the activity's fragment
                // manager, so on this path mContext must be a TrainingCourseDetailAfterActivity.
                if (trainPlanBean.lessonList != null && !trainPlanBean.lessonList.isEmpty()) {
                    TrainPlanDialogFragment trainPlanDialogFragment = new TrainPlanDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("hint_content", mContext.getString(R.string.train_plan_course_detail_dialog));
                    trainPlanDialogFragment.setArguments(bundle);
                    trainPlanDialogFragment.show(((TrainingCourseDetailAfterActivity) mContext).getSupportFragmentManager(), "");
                    return;
                }
                mCoursePlanView.closeEmptyView();
                mPlanBean = trainPlanBean;
                //当前课程
                List<Object> objectArrayList = new ArrayList<>();
                objectArrayList.clear();

                currentCourseDetailBean = new TrainCourseDetailBean();
                List<TrainAttentionBean> atadd = new ArrayList<>();
                // Builds one cache entry for each of the first lessonNum lessons, holding the
                // lesson id and its actions converted to the older format; list must contain at
                // least lessonNum entries.
                for (int i = 0; i < trainPlanBean.lessonNum; i++) {
                    TrainLessonDetail trainLessonDetail = trainPlanBean.list.get(i);
                    TrainAttentionBean trainAttentionBean = new TrainAttentionBean();
                    trainAttentionBean.trainId = trainLessonDetail.lessonId;
                    trainAttentionBean.actList = DataTransferUtils.newToOldActionBean(trainLessonDetail.actList);
                    atadd.add(trainAttentionBean);
                }
                currentCourseDetailBean.trainList = atadd;

                // saveCache reads mPlanBean.courseId, so it must run after mPlanBean is assigned
                // above.
                saveCache();

                //当日课程
                mPlanBean.currentLessonDetail = obtainTodayLesson(mPlanBean.list);
                //课程
                if (mPlanBean.currentLessonDetail != null) {
                    mPlanBean.currentLessonDetail.currentNumber = mPlanBean.list.indexOf(mPlanBean.currentLessonDetail);
                    //若找到的课程是最后一节
                    if (mPlanBean.currentLessonDetail.currentNumber == mPlanBean.list.size() - 1) {
                        mPlanBean.currentLessonDetail.isLessonLast = 1;
                    } else {
                        mPlanBean.currentLessonDetail.isLessonLast = 0;
                    }
                }
                objectArrayList.add(mPlanBean);
                if (mPlanBean.currentLessonDetail != null) {
                    TrainLessonDetail trainLessonDetail = mPlanBean.currentLessonDetail;
                    objectArrayList.addAll(trainLessonDetail.actList);
                }
                //当前课程跑步
                if (mPlanBean.currentLessonDetail != null && mPlanBean.currentLessonDetail.isRun == 0) {
                    TrainRunBean trainRunBean = new TrainRunBean();
                    trainRunBean.lessonName = mPlanBean.currentLessonDetail.lessonName;
                    trainRunBean.miles = mPlanBean.currentLessonDetail.miles;
                    trainRunBean.lessonTime = mPlanBean.currentLessonDetail.lessonTime;
                    objectArrayList.add(trainRunBean);
                }
                // This overload also passes mOnDaySelectedCallBack, so later day changes come back
                // to this presenter and reuse mPlanBean.
                mCoursePlanView.showTrainPlan(objectArrayList, mOnDaySelectedCallBack);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mCoursePlanView.closeLoadingProgress();
                mCoursePlanView.showEmptyView();
                ToastUtils.showShortToast(mContext, responseString);
            }
        });
    }

    /**
     * 缓存数据
     */
    private void saveCache() {
        // The key comes from the course id and the value is currentCourseDetailBean as JSON, which
        // holds actions for each cached lesson, not just today's.
        CacheDBHelper.saveCache(TrainingCourseDetailFrontActivity.getKey(mPlanBean.courseId),
                GsonUtils.toString(currentCourseDetailBean), 0);
    }

    //计算当日课程
    private TrainLessonDetail obtainTodayLesson(List<TrainLessonDetail> planBeanList) {
        for (int i = 0; i < planBeanList.size(); i++) {
            // Multiplying by 1000L turns the second-based lessonTime into the milliseconds that
            // DateUtils.isToday expects, using long arithmetic so the product cannot overflow an
            // int.
            if (DateUtils.isToday(planBeanList.get(i).lessonTime * 1000L)) {
                TrainLessonDetail trainLessonDetail = planBeanList.get(i);
                // Marks the lesson with its one-based position and the course record id;
                // getPlanData later replaces currentNumber with the zero-based index.
                trainLessonDetail.currentNumber = i + 1;
                trainLessonDetail.recordId = mPlanBean.courseRecordId;
                return trainLessonDetail;
            }
        }
        return null;
    }

    //根据课程id找到课程的详细数据
    private TrainLessonDetail findLessonDetail(TrainCourseInfo.LessonInfo lessonInfo) {
        // Returns null for a null or empty plan list or a null lessonInfo, and also when no lesson
        // id matches.
        if (mPlanBean.list == null || mPlanBean.list.isEmpty() || lessonInfo == null) {
            return null;
        }
        List<TrainLessonDetail> trainLessonDetailList = mPlanBean.list;
        for (int i = 0; i < trainLessonDetailList.size(); i++) {
            // Lessons are matched by lesson id and the first match wins; like obtainTodayLesson,
            // it sets a one-based currentNumber and the course record id.
            if (trainLessonDetailList.get(i).lessonId == lessonInfo.lesson_id) {
                TrainLessonDetail trainLessonDetail = trainLessonDetailList.get(i);
                trainLessonDetail.currentNumber = i + 1;
                trainLessonDetail.recordId = mPlanBean.courseRecordId;
                return trainLessonDetail;
            }
        }

        return null;
    }

    /**
     * Returns null until a load reaches the display step, that is, succeeds with a null or empty
     * lessonList.
     */
    public TrainPlanBean getTrainPlanBean() {
        return mPlanBean;
    }
}
