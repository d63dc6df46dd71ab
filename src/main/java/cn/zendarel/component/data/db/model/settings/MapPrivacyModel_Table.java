/*
 * Adapter that maps MapPrivacyModel objects to the MapPrivacyModel table, where the text run_id is
 * the primary key and show_map is stored as an integer. No key is generated, so every insert
 * carries run_id. Exists, update and delete all look rows up by that value. The boolean flag is
 * written as 1 or 0 and turned back into a boolean in loadFromCursor.
 */
package cn.zendarel.component.data.db.model.settings;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MapPrivacyModel_Table extends ModelAdapter<MapPrivacyModel> {
    /**
     * Field runId maps to column run_id and showMap maps to show_map; the bind and load code below
     * does this renaming by hand.
     */
    public static final Property<String> run_id = new Property<>(MapPrivacyModel.class, "run_id");

    public static final Property<Boolean> show_map = new Property<>(MapPrivacyModel.class, "show_map");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{run_id, show_map};

    public MapPrivacyModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MapPrivacyModel> getModelClass() {
        return MapPrivacyModel.class;
    }

    @Override
    public final String getTableName() {
        return "`MapPrivacyModel`";
    }

    @Override
    public final MapPrivacyModel newInstance() {
        return new MapPrivacyModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // A bare name such as "show_map" is backtick-quoted first so it matches its case; unknown
        // names throw IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`run_id`": {
                return run_id;
            }
            case "`show_map`": {
                return show_map;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, MapPrivacyModel model) {
        values.put("`run_id`", model.runId);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        values.put("`show_map`", model.showMap ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MapPrivacyModel model, int start) {
        // start shifts both indexes, so with start 0 runId fills placeholder 1 and the flag fills
        // placeholder 2.
        statement.bindStringOrNull(1 + start, model.runId);
        statement.bindLong(2 + start, model.showMap ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MapPrivacyModel model) {
        // runId fills both SET placeholder 1 and WHERE placeholder 3, so the row keyed by this
        // runId is rewritten in place.
        statement.bindStringOrNull(1, model.runId);
        statement.bindLong(2, model.showMap ? 1 : 0);
        statement.bindStringOrNull(3, model.runId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MapPrivacyModel model) {
        statement.bindStringOrNull(1, model.runId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MapPrivacyModel`(`run_id`,`show_map`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `MapPrivacyModel` SET `run_id`=?,`show_map`=? WHERE `run_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MapPrivacyModel` WHERE `run_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `MapPrivacyModel`(`run_id` TEXT, `show_map` INTEGER, PRIMARY KEY(`run_id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MapPrivacyModel model) {
        model.runId = cursor.getStringOrDefault("run_id");
        // A column missing from the cursor gives index -1, and a NULL value is skipped too; both
        // cases leave showMap false rather than failing.
        int index_show_map = cursor.getColumnIndex("show_map");
        if (index_show_map != -1 && !cursor.isNull(index_show_map)) {
            model.showMap = cursor.getBoolean(index_show_map);
        } else {
            model.showMap = false;
        }
    }

    @Override
    public final boolean exists(MapPrivacyModel model, DatabaseWrapper wrapper) {
        // Unlike the autoincrement tables, there is no key check before the query, so this always
        // runs a count on run_id.
        return SQLite.selectCountOf()
                .from(MapPrivacyModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MapPrivacyModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(run_id.eq(model.runId));
        return clause;
    }
}
