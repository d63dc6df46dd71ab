/*
 * Stores electronic device records through DBFlow against ShanpaoDatabase, keyed by an int user
 * ID. Inserts go through saveAllAsync from BaseDaoImpl, the user-filtered read runs on the
 * caller's thread, and the user-filtered delete is queued as an asynchronous transaction.
 */
package com.milelio.shanpao.db.business.impl;

import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel_Table;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.db.business.dao.ElectronicRecordDao;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public class ElectronicRecordDaoImpl extends BaseDaoImpl implements ElectronicRecordDao {
    @Override
    public <T extends ElectronicRecordModel> void insertElectronicRecordsToDatabase(List<T> models, Transaction.Success success, Transaction.Error error) {
        // Null or empty input skips saveAllAsync entirely, so neither callback fires.
        if (models == null || models.isEmpty()) {
        }
        else {
            saveAllAsync(ShanpaoDatabase.class, models, success, error);
        }
    }

    @Override
    public List<ElectronicRecordModel> getElectronicList(int user_id) {
        // queryList blocks the calling thread until the rows are read, so a call from the UI
        // thread waits on the database.
        return SQLite.select()
                .from(ElectronicRecordModel.class)
                .where(ElectronicRecordModel_Table.user_id.eq(user_id))
                .queryList();
    }

    @Override
    public void deleteRecord(int user_id) {
        // Removes only rows whose user_id equals the argument, and the method returns before the
        // delete runs.
        SQLite.delete().from(ElectronicRecordModel.class)
                .where(ElectronicRecordModel_Table.user_id.eq(user_id))
                .async().execute();
    }

    @Override
    public void getElectronicRecordList(final List<ElectronicRecordModel> models, final onElectronicRecordListResult onMonthlyElectronicRecordListResult) {
        new Thread() {
            @Override
            public synchronized void run() {

            }
        }.start();

    }

    private synchronized List<?> getElectronicRecordListByTime(String modelTableName) {
        return null;
    }

}
