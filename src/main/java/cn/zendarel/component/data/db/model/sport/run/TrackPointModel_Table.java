/*
 * Maps TrackPointModel objects to and from the `TrackPointModel` SQLite table for the DBFlow
 * library. Typed Property constants name the fifteen columns for building queries. The bind
 * methods copy model fields into ContentValues or into statement placeholders, in the exact column
 * order of the matching SQL strings, and loadFromCursor copies a result row back. The `id` column
 * is an auto-increment key, so the insert paths leave it out and the saver writes the assigned row
 * id back through updateAutoIncrement. Booleans are stored as 1 or 0, and each SQL string must
 * list its columns in the same order as its bind method, or values land in the wrong columns.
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

public final class TrackPointModel_Table extends ModelAdapter<TrackPointModel> {
    /**
     * Each constant names one column and is used to build typed conditions, as
     * getPrimaryConditionClause does with id.eq(...).
     */
    public static final Property<Long> id = new Property(TrackPointModel.class, "id");
    public static final Property<String> run_id = new Property(TrackPointModel.class, "run_id");
    public static final Property<Long> record_time = new Property(TrackPointModel.class, "record_time");
    public static final Property<Integer> type = new Property(TrackPointModel.class, "type");
    public static final Property<Boolean> is_first = new Property(TrackPointModel.class, "is_first");
    public static final Property<Boolean> is_running = new Property(TrackPointModel.class, "is_running");
    public static final Property<Double> latitude = new Property(TrackPointModel.class, "latitude");
    public static final Property<Double> longitude = new Property(TrackPointModel.class, "longitude");
    public static final Property<Double> altitude = new Property(TrackPointModel.class, "altitude");
    public static final Property<Float> accuracy = new Property(TrackPointModel.class, "accuracy");
    public static final Property<Float> speed = new Property(TrackPointModel.class, "speed");
    public static final Property<Float> bearing = new Property(TrackPointModel.class, "bearing");
    public static final Property<String> provider = new Property(TrackPointModel.class, "provider");
    public static final Property<Long> time = new Property(TrackPointModel.class, "time");
    public static final Property<Long> step = new Property(TrackPointModel.class, "step");

    /**
     * Lists the columns in the same order as getCreationQuery and getCompiledStatementQuery;
     * getAllColumnProperties returns this same array, so every caller shares one instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, run_id, record_time, type, is_first, is_running, latitude, longitude, altitude, accuracy, speed, bearing, provider, time, step};

    public TrackPointModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<TrackPointModel> getModelClass() {
        return TrackPointModel.class;
    }

    public final String getTableName() {
        return "`TrackPointModel`";
    }

    public final TrackPointModel newInstance() {
        return new TrackPointModel();
    }

    /**
     * Looks up a column constant by name. quoteIfNeeded wraps a bare name in backticks, so "speed"
     * and "`speed`" both return speed, while any other name, such as a column from another table,
     * throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`run_id`":
                return run_id;
            case "`record_time`":
                return record_time;
            case "`type`":
                return type;
            case "`is_first`":
                return is_first;
            case "`is_running`":
                return is_running;
            case "`latitude`":
                return latitude;
            case "`longitude`":
                return longitude;
            case "`altitude`":
                return altitude;
            case "`accuracy`":
                return accuracy;
            case "`speed`":
                return speed;
            case "`bearing`":
                return bearing;
            case "`provider`":
                return provider;
            case "`time`":
                return time;
            case "`step`":
                return step;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the row id SQLite assigned on insert, so the in-memory model holds the key that
     * later updates, deletes and exists checks bind; longValue() accepts any Number subtype.
     */
    public final void updateAutoIncrement(TrackPointModel trackPointModel, Number number) {
        trackPointModel.id = number.longValue();
    }

    public final Number getAutoIncrementingId(TrackPointModel trackPointModel) {
        return Long.valueOf(trackPointModel.id);
    }

    /**
     * Names the key column that the insert paths leave out so that SQLite picks its value.
     */
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * The auto-increment saver pairs the id-less insert query with updateAutoIncrement, so a newly
     * saved model ends up holding its new key.
     */
    public final ModelSaver<TrackPointModel> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills only the fourteen non-key columns and skips id so SQLite assigns it. A null runId or
     * provider is stored as SQL NULL, and isFirst and isRunning become 1 or 0 because SQLite has
     * no boolean type.
     */
    public final void bindToInsertValues(ContentValues contentValues, TrackPointModel trackPointModel) {
        contentValues.put("`run_id`", trackPointModel.runId);
        contentValues.put("`record_time`", Long.valueOf(trackPointModel.recordTime));
        contentValues.put("`type`", Integer.valueOf(trackPointModel.type));
        contentValues.put("`is_first`", Integer.valueOf(trackPointModel.isFirst ? 1 : 0));
        contentValues.put("`is_running`", Integer.valueOf(trackPointModel.isRunning ? 1 : 0));
        contentValues.put("`latitude`", Double.valueOf(trackPointModel.latitude));
        contentValues.put("`longitude`", Double.valueOf(trackPointModel.longitude));
        contentValues.put("`altitude`", Double.valueOf(trackPointModel.altitude));
        contentValues.put("`accuracy`", Float.valueOf(trackPointModel.accuracy));
        contentValues.put("`speed`", Float.valueOf(trackPointModel.speed));
        contentValues.put("`bearing`", Float.valueOf(trackPointModel.bearing));
        contentValues.put("`provider`", trackPointModel.provider);
        contentValues.put("`time`", Long.valueOf(trackPointModel.time));
        contentValues.put("`step`", Long.valueOf(trackPointModel.step));
    }

    /**
     * Adds the model's current id ahead of the other columns, for writes that must keep the
     * existing key.
     */
    public final void bindToContentValues(ContentValues contentValues, TrackPointModel trackPointModel) {
        contentValues.put("`id`", Long.valueOf(trackPointModel.id));
        bindToInsertValues(contentValues, trackPointModel);
    }

    /**
     * Placeholders are numbered from start + 1, so the fourteen values fill positions start+1 to
     * start+14. With start 0 they match the fourteen ? of getInsertStatementQuery, with runId at 1
     * and step at 14. With start 1, as bindToStatement passes, they shift to positions 2 to 15,
     * behind the id.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TrackPointModel trackPointModel, int start) {
        databaseStatement.bindStringOrNull(start + 1, trackPointModel.runId);
        databaseStatement.bindLong(start + 2, trackPointModel.recordTime);
        databaseStatement.bindLong(start + 3, (long) trackPointModel.type);
        // Booleans are bound as 1 or 0, matching bindToInsertValues and the INTEGER column type.
        databaseStatement.bindLong(start + 4, (long) (trackPointModel.isFirst ? 1 : 0));
        databaseStatement.bindLong(start + 5, (long) (trackPointModel.isRunning ? 1 : 0));
        databaseStatement.bindDouble(start + 6, trackPointModel.latitude);
        databaseStatement.bindDouble(start + 7, trackPointModel.longitude);
        databaseStatement.bindDouble(start + 8, trackPointModel.altitude);
        // Float fields are widened to double because the statement binds only doubles;
        // loadFromCursor narrows them back through getFloatOrDefault.
        databaseStatement.bindDouble(start + 9, (double) trackPointModel.accuracy);
        databaseStatement.bindDouble(start + 10, (double) trackPointModel.speed);
        databaseStatement.bindDouble(start + 11, (double) trackPointModel.bearing);
        databaseStatement.bindStringOrNull(start + 12, trackPointModel.provider);
        databaseStatement.bindLong(start + 13, trackPointModel.time);
        databaseStatement.bindLong(start + 14, trackPointModel.step);
    }

    /**
     * Fills the fifteen placeholders of getCompiledStatementQuery: the id at position 1, then the
     * other columns at 2 to 15 through an offset of 1.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, TrackPointModel trackPointModel) {
        databaseStatement.bindLong(1, trackPointModel.id);
        bindToInsertStatement(databaseStatement, trackPointModel, 1);
    }

    /**
     * Binds sixteen values for getUpdateStatementQuery. Positions 1 to 15 follow the SET list,
     * which rewrites id with its own value. Position 16 binds id again for the WHERE clause, so
     * the row whose key equals the model's id is overwritten.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, TrackPointModel trackPointModel) {
        databaseStatement.bindLong(1, trackPointModel.id);
        databaseStatement.bindStringOrNull(2, trackPointModel.runId);
        databaseStatement.bindLong(3, trackPointModel.recordTime);
        databaseStatement.bindLong(4, (long) trackPointModel.type);
        databaseStatement.bindLong(5, (long) (trackPointModel.isFirst ? 1 : 0));
        databaseStatement.bindLong(6, (long) (trackPointModel.isRunning ? 1 : 0));
        databaseStatement.bindDouble(7, trackPointModel.latitude);
        databaseStatement.bindDouble(8, trackPointModel.longitude);
        databaseStatement.bindDouble(9, trackPointModel.altitude);
        databaseStatement.bindDouble(10, (double) trackPointModel.accuracy);
        databaseStatement.bindDouble(11, (double) trackPointModel.speed);
        databaseStatement.bindDouble(12, (double) trackPointModel.bearing);
        databaseStatement.bindStringOrNull(13, trackPointModel.provider);
        databaseStatement.bindLong(14, trackPointModel.time);
        databaseStatement.bindLong(15, trackPointModel.step);
        databaseStatement.bindLong(16, trackPointModel.id);
    }

    /**
     * Only the key is bound, matching the single ? in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, TrackPointModel trackPointModel) {
        databaseStatement.bindLong(1, trackPointModel.id);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrackPointModel`(`run_id`,`record_time`,`type`,`is_first`,`is_running`,`latitude`,`longitude`,`altitude`,`accuracy`,`speed`,`bearing`,`provider`,`time`,`step`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TrackPointModel`(`id`,`run_id`,`record_time`,`type`,`is_first`,`is_running`,`latitude`,`longitude`,`altitude`,`accuracy`,`speed`,`bearing`,`provider`,`time`,`step`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `TrackPointModel` SET `id`=?,`run_id`=?,`record_time`=?,`type`=?,`is_first`=?,`is_running`=?,`latitude`=?,`longitude`=?,`altitude`=?,`accuracy`=?,`speed`=?,`bearing`=?,`provider`=?,`time`=?,`step`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TrackPointModel` WHERE `id`=?";
    }

    /**
     * The column order here sets the order of ALL_COLUMN_PROPERTIES and of the compiled insert.
     * AUTOINCREMENT makes SQLite hand out ids that are not reused after rows are deleted.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrackPointModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `run_id` TEXT, `record_time` INTEGER, `type` INTEGER, `is_first` INTEGER, `is_running` INTEGER, `latitude` REAL, `longitude` REAL, `altitude` REAL, `accuracy` REAL, `speed` REAL, `bearing` REAL, `provider` TEXT, `time` INTEGER, `step` INTEGER)";
    }

    /**
     * Reads each column by name rather than by position, so a cursor that selects only some
     * columns still fills the model. The OrDefault getters fall back to the library's default for
     * a column that is missing or null.
     */
    public final void loadFromCursor(FlowCursor flowCursor, TrackPointModel trackPointModel) {
        trackPointModel.id = flowCursor.getLongOrDefault("id");
        trackPointModel.runId = flowCursor.getStringOrDefault("run_id");
        trackPointModel.recordTime = flowCursor.getLongOrDefault("record_time");
        trackPointModel.type = flowCursor.getIntOrDefault("type");
        // Booleans are read by hand: a missing column (index -1) or a NULL value gives false, and
        // any other value is read by getBoolean from the stored 1 or 0.
        int columnIndex = flowCursor.getColumnIndex("is_first");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            trackPointModel.isFirst = false;
        } else {
            trackPointModel.isFirst = flowCursor.getBoolean(columnIndex);
        }
        int columnIndex2 = flowCursor.getColumnIndex("is_running");
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            trackPointModel.isRunning = false;
        } else {
            trackPointModel.isRunning = flowCursor.getBoolean(columnIndex2);
        }
        trackPointModel.latitude = flowCursor.getDoubleOrDefault("latitude");
        trackPointModel.longitude = flowCursor.getDoubleOrDefault("longitude");
        trackPointModel.altitude = flowCursor.getDoubleOrDefault("altitude");
        trackPointModel.accuracy = flowCursor.getFloatOrDefault("accuracy");
        trackPointModel.speed = flowCursor.getFloatOrDefault("speed");
        trackPointModel.bearing = flowCursor.getFloatOrDefault("bearing");
        trackPointModel.provider = flowCursor.getStringOrDefault("provider");
        trackPointModel.time = flowCursor.getLongOrDefault("time");
        trackPointModel.step = flowCursor.getLongOrDefault("step");
    }

    /**
     * The id > 0 test short-circuits before any query, so a model with id 0 or below, such as one
     * never inserted, is reported absent without touching the database. Otherwise it checks for a
     * row that matches the primary-key clause.
     */
    public final boolean exists(TrackPointModel trackPointModel, DatabaseWrapper databaseWrapper) {
        return trackPointModel.id > 0 && SQLite.selectCountOf(new IProperty[0]).from(TrackPointModel.class).where(getPrimaryConditionClause(trackPointModel)).hasData(databaseWrapper);
    }

    /**
     * Builds the condition `id` equal to the model's id, used by exists; a model with id 42 gives
     * `id`=42.
     */
    public final OperatorGroup getPrimaryConditionClause(TrackPointModel trackPointModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Long.valueOf(trackPointModel.id)));
        return clause;
    }
}
