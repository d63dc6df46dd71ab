/*
 * Uploads locally stored run records that are not yet on the server, one at a time, on a single
 * background thread. A bound client calls uploadNow on the returned binder; doUpload reads the
 * pending RunModels, converts each into an outdoor, riding or indoor request by its runType, posts
 * it synchronously, and on a non-empty reply parses it and deletes the local data, fires app
 * events and sends photos. Progress reaches listeners only as local broadcasts carrying one of
 * three message strings. A volatile interrupt flag is set by the binder and lifecycle callbacks
 * and read by the worker loop, which checks it before each record and stops at the first failed
 * upload.
 */
package com.milelio.shanpao.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.data.db.model.sportextra.SportExtraModel;
import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.statistics.eventlog.EventManager;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.SportExtraBean;
import com.milelio.shanpao.model.request.AsyncMotionRequest;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteUseUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.motionrecord.EventSportRecord;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.CameraUploadManager;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.MotionImagesManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Results are never returned to the caller; a client learns the outcome only by registering a
 * local receiver for ACTION and reading MSG_EXTRA.
 */
public class RecordUploadService extends Service {
    public static final String TAG = "RecordUploadService";

    /**
     * Sent after a record uploads while the pass still has records queued behind it.
     */
    public static final String MSG_SUCCESS_NEXT = "success_next";
    /**
     * Sent after a record uploads and the queue taken at the start of the pass is now empty.
     */
    public static final String MSG_SUCCESS_WHOLE = "success_whole";
    /**
     * Sent once, when a post throws or returns an empty body; the pass stops right after it.
     */
    public static final String MSG_FAILURE = "failure";
    public static final String MSG_EXTRA = "message_extra";
    public static final String ACTION = "record_upload_action";

    /**
     * Volatile because it is written on the thread that calls the binder and the lifecycle
     * callbacks but read by the executor's worker. It is checked only between records, so a record
     * already posting finishes unless shutdownNow's interrupt cuts it short.
     */
    private volatile boolean mInterrupted;
    /**
     * A single worker means passes queued by repeated uploadNow calls run one after another, never
     * in parallel. Each pass re-reads the pending list, so a later pass sees whatever the earlier
     * one left behind.
     */
    private ExecutorService mUploadThread = Executors.newSingleThreadExecutor();

    public class UploadBinder extends Binder {
        public void uploadNow() {
            // Queues one full pass. After stopUpload or onDestroy has shut the executor down,
            // execute throws RejectedExecutionException, so this service instance cannot upload
            // again.
            mUploadThread.execute(RecordUploadService.this::doUpload);
        }

        public void stopUpload() {
            // The flag is set before shutdownNow, so the loop still exits at the next record
            // boundary if the interrupt does not reach a blocking call.
            mInterrupted = true;
            if (!mUploadThread.isShutdown()) {
                // shutdownNow interrupts the running pass and drops any passes still queued.
                mUploadThread.shutdownNow();
            }
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clears a flag left set by an earlier unbind, so a fresh binding can run uploads again on
        // the same executor.
        mInterrupted = false;
        return new UploadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding only stops the loop at the next record; the executor stays alive for a later
        // bind.
        mInterrupted = true;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mInterrupted = true;
        // Stops the worker here as well, in case the service ends without stopUpload being called.
        mUploadThread.shutdownNow();
        super.onDestroy();
    }

    /**
     * Runs on the upload thread. Each record is converted, posted and, on success, cleaned up
     * before the next one is polled, so local data is removed strictly in list order.
     */
    private void doUpload() {
        RunDao runDao = RunDataRepository.getRunDao();
        List<RunModel> notUploadedModels = runDao.getNotUploadedRunModelsSync();

        // Copied into a deque so records are taken off the front, and isEmpty then tells whether
        // the current record was the last one.
        LinkedList<RunModel> deqNotUploaded = new LinkedList<>(notUploadedModels);
        RunModel currModel;

        // The flag is tested before polling, so an interrupted pass leaves the remaining records
        // untouched in the database for a later pass.
        while (!mInterrupted && null != (currModel = deqNotUploaded.pollFirst())) {
            Object request = convertToRequest(currModel);
            // runTypes other than 1, 2, 3 and 6 give no request; the record is skipped with no
            // broadcast and stays pending for every later pass.
            if (request == null) {
                continue;
            }
            String response = uploadToServer(request);
            // A null or empty reply counts as failure. Example: with three pending records where
            // the second fails, listeners get success_next then failure, and the third is not
            // tried.
            if (!TextUtils.isEmpty(response)) {
                // The broadcast is sent before onUploadSuccess deletes local data, so a listener
                // may react while the record still exists locally.
                broadcast(deqNotUploaded.isEmpty() ? MSG_SUCCESS_WHOLE : MSG_SUCCESS_NEXT);
                onUploadSuccess(response, currModel.runId, currModel.runType);
            } else {
                broadcast(MSG_FAILURE);
                break;
            }
        }
    }

