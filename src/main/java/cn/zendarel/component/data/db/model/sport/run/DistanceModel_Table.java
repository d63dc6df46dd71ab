/*
 * Adapter that maps DistanceModel objects to the DistanceModel table for DBFlow, with an
 * autoincrement long id as key and ten data columns. Insert paths bind the ten data fields without
 * id so SQLite assigns the key, and updateAutoIncrement writes that key back into the model. The
 * compiled insert, update and delete paths use the id the model already holds. Camel-case field
 * names are mapped by hand to snake-case columns, so runId becomes run_id and usedTime becomes
 * used_time. Each bind method's parameter order must match its query string, so a column change
 * has to touch every method here and ALL_COLUMN_PROPERTIES.
 */
package cn.zendarel.component.data.db.model.sport.run;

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

public final class DistanceModel_Table extends ModelAdapter<DistanceModel> {
    public static final Property<Long> id = new Property<>(DistanceModel.class, "id");

    public static final Property<String> run_id = new Property<>(DistanceModel.class, "run_id");

    public static final Property<Integer> type = new Property<>(DistanceModel.class, "type");

    public static final Property<Integer> number = new Property<>(DistanceModel.class, "number");

    /**
     * current_time is also a SQLite keyword; the backtick quoting used in every query string keeps
     * it read as a column name.
     */
    public static final Property<Long> current_time = new Property<>(DistanceModel.class, "current_time");

    public static final Property<Double> used_time = new Property<>(DistanceModel.class, "used_time");

    public static final Property<Long> duration = new Property<>(DistanceModel.class, "duration");

    public static final Property<Double> mileage = new Property<>(DistanceModel.class, "mileage");

    public static final Property<Double> latitude = new Property<>(DistanceModel.class, "latitude");

    public static final Property<Double> longitude = new Property<>(DistanceModel.class, "longitude");

    public static final Property<Double> altitude = new Property<>(DistanceModel.class, "altitude");

