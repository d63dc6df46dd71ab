/*
 * Declares the view and presenter roles for the sport setup screen, with one presenter call that
 * fetches the sync setting.
 */
package com.milelio.shanpao.ui.setting.sport.contract;

import cn.zendarel.library.base.arch.BaseContract;

public interface SportSetupContract {
    interface SportSetupView extends BaseContract.BaseView{

    }

    interface SportSetupPresenter extends BaseContract.BasePresenter{
        void getUserSyncStatus();
    }
}
