/*
 * Reads Samsung Health step counts for the manager. start registers a change observer and reads
 * today's total; readHistoryStepCount reads the last seven daily totals. Each read queries step
 * records whose start time falls in one day window and sums their COUNT column. Today's sum goes
 * to onSuccess, while each history day goes through a per-day callback into two lists. startTime,
 * set by the today read, anchors the history window, and saveHistoryData stores the latest list so
 * the next history read can skip unchanged days.
 */
package com.milelio.shanpao.ui.motion.shealth;

import android.database.Cursor;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.shanpao.pedometer.bean.StepRecordData;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepCountReporter {

    private final HealthDataStore mStore;
    private SHealthDataCallback mResultCallBack;
    /**
     * One retry counter, shared by today and history reads and compared against maxFailedCount.
     */
    private int rereadFailedCount = 0;
    private final int maxFailedCount = 3;
    /**
     * Local midnight of the day last read by readTodayStepCount; it stays zero until the first
     * today read.
     */
    private long startTime;
    /**
     * Created on the first read and reused afterwards.
     */
    HealthDataResolver resolver = null;
    /**
     * Days of the current history read that get reported: a nonzero count that differs from the
     * saved data.
     */
    private List<StepRecordData> historyStepCountList;
    /**
     * Every day of the current history read, whatever its count; saveHistoryData stores this list.
     */
    private List<StepRecordData> preHistoryStepList;
    /**
     * Days loaded from the saved JSON at the start of a history read, used by isSameStep.
     */
    private List<StepRecordData> preHistoryData;
    private int shouldNotUploadCount;

    StepCountReporter(HealthDataStore store, SHealthDataCallback mResultCallBack) {
        mStore = store;
        this.mResultCallBack = mResultCallBack;
    }

    /**
     * Registers the observer before the first read, so later changes in step data trigger fresh
     * reads.
     */
    public void start() {
        //걸음 수에 대한 Health Data 변경사항 감지
        HealthDataObserver.addObserver(mStore, HealthConstants.StepCount.HEALTH_DATA_TYPE, mObserver);
        //오늘의 걸음 수 읽기

        readTodayStepCount();
    }

    public void reReadTodayCount() {
        readTodayStepCount();
    }

    /**
     * Exceptions from removeObserver are only logged, so stop can still go on to disconnect the
     * store.
     */
    public void stop() {
        try {
            HealthDataObserver.removeObserver(mStore, mObserver);
        } catch (Exception e) {
            SLog.e(e);
        }

    }

    /**
     * 등록된 Observer 객체를 콜백하는 함수 정의
     */
    private final HealthDataObserver mObserver = new HealthDataObserver(null) {

        // 지속적으로 변경되는 Health Data의 변경을 업데이트 받기 위함.
        @Override
        public void onChange(String dataTypeName) {
            // Each change rereads the whole day rather than applying a delta, and only when the
            // callback asks for it.
            if (mResultCallBack != null && mResultCallBack.isRereadWhenChange()) {
                readTodayStepCount();
            }
        }
    };

    /**
     * 오늘의 걸음 수 읽기
     */
    private void readTodayStepCount() {
        // Stores midnight first, because readHistoryStepCount counts back from it.
        startTime = getStartTimeOfToday();
        readStepCountByDate(startTime, false, null);
    }

    public void saveHistoryData() {
        if (preHistoryStepList != null) {
            SLog.d("SHealth>>>  saveHistoryData>>" + GsonUtils.toString(preHistoryStepList));
            SPUtils.put(AppUtils.getApplication(), SHealthStepCountManager.HISTORY_JSON_DATA, GsonUtils.toString(preHistoryStepList));
        }
    }

    /**
     * Both lists are cleared in place, so a list already handed to onSuccessHistoryStep is emptied
     * as well. If the stored string is empty, preHistoryData keeps whatever an earlier read
     * loaded.
     */
    public void readHistoryStepCount() {
        shouldNotUploadCount = 0;
        if (preHistoryStepList == null) {
            preHistoryStepList = new ArrayList<>();
        } else {
            preHistoryStepList.clear();
        }

        if (historyStepCountList == null) {
            historyStepCountList = new ArrayList<>();
        } else {
            historyStepCountList.clear();
        }
        String historyData = SPUtils.get(AppUtils.getApplication(), SHealthStepCountManager.HISTORY_JSON_DATA, "").toString();
        SLog.d("SHealth>>>  historyData>>" + historyData);
        if (!TextUtils.isEmpty(historyData)) {
            preHistoryData = GsonUtils.toList(historyData, new TypeToken<List<StepRecordData>>() {
            });
        }
        SLog.d("SHealth>>>  preHistoryData>>" + preHistoryData);
        // i runs from 0 to 6, so the days queried are startTime, startTime minus 86,400,000, and
        // so on back six days.
        for (int i = 0; i < SHealthStepCountManager.READ_HISTORY_DAYS; i++) {
            dealHistoryStep(startTime - i * SHealthStepCountManager.ONE_DAY);
        }
    }

    private void dealHistoryStep(final long date) {
        readStepCountByDate(date, true, (date1, count) -> {
            StepRecordData stepRecordData = new StepRecordData();
            stepRecordData.stepNum = count;
            // Stored in seconds; isSameStep multiplies by 1000 to compare it with the day start in
            // milliseconds.
            stepRecordData.finishTime = date1 / 1000;
            stepRecordData.sysType = SHealthStepCountManager.SAMSUNG;
            preHistoryStepList.add(stepRecordData);

            SLog.d("SHealth>>>  dealHistoryStep>> " + count);
            if (count == 0 || isSameStep(date1, count)) {
                shouldNotUploadCount++;
            } else {
                historyStepCountList.add(stepRecordData);
            }
            SLog.d("SHealth>>>  shouldNotUploadCount>> size " + shouldNotUploadCount);
            SLog.d("SHealth>>>  historyStepCountList>> size " + historyStepCountList.size());
            // Each result adds one to either the list or the skip count, so size equals 7 minus
            // skips only when all seven days have returned. For example, with 2 skips it fires
            // when the list reaches 5. If all seven are skipped, it never fires.
            if (shouldNotUploadCount != SHealthStepCountManager.READ_HISTORY_DAYS && historyStepCountList.size() == SHealthStepCountManager.READ_HISTORY_DAYS - shouldNotUploadCount) {
                mResultCallBack.onSuccessHistoryStep(historyStepCountList);
                SLog.d("SHealth>>>  onSuccessHistoryStep>>");
            }
        });
    }

    /**
     * 是否与上次保存的历史步数相同
     */
    private boolean isSameStep(long date, int count) {
        // Matches a saved entry by exact day start and count: finishTime 86400 matches date
        // 86400000. With no saved data, no day counts as the same.
        if (preHistoryData != null) {
            int size = preHistoryData.size();
            for (int j = 0; j < size; j++) {
                if (date == preHistoryData.get(j).finishTime * 1000L) {
                    if (count == preHistoryData.get(j).stepNum) {
                        SLog.d("SHealth>>>  dealHistoryStep>> is same " + new Date(date));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Receives a history day's start time in milliseconds and its summed step count.
     */
    interface HistoryStepCountCallBack {
        void historyStepCount(long date, int count);
    }

    /**
     * isHistory picks the path. A today read reports through mListener; a history read uses its
     * own listener, which carries the day start.
     */
    private void readStepCountByDate(long startTime, boolean isHistory, HistoryStepCountCallBack countCallBack) {
        if (resolver == null) {
            //Creation Health Data Resolver
            resolver = new HealthDataResolver(mStore, null);
        }

        //设置筛选条件并创建阅读请求
        HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(HealthDataResolver.Filter.greaterThanEquals(HealthConstants.StepCount.START_TIME, startTime), HealthDataResolver.Filter.lessThan(HealthConstants.StepCount.START_TIME, SHealthStepCountManager.ONE_DAY + startTime));

        // Reads only the COUNT column of records whose start time lies from startTime up to
        // startTime + ONE_DAY, including the start and excluding the end.
        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder().setDataType(HealthConstants.StepCount.HEALTH_DATA_TYPE).setProperties(new String[]{HealthConstants.StepCount
                .COUNT}).setFilter(filter).build();

        try {
            if (isHistory) {
                readHistoryStepData(startTime, request, countCallBack);
            } else {
                resolver.read(request).setResultListener(mListener);
            }
        } catch (Exception e) {

            // The permission error is recognized only by this exact message, with case ignored; it
            // is reported as PERMISSION_LACKED and is not retried.
            if ("[READ] User permission to READ is not acquired".equalsIgnoreCase(e.getMessage())) {
                if (mResultCallBack != null) {
                    mResultCallBack.onError(SHealthDataCallback.ErrorCode.PERMISSION_LACKED, "缺少读取步数权限");
                }
                return;
            }
            // Up to three retries of the failed read, each reported through onFailure. The next
            // failure reports READ_FAILED_ALWAYS and resets the counter.
            if (rereadFailedCount < maxFailedCount) {
                if (mResultCallBack != null) {
                    mResultCallBack.onFailure("读取失败");
                    rereadFailedCount++;
                    // A retry calls this method again with the same arguments, so failures inside
                    // it share the counter; with no callback set, nothing is retried.
                    if (isHistory) {
                        readStepCountByDate(startTime, true, countCallBack);
                    } else {
                        readTodayStepCount();
                    }
                }
            } else {
                if (mResultCallBack != null) {
                    mResultCallBack.onError(SHealthDataCallback.ErrorCode.READ_FAILED_ALWAYS, "暂时无法读取步数");
                    rereadFailedCount = 0;
                }
            }
        }
    }

    /**
     * 当天开始时间
     */
    private long getStartTimeOfToday() {
        // Midnight in the device's default time zone, since Calendar.getInstance uses the default
        // zone.
        Calendar today = Calendar.getInstance();

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis();
    }

    /**
     * ReadResult 인터페이스의 콜백 함수 정의
     */
    private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mListener = new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
        // Sums COUNT over every returned row, so several records in one day add up; an empty or
        // null cursor gives 0. The retry counter is reset only when a callback is set.
        @Override
        public void onResult(HealthDataResolver.ReadResult result) {

            Cursor c = null;
            int count = 0;
            try {
                c = result.getResultCursor();
                if (c != null) {
                    while (c.moveToNext()) {
                        count += c.getInt(c.getColumnIndex(HealthConstants.StepCount.COUNT));
                    }
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }
            if (mResultCallBack != null) {
                rereadFailedCount = 0;
                mResultCallBack.onSuccess(count);
            }
        }
    };

    /**
     * Sums the same way as mListener, but hands the captured day start and the count to
     * countCallBack, and leaves onSuccess and the retry counter untouched.
     */
    private void readHistoryStepData(final long date, HealthDataResolver.ReadRequest request, HistoryStepCountCallBack countCallBack) {
        final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> listener = readResult -> {
            Cursor c = null;
            int count = 0;
            try {
                c = readResult.getResultCursor();
                if (c != null) {
                    while (c.moveToNext()) {
                        count += c.getInt(c.getColumnIndex(HealthConstants.StepCount.COUNT));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            if (countCallBack != null) {
                countCallBack.historyStepCount(date, count);
            }

            SLog.d("", "history stepcount=" + count);
        };
        // Each day sets its own listener, so nothing here orders the seven results.
        resolver.read(request).setResultListener(listener);
    }
}
