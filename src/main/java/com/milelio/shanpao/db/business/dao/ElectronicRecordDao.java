/*
 * Declares storage for electronic device records: a batched insert with transaction callbacks, a
 * read and a delete filtered by user ID, and a list request whose result comes back through the
 * onElectronicRecordListResult listener.
 */
package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.library.db.BaseDao;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * user_id is an int in these methods, while DaoManager.getUserId returns a long, so a caller must
 * narrow the value before passing it.
 */
public interface ElectronicRecordDao extends BaseDao {
    @Override
    void deleteAsync(BaseModel model);

    /**
     * 批量保存电子设备记录信息
     *
     * @param models
     */
    <T extends ElectronicRecordModel> void insertElectronicRecordsToDatabase(List<T> models,
                                                                             Transaction.Success success,
                                                                             Transaction.Error error);

    /**
     * 得到电子设备记录列表
     */
    List<ElectronicRecordModel> getElectronicList(int user_id);

    /**
     * 删除电子设备记录列表
     */
    void deleteRecord(int user_id);

    /**
     * 得到电子设备记录记录
     *
     * @param modelList
     * @param onMonthlyElectronicRecordListResult
     */
    void getElectronicRecordList(List<ElectronicRecordModel> modelList,
                                 onElectronicRecordListResult
                                         onMonthlyElectronicRecordListResult);

    /**
     * Dao层获取电子设备每月记录列表的回调监听
     */
    interface onElectronicRecordListResult {
        <T extends BaseModel> void onElectronicRecordListResult(List<T> t);
    }
}