    /**
     * Eleven columns in the same order as the creation and compiled insert queries: id first, then
     * the model's fields as declared.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, run_id, type, number, current_time, used_time, duration, mileage, latitude, longitude, altitude};

    public DistanceModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DistanceModel> getModelClass() {
        return DistanceModel.class;
    }

    @Override
    public final String getTableName() {
        return "`DistanceModel`";
    }

    @Override
    public final DistanceModel newInstance() {
        return new DistanceModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare names are backtick-quoted first, so "current_time" and "`current_time`" both return
        // current_time; a name not in this table throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`run_id`": {
                return run_id;
            }
            case "`type`": {
                return type;
            }
            case "`number`": {
                return number;
            }
            case "`current_time`": {
                return current_time;
            }
            case "`used_time`": {
                return used_time;
            }
            case "`duration`": {
                return duration;
            }
            case "`mileage`": {
                return mileage;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            case "`altitude`": {
                return altitude;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(DistanceModel model, Number id) {
        // Receives the key SQLite generated on insert and stores it, so later updates and deletes
        // find the row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DistanceModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<DistanceModel> createSingleModelSaver() {
        return new AutoIncrementModelSaver<DistanceModel>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DistanceModel model) {
        // id is omitted so the database assigns it; bindToContentValues puts id first when the
        // model already has one.
        values.put("`run_id`", model.runId);
        values.put("`type`", model.type);
        values.put("`number`", model.number);
        values.put("`current_time`", model.currentTime);
        values.put("`used_time`", model.usedTime);
        values.put("`duration`", model.duration);
        values.put("`mileage`", model.mileage);
        values.put("`latitude`", model.latitude);
        values.put("`longitude`", model.longitude);
        values.put("`altitude`", model.altitude);
    }

    @Override
    public final void bindToContentValues(ContentValues values, DistanceModel model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DistanceModel model, int start) {
        // Indexes shift by start: with start 0, runId fills placeholder 1 and altitude fills
        // placeholder 10 of getInsertStatementQuery's ten placeholders.
        statement.bindStringOrNull(1 + start, model.runId);
        statement.bindLong(2 + start, model.type);
        statement.bindLong(3 + start, model.number);
        statement.bindLong(4 + start, model.currentTime);
        // usedTime, mileage and the coordinates are doubles bound with bindDouble and stored in
        // REAL columns; the other numbers go through bindLong into INTEGER columns.
        statement.bindDouble(5 + start, model.usedTime);
        statement.bindLong(6 + start, model.duration);
        statement.bindDouble(7 + start, model.mileage);
        statement.bindDouble(8 + start, model.latitude);
        statement.bindDouble(9 + start, model.longitude);
        statement.bindDouble(10 + start, model.altitude);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DistanceModel model) {
        // id takes placeholder 1 and start becomes 1, so runId lands on 2 and altitude on 10 + 1 =
        // 11, the last of the compiled insert's eleven placeholders.
        int start = 0;
        statement.bindLong(1 + start, model.id);
        start += 1;
        statement.bindStringOrNull(1 + start, model.runId);
        statement.bindLong(2 + start, model.type);
        statement.bindLong(3 + start, model.number);
        statement.bindLong(4 + start, model.currentTime);
        statement.bindDouble(5 + start, model.usedTime);
        statement.bindLong(6 + start, model.duration);
        statement.bindDouble(7 + start, model.mileage);
        statement.bindDouble(8 + start, model.latitude);
        statement.bindDouble(9 + start, model.longitude);
        statement.bindDouble(10 + start, model.altitude);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DistanceModel model) {
        // Placeholders 1 to 11 fill the SET list and 12 fills the WHERE clause, so id is bound
        // twice; a model with id 42 rewrites the row whose id is 42 and keeps that id.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.runId);
        statement.bindLong(3, model.type);
        statement.bindLong(4, model.number);
        statement.bindLong(5, model.currentTime);
        statement.bindDouble(6, model.usedTime);
        statement.bindLong(7, model.duration);
        statement.bindDouble(8, model.mileage);
        statement.bindDouble(9, model.latitude);
        statement.bindDouble(10, model.longitude);
        statement.bindDouble(11, model.altitude);
        statement.bindLong(12, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DistanceModel model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DistanceModel`(`run_id`,`type`,`number`,`current_time`,`used_time`,`duration`,`mileage`,`latitude`,`longitude`,`altitude`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DistanceModel`(`id`,`run_id`,`type`,`number`,`current_time`,`used_time`,`duration`,`mileage`,`latitude`,`longitude`,`altitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DistanceModel` SET `id`=?,`run_id`=?,`type`=?,`number`=?,`current_time`=?,`used_time`=?,`duration`=?,`mileage`=?,`latitude`=?,`longitude`=?,`altitude`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DistanceModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a new split never
        // takes an old split's id.
        return "CREATE TABLE IF NOT EXISTS `DistanceModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `run_id` TEXT, `type` INTEGER, `number` INTEGER, `current_time` INTEGER, `used_time` REAL, `duration` INTEGER, `mileage` REAL, `latitude` REAL, `longitude` REAL, `altitude` REAL)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DistanceModel model) {
        // Each OrDefault getter returns 0, 0.0 or null when its column is missing from the cursor
        // or is NULL, so a query that selects only some columns still fills the model.
        model.id = cursor.getLongOrDefault("id");
        model.runId = cursor.getStringOrDefault("run_id");
        model.type = cursor.getIntOrDefault("type");
        model.number = cursor.getIntOrDefault("number");
        model.currentTime = cursor.getLongOrDefault("current_time");
        model.usedTime = cursor.getDoubleOrDefault("used_time");
        model.duration = cursor.getLongOrDefault("duration");
        model.mileage = cursor.getDoubleOrDefault("mileage");
        model.latitude = cursor.getDoubleOrDefault("latitude");
        model.longitude = cursor.getDoubleOrDefault("longitude");
        model.altitude = cursor.getDoubleOrDefault("altitude");
    }

    @Override
    public final boolean exists(DistanceModel model, DatabaseWrapper wrapper) {
        // An id of 0 or less means no key was ever assigned, so false is returned without running
        // the count query.
        return model.id > 0 && SQLite.selectCountOf()
                .from(DistanceModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DistanceModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by id alone; run_id is not part of the key, so many splits can share
        // one run.
        clause.and(id.eq(model.id));
        return clause;
    }
}
