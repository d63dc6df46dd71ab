/*
 * Looks up, saves and deletes the extra data tied to a sport record through DBFlow, finding rows
 * by run ID or route ID. Lookups are single-row queries on the calling thread, and saving looks
 * for an existing row by run ID to choose between update and insert.
 */
package com.milelio.shanpao.db.business.impl;

import cn.zendarel.component.data.db.model.sportextra.SportExtraModel;
import cn.zendarel.component.data.db.model.sportextra.SportExtraModel_Table;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.db.business.dao.SportExtraDao;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class SportExtraDaoImpl extends BaseDaoImpl implements SportExtraDao {

    @Override
    public SportExtraModel getExtraByRunId(String run_id) {
        // querySingle returns the first matching row, or null when none matches.
        return SQLite.select().from(SportExtraModel.class)
                .where(SportExtraModel_Table.run_id.eq(run_id))
                .querySingle();
    }

    @Override
    public SportExtraModel getExtraByRouteId(long route_id) {
        return SQLite.select().from(SportExtraModel.class)
                .where(SportExtraModel_Table.route_id.eq(route_id))
                .querySingle();
    }

    @Override
    public void deleteExtraByRunId(String run_id) {
        SQLite.delete().from(SportExtraModel.class)
                .where(SportExtraModel_Table.run_id.eq(run_id))
                .async().execute();
    }

    @Override
    public void saveExtraModel(SportExtraModel model) {
        // The check uses model.runId: if a row with that run ID exists the model goes to update,
        // otherwise to insert; e.g. saving a run whose extras are not stored yet inserts, and
        // saving it again updates.
        SportExtraModel SportExtraModel = getExtraByRunId(model.runId);
        if (SportExtraModel != null) {
            update(model);
        }
        else {
            insert(model);
        }

    }


}
