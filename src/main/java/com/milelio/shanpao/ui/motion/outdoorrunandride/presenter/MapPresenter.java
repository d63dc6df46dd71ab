/*
 * Drives the map screen from GPS state, the run model and stored track points. observe subscribes
 * to the location GPS-state LiveData and to the repository's track-point list, and getTrackPoints
 * starts a query whose result reaches the view through that second observer. observe must run
 * before getData, which reads the GPS LiveData it assigns.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.location.Location;
import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.MapContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.model.RunUIRepository;

public class MapPresenter extends BaseRunPresenter<MapContract.View> implements MapContract.Presenter {

    private LiveData<GpsState> mObservableGpsState;

    public MapPresenter(@NonNull MapContract.View view) {
        super(view);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner) {
        mObservableGpsState = SPLocationManager.get().getLocationViewModel().getObservableGpsState();
        mObservableGpsState.observe(owner, gpsState -> {
            if (gpsState != null) {
                mView.updateGpsState(gpsState);
            }
        });


        // This list is filled by getTrackPoints and set to null by release; the null check makes
        // the observer skip that clear.
        SPRepository.get(RunUIRepository.class).getRunUIViewModel().getObservableTrackPointModelList().observe(owner, models -> {
            if (models != null)
                mView.showRunPath(models);


        });
    }

    @Override
    public void getData() {
        RunModel runModel = getRunModel();
        // The path is fetched only when a run exists, but the GPS state is pushed either way.
        if (getRunModel() != null) {

            mView.showRunInfo(runModel);
            getTrackPoints();
        }

        mView.updateGpsState(mObservableGpsState.getValue());
    }

    @Override
    public void showMapViewToCenter() {
        RunModel model = getRunModel();

        if (model != null) {
            // Centers on the model's track point; with no run or no point, the map is left as it
            // is.
            TrackPointModel trackPointModel = model.trackPointModel;
            if (trackPointModel != null) {
                mView.showMapViewToCenter(trackPointModel.toLocation());
            }
        }
    }

    @Override
    public void getTrackPoints() {
        if (getRunModel() == null) {
            return;
        }
        SPRepository.get(RunUIRepository.class).getTrackPointModelList(getRunModel().runId);
    }

    @Override
    public void onValueChanged(int type, RunModel model) {
        switch (type) {
            case 1:
                mView.showRunInfo(model);
                break;
            case 3:
                TrackPointModel trackPointModel;
                // A type 3 update without a model falls back to the location manager's last
                // location wrapped in a new TrackPointModel, so in that branch a point is always
                // added.
                if (model == null) {
                    Location location = SPLocationManager.get().getLocationViewModel().getLastLocation();
                    trackPointModel = new TrackPointModel();
                    trackPointModel.setLocation(location);
                } else {
                    trackPointModel = model.trackPointModel;
                }
                if (trackPointModel != null) {
                    mView.addTrackPoint(trackPointModel);
                    // Only a point flagged isFirst recenters the map; other points just extend the
                    // path.
                    if (trackPointModel.isFirst) {
                        mView.showMapViewToCenter(trackPointModel.toLocation());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // Clears the shared list so a later observer does not replay old points; the observer in
        // observe ignores the null.
        SPRepository.get(RunUIRepository.class).getRunUIViewModel().getObservableTrackPointModelList().setValue(null);

    }
}
