/*
 * Fetches plan-choice data for the customize screen and tidies the personal info before the view
 * shows it. getDataFromServer shows the loader and posts the request; on success it runs
 * modifiedData, passes the response to the view and closes the loader, and on failure or an error
 * code it closes the loader, shows the activity's error layout and toasts the message.
 */
package com.milelio.shanpao.ui.training.customized.presenter.impl;

import android.content.Context;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;
import com.milelio.shanpao.ui.training.customized.presenter.ITrainCustomizePlanPresent;
import com.milelio.shanpao.ui.training.customized.view.ITrainCustomizePlanView;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizeTrainingPlanActivity;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import java.math.BigDecimal;

public class TrainCustomizePlanPresent implements ITrainCustomizePlanPresent {

    /**
     * Cast to TrainCustomizeTrainingPlanActivity on errors to reach its error layout, so it must
     * be that activity.
     */
    private ITrainCustomizePlanView planView;
    private Context mContext;

    public TrainCustomizePlanPresent(Context mContext, ITrainCustomizePlanView planView) {
        this.mContext = mContext;
        this.planView = planView;
    }

    @Override
    public void getDataFromServer() {
        planView.showLoadingProgress();
        TrainRequest.GetPlanChoiceRequest request = new TrainRequest.GetPlanChoiceRequest();
        request.post(new ResCallBack<CustomizedTrainingChoiceResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                planView.closeLoadingProgress();
                ((TrainCustomizeTrainingPlanActivity) planView).abnormalLayout.showNetworkAnomaly2(1, 1, responseString);
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(CustomizedTrainingChoiceResponse response, String responseString) {
                // The response is edited in place before showData, so the view sees the rounded
                // weight and filled ability text.
                modifiedData(response);
                planView.showData(response);
                planView.closeLoadingProgress();
            }

            @Override
            public void onErrCode(String errCode, String failResult) {
                planView.closeLoadingProgress();
                ((TrainCustomizeTrainingPlanActivity) planView).abnormalLayout.showNetworkAnomaly2(1, 1, failResult);
                ToastUtils.show(failResult);
            }
        });

    }

    /**
     * Edits response.personalInfo in place and does nothing when it is null.
     */
    private void modifiedData(CustomizedTrainingChoiceResponse response) {
        if (response.personalInfo != null) {
            // An age of more than 10 digits is divided by 1000, so 1234567890123 becomes
            // 1234567890; shorter values stay as they are.
            if (String.valueOf(response.personalInfo.age).length() > 10) {
                response.personalInfo.age = response.personalInfo.age / 1000;
            }
        }
        if (response.personalInfo != null) {
            // Rounds weight to one decimal, half up: 62.45 becomes 62.5 and 62.44 becomes 62.4.
            BigDecimal bigDecimal = BigDecimal.valueOf(response.personalInfo.weight);
            response.personalInfo.weight = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        if (response.personalInfo != null && response.personalInfo.abilityList != null && !response.personalInfo.abilityList.isEmpty()) {
            for (int i = 0; i < response.personalInfo.abilityList.size(); i++) {
                // Copies the name and description from the entry whose abilityType equals abType;
                // the loop has no break, so the last match wins, and with no match the fields keep
                // their received values.
                if (response.personalInfo.abType == response.personalInfo.abilityList.get(i).abilityType) {
                    response.personalInfo.abName = response.personalInfo.abilityList.get(i).abilityName;
                    response.personalInfo.abDesc = response.personalInfo.abilityList.get(i).abilityDesc;
                }
            }
        }
    }

}
