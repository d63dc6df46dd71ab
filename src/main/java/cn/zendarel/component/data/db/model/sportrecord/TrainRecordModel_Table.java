/*
 * Maps TrainRecordModel objects to and from rows of the `TrainRecordModel` SQLite table as a
 * DBFlow ModelAdapter. The static Property constants name each of the 17 columns for building
 * queries, and getProperty turns a column name back into one of them. Each bind method fills the ?
 * placeholders of the SQL string that its matching query getter returns, so the column order in
 * those strings and the bind positions must stay in step. loadFromCursor does the reverse when a
 * row is read. A row is identified by the pair motion_id and user_id, which the update and delete
 * WHERE clauses, exists and getPrimaryConditionClause all use.
 */
package cn.zendarel.component.data.db.model.sportrecord;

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

/**
 * This is generated code. Please do not modify
 */

public final class TrainRecordModel_Table extends ModelAdapter<TrainRecordModel> {

    /**
     * Primary Key
     */

    public static final Property<Long> motion_id = new Property<>(TrainRecordModel.class, "motion_id");

    /**
     * This is the second half of the composite primary key, together with motion_id, as the
     * PRIMARY KEY clause in getCreationQuery shows. On the model side this column maps to the
     * field userId.
     */
    public static final Property<Long> user_id = new Property<>(TrainRecordModel.class, "user_id");

    public static final Property<String> month = new Property<>(TrainRecordModel.class, "month");

    public static final Property<String> date = new Property<>(TrainRecordModel.class, "date");

    public static final Property<Long> course_record = new Property<>(TrainRecordModel.class, "course_record");

    public static final Property<String> train_name = new Property<>(TrainRecordModel.class, "train_name");

    public static final Property<Integer> type = new Property<>(TrainRecordModel.class, "type");

    public static final Property<Long> calories = new Property<>(TrainRecordModel.class, "calories");

    public static final Property<Long> total_time = new Property<>(TrainRecordModel.class, "total_time");

    public static final Property<Integer> data_status = new Property<>(TrainRecordModel.class, "data_status");

    public static final Property<Long> days = new Property<>(TrainRecordModel.class, "days");

    public static final Property<Long> time = new Property<>(TrainRecordModel.class, "time");

    public static final Property<Long> times = new Property<>(TrainRecordModel.class, "times");

    public static final Property<Long> record_id = new Property<>(TrainRecordModel.class, "record_id");

    public static final Property<Integer> label_type = new Property<>(TrainRecordModel.class, "label_type");

    public static final Property<Integer> is_last = new Property<>(TrainRecordModel.class, "is_last");

    public static final Property<Long> plan_id = new Property<>(TrainRecordModel.class, "plan_id");

