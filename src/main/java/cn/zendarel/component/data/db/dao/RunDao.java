/*
 * Declares the query and delete contract for run records and for their track points, distance
 * models and time models. Most methods are keyed by a trackId string. Many lookups come in two
 * forms: one returns its result to the caller directly, and the other takes a DBFlow
 * QueryResultListCallback and delivers the list through it. The ...ByTime variants add a startTime
 * argument.
 */
package cn.zendarel.component.data.db.dao;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.library.db.BaseDao;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public interface RunDao extends BaseDao {

    /**
     * Overloaded with the String form below. The argument's static type decides whether the lookup
     * uses the numeric id or the trackId.
     */
    RunModel getRunModel(long id);

    RunModel getRunModel(String trackId);

    /**
     * Returns its list directly. The form below instead hands the same kind of list to a callback.
     */
    List<RunModel> getNotUploadedRunModelsSync();

    /**
     * The list arrives in the callback when the DBFlow query transaction completes, not as a
     * return value.
     */
    void getNotUploadedRunModels(QueryTransaction.QueryResultListCallback<RunModel> result);

    TrackPointModel getLastValidTrackPoint(String trackId);

    long getValidTrackPointsCount(String trackId);

    long getInvalidTrackPointsCount(String trackId);

    long getLastMinuteValidTrackPointsCount(String trackId);

    long getLastMinuteTrackPointsTotalCount(String trackId);

    List<TrackPointModel> getValidTrackPointsByTime(String trackId, long startTime);

    List<TimeModel> getHeartRateTimeModelsByTime(String trackId, long startTime);

    List<DistanceModel> getDistanceModelsByTime(String trackId, int numPerDistance, long startTime);

    List<TimeModel> getTimeModelsByTime(String trackId, int secondsPerTime, long startTime);

    List<DistanceModel> getDistanceModels(String trackId, int numPerDistance);

    void getDistanceModels(String trackId, int numPerDistance, QueryTransaction.QueryResultListCallback<DistanceModel> result);

    List<TimeModel> getTimeModels(String trackId, int secondsPerTime);

    void getTimeModels(String trackId, int secondsPerTime, QueryTransaction.QueryResultListCallback<TimeModel> result);

    List<TimeModel> getHeartRateTimeModels(String trackId);

    List<TrackPointModel> getValidTrackPoints(String trackId);

    void getValidTrackPoints(String trackId, QueryTransaction.QueryResultListCallback<TrackPointModel> result);

    void getInvalidTrackPoints(String trackId, QueryTransaction.QueryResultListCallback<TrackPointModel> result);

    void getFullTrackPoints(String trackId, QueryTransaction.QueryResultListCallback<TrackPointModel> result);

    DistanceModel getLastKilometerModel(String trackId);

    TimeModel getLastMinuteModel(String trackId);

    TimeModel getLastTenSecondModel(String trackId);

    void deleteInvalidTrackPoints(String trackId);

    void deleteRunModel(String trackId);

    void deleteDistanceModels(String trackId);

    void deleteTimeModels(String trackId);

    void deleteTrackPoints(String trackId);

    /**
     * Addressed by the numeric id rather than a trackId, like the long overload of getRunModel.
     */
    void updateRunModelState(long id, String state);
}