    /**
     * Returns the response body, or null when postSync throws; every exception is reduced to null,
     * and a null body from a post that did not throw is also passed back as null.
     */
    private String uploadToServer(@NonNull Object request) {
        boolean commitSuccess = false;
        String response = null;

        try {
            response = Request.postSync(request, String.class);
            commitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!commitSuccess) {
            return null;
        }

        return response;
    }

    private void broadcast(String msg) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(MSG_EXTRA, msg);

        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void onUploadSuccess(String response, String runId, int runType) {
        // If the reply does not parse into a RunnerBean, nothing is deleted, so the record stays
        // in the pending list for the next pass even though success was already broadcast.
        RunnerBean bean = Parser.parseCommitMotion(response);
        if (bean == null) {
            return;
        }

        // The grouping matches convertToRequest: types 1, 6 and 2 were sent as outdoor requests
        // and 3 as indoor.
        switch (runType) {
            case 1:
            case 6:
                onUploadOutdoorSuccess(bean, runId, runType);
                break;
            case 2:
                onUploadOutdoorSuccess(bean, runId, runType);
                break;
            case 3:
                onUploadIndoorSuccess(bean, runId);
                break;
            default:
                break;
        }
    }

    /**
     * Cleans up after an outdoor or riding upload, using the motion id the server assigned to link
     * route rewards, statistics, the run record and photos.
     */
    private void onUploadOutdoorSuccess(@NonNull RunnerBean bean, String runId, int runType) {
        long motionId = bean.getMotion_id();
        long routeId = 0;

        long actId = 0;
        // Only runType 1 consults the extra row; types 2 and 6 continue with routeId and actId
        // both 0.
        if (1 == runType) {
            SportExtraModel model = DaoManager.getInstance().getSportExtraDao().getExtraByRunId(runId);
            // The extra row is deleted only when it names a route. The cached route is then
            // removed only if no other extra row still refers to it, so two runs on the same route
            // keep the route until the second one uploads.
            if (model != null && model.routeId > 0) {
                DaoManager.getInstance().getSportExtraDao().deleteExtraByRunId(runId);
                routeId = model.routeId;
                actId = model.actId;
                SportExtraModel other = DaoManager.getInstance().getSportExtraDao().getExtraByRouteId(routeId);
                if (other == null) {
                    RouteUseUtils.deleteRoute(routeId);
                }
            } else {
                // With no route, the row is not deleted and its string form (including "null" when
                // absent) is logged instead.
                EventAgent.onEvent("004002").put("autoUpload", "success").put("SportExtraModel", model + "").save();
            }
        }

        EventAgent.onEvent("004002").put("autoUpload", "success").put("actId", actId + "").put("routId", routeId + "").save();

        // Route boxes are claimed only when actId is non-zero, which needs a type 1 run whose
        // extra row named a route.
        if (actId != 0) {
            submitRouteBoxs(motionId, routeId, actId);
        }

        DaoManager.getInstance().getHeartRateDao().deleteRecordByRunId(runId);
        // Guarded so a failure in the statistics call cannot stop the local deletions below.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("record_id", String.valueOf(motionId));
            CpaStatistician.onEvent("user_upload", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RunDao runDao = RunDataRepository.getRunDao();
        // Deleting the run model removes it from the source of getNotUploadedRunModelsSync; the
        // distance and time rows for the run go with it.
        runDao.deleteRunModel(runId);
        runDao.deleteDistanceModels(runId);
        runDao.deleteTimeModels(runId);

        // Links the local runId to the server's motion id.
        SportResultRepository.submitRunRecordEx(runId, bean.getMotion_id());
        // Photos are sent only after the record, because the upload needs the server's motion id.
        uploadPhotos(runId, motionId, runType);

        SportModel.getInstance().resetCache();
        // Posted sticky so a subscriber that registers later still receives the finished run.
        EventBus.getDefault().postSticky(new EventSportRecord(runId));
        EventBus.getDefault().post(new MyDateUpdateEvents(true));
    }

    /**
     * Indoor cleanup has no route, heart-rate-row or photo steps, and posts both events non-sticky
     * in the reverse order of the outdoor path.
     */
    private void onUploadIndoorSuccess(@NonNull RunnerBean bean, String runId) {
        long motionId = bean.getMotion_id();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("record_id", String.valueOf(motionId));
            CpaStatistician.onEvent("user_upload", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SportModel.getInstance().resetCache();

        RunDao runDao = RunDataRepository.getRunDao();
        runDao.deleteRunModel(runId);
        runDao.deleteDistanceModels(runId);
        runDao.deleteTimeModels(runId);

        SportResultRepository.submitRunRecordEx(runId, bean.getMotion_id());
        EventBus.getDefault().post(new MyDateUpdateEvents(true));
        EventBus.getDefault().post(new EventSportRecord(runId));
    }

    private void submitRouteBoxs(long motionId, long routeId, long actId) {
        // Posted asynchronously; every callback only logs the outcome with the three ids, and
        // nothing is retried.
        Map<String, Object> submitRouteParams = Request.createParams("route", "userGetPack");
        submitRouteParams.put("route_id", routeId);
        submitRouteParams.put("act_id", actId);
        submitRouteParams.put("record_id", motionId);

        Request.post(this, submitRouteParams, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                EventAgent.onEvent("004002").put("submitRouteBoxs", "onFailure")
                        .put("motionId", motionId + "").put("actId", actId + "").put("routId", routeId + "").put("statusCode", statusCode + "").put("response", response).save();
            }

            @Override
            public void onSuccess(Object data, String response) {
                EventAgent.onEvent("004002").put("submitRouteBoxs", "onSuccess")
                        .put("motionId", motionId + "").put("actId", actId + "").put("routId", routeId + "").put("response", response).save();
            }

            @Override
            public void onErrCode(String errorCode, String msg) {
                EventAgent.onEvent("004002").put("submitRouteBoxs", "onErrCode")
                        .put("motionId", motionId + "").put("actId", actId + "").put("routId", routeId + "").put("code", errorCode + "").put("response", msg).save();
            }
        });
    }

