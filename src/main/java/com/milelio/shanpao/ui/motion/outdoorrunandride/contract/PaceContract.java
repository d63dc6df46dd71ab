/*
 * Per-kilometre contract: getKilometerModels returns nothing, so the DistanceModel list reaches
 * the screen only through showKilometerData; the presenter is also Releasable.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.library.base.general.Releasable;

import java.util.List;

/**
 * 配速合约接口
 */
public interface PaceContract {
    interface View extends BaseRunContract.BaseView {
        /**
         * 显示每公里的数据
         */
        void showKilometerData(List<DistanceModel> updatePaceData);
    }

    interface Presenter extends BaseRunContract.BasePresenter, Releasable {
        /**
         * 获取千米相关的Model
         */
        void getKilometerModels();
    }
}
