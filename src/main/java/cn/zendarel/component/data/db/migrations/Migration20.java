/*
 * Adds thirteen columns to RunModel's table through DBFlow's AlterTableMigration. All are INTEGER
 * except the four REAL speed and climbing columns.
 */
package cn.zendarel.component.data.db.migrations;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration20 extends AlterTableMigration<RunModel> {

    public Migration20(Class<RunModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // Each addColumn queues one ALTER TABLE ADD COLUMN for the migration run. SQLite rejects a
        // column name that already exists, so none of these may be present yet. Rows already in
        // the table get NULL in each new column.
        addColumn(SQLiteType.INTEGER, "target_type");
        addColumn(SQLiteType.INTEGER, "target_value");
        addColumn(SQLiteType.INTEGER, "choose_target");
        addColumn(SQLiteType.INTEGER, "st_step_number");
        addColumn(SQLiteType.INTEGER, "st_finish_time");
        addColumn(SQLiteType.INTEGER, "st_mileage");
        addColumn(SQLiteType.INTEGER, "st_calorie");
        addColumn(SQLiteType.REAL, "st_average_speed");
        addColumn(SQLiteType.REAL, "st_max_speed");
        addColumn(SQLiteType.REAL, "st_min_speed");
        addColumn(SQLiteType.REAL, "st_climbing");
        addColumn(SQLiteType.INTEGER, "is_target_finish");
        addColumn(SQLiteType.INTEGER, "st_duration");
    }
}
