/*
 * Shows run info for the data screen: getData draws the current run model if one exists, and later
 * updates of type 1 redraw it.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.DataContract;

public class DataPresenter extends BaseRunPresenter<DataContract.View> implements DataContract.Presenter {


    public DataPresenter(@NonNull DataContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        // With no run model yet, nothing is drawn until a type 1 update arrives.
        if (getRunModel() != null) {
            mView.showRunInfo(getRunModel());
        }
    }

    @Override
    public void onValueChanged(int type, RunModel model) {
        if (1 == type) {
            mView.showRunInfo(model);
        }
    }
}
