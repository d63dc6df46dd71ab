/*
 * Stores run/ride, step and training records and reads them back grouped by month for the current
 * user. On insert, each record's month key and display date are derived from its own timestamp,
 * then the batch is saved asynchronously. The later queries group and match on that month key.
 * getMonthList yields Month objects carrying those month strings, and getMonthlySportRecordList
 * takes them, loads each month's records on a worker thread, computes a formatted total and posts
 * the list to the UI thread. uiType 0, 1 and 3 read the run/ride table split by its type column; 2
 * reads step records and 4 reads training records.
 */
package com.milelio.shanpao.db.business.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.sportrecord.BaseRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.RunRideRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.RunRideRecordModel_Table;
import cn.zendarel.component.data.db.model.sportrecord.StepRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.StepRecordModel_Table;
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel_Table;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.SportRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.model.bean.sportrecord.SportListMonthly;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportRecordDaoImpl extends BaseDaoImpl implements SportRecordDao {

    /**
     * Does nothing for a null or empty list, so neither callback fires. The record class is
     * decided from the first element only, and every element is cast to that class, so the list
     * must hold one record type. A list of any other BaseRecordModel subtype reaches the final
     * else and returns without saving.
     */
    @Override
    public <T extends BaseRecordModel> void insertSportRecordsToDatabase(List<T> sportRecordList, Transaction.Success successCallback, Transaction.Error errorCallback) {
        if (sportRecordList == null || sportRecordList.isEmpty()) {
            return;
        }
        //补充中间字段
        T t = sportRecordList.get(0);
        // The month key is the year, a hyphen and the month without zero padding, so the third
        // month yields the year followed by "-3". getSportRecordListByMonth compares against
        // exactly this string, so changing the pattern breaks lookups of records stored under the
        // old one.
        SimpleDateFormat monthFormat = DateUtil.getSimpleDateFormat("yyyy-M");
        // One Date is reset for every record. format returns a new String each time, so records
        // share no state through it.
        Date date = new Date();
        if (t instanceof RunRideRecordModel) {
            // Run/ride records take month and date from finishTime, with a display pattern that
            // includes hour and minute.
            SimpleDateFormat dayFormat = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d_hh_mm);
            for (T listBean : sportRecordList) {
                RunRideRecordModel baseRunRideRecord = (RunRideRecordModel) listBean;
                long time = baseRunRideRecord.finishTime;
                date.setTime(time);
                baseRunRideRecord.month = monthFormat.format(date);
                baseRunRideRecord.date = dayFormat.format(date);
            }
        } else if (t instanceof StepRecordModel) {
            // Step records key on stepDate and keep only month and day in the display date.
            SimpleDateFormat dayFormat = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d);
            for (T listBean : sportRecordList) {
                StepRecordModel stepRecordModel = (StepRecordModel) listBean;
                long time = stepRecordModel.stepDate;
                date.setTime(time);
                stepRecordModel.month = monthFormat.format(date);
                stepRecordModel.date = dayFormat.format(date);
            }
        } else if (t instanceof TrainRecordModel) {
            // Training records key on their time field and use the same minute-level display
            // pattern as run/ride.
            SimpleDateFormat dayFormat = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d_hh_mm);
            for (T listBean : sportRecordList) {
                TrainRecordModel trainRecordModel = (TrainRecordModel) listBean;
                long time = trainRecordModel.time;
                date.setTime(time);
                trainRecordModel.month = monthFormat.format(date);
                trainRecordModel.date = dayFormat.format(date);
            }
        } else {
            return;
        }
        // Only reached after every record has month and date set; saving and both callbacks are
        // handled by saveAllAsync.
        saveAllAsync(ShanpaoDatabase.class, sportRecordList, successCallback, errorCallback);
    }

    /**
     * Queries the distinct months that hold records for the current user and hands them to the
     * callback as Month objects. Cases 0, 1 and 3 go through getMonthRunList, which also drops
     * rows whose is_show is not 1; cases 2 and 4 have no such filter. Any other uiType runs no
     * query and never invokes the callback.
     */
    @Override
    public void getMonthList(int uiType, OnMonthListResult onMonthListResult) {
        SQLOperator typeSQLOperator;
        switch (uiType) {
            case 0://户外跑步
                // uiType 0 matches two type values, 3 and 1, and shares the run/ride table with
                // cases 1 and 3.
                typeSQLOperator = RunRideRecordModel_Table.type.in(3, 1);
                getMonthRunList(typeSQLOperator, onMonthListResult);
                break;
            case 1://户外骑行
                typeSQLOperator = RunRideRecordModel_Table.type.eq(2);
                getMonthRunList(typeSQLOperator, onMonthListResult);
                break;
            case 2://计步
                // groupBy month collapses the step rows to one per month, and only the month field
                // of each returned row is used.
                SQLite.select()
                        .from(StepRecordModel.class)
                        .where(StepRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()))
                        .groupBy(StepRecordModel_Table.month)
                        .orderBy(StepRecordModel_Table.step_date.getNameAlias(), true)
                        .async()
                        .queryListResultCallback((transaction, tResult) -> {
                            List<Month> monthList = new ArrayList<>();
                            for (StepRecordModel stepRecordModel : tResult) {
                                Month month = new Month(stepRecordModel.month);
                                monthList.add(month);
                            }

                            // The callback may be null; the query still runs but its result is
                            // discarded.
                            if (onMonthListResult != null) {
                                onMonthListResult.onMonthListResult(monthList);
                            }
                        })
                        .execute();
                break;
            case 3://室内步行
                typeSQLOperator = RunRideRecordModel_Table.type.eq(6);
                getMonthRunList(typeSQLOperator, onMonthListResult);
                break;
            case 4://体能训练
                SQLite.select()
                        .from(TrainRecordModel.class)
                        .where(TrainRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()))
                        .groupBy(TrainRecordModel_Table.month)
                        .orderBy(TrainRecordModel_Table.time.getNameAlias(), true)
                        .async()
                        .queryListResultCallback((transaction, tResult) -> {
                            List<Month> monthList = new ArrayList<>();
                            for (TrainRecordModel trainRecordModel : tResult) {
                                Month month = new Month(trainRecordModel.month);
                                monthList.add(month);
                            }

                            if (onMonthListResult != null) {
                                onMonthListResult.onMonthListResult(monthList);
                            }
                        })
                        .execute();
                break;

        }

    }

    /**
     * Shared month query for the run/ride table: rows must belong to the current user, have
     * is_show 1 and pass the given type condition. Results are grouped by month, ordered ascending
     * by finish_time and delivered asynchronously.
     */
    private void getMonthRunList(SQLOperator typeSQLOperator, OnMonthListResult onMonthListResult) {
        SQLite.select()
                .from(RunRideRecordModel.class)
                .where(RunRideRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()), RunRideRecordModel_Table.is_show.eq(1), typeSQLOperator)
                .groupBy(RunRideRecordModel_Table.month)
                .orderBy(RunRideRecordModel_Table.finish_time.getNameAlias(), true)
                .async()
                .queryListResultCallback((transaction, tResult) -> {
                    List<Month> monthList = new ArrayList<>();
                    for (RunRideRecordModel runRideRecordModel : tResult) {
                        Month month = new Month(runRideRecordModel.month);
                        monthList.add(month);
                    }

                    if (onMonthListResult != null) {
                        onMonthListResult.onMonthListResult(monthList);
                    }
                })
                .execute();
    }

    /**
     * Builds one SportListMonthly per input month on a new background thread, so the method
     * returns at once and the result arrives later through the callback on the UI thread. Months
     * whose query returns nothing are skipped, so the result can be shorter than monthList, or
     * empty. An unknown uiType produces no callback at all. Each month costs one synchronous
     * database query.
     */
    @Override
    synchronized public void getMonthlySportRecordList(final int uiType, final List<Month> monthList, final OnMonthlySportRecordListResult onMonthlySportRecordListResult) {

        new Thread() {
            synchronized public void run() {
                switch (uiType) {
                    case 0://户外跑步
                    case 1://户外骑行
                        final List<SportListMonthly<RunRideRecordModel>> runRideMonthlyList = new ArrayList<>();
                        // The mileage total has two fixed decimals and an optional integer part:
                        // 12.5 becomes "12.50" and 0.5 becomes ".50".
                        final DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        // Both source flags default to true, so with no stored preference both
                        // named sysTypes count toward the total. They are read once per call, not
                        // once per record.
                        SharedPreferences preferences = ShanPaoApplication.getInstance().getSharedPreferences
                                ("DataSource", Context.MODE_PRIVATE);
                        boolean source_Suunto = preferences.getBoolean("Source_Suunto", true);
                        boolean source_Garmin = preferences.getBoolean("Source_Garmin", true);
                        for (Month month : monthList) {
                            List<RunRideRecordModel> runRideRecordModelList = (List<RunRideRecordModel>)
                                    getSportRecordListByMonth(uiType, month.monthString);
                            if (runRideRecordModelList == null || runRideRecordModelList.isEmpty()) {
                                continue;
                            }
                            SportListMonthly<RunRideRecordModel> sportListMonthly = new SportListMonthly<>();
                            sportListMonthly.sportList = runRideRecordModelList;
                            sportListMonthly.month = month.monthString;
                            double total = 0L;
                            // Only the total is filtered here; every fetched record stays in
                            // sportList, including those skipped.
                            for (RunRideRecordModel runRideRecordModel : runRideRecordModelList) {
                                // for 计算总量
                                if (runRideRecordModel.status <= 3) {
                                    if ("Suunto".equalsIgnoreCase(runRideRecordModel.sysType)) {
                                        if (!source_Suunto) {
                                            continue;
                                        }
                                        if (runRideRecordModel.conflict_flag == 1) {
                                            continue;
                                        }
                                    } else if ("garmin".equalsIgnoreCase(runRideRecordModel.sysType)) {
                                        if (!source_Garmin) {
                                            continue;
                                        }
                                        if (runRideRecordModel.conflict_flag == 1) {
                                            continue;
                                        }
                                    } else {
                                        if (runRideRecordModel.conflict_flag == 1) {
                                            continue;
                                        }
                                    }
                                    total += runRideRecordModel.mileage;
                                }
                            }

                            sportListMonthly.total = decimalFormat.format(total);
                            runRideMonthlyList.add(sportListMonthly);
                        }

                        if (onMonthlySportRecordListResult != null) {
                            SPExecutor.get().runOnUiThread(() -> onMonthlySportRecordListResult.onMonthlySportRecordListResult(runRideMonthlyList));
                        }
                        break;
                    case 2://计步
                        final List<SportListMonthly<StepRecordModel>> stepRecordMonthlyList = new ArrayList<>();
                        for (Month month : monthList) {
                            List<StepRecordModel> stepRecordModelList = (List<StepRecordModel>) getSportRecordListByMonth(uiType, month.monthString);
                            if (stepRecordModelList == null || stepRecordModelList.isEmpty()) {
                                continue;
                            }
                            SportListMonthly<StepRecordModel> sportListMonthly = new SportListMonthly<>();
                            sportListMonthly.sportList = stepRecordModelList;
                            sportListMonthly.month = month.monthString;
                            // Steps are summed as a long and grouped with the default locale's
                            // separator, so 12345 becomes "12,345".
                            long total = 0L;
                            for (StepRecordModel stepRecordModel : stepRecordModelList) {
                                total += stepRecordModel.stepNumber;
                            }

                            DecimalFormat countFormat = new DecimalFormat("###,###");
                            sportListMonthly.total = countFormat.format(total);
                            stepRecordMonthlyList.add(sportListMonthly);
                        }

                        if (onMonthlySportRecordListResult != null)
                            SPExecutor.get().runOnUiThread(() -> onMonthlySportRecordListResult.onMonthlySportRecordListResult(stepRecordMonthlyList));
                        break;
                    case 3://室内步行
                        final List<SportListMonthly<RunRideRecordModel>> runRideRecordMonthlyList = new ArrayList<>();
                        for (Month month : monthList) {
                            List<RunRideRecordModel> runRideRecordModelList = (List<RunRideRecordModel>) getSportRecordListByMonth(uiType, month.monthString);
                            if (runRideRecordModelList == null || runRideRecordModelList.isEmpty()) {
                                continue;
                            }
                            SportListMonthly<RunRideRecordModel> sportListMonthly = new SportListMonthly<>();
                            sportListMonthly.sportList = runRideRecordModelList;
                            sportListMonthly.month = month.monthString;
                            long total = 0L;
                            // uiType 3 reads run/ride rows but totals their step_num instead of
                            // mileage, formatted as a count.
                            for (RunRideRecordModel runRideRecordModel : runRideRecordModelList) {
                                total += runRideRecordModel.step_num;
                            }

                            DecimalFormat countFormat = new DecimalFormat("###,###");
                            sportListMonthly.total = countFormat.format(total);
                            runRideRecordMonthlyList.add(sportListMonthly);
                        }

                        if (onMonthlySportRecordListResult != null)
                            SPExecutor.get().runOnUiThread(() -> onMonthlySportRecordListResult.onMonthlySportRecordListResult(runRideRecordMonthlyList));
                        break;
                    case 4://体能训练
                        final List<SportListMonthly<TrainRecordModel>> trainRecordMonthlyList = new ArrayList<>();
                        for (Month month : monthList) {
                            List<TrainRecordModel> trainRecordModelList = (List<TrainRecordModel>) getSportRecordListByMonth(uiType, month.monthString);
                            if (trainRecordModelList == null || trainRecordModelList.isEmpty()) {
                                continue;
                            }
                            SportListMonthly<TrainRecordModel> sportListMonthly = new SportListMonthly<>();
                            sportListMonthly.sportList = trainRecordModelList;
                            sportListMonthly.month = month.monthString;
                            long total = 0L;
                            for (TrainRecordModel trainRecordModel : trainRecordModelList) {
                                // Records with type 2 stay in the list but are left out of the
                                // total.
                                if (trainRecordModel.type != 2)
                                    total += trainRecordModel.totalTime;
                            }

                            DecimalFormat countFormat = new DecimalFormat("###,###");
                            // total / 60 is long division, so the fraction is dropped before
                            // formatting: 150 gives "2" and 59 gives "0".
                            sportListMonthly.total = countFormat.format(total / 60);
                            trainRecordMonthlyList.add(sportListMonthly);
                        }

                        if (onMonthlySportRecordListResult != null)
                            SPExecutor.get().runOnUiThread(() -> onMonthlySportRecordListResult.onMonthlySportRecordListResult(trainRecordMonthlyList));
                        break;
                }
            }
        }.start();
    }


    /**
     * Runs synchronously on the calling thread. It is synchronized on this DAO, so concurrent
     * worker threads started by getMonthlySportRecordList run their month queries one after
     * another. Rows come back newest first, descending on each table's time column. Returns null
     * for a uiType outside 0 to 4, and callers treat that like an empty month.
     */
    synchronized private List<?> getSportRecordListByMonth(int uiType, String month) {
        SQLOperator typeSQLOperator;
        switch (uiType) {
            case 0://户外跑步
                typeSQLOperator = RunRideRecordModel_Table.type.in(3, 1);
                return getSportRecordListByMonth(typeSQLOperator, month);
            case 1://户外骑行
                typeSQLOperator = RunRideRecordModel_Table.type.eq(2);
                return getSportRecordListByMonth(typeSQLOperator, month);
            case 2://计步
                return SQLite.select()
                        .from(StepRecordModel.class)
                        .where(StepRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()), StepRecordModel_Table.month.eq(month))
                        .orderBy(StepRecordModel_Table.step_date.getNameAlias(), false)
                        .queryList();
            case 3://室内步行
                typeSQLOperator = RunRideRecordModel_Table.type.eq(6);
                return getSportRecordListByMonth(typeSQLOperator, month);
            case 4://体能训练
                return SQLite.select()
                        .from(TrainRecordModel.class)
                        .where(TrainRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()), TrainRecordModel_Table.month.eq(month))
                        .orderBy(TrainRecordModel_Table.time.getNameAlias(), false)
                        .queryList();
        }
        return null;
    }

    /**
     * Returns the run/ride rows for one month string that also pass the user, type and is_show
     * filters. The month must be in the yyyy-M form written at insert time.
     */
    private List<?> getSportRecordListByMonth(SQLOperator typeSQLOperator, String month) {
        return SQLite.select()
                .from(RunRideRecordModel.class)
                .where(RunRideRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()), typeSQLOperator, RunRideRecordModel_Table.is_show.eq(1), RunRideRecordModel_Table.month.eq(month))
                .orderBy(RunRideRecordModel_Table.finish_time.getNameAlias(), false)
                .queryList();
    }


}
