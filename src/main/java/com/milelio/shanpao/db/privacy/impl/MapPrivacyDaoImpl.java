/*
 * Stores, for each run, whether its map is shown, in a DBFlow table looked up by run id.
 */
package com.milelio.shanpao.db.privacy.impl;

import cn.zendarel.component.data.db.dao.MapPrivacyDao;
import cn.zendarel.component.data.db.model.settings.MapPrivacyModel;
import cn.zendarel.component.data.db.model.settings.MapPrivacyModel_Table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class MapPrivacyDaoImpl implements MapPrivacyDao {

    @Override
    public void saveMapPrivacy(String runId, boolean showMap) {
        MapPrivacyModel mapPrivacyModel = new MapPrivacyModel();
        mapPrivacyModel.runId = runId;
        mapPrivacyModel.showMap = showMap;
        // DBFlow's save inserts a new row or updates the matching existing one.
        mapPrivacyModel.save();
    }

    @Override
    public MapPrivacyModel getMapPrivacyModel(String runId) {
        // Returns null when no row has this run id.
        return SQLite.select()
                .from(MapPrivacyModel.class)
                .where(MapPrivacyModel_Table.run_id.eq(runId))
                .querySingle();
    }

    @Override
    public void updateMapPrivacy(String runId, boolean showMap) {
        // The update runs in the background, so this method returns before the row changes and a
        // read right after may still see the old value. When no row has this run id, nothing is
        // written.
        SQLite.update(MapPrivacyModel.class)
                .set(MapPrivacyModel_Table.show_map.eq(showMap))
                .where(MapPrivacyModel_Table.run_id.eq(runId))
                .async()
                .execute();
    }

}
