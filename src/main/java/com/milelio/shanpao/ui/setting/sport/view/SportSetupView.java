/*
 * Adds the progress and sync-status callbacks that the sport setup presenter calls on success or
 * failure.
 */
package com.milelio.shanpao.ui.setting.sport.view;

import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;
import com.milelio.shanpao.ui.setting.sport.contract.SportSetupContract;

public interface SportSetupView extends SportSetupContract.SportSetupView {
    void showProgress();
    void dismissProgress();
    void onGotSyncStatus(UserSyncSetBean syncSetBean);
    void onGotSyncStatusFailed();
}
