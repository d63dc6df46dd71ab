/*
 * Holds the run-result list display mode, moves runs from the legacy SQL tables into the newer run
 * database, and uploads a run's full track as gzip text. Migration runs on the queued IO executor.
 * For each legacy run lasting more than 10 seconds, it recomputes the speeds and calories from the
 * kilometre splits and saves the run as a RunModel. It then converts, inserts and deletes the
 * kilometre, minute, ten-second, heart-rate and path rows table by table, and removes the legacy
 * run row last. Legacy times in seconds become milliseconds along the way.
 */
package com.milelio.shanpao.ui.motion.motionresult.model;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.data.db.model.sportextra.HeartRateModel;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.network.util.GZipUtils;
import cn.zendarel.component.run.core.RunConfiguration;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MinutesDataDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.SecondsDataDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.model.sport.record.request.SubmitRunRecordExRequest;
import com.milelio.shanpao.model.sport.record.response.SubmitRunRecordExResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运动结果的Repository层
 */
@SuppressWarnings("checkstyle:abbreviationaswordinname")
public class SportResultRepository extends SPRepository {
    //跑步列表显示的模式
    public static final int MODE_CLASSIC = 0x0000;//经典模式，显示地图
    public static final int MODE_LAP = 0x0001;//显示段落信息
    /**
     * Current list display mode. setShowMode stores any Integer, null included, without checking
     * it against the two MODE_ constants.
     */
    private Integer mShowMode;
    /**
     * Legacy run type codes as stored in Runs; migrateRunType maps them onto the new numbering.
     */
    private static final int RUN_NORMAL_TYPE = 0;
    private static final int RUN_INDOOR_TYPE = 1;
    private static final int RUN_CYCLING_TYPE = 2;
    private static final int RUN_WALK_TYPE = 3;
    private static final int RUN_STEP_TYPE = 4;

    public SportResultRepository() {
        mShowMode = MODE_CLASSIC;
    }

    /**
     * 获取显示模式
     *
     * @return 跑步列表的显示模式
     */
    public Integer getShowMode() {
        return mShowMode;
    }

    /**
     * 改变当前的显示模式
     *
     * @param showMode 显示模式类型
     */
    public void setShowMode(Integer showMode) {
        mShowMode = showMode;
    }

    /**
     * 迁移旧版跑步数据
     */
    public void migrateOldRunList() {
        // The whole migration is one task on the queued IO executor, so the caller returns at once
        // and the database work stays off the calling thread.
        SPExecutor.get().getQueueIOThreadExecutor().execute(() -> {
            //一次性获取
            Runs[] notSubmittedRunList = RunInfoDBHelper.getNoUpdateRunInfo();
            if (notSubmittedRunList != null && notSubmittedRunList.length > 0) {
                for (Runs runs : notSubmittedRunList) {
                    //如果大于10秒才当做是有效的
                    if ((runs.getRun_stoptime() - runs.getRun_starttime()) > 10) {
                        // Start and stop stamps are in seconds, since they are multiplied by 1000
                        // later. Only runs longer than 10 seconds are migrated; shorter ones stay
                        // in the legacy table untouched.
                        migrateOldRunInfo(runs);
                    }
                }
            }
        });
    }

    /**
     * Legacy codes map as normal 0 to 1, indoor 1 to 3, cycling 2 to 2, walk 3 to 6 and step 4 to
     * 4. Any other code, for example 9, falls back to 1.
     */
    private int migrateRunType(int oldRunType) {
        int runType;
        switch (oldRunType) {
            case RUN_NORMAL_TYPE:
                runType = 1;
                break;
            case RUN_INDOOR_TYPE:
                runType = 3;
                break;
            case RUN_CYCLING_TYPE:
                runType = 2;
                break;
            case RUN_WALK_TYPE:
                runType = 6;
                break;
            case RUN_STEP_TYPE:
                runType = 4;
                break;
            default:
                runType = 1;
                break;
        }
        return runType;
    }

