/*
 * Implements RunDao with DBFlow queries over run records, track points, time samples and distance
 * samples, and most of them filter by run id. Methods that return a value run their query on the
 * calling thread. Methods that take a QueryResultListCallback, every delete, and the upload-flag
 * update are queued with async() and return before the work finishes. Track points are split on
 * the type column: the "valid" queries match type exactly 512, and the "invalid" queries match
 * types above 512. Time and distance samples are picked by a type the caller passes, except the
 * "last" lookups, which fix the type at 0 or 1.
 */
package cn.zendarel.component.run.model.db;

import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel_Table;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel_Table;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel_Table;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel_Table;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.library.db.BaseDaoImpl;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public class RunDaoImpl extends BaseDaoImpl implements RunDao {

    /**
     * Finds this user's run that is not yet uploaded and whose run_state is not 4. querySingle
     * gives null when nothing matches, and only one row when several do.
     */
    @Override
    public RunModel getRunModel(long userId) {
        return SQLite.select()
                .from(RunModel.class)
                .where(RunModel_Table.user_id.eq(userId))
                .and(RunModel_Table.has_upload.eq(false))
                .and(RunModel_Table.run_state.notEq(4))
                .querySingle();
    }

    /**
     * Looks the run up by run id alone, whatever its upload flag or state.
     */
    @Override
    public RunModel getRunModel(String runId) {
        return SQLite.select()
                .from(RunModel.class)
                .where(RunModel_Table.run_id.eq(runId))
                .querySingle();
    }

    /**
     * Sets has_upload only where both the user id and the run id match. The update runs in the
     * background, so a getRunModel(userId) call made right after this may still return the same
     * run.
     */
    @Override
    public void updateRunModelState(long userId, String runId) {
        SQLite.update(RunModel.class)
                .set(RunModel_Table.has_upload.eq(true))
                .where(RunModel_Table.user_id.eq(userId))
                .and(RunModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

    /**
     * The false flag sorts current_time in descending order, newest first. The callback gets the
     * list after the background query ends, which is after this method has returned.
     */
    @Override
    public void getNotUploadedRunModels(QueryTransaction.QueryResultListCallback<RunModel> callback) {
        SQLite.select()
                .from(RunModel.class)
                .where(RunModel_Table.has_upload.eq(false))
                .orderBy(RunModel_Table.current_time.getNameAlias(), false)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Same filter and order as the callback version, but it blocks the caller until the list is
     * read.
     */
    @Override
    public List<RunModel> getNotUploadedRunModelsSync() {
        return SQLite.select()
                .from(RunModel.class)
                .where(RunModel_Table.has_upload.eq(false))
                .orderBy(RunModel_Table.current_time.getNameAlias(), false)
                .queryList();
    }

    /**
     * Deletes the run row with this run id in the background.
     */
    @Override
    public void deleteRunModel(String runId) {
        SQLite.delete()
                .from(RunModel.class)
                .where(RunModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

    /**
     * Type-512 points of this run. No orderBy is applied, so row order is not fixed.
     */
    @Override
    public void getValidTrackPoints(String runId, QueryTransaction.QueryResultListCallback<TrackPointModel> callback) {
        SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Blocking form of the query above, with the same filter and no ordering.
     */
    @Override
    public List<TrackPointModel> getValidTrackPoints(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .queryList();
    }

    /**
     * The record_time bound is inclusive, so a point recorded exactly at endTime is returned.
     */
    @Override
    public List<TrackPointModel> getValidTrackPointsByTime(String runId, long endTime) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .and(TrackPointModel_Table.record_time.lessThanOrEq(endTime))
                .queryList();
    }

    /**
     * The window is measured from the device clock at the moment of the call. With now at
     * 1,000,000 ms, only points with record_time above 940,000 count. Accuracy must be strictly
     * below the EXCELLENT maximum, so a point whose accuracy equals that maximum is left out.
     */
    @Override
    public long getLastMinuteValidTrackPointsCount(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .and(TrackPointModel_Table.record_time.greaterThan(System.currentTimeMillis() - 60000L))
                .and(TrackPointModel_Table.accuracy.lessThan(GpsState.EXCELLENT.getMaxAccuracy()))
                .count();
    }

    /**
     * Uses the same 60,000 ms window and type filter as the count above, but with no accuracy
     * test. It reads the clock again, so the two counts can use slightly different windows.
     */
    @Override
    public long getLastMinuteTrackPointsTotalCount(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .and(TrackPointModel_Table.record_time.greaterThan(System.currentTimeMillis() - 60000L))
                .count();
    }

    /**
     * Sorting record_time in descending order with limit 1 picks the most recent type-512 point.
     * The result is null if the run has none.
     */
    @Override
    public TrackPointModel getLastValidTrackPoint(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .orderBy(TrackPointModel_Table.record_time, false)
                .limit(1)
                .querySingle();
    }

    /**
     * Counts this run's type-512 points with no time window.
     */
    @Override
    public long getValidTrackPointsCount(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.eq(512))
                .count();
    }

    /**
     * Matches types strictly above 512. The true flag sorts them in ascending order, oldest first.
     */
    @Override
    public void getInvalidTrackPoints(String runId, QueryTransaction.QueryResultListCallback<TrackPointModel> callback) {
        SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.greaterThan(512))
                .orderBy(TrackPointModel_Table.record_time, true)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Counts with the same type-above-512 filter as the callback query above.
     */
    @Override
    public long getInvalidTrackPointsCount(String runId) {
        return SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.greaterThan(512))
                .count();
    }

    /**
     * Returns every point of the run, whatever its type, oldest first by record_time.
     */
    @Override
    public void getFullTrackPoints(String runId, QueryTransaction.QueryResultListCallback<TrackPointModel> callback) {
        SQLite.select()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .orderBy(TrackPointModel_Table.record_time, true)
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Deletes every row whose type is not 512, so only the type-512 points of the run are kept.
     */
    @Override
    public void deleteInvalidTrackPoints(String runId) {
        SQLite.delete()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .and(TrackPointModel_Table.type.notEq(512))
                .async()
                .execute();
    }

    /**
     * Deletes all track points of the run, of any type, in the background.
     */
    @Override
    public void deleteTrackPoints(String runId) {
        SQLite.delete()
                .from(TrackPointModel.class)
                .where(TrackPointModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

    /**
     * Among this run's type-0 time samples, returns the one with the largest duration, or null if
     * there is none.
     */
    @Override
    public TimeModel getLastMinuteModel(String runId) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.type.eq(0))
                .orderBy(TimeModel_Table.duration, false)
                .limit(1)
                .querySingle();
    }

    /**
     * Same lookup as above, but for type-1 samples.
     */
    @Override
    public TimeModel getLastTenSecondModel(String runId) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.type.eq(1))
                .orderBy(TimeModel_Table.duration, false)
                .limit(1)
                .querySingle();
    }

    /**
     * All samples of the given type, in no fixed order. The callback receives them after this
     * method has returned.
     */
    @Override
    public void getTimeModels(String runId, int type, QueryTransaction.QueryResultListCallback<TimeModel> callback) {
        SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.type.eq(type))
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Blocking form of the query above.
     */
    @Override
    public List<TimeModel> getTimeModels(String runId, int type) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.type.eq(type))
                .queryList();
    }

    /**
     * current_time is compared with endTime inclusively, so a sample stamped exactly at endTime is
     * kept.
     */
    @Override
    public List<TimeModel> getTimeModelsByTime(String runId, int type, long endTime) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.type.eq(type))
                .and(TimeModel_Table.current_time.lessThanOrEq(endTime))
                .queryList();
    }

    /**
     * Filters on heart_rate above 0 and ignores type, so samples of any type can appear together.
     */
    @Override
    public List<TimeModel> getHeartRateTimeModels(String runId) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.heart_rate.greaterThan(0L))
                .queryList();
    }

    /**
     * Same heart-rate filter as above, plus an inclusive current_time bound.
     */
    @Override
    public List<TimeModel> getHeartRateTimeModelsByTime(String runId, long endTime) {
        return SQLite.select()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .and(TimeModel_Table.heart_rate.greaterThan(0L))
                .and(TimeModel_Table.current_time.lessThanOrEq(endTime))
                .queryList();
    }

    /**
     * Deletes every time sample of the run, of all types, in the background.
     */
    @Override
    public void deleteTimeModels(String runId) {
        SQLite.delete()
                .from(TimeModel.class)
                .where(TimeModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

    /**
     * Returns the type-0 distance sample with the latest current_time. The time lookups above
     * order by duration instead.
     */
    @Override
    public DistanceModel getLastKilometerModel(String runId) {
        return SQLite.select()
                .from(DistanceModel.class)
                .where(DistanceModel_Table.run_id.eq(runId))
                .and(DistanceModel_Table.type.eq(0))
                .orderBy(DistanceModel_Table.current_time, false)
                .limit(1)
                .querySingle();
    }

    /**
     * Samples of the given type, delivered to the callback once the background query ends.
     */
    @Override
    public void getDistanceModels(String runId, int type, QueryTransaction.QueryResultListCallback<DistanceModel> callback) {
        SQLite.select()
                .from(DistanceModel.class)
                .where(DistanceModel_Table.run_id.eq(runId))
                .and(DistanceModel_Table.type.eq(type))
                .async()
                .queryListResultCallback(callback)
                .execute();
    }

    /**
     * Blocking form of the query above, with the same filter and no ordering.
     */
    @Override
    public List<DistanceModel> getDistanceModels(String runId, int type) {
        return SQLite.select()
                .from(DistanceModel.class)
                .where(DistanceModel_Table.run_id.eq(runId))
                .and(DistanceModel_Table.type.eq(type))
                .queryList();
    }

    /**
     * The end bound on current_time is inclusive, as in the time-sample query by time.
     */
    @Override
    public List<DistanceModel> getDistanceModelsByTime(String runId, int type, long endTime) {
        return SQLite.select()
                .from(DistanceModel.class)
                .where(DistanceModel_Table.run_id.eq(runId))
                .and(DistanceModel_Table.type.eq(type))
                .and(DistanceModel_Table.current_time.lessThanOrEq(endTime))
                .queryList();
    }

    /**
     * Deletes every distance sample of the run, of all types, in the background.
     */
    @Override
    public void deleteDistanceModels(String runId) {
        SQLite.delete()
                .from(DistanceModel.class)
                .where(DistanceModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

}
