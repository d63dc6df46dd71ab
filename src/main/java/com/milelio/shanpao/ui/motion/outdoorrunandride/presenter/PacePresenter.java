/*
 * Shows per-distance data for the pace screen: getData and getKilometerModels start a repository
 * query by run id, and the result arrives through the kilometer-list observer set up in observe. A
 * type 32 update schedules the same refetch, and release clears the list.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.PaceContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.model.RunUIRepository;

public class PacePresenter extends BaseRunPresenter<PaceContract.View> implements PaceContract.Presenter {

    public PacePresenter(@NonNull PaceContract.View view) {
        super(view);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner) {
        SPRepository.get(RunUIRepository.class).getRunUIViewModel().getObservableKilometerList().observe(owner, models -> {
            if (models != null) {
                mView.showKilometerData(models);
            }
        });
    }

    @Override
    public void getData() {
        getKilometerModels();
    }

    @Override
    public void getKilometerModels() {
        if (getRunModel() == null) {
            return;
        }
        SPRepository.get(RunUIRepository.class).getKilometerModelList(getRunModel().runId);
    }

    @Override
    public void onValueChanged(int type, RunModel model) {
        // The refetch runs on the UI thread after a 1,000 ms delay rather than at once; if no run
        // model exists by then, getKilometerModels returns without querying.
        if (32 == type) {
            SPExecutor.get().runOnUiThreadDelayed(this::getKilometerModels, 1_000L);
        }
    }

    @Override
    public void release() {
        SPRepository.get(RunUIRepository.class).getRunUIViewModel().getObservableKilometerList().setValue(null);
    }
}