    /**
     * Reads every legacy table for the run first, then writes the new records. Each detail table
     * is inserted into the new database before its legacy rows are deleted, and a null or empty
     * list just skips that table. Any Throwable ends the method before deleteRunInfo, so the
     * legacy run row is kept.
     */
    private void migrateOldRunInfo(@NonNull Runs runs) {
        RunDao runDao = RunDataRepository.getRunDao();
        String runId = runs.getRun_id();
        try {
            //公里信息
            List<Kilometer> kilometerList = KilometerDBManage.shareManage().find(null, "run_id=?", new String[]{runId}, null, null, null, null);
            //分钟数据
            List<MinutesData> minuteDataList = MinutesDataDBManage.shareManage().find(null, "run_id=?", new String[]{runId}, null, null, "d asc", null);
            //10秒数据
            List<SecondsData> tenSecondDataList = SecondsDataDBManage.shareManage().find(null, "run_id=?", new String[]{runId}, null, null, null, null);
            //心率数据
            List<HeartRateModel> heartRateList = DaoManager.getInstance().getHeartRateDao().getHeartRateListByRunId(runId);
            // 迁移最完整的点的数据
            List<RunPaths> runPathsList = RunPathsDBManage.shareManage().find(null,
                    "run_id=?", new String[]{runId}, null, null, "time ASC", null);
            //start迁移
            recoverRunsInfoByPath(runs, kilometerList);
            // recoverRunsInfoByPath has already overwritten the speeds and calorie on runs, so the
            // values copied below are the recomputed ones.
            RunModel runModel = new RunModel();
            runModel.runId = runs.getRun_id();
            runModel.userId = runs.getUser_id();
            runModel.hasUpload = runs.getUpload_status() == 1;
            runModel.runType = migrateRunType(runs.getRun_type());
            runModel.mileage = runs.getRun_distance();
            runModel.averageSpeed = runs.getRun_ava_speed();
            runModel.maxSpeed = runs.getRun_max_speed();
            runModel.minSpeed = runs.getRun_min_speed();
            runModel.climbing = runs.getClimbing();
            runModel.calorie = runs.getUse_calorie();
            // Legacy stamps are seconds and duration is a fractional second count; all become
            // milliseconds, so a duration of 12.5 becomes 12500.
            runModel.startTime = runs.getRun_starttime() * 1000L;
            runModel.currentTime = runs.getRun_stoptime() * 1000L;
            runModel.duration = (long) (runs.getRun_duration() * 1000.0);
            runModel.taskId = runs.getTaskuuid();
            runModel.step = runs.getStep();
            runModel.address = runs.getAddress();
            runModel.save();
            //将公里信息转为距离信息
            if (kilometerList != null && !kilometerList.isEmpty()) {
                List<DistanceModel> distanceModelList = new ArrayList<>();
                for (Kilometer kilometer : kilometerList) {
                    DistanceModel distanceModel = new DistanceModel();
                    distanceModel.runId = kilometer.runId;
                    distanceModel.number = kilometer.number;
                    // Kilometre currentTime is fractional seconds and duration is whole seconds;
                    // both become milliseconds, while usedTime is copied unchanged.
                    distanceModel.currentTime = (long) (kilometer.currentTime * 1000.0);
                    distanceModel.usedTime = kilometer.usedTime;
                    distanceModel.duration = kilometer.duration * 1000L;
                    distanceModel.latitude = kilometer.latitude;
                    distanceModel.longitude = kilometer.longitude;
                    distanceModelList.add(distanceModel);
                }
                runDao.insertAll(ShanpaoDatabase.class, distanceModelList);
                distanceModelList.clear();
                // Legacy rows are deleted only after insertAll returns, and the lists are cleared
                // to drop their references early.
                KilometerDBManage.shareManage().deleteByRunId(runId);
                kilometerList.clear();
                SLog.e("migrate kilometer data success");
            }

            if (minuteDataList != null && !minuteDataList.isEmpty()) {
                List<TimeModel> timeModelList = new ArrayList<>();
                // Minute rows are read in ascending d order, so the resulting TimeModels keep the
                // legacy minute order.
                for (MinutesData minutesData : minuteDataList) {
                    TimeModel timeModel = new TimeModel();
                    timeModel.runId = minutesData.run_id;
                    timeModel.averageAltitude = minutesData.a;
                    timeModel.cadence = minutesData.b;
                    timeModel.strideLength = minutesData.c;
                    timeModel.number = minutesData.d;
                    timeModel.speed = minutesData.s;
                    timeModel.incrementDistance = minutesData.m;
                    timeModelList.add(timeModel);
                }
                runDao.insertAll(ShanpaoDatabase.class, timeModelList);
                timeModelList.clear();
                MinutesDataDBManage.shareManage().deleteByRunId(runId);
                minuteDataList.clear();
                SLog.e("migrate minute data success");
            }

            if (tenSecondDataList != null && !tenSecondDataList.isEmpty()) {
                List<TimeModel> timeModelList = new ArrayList<>();
                // Ten-second rows also become TimeModels, filled from the same fields as the
                // minute rows.
                for (SecondsData secondsData : tenSecondDataList) {
                    TimeModel timeModel = new TimeModel();
                    timeModel.runId = secondsData.runId;
                    timeModel.averageAltitude = secondsData.averageAltitude;
                    timeModel.cadence = secondsData.cadence;
                    timeModel.strideLength = secondsData.strideLength;
                    timeModel.number = secondsData.number;
                    timeModel.speed = secondsData.speed;
                    timeModel.incrementDistance = secondsData.incrementDistance;
                    timeModelList.add(timeModel);
                }
                runDao.insertAll(ShanpaoDatabase.class, timeModelList);
                timeModelList.clear();
                SecondsDataDBManage.shareManage().deleteByRunId(runId);
                tenSecondDataList.clear();
                SLog.e("migrate second data success");
            }

            if (heartRateList != null && !heartRateList.isEmpty()) {
                List<TimeModel> timeModelList = new ArrayList<>();
                // Heart-rate samples become TimeModels too, but they carry only time (converted
                // from seconds to milliseconds), heart rate and position.
                for (HeartRateModel heartRateModel : heartRateList) {
                    TimeModel timeModel = new TimeModel();
                    timeModel.runId = heartRateModel.runId;
                    timeModel.currentTime = heartRateModel.time * 1000L;
                    timeModel.heartRate = heartRateModel.hr;
                    timeModel.latitude = heartRateModel.lat;
                    timeModel.longitude = heartRateModel.lon;
                    timeModelList.add(timeModel);
                }
                runDao.insertAll(ShanpaoDatabase.class, timeModelList);
                timeModelList.clear();
                DaoManager.getInstance().getHeartRateDao().deleteRecordByRunId(runId);
                heartRateList.clear();
                SLog.e("migrate heart rate data success");
            }

            if (runPathsList != null && !runPathsList.isEmpty()) {
                List<TrackPointModel> trackPointModelList = new ArrayList<>();
                // Path rows are read in ascending time order. Each point gets type 512 and a time
                // in milliseconds, and the integer isFirst becomes true only for 1.
                for (RunPaths runPaths : runPathsList) {
                    TrackPointModel trackPointModel = new TrackPointModel();
                    trackPointModel.type = 512;
                    trackPointModel.runId = runPaths.runId;
                    trackPointModel.latitude = runPaths.latitude;
                    trackPointModel.longitude = runPaths.longitude;
                    trackPointModel.time = runPaths.time * 1000L;
                    trackPointModel.altitude = runPaths.altitude;
                    trackPointModel.isFirst = runPaths.isFirst == 1;
                    trackPointModel.accuracy = runPaths.accuracy;
                    trackPointModelList.add(trackPointModel);
                }
                runDao.insertAll(ShanpaoDatabase.class, trackPointModelList);
                trackPointModelList.clear();
                RunPathsDBManage.shareManage().deleteByRunId(runId);
                runPathsList.clear();
                SLog.e("migrate run path data success");
            }
            //迁移成功，删除Runs数据库
            RunInfoDBHelper.deleteRunInfo(runId);
        } catch (Throwable t) {
            // Catching Throwable here keeps one failing run from ending the loop over the
            // remaining runs in migrateOldRunList.
            SLog.e(t);
            SLog.e("migrate fail");
        }
    }

