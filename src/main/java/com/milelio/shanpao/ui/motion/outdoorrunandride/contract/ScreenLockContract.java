/*
 * Screen lock contract: a view that shows a RunModel, and a presenter that only has the base run
 * presenter methods.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.contract;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

/**
 * 屏幕锁定界面的合约接口
 */
public interface ScreenLockContract {
    interface View extends BaseRunContract.BaseView {
        void showRunInfo(RunModel runModel);
    }

    interface Presenter extends BaseRunContract.BasePresenter {
    }
}
