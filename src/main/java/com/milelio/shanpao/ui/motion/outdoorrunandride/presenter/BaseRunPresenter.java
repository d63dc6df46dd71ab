/*
 * Base for the run-screen presenters: it binds a view, takes the RunManager from RunManager.get(),
 * and reads the current run model from it. Subclasses receive run updates through onValueChanged
 * once registerCallback has added this presenter to RunManager.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.arch.AbstractPresenter;

import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.BaseRunContract;

public abstract class BaseRunPresenter<T extends BaseRunContract.BaseView> extends AbstractPresenter<T> implements BaseRunContract.BasePresenter {

    /**
     * Guards registerCallback so repeated calls register only once; unregisterCallback clears it
     * unconditionally.
     */
    private boolean isRegister;

    RunManager mRunManager;

    BaseRunPresenter(@NonNull T view) {
        super(view);
        mRunManager = RunManager.get();
    }

    @Override
    public RunModel getRunModel() {
        return mRunManager.getRunModel();
    }

    @Override
    public void registerCallback() {
        if (isRegister) {
            return;
        }
        mRunManager.registerRunCallback(this);
        isRegister = true;
    }

    @Override
    public void unregisterCallback() {
        mRunManager.unregisterRunCallback(this);
        isRegister = false;
    }
}