    /**
     * Lists the columns in the same order as the insert, update and creation SQL.
     * getAllColumnProperties hands out this same array instance, so writing into it would change
     * what every later caller sees.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {motion_id, user_id, month, date, course_record, train_name, type, calories, total_time, data_status, days, time, times, record_id, label_type, is_last, plan_id};

    public TrainRecordModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TrainRecordModel> getModelClass() {
        return TrainRecordModel.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, which is the same quoted form the SQL
        // strings below use.
        return "`TrainRecordModel`";
    }

    @Override
    public final TrainRecordModel newInstance() {
        return new TrainRecordModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String columnName) {
        // Normalizes the name to the backtick-quoted form that the case labels use, so both
        // "calories" and "`calories`" resolve to the calories property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`motion_id`": 
                return motion_id;
            case "`user_id`": 
                return user_id;
            case "`month`": 
                return month;
            case "`date`": 
                return date;
            case "`course_record`": 
                return course_record;
            case "`train_name`": 
                return train_name;
            case "`type`": 
                return type;
            case "`calories`": 
                return calories;
            case "`total_time`": 
                return total_time;
            case "`data_status`": 
                return data_status;
            case "`days`": 
                return days;
            case "`time`": 
                return time;
            case "`times`": 
                return times;
            case "`record_id`": 
                return record_id;
            case "`label_type`": 
                return label_type;
            case "`is_last`": 
                return is_last;
            case "`plan_id`": 
                return plan_id;
            default: 
                // Any name that is not one of the 17 columns, such as a column of another table,
                // throws here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TrainRecordModel model) {
        // The keys are the quoted column names. Every column is written, the key pair included,
        // and String fields such as month may be null, in which case the value is stored as NULL.
        contentValues.put("`motion_id`", model.motionId);
        contentValues.put("`user_id`", model.userId);
        contentValues.put("`month`", model.month);
        contentValues.put("`date`", model.date);
        contentValues.put("`course_record`", model.courseRecord);
        contentValues.put("`train_name`", model.trainName);
        contentValues.put("`type`", model.type);
        contentValues.put("`calories`", model.calories);
        contentValues.put("`total_time`", model.totalTime);
        contentValues.put("`data_status`", model.dataStatus);
        contentValues.put("`days`", model.days);
        contentValues.put("`time`", model.time);
        contentValues.put("`times`", model.times);
        contentValues.put("`record_id`", model.record_id);
        contentValues.put("`label_type`", model.label_type);
        contentValues.put("`is_last`", model.is_last);
        contentValues.put("`plan_id`", model.plan_id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TrainRecordModel model, int start) {
        // Positions are shifted by start so that this row's values can follow other values in one
        // statement. With start 0, motion_id fills placeholder 1 and plan_id fills 17, matching
        // the 17 placeholders of getCompiledStatementQuery in order. Reordering a line here
        // without changing the SQL would put values into the wrong columns.
        statement.bindLong(1 + start, model.motionId);
        statement.bindLong(2 + start, model.userId);
        // bindStringOrNull binds SQL NULL when month is null.
        statement.bindStringOrNull(3 + start, model.month);
        statement.bindStringOrNull(4 + start, model.date);
        statement.bindLong(5 + start, model.courseRecord);
        statement.bindStringOrNull(6 + start, model.trainName);
        // The int fields, such as type here, are widened to long for bindLong.
        statement.bindLong(7 + start, model.type);
        statement.bindLong(8 + start, model.calories);
        statement.bindLong(9 + start, model.totalTime);
        statement.bindLong(10 + start, model.dataStatus);
        statement.bindLong(11 + start, model.days);
        statement.bindLong(12 + start, model.time);
        statement.bindLong(13 + start, model.times);
        statement.bindLong(14 + start, model.record_id);
        statement.bindLong(15 + start, model.label_type);
        statement.bindLong(16 + start, model.is_last);
        statement.bindLong(17 + start, model.plan_id);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TrainRecordModel model) {
        // Placeholders 1 to 17 fill the SET list in column order, which is the same order as the
        // insert binding.
        statement.bindLong(1, model.motionId);
        statement.bindLong(2, model.userId);
        statement.bindStringOrNull(3, model.month);
        statement.bindStringOrNull(4, model.date);
        statement.bindLong(5, model.courseRecord);
        statement.bindStringOrNull(6, model.trainName);
        statement.bindLong(7, model.type);
        statement.bindLong(8, model.calories);
        statement.bindLong(9, model.totalTime);
        statement.bindLong(10, model.dataStatus);
        statement.bindLong(11, model.days);
        statement.bindLong(12, model.time);
        statement.bindLong(13, model.times);
        statement.bindLong(14, model.record_id);
        statement.bindLong(15, model.label_type);
        statement.bindLong(16, model.is_last);
        statement.bindLong(17, model.plan_id);
        // Placeholders 18 and 19 fill the WHERE clause with the key pair. Because the same model
        // values also go into SET, the matched row keeps its motion_id and user_id.
        statement.bindLong(18, model.motionId);
        statement.bindLong(19, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TrainRecordModel model) {
        // The order matches WHERE `motion_id`=? AND `user_id`=? in getDeleteStatementQuery.
        statement.bindLong(1, model.motionId);
        statement.bindLong(2, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TrainRecordModel`(`motion_id`,`user_id`,`month`,`date`,`course_record`,`train_name`,`type`,`calories`,`total_time`,`data_status`,`days`,`time`,`times`,`record_id`,`label_type`,`is_last`,`plan_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TrainRecordModel` SET `motion_id`=?,`user_id`=?,`month`=?,`date`=?,`course_record`=?,`train_name`=?,`type`=?,`calories`=?,`total_time`=?,`data_status`=?,`days`=?,`time`=?,`times`=?,`record_id`=?,`label_type`=?,`is_last`=?,`plan_id`=? WHERE `motion_id`=? AND `user_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TrainRecordModel` WHERE `motion_id`=? AND `user_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means a second run on an existing database does nothing. The composite key
        // lets one motion_id appear once for each user_id. No column is declared NOT NULL, so the
        // TEXT columns can hold NULL.
        return "CREATE TABLE IF NOT EXISTS `TrainRecordModel`(`motion_id` INTEGER, `user_id` INTEGER, `month` TEXT, `date` TEXT, `course_record` INTEGER, `train_name` TEXT, `type` INTEGER, `calories` INTEGER, `total_time` INTEGER, `data_status` INTEGER, `days` INTEGER, `time` INTEGER, `times` INTEGER, `record_id` INTEGER, `label_type` INTEGER, `is_last` INTEGER, `plan_id` INTEGER, PRIMARY KEY(`motion_id`, `user_id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TrainRecordModel model) {
        // Columns are looked up by name, so their order in the cursor does not matter. A column
        // that is missing or NULL gives 0 for numeric fields and null for String fields instead of
        // raising an error.
        model.motionId = cursor.getLongOrDefault("motion_id");
        model.userId = cursor.getLongOrDefault("user_id");
        model.month = cursor.getStringOrDefault("month");
        model.date = cursor.getStringOrDefault("date");
        model.courseRecord = cursor.getLongOrDefault("course_record");
        model.trainName = cursor.getStringOrDefault("train_name");
        model.type = cursor.getIntOrDefault("type");
        model.calories = cursor.getLongOrDefault("calories");
        model.totalTime = cursor.getLongOrDefault("total_time");
        model.dataStatus = cursor.getIntOrDefault("data_status");
        model.days = cursor.getLongOrDefault("days");
        model.time = cursor.getLongOrDefault("time");
        model.times = cursor.getLongOrDefault("times");
        model.record_id = cursor.getLongOrDefault("record_id");
        model.label_type = cursor.getIntOrDefault("label_type");
        model.is_last = cursor.getIntOrDefault("is_last");
        model.plan_id = cursor.getLongOrDefault("plan_id");
    }

    @Override
    public final boolean exists(TrainRecordModel model, DatabaseWrapper wrapper) {
        // Looks for a row that matches this model's motion_id and user_id through a count query,
        // restricted by getPrimaryConditionClause and run on the given wrapper.
        return SQLite.selectCountOf()
        .from(TrainRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TrainRecordModel model) {
        // Builds motion_id = ? AND user_id = ? from the model. With motionId 5 and userId 42, it
        // selects only the row keyed (5, 42).
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(motion_id.eq(model.motionId));
        clause.and(user_id.eq(model.userId));
        return clause;
    }
}
