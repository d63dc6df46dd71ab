/*
 * Stores body-weight records and reads them back grouped by month. On insert, each record's month
 * key and display date are derived from num_time before an asynchronous save. The month-list query
 * groups on that key, and getMonthlyWeightRecordList loads each listed month on a worker thread,
 * averages the weights and posts the result to the main thread. The no-argument getMonthList and
 * deleteRecord act on the whole table with no user filter.
 */
package com.milelio.shanpao.db.business.impl;

import android.os.Looper;
import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel_Table;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.WeightRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightListMonthly;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightRecordDaoImpl extends BaseDaoImpl implements WeightRecordDao {

    /**
     * A null or empty list returns without saving or calling back. Because T is bounded by
     * WeightRecordModel, the instanceof check only fails when the first element is null, and then
     * nothing is saved.
     */
    @Override
    public <T extends WeightRecordModel> void insertWeightRecordsToDatabase(List<T> weightRecordList, Transaction.Success successCallback, Transaction.Error errorCallback) {
        if (weightRecordList == null || weightRecordList.isEmpty()) {
            return;
        }
        //补充中间字段
        T t = weightRecordList.get(0);
        // This is the same yyyy-M month key the month queries match on, so the third month gives
        // the year followed by "-3".
        SimpleDateFormat monthFormat = DateUtil.getSimpleDateFormat("yyyy-M");
        Date date = new Date();
        if (t instanceof WeightRecordModel) {
            SimpleDateFormat dayFormat = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d_hh_mm);
            for (T listBean : weightRecordList) {
                T weightRecordModel = listBean;
                long time = weightRecordModel.num_time;
                date.setTime(time);
                weightRecordModel.month = monthFormat.format(date);
                weightRecordModel.date = dayFormat.format(date);
            }
        } else {
            return;
        }
        // All records now carry month and date; saving and callbacks are delegated to
        // saveAllAsync.
        saveAllAsync(ShanpaoDatabase.class, weightRecordList, successCallback, errorCallback);
    }

    /**
     * Collects the distinct months with weight records for the current user, one row per month via
     * groupBy. Results are ordered ascending by num_time and delivered asynchronously; a null
     * callback discards them.
     */
    @Override
    public void getMonthList( OnMonthListResult onMonthListResult) {
        SQLite.select()
                .from(WeightRecordModel.class)
                .where(WeightRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()))
                .groupBy(WeightRecordModel_Table.month)
                .orderBy(WeightRecordModel_Table.num_time.getNameAlias(), true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<WeightRecordModel>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<WeightRecordModel> tResult) {
                        List<Month> monthList = new ArrayList<>();
                        for (WeightRecordModel  weightRecordModel: tResult) {
                            Month month = new Month(weightRecordModel.month);
                            monthList.add(month);
                        }

                        if (onMonthListResult != null)
                            onMonthListResult.onMonthListResult(monthList);
                    }
                }).execute();
    }

    /**
     * Returns every weight row of every user, synchronously on the calling thread, with no
     * ordering or grouping.
     */
    @Override
    public List<WeightRecordModel> getMonthList() {
       return  SQLite.select()
               .from(WeightRecordModel.class )
              .queryList();
    }

    @Override
    public void deleteRecord() {
        // Removes all weight rows for all users; it runs asynchronously and reports no completion.
        SQLite.delete()
                .from(WeightRecordModel.class)
                .async().execute();
    }

    /**
     * Runs on a new thread, and months with no records are skipped, so the result may be shorter
     * than monthList. The callback is posted to the main looper.
     */
    @Override
    public void getMonthlyWeightRecordList(final List<Month> monthList, final onMonthlyWeightRecordListResult onMonthlyWeightRecordListResult) {

        new Thread() {
            public   synchronized  void run() {
                final List<WeightListMonthly<WeightRecordModel>> weightListMonthlyList = new ArrayList<WeightListMonthly<WeightRecordModel>>();
                final DecimalFormat decimalFormat = new DecimalFormat("#.00");
                for (Month month : monthList) {
                    List<WeightRecordModel> weightRecordModelList = (List<WeightRecordModel>) getWeightRecordListByMonth(month.monthString);
                    if ( weightRecordModelList  == null ||  weightRecordModelList .isEmpty()) {
                        continue;
                    }
                    WeightListMonthly<WeightRecordModel> weightRecordMonthly = new WeightListMonthly<WeightRecordModel>();
                    weightRecordMonthly.weightlist = weightRecordModelList;
                    weightRecordMonthly.month = month.monthString;

                    // Averages the weight per month and formats it with two decimals: weights 60.0
                    // and 61.5 give 121.5 / 2 = 60.75, shown as "60.75".
                    double total = 0d;
                    for(WeightRecordModel weightRecordModel :weightRecordModelList){
                        total =  total + weightRecordModel.weight;
                    }

                    if (weightRecordModelList != null && weightRecordModelList.size()!= 0) {
                        total = total / weightRecordModelList.size();
                    }
                    weightRecordMonthly.average = decimalFormat.format(total);
                    weightListMonthlyList.add(weightRecordMonthly);
                }

                if (onMonthlyWeightRecordListResult != null)
                    new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            onMonthlyWeightRecordListResult.onMonthlyWeightRecordListResult(weightListMonthlyList);

                        }
                    });

            }
        }.start();
    }

    /**
     * Synchronously queries one month's weight rows for the current user, newest first. It is
     * synchronized on the DAO instance.
     */
    synchronized private List<?> getWeightRecordListByMonth( String month){
        return SQLite.select()
                .from(WeightRecordModel.class)
                .where(WeightRecordModel_Table.user_id.eq(DaoManager.getInstance().getUserId()),WeightRecordModel_Table.month.eq(month))
                .orderBy(WeightRecordModel_Table.num_time.getNameAlias(), false)
                .queryList();
    }

}