    /**
     * Rebuilds the speed and calorie fields on runInfo from its kilometre splits, skipping splits
     * numbered -1. Each split's speed is 1000 / usedTime; for example, usedTime values of 250 and
     * 400 give 4.0 and 2.5, so max is 4.0 and min is 2.5.
     */
    private void recoverRunsInfoByPath(Runs runInfo, List<Kilometer> kilometerList) {
        if (null == runInfo) {
            return;
        }
        double maxSpeed = 0.0;
        // 7.0 is a starting ceiling, and the min speed is written back only when some split is
        // slower than 7. With no splits, both speeds are set to 0.
        double minSpeed = 7.0;
        if (kilometerList != null && kilometerList.size() > 0) {
            for (Kilometer kms : kilometerList) {
                if (kms.number == -1) {
                    continue;
                }
                double speed = 1000.0 / kms.usedTime;
                if (maxSpeed < speed) {
                    maxSpeed = speed;
                }
                if (minSpeed > speed) {
                    minSpeed = speed;
                }
            }
        } else {
            maxSpeed = 0.0;
            minSpeed = 0.0;
        }
        if (maxSpeed >= 0.0) {
            runInfo.setRun_max_speed(maxSpeed);
        }
        if (minSpeed < 7) {
            runInfo.setRun_min_speed(minSpeed);
        }
        double avaSpeed = 0;
        // Average speed is distance divided by duration, and it stays 0 when the duration is zero
        // or negative.
        if (runInfo.getRun_duration() > 0) {
            avaSpeed = runInfo.getRun_distance() / runInfo.getRun_duration();
        }
        runInfo.setRun_ava_speed(avaSpeed);
        // Calorie uses the legacy run type, not the migrated one, with the duration converted to
        // milliseconds.
        runInfo.setUse_calorie(CalorieUtils.getCalorieByType(runInfo.getRun_type(),
                (long) (runInfo.getRun_duration() * 1000.0), runInfo.getRun_distance()));
    }

