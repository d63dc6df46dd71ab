/*
 * Recommended training plan module: type 10, with a SportContentinfo.Content as data.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;

/**
 * Des: 运动-推荐训练计划
 */
public class SportExercisePlanModel extends BaseSportModel<SportContentinfo.Content> {


    /**
     * The only constructor, so data starts null and is assigned directly by callers.
     */
    public SportExercisePlanModel(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    protected void initModule() {
        module = 10;
    }
}
