/*
 * Declares weight record storage: a batched insert with transaction callbacks, a delete of all
 * records, and two reads named getMonthList, one returning WeightRecordModel rows directly and one
 * reporting Month values to an OnMonthListResult listener. Those months then feed
 * getMonthlyWeightRecordList, which reports records grouped per month.
 */
package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.library.db.BaseDao;

import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightListMonthly;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public interface WeightRecordDao extends BaseDao {
    @Override
    void deleteAsync(BaseModel model);

    /**
     * 得到体重记录列表
     */
    List<WeightRecordModel> getMonthList();

    /**
     * 得到体重月份列表
     */
    void getMonthList(OnMonthListResult list);

    /**
     * 批量保存体重记录的信息到本地数据库
     *
     * @param models
     */
    <T extends WeightRecordModel> void insertWeightRecordsToDatabase(List<T> models,
                                                                     Transaction.Success success,
                                                                     Transaction.Error error);

    /**
     * 得到每月的体重记录
     *
     * @param list
     * @param onMonthlyWeightRecordListResult
     */
    void getMonthlyWeightRecordList(List<Month> list, onMonthlyWeightRecordListResult
            onMonthlyWeightRecordListResult);

    /**
     * 删除记录
     */
    void deleteRecord();

    /**
     * Dao层获取体重月份列表的回调监听
     */
    interface OnMonthListResult {
        /**
         * This listener is its own type, apart from SportRecordDao.OnMonthListResult even though
         * the methods match, so an implementation of one cannot be passed where the other is
         * required.
         */
        void onMonthListResult(List<Month> list);
    }

    /**
     * Dao层获取体重每月记录记录的回调监听
     */
    interface onMonthlyWeightRecordListResult {
        <T extends BaseModel> void onMonthlyWeightRecordListResult(List<WeightListMonthly<T>> t);
    }
}
