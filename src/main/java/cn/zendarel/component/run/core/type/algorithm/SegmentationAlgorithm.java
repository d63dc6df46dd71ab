/*
 * Replays a large jump in run time, distance and steps as a series of 2000 ms slices, so
 * ten-second, minute and kilometre records come out for each slice as if the run had been sampled
 * evenly. The run model is first wound back by the increment and then advanced slice by slice, and
 * after each advance the optional data objects are asked for a record. Records are buffered in
 * three lists and written to the run DAO in batches. Every call ends by flushing what is left, so
 * the lists are empty between calls.
 */
package cn.zendarel.component.run.core.type.algorithm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.data.db.dao.RunDao;
import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.run.core.data.KilometerData;
import cn.zendarel.component.run.core.data.MinuteData;
import cn.zendarel.component.run.core.data.SingleTargetData;
import cn.zendarel.component.run.core.data.TenSecondData;
import cn.zendarel.component.run.model.RunDataRepository;

import java.util.ArrayList;
import java.util.List;

public class SegmentationAlgorithm {

    /**
     * 每个时间片的时长（毫秒）
     */
    public static final long TIME_COMPENSATION_SECTION = 2000;

    /**
     * 十秒时间列表的最大值
     */
    private static final int MAX_SIZE_TEN_SECOND_TIME_LIST = 10 + 5;

    /**
     * 分钟时间列表的最大值
     */
    private static final int MAX_SIZE_MINUTE_TIME_LIST = 5;

    /**
     * 每一千米距离的列表最大值
     */
    private static final int MAX_SIZE_ONE_KILOMETER_DISTANCE_LIST = 3;

    /**
     * Taken from the repository once at construction and used for every batch insert.
     */
    private RunDao mRunDao;

    private List<TimeModel> mTenSecondTimeModelList;

    private List<TimeModel> mMinuteTimeModelList;

    private List<DistanceModel> mKilometerDistanceModelList;

    public SegmentationAlgorithm() {
        mRunDao = RunDataRepository.getRunDao();
        mTenSecondTimeModelList = new ArrayList<>();
        mMinuteTimeModelList = new ArrayList<>();
        mKilometerDistanceModelList = new ArrayList<>();
    }

