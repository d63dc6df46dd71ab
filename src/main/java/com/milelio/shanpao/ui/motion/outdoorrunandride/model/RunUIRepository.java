/*
 * Holds one RunUIViewModel and one ScreenLockViewModel for the run screens, and fills the view
 * model's lists from run database queries. Each fetch method asks RunDataRepository's run DAO for
 * rows by run id and pushes the result into a LiveData, so results reach screens through observers
 * rather than return values.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.model;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.library.base.arch.SPRepository;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class RunUIRepository extends SPRepository {

    private ScreenLockViewModel mScreenLockViewModel;
    private RunUIViewModel mRunUIViewModel;

    public RunUIRepository() {
        mScreenLockViewModel = new ScreenLockViewModel();
        mRunUIViewModel = new RunUIViewModel();
    }

    /**
     * The result comes back through the callback. setValue is LiveData's main-thread setter, so
     * this relies on the callback running on the main thread.
     */
    public void getKilometerModelList(@NonNull String runId) {
        RunDataRepository.getRunDao().getDistanceModels(runId, 0,
                (transaction, tResult) -> mRunUIViewModel.getObservableKilometerList().setValue(tResult));
    }

    public void getTrackPointModelList(@NonNull String runId) {
        RunDataRepository.getRunDao().getValidTrackPoints(runId,
                (QueryTransaction.QueryResultListCallback<TrackPointModel>)
                        (transaction, tResult) -> mRunUIViewModel.getObservableTrackPointModelList().setValue(tResult));
    }

    public ScreenLockViewModel getScreenLockViewModel() {
        return mScreenLockViewModel;
    }

    public RunUIViewModel getRunUIViewModel() {
        return mRunUIViewModel;
    }
}
