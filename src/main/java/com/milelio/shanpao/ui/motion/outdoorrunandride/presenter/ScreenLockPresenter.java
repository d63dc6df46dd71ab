/*
 * Feeds the lock screen with run info from RunManager: getData shows the current model if any,
 * type 1 updates redraw it, and a type 2 update whose run state is 4 clears audio through
 * AudioDialogManager.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

import com.milelio.shanpao.ui.motion.outdoorrunandride.component.AudioDialogManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.ScreenLockContract;

public class ScreenLockPresenter extends BaseRunPresenter<ScreenLockContract.View> implements ScreenLockContract.Presenter {


    public ScreenLockPresenter(@NonNull ScreenLockContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        if (getRunModel() != null) {
            mView.showRunInfo(getRunModel());
        }
    }

    @Override
    public void onValueChanged(int type, RunModel model) {
        switch (type) {
            case 1:
                mView.showRunInfo(model);
                break;
            case 2:
                // Reads runState without a null check, so type 2 updates must carry a model; other
                // states leave audio untouched.
                int state = model.runState;
                if (4 == state) {
                    AudioDialogManager.getInstance().clearAudio();
                }
                break;
            default:
                break;
        }
    }

}