    /**
     * 按指定的时间进行时间补偿
     *
     * @param incrementMileage 增量的里程
     */
    public void mileageSegmentation(long incrementTime, double incrementMileage, long incrementStep, @NonNull RunModel runModel, @Nullable KilometerData kilometerData, @Nullable MinuteData minuteData, @Nullable TenSecondData tenSecondData,SingleTargetData singleTargetData) {
        // An increment under 2000 ms gives zero slices, and the method returns without touching
        // the run model.
        int pieceCount = (int) (incrementTime / TIME_COMPENSATION_SECTION);
        if (pieceCount == 0) {
            return;
        }
        // For example 7000 ms, 30 mileage and 10 steps give 3 slices of 10 mileage and 3 steps,
        // leaving 1000 ms and 1 step for the final pass.
        long reminderTime = incrementTime % TIME_COMPENSATION_SECTION;
        double pieceMileage = incrementMileage / pieceCount;
        int pieceStep = (int) (incrementStep / pieceCount);
        int reminderStep = (int) (incrementStep % pieceCount);
        // Steps and duration are wound back by the increment and current time is reset to the last
        // calculated time; mileage is not wound back, so each slice adds on top of what the model
        // already holds.
        runModel.step -= incrementStep;

        runModel.currentTime = runModel.lastCalculateTime;
        runModel.duration = runModel.getDuration() - incrementTime;
        if (tenSecondData != null) {
            // Reset before the replay; the matching cache calls run only after all slices are
            // done.
            tenSecondData.resetLastTenSecondModel();
        }
        if (minuteData != null) {
            minuteData.resetLastMinuteModel();
        }
        TimeModel tenSecondTimeModel;
        TimeModel minuteTimeModel;
        DistanceModel kilometerDistanceModel;
        // The last pass only applies the remainder: the leftover time when there is some, and the
        // leftover steps always, so with 6000 ms and 10 steps all 10 steps are restored.
        for (int i = 0; i < pieceCount + 1; i++) {
            if (i != pieceCount) {
                // The model advances by one slice before any record is requested, so each record
                // sees the totals at the end of that slice.
                runModel.mileage += pieceMileage;
                runModel.currentTime += TIME_COMPENSATION_SECTION;
                runModel.duration += TIME_COMPENSATION_SECTION;
                runModel.step += pieceStep;
                if (tenSecondData != null) {
                    tenSecondTimeModel = tenSecondData.createTimeModel(false);
                    if (tenSecondTimeModel != null) {
                        addTenSecondTimeModel(tenSecondTimeModel);
                    }
                }
                if (minuteData != null) {
                    minuteTimeModel = minuteData.createTimeModel(false, false);
                    if (minuteTimeModel != null) {
                        addMinuteTimeModel(minuteTimeModel);
                    }
                }
                if (kilometerData != null) {
                    //当前里程的更新
                    if(singleTargetData!=null) {
                        // Notified once per slice, and only when kilometre data is present.
                        singleTargetData.onMileageChanged(runModel.runType);
                    }
                    // The flag depends on the whole increment, not the slice, and is true when it
                    // is 1000 or less.
                    if (incrementMileage <= 1000) {
                        kilometerDistanceModel = kilometerData.createDistanceModel(false, true);
                    }else{
                        kilometerDistanceModel = kilometerData.createDistanceModel(false, false);
                    }

                    if (kilometerDistanceModel != null) {
                        addKilometerDistanceModel(kilometerDistanceModel);
                    }
                }
            } else {
                // The leftover time and steps create no records; they only move the totals
                // forward.
                if (reminderTime > 0) {
                    runModel.currentTime += reminderTime;
                    runModel.duration += reminderTime;
                }
                runModel.step += reminderStep;
                break;
            }
        }
        if (tenSecondData != null) {
            tenSecondData.cacheLastTenSecondModel();
        }
        if (minuteData != null) {
            minuteData.cacheLastMinuteModel();
        }
        saveAll();
    }

    private void addTenSecondTimeModel(@NonNull TimeModel tenSecondTimeModel) {
        mTenSecondTimeModelList.add(tenSecondTimeModel);
        // Inserts in batches of 15 ten-second records and reuses the list after each insert.
        if (mTenSecondTimeModelList.size() >= MAX_SIZE_TEN_SECOND_TIME_LIST) {
            mRunDao.insertAll(ShanpaoDatabase.class, mTenSecondTimeModelList);
            mTenSecondTimeModelList.clear();
        }
    }

    private void addMinuteTimeModel(@NonNull TimeModel minuteTimeModel) {
        mMinuteTimeModelList.add(minuteTimeModel);
        if (mMinuteTimeModelList.size() >= MAX_SIZE_MINUTE_TIME_LIST) {
            mRunDao.insertAll(ShanpaoDatabase.class, mMinuteTimeModelList);
            mMinuteTimeModelList.clear();
        }
    }

    private void addKilometerDistanceModel(@NonNull DistanceModel kilometerDistanceModelList) {
        mKilometerDistanceModelList.add(kilometerDistanceModelList);
        if (mKilometerDistanceModelList.size() >= MAX_SIZE_ONE_KILOMETER_DISTANCE_LIST) {
            mRunDao.insertAll(ShanpaoDatabase.class, mKilometerDistanceModelList);
            mKilometerDistanceModelList.clear();
        }
    }

    /**
     * Flushes partial batches so nothing stays buffered once a replay ends.
     */
    private void saveAll() {
        if (!mTenSecondTimeModelList.isEmpty()) {
            mRunDao.insertAll(ShanpaoDatabase.class, mTenSecondTimeModelList);
            mTenSecondTimeModelList.clear();
        }
        if (!mMinuteTimeModelList.isEmpty()) {
            mRunDao.insertAll(ShanpaoDatabase.class, mMinuteTimeModelList);
            mMinuteTimeModelList.clear();
        }
        if (!mKilometerDistanceModelList.isEmpty()) {
            mRunDao.insertAll(ShanpaoDatabase.class, mKilometerDistanceModelList);
            mKilometerDistanceModelList.clear();
        }
    }
}
