/*
 * Maps HeartRateModel objects to and from the `HeartRateModel` SQLite table for DBFlow, which
 * calls these methods when it saves, loads, updates or deletes rows. Each column has a static
 * Property for building queries, and each binding method fills numbered placeholders in the same
 * column order as its matching SQL string. The numeric id is an autoincrement key: the plain
 * insert leaves it out so SQLite assigns it, and updateAutoIncrement writes the new value back
 * into the model. The boxed fields bind as SQL NULL when null and read back as null.
 */
package cn.zendarel.component.data.db.model.sportextra;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify.
 */
public final class HeartRateModel_Table extends ModelAdapter<HeartRateModel> {
    /**
     * Primary Key
     */
    public final static Property<Long> id = new Property<>(HeartRateModel.class, "id");

    /**
     * Column names are snake case while model fields are camel case (run_id holds runId), so the
     * binding methods below carry that mapping by hand.
     */
    public final static Property<String> run_id = new Property<>(HeartRateModel.class, "run_id");

    public final static Property<Long> time = new Property<>(HeartRateModel.class, "time");

    public final static Property<Double> lat = new Property<>(HeartRateModel.class, "lat");

    public final static Property<Double> lon = new Property<>(HeartRateModel.class, "lon");

    public final static Property<Long> hr = new Property<>(HeartRateModel.class, "hr");

    /**
     * Same order as the columns in the creation query; getAllColumnProperties hands out this one
     * shared array each time.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, run_id, time, lat, lon, hr};

    public HeartRateModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<HeartRateModel> getModelClass() {
        return HeartRateModel.class;
    }

    @Override
    public final String getTableName() {
        return "`HeartRateModel`";
    }

    @Override
    public final HeartRateModel newInstance() {
        return new HeartRateModel();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so "hr" and "`hr`" both reach the same
        // case; any other name throws.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`id`":
                return id;
            case "`run_id`":
                return run_id;
            case "`time`":
                return time;
            case "`lat`":
                return lat;
            case "`lon`":
                return lon;
            case "`hr`":
                return hr;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling " +
                        "the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(HeartRateModel model, Number id) {
        // longValue drops any fractional part of the returned key.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(HeartRateModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Bare column name without backticks, unlike the quoted names used in the SQL strings.
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a second run against an existing table do nothing rather than fail.
        return "CREATE TABLE IF NOT EXISTS `HeartRateModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `run_id` TEXT, `time` INTEGER, `lat` REAL, `lon` REAL, `hr` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite picks the next AUTOINCREMENT value; bindToInsertStatement with
        // start 0 fills these five placeholders.
        return "INSERT INTO `HeartRateModel`(`run_id`,`time`,`lat`,`lon`,`hr`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first placeholder, so bindToStatement binds id at 1 and shifts the
        // other five columns to 2 through 6.
        return "INSERT INTO `HeartRateModel`(`id`,`run_id`,`time`,`lat`,`lon`,`hr`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Seven placeholders: six for SET, then id again for WHERE.
        return "UPDATE `HeartRateModel` SET `id`=?,`run_id`=?,`time`=?,`lat`=?,`lon`=?,`hr`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HeartRateModel` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, HeartRateModel model) {

        // Keys are quoted with backticks to match the column names in the SQL strings.
        values.put("`run_id`", model.runId);

        values.put("`time`", model.time);

        values.put("`lat`", model.lat);

        values.put("`lon`", model.lon);

        values.put("`hr`", model.hr);
    }

    @Override
    public final void bindToContentValues(ContentValues values, HeartRateModel model) {
        // id goes first only in this full-row form; bindToInsertValues alone omits it so the
        // database can assign one.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HeartRateModel model, int start) {

        // Placeholders are 1-based and start shifts them: with start 0 runId lands at 1, with
        // start 1 it lands at 2 after the id.
        statement.bindStringOrNull(1 + start, model.runId);

        statement.bindNumberOrNull(2 + start, model.time);

        statement.bindDoubleOrNull(3 + start, model.lat);

        statement.bindDoubleOrNull(4 + start, model.lon);

        statement.bindNumberOrNull(5 + start, model.hr);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HeartRateModel model) {
        // id takes index 1, then start 1 puts runId at 2, time 3, lat 4, lon 5 and hr 6, matching
        // getCompiledStatementQuery.
        int start = 0;
        statement.bindLong(1 + start, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HeartRateModel model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.runId);
        statement.bindNumberOrNull(3, model.time);
        statement.bindDoubleOrNull(4, model.lat);
        statement.bindDoubleOrNull(5, model.lon);
        statement.bindNumberOrNull(6, model.hr);
        // The seventh placeholder is the WHERE key, so the row matched is the one whose id equals
        // the model's id; SET rewrites the same id value.
        statement.bindLong(7, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HeartRateModel model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, HeartRateModel model) {
        model.id = cursor.getLongOrDefault("id");
        model.runId = cursor.getStringOrDefault("run_id");
        // time, lat, lon and hr pass null as the default, so a NULL or missing column leaves the
        // boxed field null.
        model.time = cursor.getLongOrDefault("time", null);
        model.lat = cursor.getDoubleOrDefault("lat", null);
        model.lon = cursor.getDoubleOrDefault("lon", null);
        model.hr = cursor.getLongOrDefault("hr", null);
    }

    @Override
    public final boolean exists(HeartRateModel model, DatabaseWrapper wrapper) {
        // A model that was never saved still has id 0, so the id > 0 test reports it absent
        // without running the count query.
        return model.id > 0 && SQLite.selectCountOf()
                .from(HeartRateModel.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HeartRateModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by id alone; update, delete and exists all go through this clause.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<HeartRateModel> createSingleModelSaver() {
        // Works with the autoincrement hooks above, so the key assigned on insert is written back
        // into the model.
        return new AutoIncrementModelSaver<>();
    }
}
