// Stand-in for DBFlow 4.x Migration: one step of a schema upgrade.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
