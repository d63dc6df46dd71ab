/*
 * Recommended model module: type 4, carrying a SportContentinfo.Content as data, the same payload
 * type as the type 10 training plan module.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;

/**
 * Des: 运动-推荐模型
 */
public class SportModelModel extends BaseSportModel<SportContentinfo.Content> {

    public SportModelModel(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    protected void initModule() {
        module = 4;
    }
}
