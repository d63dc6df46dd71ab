/*
 * Response to GuideTrainRequest: physique and BMI text plus the running-plan and training lists,
 * where GuideModelImpl treats a null or empty list as absent.
 */
package com.milelio.shanpao.ui.guide.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningPlanDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainDataItem;

import java.util.ArrayList;

public class GuideTrainResponse implements SPSerializable {

    public String physique;
    public String user_bmi;
    public ArrayList<GuideRunningPlanDataItem> rplan_list;
    public ArrayList<GuideTrainDataItem> train_list;

}
