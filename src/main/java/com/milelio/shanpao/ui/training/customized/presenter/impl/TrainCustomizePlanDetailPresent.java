/*
 * Loads one customized plan's detail from the server and turns it into lists of display items for
 * the plan screen. getDataFromServer picks the preview or started request by type; on the started
 * path modifiedData normalizes each lesson's time to seconds, caches every lesson's action list,
 * picks today's lesson and hands the plan, the first list and the day-selection callback to the
 * view. When the view later reports a picked day, the callback finds the matching lesson in
 * mPlanBean and rebuilds the list. mPlanBean is assigned only by modifiedData, so day selection
 * must follow a successful started-plan load.
 */
package com.milelio.shanpao.ui.training.customized.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingActionWrapper;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingCurrentPlanBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingDetailResponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;
import com.milelio.shanpao.ui.training.customized.modle.PlanBean;
import com.milelio.shanpao.ui.training.customized.presenter.ITrainCustomizedPlanPresent;
import com.milelio.shanpao.ui.training.customized.view.ITrainCustomizePlanView;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanPreviewActivity;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanStartedActivity;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailFrontActivity;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainCustomizePlanDetailPresent implements ITrainCustomizedPlanPresent {

    /**
     * Receives loading state and data; getDataFromServer also casts it to a concrete activity to
     * read the plan id and reach its error layout, so it must be the matching activity type.
     */
    private ITrainCustomizePlanView mPlanView;
    /**
     * Used to start HomeActivity and, when it is the started-plan activity, to finish it.
     */
    private Context mContext;
    /**
     * Holds one action wrapper per lesson; it is rebuilt on every modifiedData call and written to
     * the cache by saveCache.
     */
    private CustomizedTrainingCurrentPlanBean currentPlanBean;
    /**
     * Latest started-plan response; its lessons are edited in place (trainTime, currentNumber,
     * isRest) and read later by the day-selection callback.
     */
    private CustomizedTrainingDetailResponse mPlanBean;
    /**
     * Passed to the view together with the plan; onSelect reads mPlanBean, so it can only run
     * after modifiedData has stored a response.
     */
    private TrainingCourseDayView.OnTrainingCourseDaySelectLintener mOnDaySelectedCallBack =
            new TrainingCourseDayView.OnTrainingCourseDaySelectLintener() {
                @Override
                public void onSelect(TrainCourseInfo.LessonInfo lesson_info,
                                    boolean is_first, int index, long select_time) {
                    // Stored before the lookup so the selected day is kept even when no lesson
                    // matches it.
                    mPlanBean.seletedTime = select_time;
                    List<Object> dataList = new ArrayList<>();
                    // Null when no lesson matches, in which case the view is given an empty list.
                    mPlanBean.currentTrainDetail = findTrainDetail(lesson_info, select_time);
                    if(mPlanBean.currentTrainDetail != null) {
                        if (!mPlanBean.currentTrainDetail.isRest) {
                            // 1-based position in trainList, so the third lesson gets 3.
                            mPlanBean.currentTrainDetail.currentNumber = mPlanBean.trainList.indexOf(mPlanBean.currentTrainDetail) + 1;
                            // Lessons with isRun 0 are shown as a TrainRunBean built from the
                            // lesson's name, time, cover image and status; other lessons and rest
                            // days are shown as the bean itself.
                            if (mPlanBean.currentTrainDetail.isRun == 0) {
                                TrainRunBean runBean = new TrainRunBean();
                                runBean.lessonName = mPlanBean.currentTrainDetail.trainName;
                                runBean.lessonTime = mPlanBean.currentTrainDetail.trainTime;
                                runBean.bgImgUrl = mPlanBean.currentTrainDetail.listImgUrl;
                                runBean.status = mPlanBean.currentTrainDetail.status;
                                dataList.add(runBean);
                            } else {
                                dataList.add(mPlanBean.currentTrainDetail);
                            }
                        } else {
                            dataList.add(mPlanBean.currentTrainDetail);
                        }

                        // Diet and then dry lists follow the lesson card, each only when
                        // non-empty, so the item order is lesson, diet, dry.
                        if (mPlanBean.currentTrainDetail.dietList != null && !mPlanBean.currentTrainDetail.dietList.isEmpty()) {
                            dataList.add(mPlanBean.currentTrainDetail.dietList);
                        }
                        if (mPlanBean.currentTrainDetail.dryList != null && !mPlanBean.currentTrainDetail.dryList.isEmpty()) {
                            dataList.add(mPlanBean.currentTrainDetail.dryList);
                        }
                    }
                    mPlanView.showData(dataList);

                }
            };

    public TrainCustomizePlanDetailPresent(Context mContext, ITrainCustomizePlanView mPlanView) {
        this.mContext = mContext;
        this.mPlanView = mPlanView;
    }

    /**
     * Any type other than PLAN_PREVIEW, including PLAN_STARTED and PLAN_COMPLETED, takes the
     * started-plan branch.
     */
    @Override
    public void getDataFromServer(final int type) {
        if (type == PlanBean.PLAN_PREVIEW) {
            mPlanView.showLoadingProgress();
            TrainRequest.GetPlanDetailRequest request = new TrainRequest.GetPlanDetailRequest();
            // Requires the view to be a TrainCustomizedPlanPreviewActivity, since the plan id is
            // read from it.
            request.plan_id = ((TrainCustomizedPlanPreviewActivity) mPlanView).mPlanId;
            request.postNoCache(new ResCallBack<CustomizedTrainingPreviewDetailResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    mPlanView.closeLoadingProgress();
                    ((TrainCustomizedPlanPreviewActivity) mPlanView).abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                }

                @Override
                public void onSuccess(CustomizedTrainingPreviewDetailResponse response, String responseString) {
                    if (response != null) {
                        mPlanView.closeLoadingProgress();
                        // The preview response goes to the view unchanged; modifiedData does not
                        // run here, so mPlanBean is not set on this path.
                        mPlanView.showData(response);

                    }
                }

                @Override
                public void onErrCode(String errCode, String failResult) {
                    mPlanView.closeLoadingProgress();
                    ((TrainCustomizedPlanPreviewActivity) mPlanView).abnormalLayout.showNetworkAnomaly2(1, 1, failResult);
                }
            });
        } else {
            mPlanView.showLoadingProgress();
            TrainRequest.GetPlanDetailRequest request = new TrainRequest.GetPlanDetailRequest();
            // Requires the view to be a TrainCustomizedPlanStartedActivity, since the plan id,
            // back button and error layout are read from it.
            request.plan_id = ((TrainCustomizedPlanStartedActivity) mPlanView).mPlanId;
            request.postNoCache(new ResCallBack<CustomizedTrainingDetailResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    mPlanView.closeLoadingProgress();
                    ((TrainCustomizedPlanStartedActivity) mPlanView).abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                    ((TrainCustomizedPlanStartedActivity) mPlanView).mBack.setImageResource(R.drawable.common_nav_btn_back_nor);
                }

                @Override
                public void onSuccess(CustomizedTrainingDetailResponse response, String responseString) {
                    if (response != null) {
                        // When isOut equals 2 the plan detail is not shown: the app returns to
                        // HomeActivity with CLEAR_TOP and two extras instead.
                        if (response.isOut == 2) {
                            Intent gohome = new Intent(mContext, HomeActivity.class);
                            gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            gohome.putExtra("train_need_checked",true);
                            gohome.putExtra("train_tab_type",1);

                            mContext.startActivity(gohome);
                            // Finished only when the context is the started-plan activity itself;
                            // any other context is left open.
                            if (mContext instanceof TrainCustomizedPlanStartedActivity) {
                                ((TrainCustomizedPlanStartedActivity) mContext).finish();
                            }
                        } else {
                            modifiedData(response,type);
                        }
                        // Runs after either branch, so the loader is closed also when navigating
                        // home.
                        mPlanView.closeLoadingProgress();
                    }
                }

                @Override
                public void onErrCode(String errCode, String failResult) {
                    mPlanView.closeLoadingProgress();
                    ((TrainCustomizedPlanStartedActivity) mPlanView).mBack.setImageResource(R.drawable.common_nav_btn_back_nor);
                    ((TrainCustomizedPlanStartedActivity) mPlanView).abnormalLayout.showNetworkAnomaly2(1, 1, failResult);
                }
            });
        }
    }

    /**
     * Prepares a started-plan response: normalizes lesson times, caches action lists, then builds
     * the first display list from today's lesson.
     */
    private void modifiedData(CustomizedTrainingDetailResponse response, int detailType) {
        mPlanBean = response;
        if (response.trainList != null && !response.trainList.isEmpty()) {
            for (int i = 0; i < response.trainList.size(); i++) {
                // A startTime of more than 10 digits is taken as milliseconds and divided by 1000,
                // so trainTime ends up in seconds either way: 1700000000123 becomes 1700000000,
                // while 1700000000 is copied as is.
                if (String.valueOf(response.trainList.get(i).startTime).length() > 10) {
                    response.trainList.get(i).trainTime = response.trainList.get(i).startTime / 1000;
                } else {
                    response.trainList.get(i).trainTime = response.trainList.get(i).startTime;
                }
                // Lessons with no name are treated as rest days; their trainTime is cut to local
                // midnight of that day, in seconds, the value findTrainDetail compares with
                // select_time / 1000 for days without a lesson.
                if(TextUtils.isEmpty(response.trainList.get(i).trainName)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(response.trainList.get(i).trainTime * 1000L));
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                    calendar.set(Calendar.MINUTE,0);
                    calendar.set(Calendar.SECOND,0);
                    calendar.set(Calendar.MILLISECOND,0);
                    response.trainList.get(i).trainTime = calendar.getTimeInMillis()/1000;
                }
            }
        }
        List<Object> data = new ArrayList<>();
        data.clear();
        currentPlanBean = new CustomizedTrainingCurrentPlanBean();
        List<CustomizedTrainingActionWrapper> actionWrapperArrayList = new ArrayList<>();
        if (response.trainList != null && !response.trainList.isEmpty()) {
            for (int i = 0; i < response.trainList.size(); i++) {
                CustomizedTrainingBean trainDetail = response.trainList.get(i);
                CustomizedTrainingActionWrapper actionWrapper = new CustomizedTrainingActionWrapper();
                actionWrapper.trainId = trainDetail.trainId;
                // A null action list is not copied, leaving the wrapper's own default in place.
                if (trainDetail.actionList != null) {
                    actionWrapper.actionList = trainDetail.actionList;
                }
                actionWrapperArrayList.add(actionWrapper);
            }
            // The first and last entries are taken as start and end, so trainList is expected in
            // date order; the raw startTime is used, not the normalized trainTime, so these keep
            // the server's unit.
            mPlanBean.startDate = response.trainList.get(0).startTime;
            mPlanBean.endDate = response.trainList.get(response.trainList.size() - 1).startTime;
        }
        currentPlanBean.trainList = actionWrapperArrayList;
        // Saved before today's lesson is chosen, under a key built from the plan id, with the
        // wrapper list as JSON.
        saveCache();
        // Today's lesson is found by device-local date; if no lesson is today, currentTrainDetail
        // is null and the view gets the plan with an empty list.
        mPlanBean.currentTrainDetail = mPlanBean.trainList == null ? null : obtainTodayLesson(mPlanBean.trainList);
        if (mPlanBean.currentTrainDetail != null) {
            // A named lesson becomes a run card or the bean itself; an unnamed one is marked as a
            // rest day.
            if (!TextUtils.isEmpty(mPlanBean.currentTrainDetail.trainName)) {
                if (mPlanBean.currentTrainDetail.isRun == 0) {
                    TrainRunBean runBean = new TrainRunBean();
                    runBean.lessonName = mPlanBean.currentTrainDetail.trainName;
                    runBean.lessonTime = mPlanBean.currentTrainDetail.trainTime;
                    runBean.status = mPlanBean.currentTrainDetail.status;
                    data.add(runBean);
                } else {
                    // isRest is set both here and in findTrainDetail; the day-selection callback
                    // reads it to choose the card type.
                    mPlanBean.currentTrainDetail.isRest = false;
                    data.add(mPlanBean.currentTrainDetail);
                }
            } else {
                mPlanBean.currentTrainDetail.isRest = true;
                data.add(mPlanBean.currentTrainDetail);
            }

            if (mPlanBean.currentTrainDetail.dietList != null && !mPlanBean.currentTrainDetail.dietList.isEmpty()) {
                data.add(mPlanBean.currentTrainDetail.dietList);
            }
            if (mPlanBean.currentTrainDetail.dryList != null && !mPlanBean.currentTrainDetail.dryList.isEmpty()) {
                data.add(mPlanBean.currentTrainDetail.dryList);
            }
        }
        // Hands over the callback that rebuilds the list for a selected day.
        mPlanView.showData(mPlanBean, data, mOnDaySelectedCallBack);
    }


    /**
     * Stores currentPlanBean as JSON under the key TrainingCourseDetailFrontActivity builds from
     * the plan id.
     */
    private void saveCache() {
        CacheDBHelper.saveCache(TrainingCourseDetailFrontActivity.getKey(mPlanBean.planId),
                GsonUtils.toString(currentPlanBean), 0);
    }

    /**
     * Returns the first lesson whose trainTime falls on today and sets its 1-based currentNumber,
     * so index 4 gives 5; returns null when none is today.
     */
    private CustomizedTrainingBean obtainTodayLesson(List<CustomizedTrainingBean> source) {
        for (int index = 0; index < source.size(); index++) {
            // trainTime is in seconds, DateUtils expects milliseconds
            if (DateUtils.isToday(source.get(index).trainTime * 1000L)) {
                CustomizedTrainingBean trainDetail = source.get(index);
                trainDetail.currentNumber = index + 1;
                return trainDetail;
            }
        }
        return null;
    }

    /**
     * Finds the lesson for a picked day: with no lesson_info it matches by time alone and marks a
     * rest day, otherwise by both id and time. The first match wins; null when nothing matches or
     * the plan has no lessons.
     */
    private CustomizedTrainingBean findTrainDetail(TrainCourseInfo.LessonInfo lesson_info, long select_time) {
        if (mPlanBean.trainList == null || mPlanBean.trainList.isEmpty()) {
            return null;
        }
        List<CustomizedTrainingBean> list = mPlanBean.trainList;
        if (lesson_info == null) {//无课程的时候
            for (int i = 0; i < list.size(); i++) {
                // select_time is divided by 1000 to compare in seconds, so 1700000000000 is
                // compared as 1700000000.
                if (list.get(i).trainTime == select_time / 1000) {
                    CustomizedTrainingBean lessonDetail = list.get(i);
                    lessonDetail.isRest = true;
                    return lessonDetail;
                }
            }
        } else {//有课程的时候
            for (int i = 0; i < list.size(); i++) {
                // lesson_time is compared directly with trainTime, so it must be in the same
                // seconds unit.
                if (list.get(i).trainId == lesson_info.lesson_id
                        && list.get(i).trainTime == lesson_info.lesson_time) {
                    CustomizedTrainingBean lessonDetail = list.get(i);
                    lessonDetail.currentNumber = i + 1;
                    lessonDetail.isRest = false;
                    return lessonDetail;
                }
            }
        }
        return null;
    }


}
