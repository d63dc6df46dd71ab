/*
 * Contract between the guide screens and GuideModelImpl. The model brackets each request with
 * displayPendingDlg and dismissPendingDlg and delivers results through getTrainData,
 * getRunningPlanData, goRunningPlanPage, setViewTag and refreshView. The remaining methods take
 * click ids, positions and profile edits, with uploadPic and modifyPersonalInfo taking the same
 * arguments as the model methods of those names.
 */
package com.milelio.shanpao.ui.guide.presenter;

import com.milelio.shanpao.ui.guide.bean.GuideConfigResponse;
import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningPlanDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainDataItem;

import java.util.ArrayList;
import java.util.Map;

public interface GuidePresenter {
    /**
     * The request codes 99 to 101 lie outside the 0 to 8 range of the EVENT_CLICK_ID values, so
     * the two sets never overlap.
     */
    int REQUEST_CODE_MODIFY_AVATAR = 99;
    int REQUEST_CODE_MODIFY_NICKNAME = 100;
    int REQUEST_CODE_EDIT_PERSONAL_DESC = 101;
    int EVENT_CLICK_ID_PORTRAIT_SELECT = 0;
    int EVENT_CLICK_ID_NAME_SETTING = 1;
    int EVENT_CLICK_ID_MALE_SELECT = 2;
    int EVENT_CLICK_ID_FEMALE_SELECT = 3;
    int EVENT_CLICK_ID_BIRTHDAY_SELECT = 4;
    int EVENT_CLICK_ID_WEIGHT_MEASURE = 5;
    int EVENT_CLICK_ID_SPORT_ZERO = 6;
    int EVENT_CLICK_ID_SPORT_EXP = 7;
    int EVENT_CLICK_ID_SPORT_SPORTY = 8;

    /**
     * GuideModelImpl passes either null or a non-empty list here.
     */
    void getTrainData(ArrayList<GuideTrainDataItem> list);

    void getRunningPlanData(ArrayList<GuideRunningPlanDataItem> list, String physique, String user_bmi);

    void goHomePlanPage();

    /**
     * GuideModelImpl passes its pageId here when plans came back and -1 when none did.
     */
    void goRunningPlanPage(int planId);

    void setViewTag(GuideConfigResponse info);

    void onClickEvent(int viewId);

    void onRefreshSkip(int position);

    void onRefreshBack(int position);

    void refreshView(int position);

    void onRefreshNextClick(boolean isSuccess, int position, int uplanId);

    void onNextStep(int position);

    void displayPendingDlg();

    void dismissPendingDlg();

    void uploadPic(String path);

    void modifyPersonalInfo(Map<String, Object> param);
}