    /**
     * Photo files are looked up again by runId; sendMotionImages is called only when at least one
     * was found.
     */
    private void uploadPhotos(String runId, long motionId, int runType) {
        CameraUploadManager manager = new CameraUploadManager();
        manager.init(runId);

        if (manager.size() != 0) {
            MotionImagesManager.getInstance(AppUtils.getContext(), UserInfo.get().getUser_id(), motionId).sendMotionImages(motionId, runType, runId, manager);
        }
    }

    /**
     * Returns null for any runType not listed, which doUpload treats as a record to skip.
     */
    private Object convertToRequest(@NonNull RunModel runModel) {
        Object request = null;
        switch (runModel.runType) {
            case 1:
            case 6:
                request = buildOutdoorRequest(runModel);
                break;
            case 2:
                request = buildOutdoorRequest(runModel);
                break;
            case 3:
                request = buildIndoorRequest(runModel);
                break;
            default:
                break;
        }

        return request;
    }

    /**
     * Builds the outdoor request. When a chosen target was reached, data is cut off at
     * stFinishTime and the st* snapshot values are used; otherwise the whole run's rows and totals
     * are sent.
     */
    private Object buildOutdoorRequest(@NonNull RunModel model) {
        // type 6 is uploaded as type 1
        int runTypeEx = model.runType;
        if (model.runType == 6) {
            runTypeEx = 1;
        }

        String runId = model.runId;
        RunDao runDao = RunDataRepository.getRunDao();

        List<DistanceModel> models;
        List<TimeModel> models2;
        List<TimeModel> models3;
        List<TrackPointModel> models4;
        List<TimeModel> timeModels;

        SportDetailResponse response = new SportDetailResponse();

        // Both flags are needed; a finished target that was not chosen sends the full run.
        if (model.isTargetFinished && model.chooseTarget) {
            models = runDao.getDistanceModelsByTime(runId, 0, model.stFinishTime);
            // A closing partial split numbered -1 is added when the last split is not already one
            // and more than 10 m lies past the last whole kilometre. Example: stMileage 5230 gives
            // 230 > 10, so a split is added; 5008 gives 8, so none is added.
            if (null != models && models.size() > 0 && models.get(models.size() - 1).number != -1 && model.stMileage % 1000L > 10) {
                DistanceModel scrap = models.get(models.size() - 1);
                DistanceModel distanceModel = new DistanceModel();
                distanceModel.runId = model.runId;
                distanceModel.type = 0;
                distanceModel.mileage = model.stMileage;
                distanceModel.duration = model.getDuration();
                distanceModel.currentTime = model.stFinishTime;
                distanceModel.number = -1;

                // usedTime is the seconds per 1000 m extrapolated from the partial leg. Example:
                // last split at 5000 m and 1500000 ms, snapshot 5230 m and 1569000 ms: 230 / 69 s
                // = 3.33 m/s, so usedTime = 300. With subDur at or below 0, usedTime keeps its
                // default.
                long subDur = model.stDuration - scrap.duration;
                double subDis = model.stMileage - scrap.mileage;
                if (0 < subDur) {
                    double paceSpeed = subDis / ((double) subDur / 1000);
                    distanceModel.usedTime = 1000d / paceSpeed;
                }
                models.add(distanceModel);
            }
            models2 = runDao.getTimeModelsByTime(runId, 0, model.stFinishTime);
            models3 = runDao.getTimeModelsByTime(runId, 1, model.stFinishTime);
            models4 = runDao.getValidTrackPointsByTime(runId, model.stFinishTime);
            timeModels = runDao.getHeartRateTimeModelsByTime(runId, model.stFinishTime);

            // Millisecond values are sent as whole seconds; the int cast truncates, so 1569999 ms
            // becomes 1569.
            response.finishTime = (int) (model.stFinishTime / 1000L);
            response.runMileage = (int) model.stMileage;
            response.validDistance = (int) model.stMileage;
            response.timeUse = (int) (model.stDuration / 1000L);
            response.fastestSpeed = model.stMaxSpeed;
            response.slowestSpeed = model.stMinSpeed;
            response.averageSpeed = model.stAverageSpeed;
            response.useCalorie = model.stCalorie;
            response.stepsNumber = model.stStepNumber;
            response.altitude = model.stClimbing;
        } else {
            models = runDao.getDistanceModels(runId, 0);
            models2 = runDao.getTimeModels(runId, 0);
            models3 = runDao.getTimeModels(runId, 1);
            models4 = runDao.getValidTrackPoints(runId);
            timeModels = runDao.getHeartRateTimeModels(runId);

            response.finishTime = (int) (model.getCurrentTime() / 1000L);
            response.runMileage = (int) model.mileage;
            response.validDistance = (int) model.mileage;
            response.timeUse = (int) (model.getDuration() / 1000L);
            response.fastestSpeed = model.maxSpeed;
            response.slowestSpeed = model.minSpeed;
            response.averageSpeed = model.averageSpeed;
            response.useCalorie = model.calorie;
            response.stepsNumber = (int) model.step;
            response.altitude = model.climbing;
        }

        // Each DAO list is cleared once converted; nothing later reads these lists.
        List<Kilometer> kms = Kilometer.fromDistanceModelList(models);
        models.clear();
        List<SecondsData> minuteList = SecondsData.fromList(models2);
        models2.clear();
        List<SecondsData> secondList = SecondsData.fromList(models3);
        models3.clear();
        List<RunPaths> paths = RunPaths.fromList(models4);
        models4.clear();
        List<HeartRate> heartRates = HeartRate.fromList(timeModels);
        timeModels.clear();

        CameraUploadManager manager = new CameraUploadManager();
        manager.init(runId);
        // Local photo files are attached to the detail bean by runId.
        List<CameraUploadBean> phoots = manager.getFiles();

        UserInfo user = UserInfo.get();

        response.startTime = (int) (model.startTime / 1000L);
        response.userId = user.getUser_id();
        response.userName = user.getNick_name();
        response.userIcon = user.getAvatar_src();
        response.motionId = -1L;
        response.kms = kms;
        response.phootosLocal = phoots;
        response.cadence = minuteList;
        // Ten-second cadence is kept only for runTypeEx 1, which includes type 6 records.
        if (runTypeEx == 1) {
            response.tenSecondsCadence = secondList;
        }
        response.path = paths;

        // Example: heart rates 120, 140 and 160 give a sum of 420, avgHr 140.0 and maxHr 160.
        // maxhr starts at 0, so values at or below 0 never become the maximum.
        if (null != heartRates && !heartRates.isEmpty()) {
            response.hrArray = heartRates;
            long hr = 0;
            long maxhr = 0;
            for (HeartRate hr1 : heartRates) {
                hr += hr1.hr;
                if (hr1.hr > maxhr) {
                    maxhr = hr1.hr;
                }
            }
            response.avgHr = (double) hr / heartRates.size();
            response.maxHr = maxhr;
        }

        EventManager.get().sendEventByRunId(runId);

        AbstractRequest abstractRequest;
        // runTypeEx 1 builds an AsyncMotionRequest; type 2 falls to the riding CommitMotionRequest
        // in the else branch.
        if (1 == runTypeEx) {
            AsyncMotionRequest request = new AsyncMotionRequest();

            request.only_num = runId;
            request.start_time = (int) (model.getStartTime() / 1000);
            request.finish_time = response.finishTime;
            request.run_mileage = response.runMileage;
            request.average_speed = response.averageSpeed;
            request.fastest_speed = response.fastestSpeed;
            request.slowest_speed = response.slowestSpeed;
            request.altitude = response.altitude;
            request.time_use = response.timeUse;
            request.use_calorie = response.useCalorie;
            request.is_guest = model.isGuest ? "1" : "0";

            SportExtraBean extra = dealExtraDataByRunId(runId, paths, runTypeEx);
            if (extra != null) {
                request.extra = extra;

                SLog.i("run: 路线" + extra.route_id);
                SLog.i("run: 计划 uplan_id=" + extra.uplan_id);
                SLog.i("run: 计划 单次课程taskId=" + extra.taskId);

                // A route id marks the local detail as 7; otherwise a plan or task id marks it as
                // 9. The request itself carries only the extra bean.
                if (extra.route_id != null && extra.route_id > 0) {
                    response.runType = 7;
                } else if ((extra.uplan_id != null && extra.uplan_id > 0)
                        || (extra.taskId != null && extra.taskId > 0)) {
                    response.runType = 9;
                }
            }

            // A finished target adds its type and value to extra, creating an empty extra bean
            // when there was no extra row.
            if (model.isTargetFinished) {
                if (extra == null) {
                    extra = new SportExtraBean();
                }
                extra.targetType = model.targetType;
                extra.targetValue = getTargetValue(model);
                request.extra = extra;
            }

            request.path = response.path;
            request.kms = response.kms;
            request.cadence = response.cadence;
            request.ten_seconds_cadence = response.tenSecondsCadence;
            request.steps_number = response.stepsNumber;

            if (null != heartRates && !heartRates.isEmpty()) {
                request.hrArray = heartRates;
                long hr = 0;
                long maxhr = 0;
                for (HeartRate hr1 : heartRates) {
                    hr += hr1.hr;
                    if (hr1.hr > maxhr) {
                        maxhr = hr1.hr;
                    }
                }
                request.avg_hr = (double) hr / heartRates.size();
                request.max_hr = maxhr;
            }

            List<RunModel.TimeNode> timeNodeList = model.getTimeNodeList();
            if (null != timeNodeList && !timeNodeList.isEmpty()) {
                List<AsyncMotionRequest.PauseRecoveInfo> nodeList = new ArrayList<>();
                for (RunModel.TimeNode timeNode : timeNodeList) {
                    AsyncMotionRequest.PauseRecoveInfo info = null;
                    // Time node type 3 is sent as 0 and type 2 as 1, with milliseconds converted
                    // to seconds; every other node type is dropped, and pause_recove stays unset
                    // if none match.
                    if (timeNode.type == 3) {
                        info = new AsyncMotionRequest.PauseRecoveInfo();
                        info.type = 0;
                        info.oper_time = timeNode.time / 1000;
                    } else if (timeNode.type == 2) {
                        info = new AsyncMotionRequest.PauseRecoveInfo();
                        info.type = 1;
                        info.oper_time = timeNode.time / 1000;
                    }
                    if (null != info) {
                        nodeList.add(info);
                    }
                }
                if (!nodeList.isEmpty()) {
                    request.pause_recove = nodeList;
                }
            }
            abstractRequest = request;
        } else {
            // The riding request sends empty item fields and carries no heart rate, ten-second
            // cadence, pause data or extra bean.
            CommitMotionRequest motionRequest = new CommitMotionRequest("riding", "subMotion");
            abstractRequest = motionRequest;
            motionRequest.item_id = "";
            motionRequest.item_title = "";
            motionRequest.only_num = runId;
            motionRequest.start_time = (int) (model.getStartTime() / 1000);
            motionRequest.finish_time = response.finishTime;
            motionRequest.run_mileage = response.runMileage;
            motionRequest.average_speed = response.averageSpeed;
            motionRequest.fastest_speed = response.fastestSpeed;
            motionRequest.slowest_speed = response.slowestSpeed;
            motionRequest.altitude = response.altitude;
            motionRequest.time_use = response.timeUse;
            motionRequest.use_calorie = response.useCalorie;

            motionRequest.path = response.path;
            motionRequest.kms = response.kms;
            motionRequest.cadence = response.cadence;
            motionRequest.is_guest_record = model.isGuest ? "1" : "0";
            motionRequest.steps_number = response.stepsNumber;

            if (model.isTargetFinished) {
                motionRequest.targetType = model.targetType;
                motionRequest.targetValue = getTargetValue(model);
            }
        }
        return abstractRequest;
    }

