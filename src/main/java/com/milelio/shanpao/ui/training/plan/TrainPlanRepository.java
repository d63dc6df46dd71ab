/*
 * Copies a plan's settings from a PlanSettingBean into a postUserPlanSet request and posts it
 * without cache. The response goes into the data of a view model that the repository owns and
 * exposes through getUploadSettingDataViewModel, so callers read each upload's outcome from it.
 */
package com.milelio.shanpao.ui.training.plan;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.customized.modle.PlanSettingBean;
import com.milelio.shanpao.ui.training.diet.view_model.DietUploadSettingDataViewModel;
import com.milelio.shanpao.ui.training.request.TrainRequest;

public class TrainPlanRepository extends SPRepository {

    /**
     * Created once per repository, so every upload reports into the same holder.
     */
    private DietUploadSettingDataViewModel mUploadSettingDataViewModel = new DietUploadSettingDataViewModel();


    public void uploadSettingData(PlanSettingBean bean) {

        TrainRequest.postUserPlanSet request = new TrainRequest.postUserPlanSet();
        request.plan_id = bean.plan_id;
        request.is_auto_sys = bean.is_auto_sys;
        request.is_warn = bean.is_warn;
        request.warn_time = bean.warn_time;
        request.times = bean.times;
        // postNoCache is given the view model's data object as the target for the result.
        request.postNoCache(mUploadSettingDataViewModel.getData());
    }

    public DietUploadSettingDataViewModel getUploadSettingDataViewModel() {
        return mUploadSettingDataViewModel;
    }

}
