/*
 * Data screen contract: a view that redraws from a RunModel, and a presenter that only has the
 * base run presenter methods.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

/**
 * 总体数据的合约接口
 */
public interface DataContract {
    interface View extends BaseRunContract.BaseView {
        //展示跑步数据
        void showRunInfo(RunModel runModel);
    }

    interface Presenter extends BaseRunContract.BasePresenter {

    }
}