    /**
     * Builds the indoor request with the same target trimming and closing-split rule as the
     * outdoor builder. There are no track points, cadence comes from type 0 time rows, and heart
     * rate comes from the heart-rate rows.
     */
    private Object buildIndoorRequest(@NonNull RunModel model) {
        String runId = model.runId;

        UserInfo user = UserInfo.get();
        RunDao runDao = RunDataRepository.getRunDao();

        List<DistanceModel> models;
        List<TimeModel> models2;
        List<TimeModel> models3;

        GetMotionDetailResponse response = new GetMotionDetailResponse();

        if (model.isTargetFinished && model.chooseTarget) {
            models = runDao.getDistanceModelsByTime(runId, 0, model.stFinishTime);
            // Same rule as the outdoor builder: a closing split is added only past 10 m beyond a
            // whole kilometre, unless the last split is already numbered -1.
            if (null != models && models.size() > 0 && models.get(models.size() - 1).number != -1 && model.stMileage % 1000L > 10) {
                DistanceModel scrap = models.get(models.size() - 1);
                DistanceModel distanceModel = new DistanceModel();
                distanceModel.runId = model.runId;
                distanceModel.type = 0;
                distanceModel.mileage = model.stMileage;
                distanceModel.duration = model.getDuration();
                distanceModel.currentTime = model.stFinishTime;
                distanceModel.number = -1;

                long subDur = model.stDuration - scrap.duration;
                double subDis = model.stMileage - scrap.mileage;
                if (0 < subDur) {
                    double paceSpeed = subDis / ((double) subDur / 1000);
                    distanceModel.usedTime = 1000d / paceSpeed;
                }
                models.add(distanceModel);
            }

            models2 = runDao.getTimeModelsByTime(runId, 0, model.stFinishTime);
            models3 = runDao.getHeartRateTimeModelsByTime(runId, model.stFinishTime);

            response.finishTime = (int) (model.stFinishTime / 1000L);
            response.runMileage = (int) model.stMileage;
            response.timeUse = (int) (model.stDuration / 1000L);
            response.fastestSpeed = model.stMaxSpeed;
            response.slowestSpeed = model.stMinSpeed;
            response.averageSpeed = model.stAverageSpeed;
            response.useCalorie = model.stCalorie;
            response.stepsNumber = model.stStepNumber;
            response.altitude = model.stClimbing;
        } else {
            models = runDao.getDistanceModels(runId, 0);
            models2 = runDao.getTimeModels(runId, 0);
            models3 = runDao.getHeartRateTimeModels(runId);

            response.finishTime = (int) (model.getCurrentTime() / 1000L);
            response.runMileage = (int) model.mileage;
            response.timeUse = (int) (model.getDuration() / 1000L);
            response.fastestSpeed = model.maxSpeed;
            response.slowestSpeed = model.minSpeed;
            response.averageSpeed = model.averageSpeed;
            response.useCalorie = model.calorie;
            response.stepsNumber = (int) model.step;
            response.altitude = model.climbing;
        }

        List<Kilometer> kms = Kilometer.fromDistanceModelList(models);
        List<SecondsData> timeModels = SecondsData.fromList(models2);
        List<HeartRate> heartRates = HeartRate.fromList(models3);

        response.motionId = -1L;
        response.startTime = (int) (model.getStartTime() / 1000L);
        response.kms = kms;
        response.userInfo = user;

        if (null != heartRates && !heartRates.isEmpty()) {
            long hr = 0;
            long maxhr = 0;
            for (HeartRate hr1 : heartRates) {
                hr += hr1.hr;
                if (hr1.hr > maxhr) {
                    maxhr = hr1.hr;
                }
            }
            response.hrArray = heartRates;
            response.avgHr = (double) hr / heartRates.size();
            response.maxHr = maxhr;
        }

        CommitMotionRequest request = new CommitMotionRequest("indoor", "subMotion");

        request.is_guest_record = model.isGuest ? "1" : "0";
        request.only_num = model.runId;
        request.start_time = model.getStartTime() / 1000L;
        request.finish_time = response.finishTime;
        request.run_mileage = response.runMileage;
        request.time_use = response.timeUse;
        request.average_speed = response.averageSpeed;
        request.fastest_speed = response.fastestSpeed;
        request.slowest_speed = response.slowestSpeed;
        request.use_calorie = response.useCalorie;
        request.altitude = response.altitude;
        request.steps_number = response.stepsNumber;
        request.kms = kms;
        request.cadence = timeModels;
        // Copied even when no heart rates exist, in which case these fields keep the bean's
        // defaults.
        request.hrArray = response.hrArray;
        request.avg_hr = response.avgHr;
        request.max_hr = response.maxHr;

        if (model.isTargetFinished) {
            request.targetType = model.targetType;
            request.targetValue = getTargetValue(model);
        }
        return request;
    }

