/*
 * Data operations behind the guide screens; the shown implementation reports its results through a
 * GuidePresenter instead of returning them.
 */
package com.milelio.shanpao.ui.guide.model;

import java.util.Map;

public interface GuideModel {

    void getGuideTrainDatas(int pageId, int sportLevel);

    void getGuideConfigDatas();

    void uploadPic(String path);

    void modifyPersonalInfo(Map<String, Object> param);

    void postJoinPlan(int planId, int planPeriod);
}
