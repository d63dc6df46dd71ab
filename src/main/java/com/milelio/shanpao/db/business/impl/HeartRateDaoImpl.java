/*
 * Reads and deletes heart rate samples stored per run through DBFlow. getHeartRateListByRunId
 * fetches one run's rows ordered by time, and getListByRunId builds on it, turning each row into a
 * HeartRate bean that holds only hr and time.
 */
package com.milelio.shanpao.db.business.impl;

import cn.zendarel.component.data.db.model.sportextra.HeartRateModel;
import cn.zendarel.component.data.db.model.sportextra.HeartRateModel_Table;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.db.business.dao.HeartRateDao;
import com.milelio.shanpao.model.bean.HeartRate;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDaoImpl extends BaseDaoImpl implements HeartRateDao {

    @Override
    public List<HeartRate> getListByRunId(String run_id) {
        List<HeartRateModel> models = getHeartRateListByRunId(run_id);
        // No rows means null, not an empty list, so callers must check for null; e.g. a run with
        // three samples yields a three-element list in ascending time order, and a run with none
        // yields null.
        if (!models.isEmpty()) {
            List<HeartRate> list = new ArrayList<>();
            for (HeartRateModel model : models) {
                HeartRate heartRate = new HeartRate();
                heartRate.hr = model.hr;
                heartRate.time = model.time;

                list.add(heartRate);
            }

            return list;
        }

        return null;
    }

    @Override
    public List<HeartRateModel> getHeartRateListByRunId(String run_id) {
        // The true flag sorts ascending by time; the query runs on the calling thread.
        return SQLite.select().from(HeartRateModel.class)
                .where(HeartRateModel_Table.run_id.eq(run_id))
                .orderBy(HeartRateModel_Table.time.getNameAlias(), true)
                .queryList();
    }

    @Override
    public void deleteRecordByRunId(String run_id) {
        // Removes every sample for the run in an asynchronous transaction; the method returns
        // before the rows are gone.
        SQLite.delete().from(HeartRateModel.class)
                .where(HeartRateModel_Table.run_id.eq(run_id))
                .async().execute();
    }
}