    /**
     * 提交一次室外跑
     */
    public void submitOutdoorRun() {

    }

    /**
     * 提交一次室内跑
     */
    public void submitIndoorRun() {
    }

    //上传跑步轨迹
    public static void submitRunRecordEx(@NonNull String runId, long runRecordId) {
        // Does nothing when full track upload is turned off in RunConfiguration.
        if (!RunConfiguration.isUploadFullTrackPoint()) {
            return;
        }
        // Track points arrive asynchronously in this callback, and an empty result ends the upload
        // with nothing posted.
        RunDataRepository.getRunDao().getFullTrackPoints(runId, (transaction, tResult) -> {
            if (tResult.isEmpty()) {
                return;
            }
            // Each point is written with its toString, one point per line.
            StringBuilder sb = new StringBuilder();
            for (TrackPointModel trackPointModel : tResult) {
                sb.append(trackPointModel.toString());
                sb.append("\n");
            }
            SubmitRunRecordExRequest submitRunRecordExRequest = new SubmitRunRecordExRequest();
            submitRunRecordExRequest.runRecordId = runRecordId;
            submitRunRecordExRequest.type = 2;
            List<Map<String, String>> submitData = new ArrayList<>();
            ArrayMap<String, String> map = new ArrayMap<>();
            try {
                // The joined text is gzip-compressed into all_path. If compression throws, the map
                // stays empty but the request is still posted.
                map.put("all_path", GZipUtils.compress(sb.toString()));
            } catch (Exception e) {
                SLog.e(e);
            }
            submitData.add(map);
            submitRunRecordExRequest.submitData = submitData;
            submitRunRecordExRequest.post(new ResCallBack<SubmitRunRecordExResponse>() {
                @Override
                public void onSuccess(SubmitRunRecordExResponse submitRunRecordExResponse, String responseString) {
                    // Local track points are deleted only after the server accepts them. On
                    // failure or an error code nothing happens, so the points stay stored.
                    RunDataRepository.getRunDao().deleteTrackPoints(runId);
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }

                @Override
                public void onErrCode(String code, String responseString) {

                }
            });
        });

    }
}
