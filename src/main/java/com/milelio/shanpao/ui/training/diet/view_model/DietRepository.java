/*
 * Sends diet and training requests and routes each reply into the live data of a view model this
 * repository owns. Every send method builds a request object, copies its arguments into fields,
 * and calls postNoCache with the live data of one matching view model. Callers fetch that view
 * model through the paired getter and observe it there. The five view models are constructed with
 * the repository rather than obtained from a provider, so they live as long as this object and
 * each instance is reused by every later request of its kind.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.customized.modle.PlanSettingBean;
import com.milelio.shanpao.ui.training.diet.request.CustomFoodListRequest;
import com.milelio.shanpao.ui.training.diet.request.GetDietPlanDetailRequest;
import com.milelio.shanpao.ui.training.diet.request.UploadPhotoDataRequest;
import com.milelio.shanpao.ui.training.diet.request.UploadSettingDataRequest;
import com.milelio.shanpao.ui.training.playing.modle.PlayRecordDetailBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.request.net.request.RecordTrainResultRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DietRepository extends SPRepository {

    /**
     * One holder per request kind; the getters return these same instances, so an observer has to
     * be attached to the object the repository posts into.
     */
    private DietPlanDetailViewModel mDietPlanDetailViewModel = new DietPlanDetailViewModel();
    private DietMyCustomFoodListViewModel myCustomFoodListViewModel = new DietMyCustomFoodListViewModel();
    private DietUploadPhotoDataViewModel mUploadPhotoDataViewModel = new DietUploadPhotoDataViewModel();
    private DietUploadSettingDataViewModel mUploadSettingDataViewModel = new DietUploadSettingDataViewModel();

    private FitnessRecordTrainResultViewModel mRecordTrainResultViewModel = new FitnessRecordTrainResultViewModel();

    public void getDietPlanDetailData(long planId) {
        GetDietPlanDetailRequest dietPlanDetailRequest = new GetDietPlanDetailRequest();
        dietPlanDetailRequest.planID = planId;
        // planId is sent as given; the reply arrives in the live data of
        // getDietPlanDetailViewModel.
        dietPlanDetailRequest.postNoCache(mDietPlanDetailViewModel.getDietPlanDetailLiveData());
    }

    /**
     * 请求我自定义的食物列表
     *
     * @param page
     */
    public void getDietCustomFoodList(int page) {
        CustomFoodListRequest customFoodListRequest = new CustomFoodListRequest();
        customFoodListRequest.page = page;
        // Page size is fixed at 20 items whatever page is asked for.
        customFoodListRequest.perpage = 20;
        customFoodListRequest.postNoCache(myCustomFoodListViewModel.getMyCustomFoodListData());
    }

    /**
     * 发起照片上传请求
     *
     * @param foodName
     * @param quantity
     * @param photoId
     */
    public void uploadPhotoData(String foodName, long quantity, long photoId) {
        UploadPhotoDataRequest uploadPhotoDataRequest = new UploadPhotoDataRequest();
        uploadPhotoDataRequest.foodName = foodName;
        uploadPhotoDataRequest.quantity = quantity;
        uploadPhotoDataRequest.photoId = photoId;
        uploadPhotoDataRequest.postNoCache(mUploadPhotoDataViewModel.getPhotoUploadLivedata());
    }

    /**
     * 用于发起训练结果记录请求
     */
    public void recordTrainResult(@NonNull PlayResultBean playResultBean) {
        RecordTrainResultRequest request = new RecordTrainResultRequest();
        request.origin = playResultBean.origin;
        request.recordId = playResultBean.record_id;
        request.trainId = playResultBean.train_id;
        request.countTime = playResultBean.count_time;
        request.countCalorie = playResultBean.count_cal;
        request.status = playResultBean.status;
        request.finishNumber = playResultBean.finish_num;
        // Commit time is sent in whole seconds; integer division drops the remainder, so 12345 ms
        // becomes 12.
        request.commitTime = System.currentTimeMillis() / 1000;
        request.courseId = playResultBean.course_id;
        request.currentTrainNumber = playResultBean.current_train_num;
        request.lastLesson = playResultBean.last_lesson;
        request.type = playResultBean.type;
        List<RecordTrainResultRequest.RecordDetail> list = new ArrayList<>();
        // One detail row per map entry, in the map's iteration order; keys are ignored and every
        // value is cast to PlayRecordDetailBean, so a value of another type throws
        // ClassCastException, and an empty map sends an empty list.
        for (Object o : playResultBean.detailBeanHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            PlayRecordDetailBean detailBean = (PlayRecordDetailBean) entry.getValue();
            RecordTrainResultRequest.RecordDetail recordDetail = new RecordTrainResultRequest.RecordDetail();
            recordDetail.actionId = detailBean.actionId;
            recordDetail.currentNumber = detailBean.currentNum;
            recordDetail.consumeTime = detailBean.consumeTime;
            recordDetail.countCalorie = detailBean.countCal;
            recordDetail.status = detailBean.status;
            recordDetail.finishTime = detailBean.finishTime;
            list.add(recordDetail);
        }
        request.list = list;
        // The result lands in the view model returned by getRecordTrainResultViewModel.
        request.postNoCache(mRecordTrainResultViewModel.getRecordTrainResultLiveData());
    }

    public DietPlanDetailViewModel getDietPlanDetailViewModel() {
        return mDietPlanDetailViewModel;
    }

    public DietMyCustomFoodListViewModel getMyCustomFoodListViewModel() {
        return myCustomFoodListViewModel;
    }

    public DietUploadPhotoDataViewModel getmUploadPhotoDataViewModel() {
        return mUploadPhotoDataViewModel;
    }

    public FitnessRecordTrainResultViewModel getRecordTrainResultViewModel() {
        return mRecordTrainResultViewModel;
    }

    /**
     * Copies five plan setting fields unchanged; a null settingBean throws NullPointerException
     * before anything is sent.
     */
    public void uploadSettingData(PlanSettingBean settingBean) {
        UploadSettingDataRequest request = new UploadSettingDataRequest();
        request.plan_id = settingBean.plan_id;
        request.is_auto_sys = settingBean.is_auto_sys;
        request.is_warn = settingBean.is_warn;
        request.warn_time = settingBean.warn_time;
        request.times = settingBean.times;
        request.postNoCache(mUploadSettingDataViewModel.getData());
    }

    public DietUploadSettingDataViewModel getUploadSettingDataViewModel() {
        return mUploadSettingDataViewModel;
    }
}