    /** 组装额外信息(route_id, actId等) */
    private SportExtraBean dealExtraDataByRunId(String runId, List<RunPaths> upPaths, int runTypeEx) {
        // Returns null unless runTypeEx is 1 and an extra row exists. similarRatio is computed
        // only when the row names a route, is 0 when that route is not stored locally, and is
        // changed on the in-memory model only.
        SportExtraBean extraBean = null;

        if (runTypeEx == 1) {
            SportExtraModel model = DaoManager.getInstance().getSportExtraDao().getExtraByRunId(runId);
            if (model != null) {
                if (model.routeId > 0) {
                    RoutePathDetail routePathDetail = RouteUseUtils.getRoutePath(model.routeId);
                    if (routePathDetail == null) {
                        model.similarRatio = 0;
                    } else {
                        model.similarRatio = getSimilarForPath(routePathDetail.runPathBeans, upPaths);
                    }
                }
                extraBean = new SportExtraBean(model);
            }
        }
        return extraBean;
    }

    /**
     * Returns the share of standard route points that have at least one uploaded point within 30
     * m. Example: 150 of 200 standard points matched gives 0.75. The inner break counts each
     * standard point at most once, so the ratio stays between 0 and 1.
     */
    private double getSimilarForPath(List<RunPaths> standardPath, List<RunPaths> uploadPaths) {
        double ratio = 0;

        // Any empty or null path gives 0, which also keeps allStandardCount from being 0 in the
        // division.
        if (standardPath == null || uploadPaths == null || standardPath.isEmpty() || uploadPaths.isEmpty()) {
            return ratio;
        }

        int allStandardCount = standardPath.size();
        int nearByCount = 0;
        for (RunPaths path : standardPath) {
            for (RunPaths tempPath : uploadPaths) {
                if (isPointNearBy(tempPath, path)) {
                    nearByCount++;
                    break;
                }
            }
        }

        ratio = (nearByCount * 1.0d) / allStandardCount;
        return ratio;
    }

    private boolean isPointNearBy(RunPaths src, RunPaths des) {
        boolean nearBy = false;
        if (src != null && des != null) {
            // With two slots, distanceBetween also writes the initial bearing into floats[1],
            // which is not read here.
            float[] floats = new float[2];
            Location.distanceBetween(src.latitude, src.longitude, des.latitude, des.longitude, floats);
            // distanceBetween reports metres in floats[0]. A distance of exactly 0, meaning
            // identical coordinates, is also counted as near.
            if (floats[0] >= 0 && floats[0] <= 30) {
                nearBy = true;
            }
        }
        return nearBy;
    }

    /**
     * A null model gives 0. For targetType 1 the integer division truncates, so 5500 m becomes 5;
     * every other target type is sent unchanged.
     */
    private long getTargetValue(RunModel model) {
        if (null == model) return 0;

        if (model.targetType == 1) {
            // 目标距离值的单位为米，转换成公里.
            return model.targetValue / 1000;
        }

        return model.targetValue;
    }
}
