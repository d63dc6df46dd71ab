/*
 * Maps WeightRecordModel objects to and from rows of the `WeightRecordModel` SQLite table as a
 * DBFlow ModelAdapter. Ten Property constants name the columns, and getProperty turns a column
 * name back into one of them. The bind methods fill the placeholders of the insert, update and
 * delete SQL returned by the matching getters, in the same column order. loadFromCursor copies a
 * row back into a model. A row is keyed by record_id together with user_id, not by the id column.
 */
package cn.zendarel.component.data.db.model.weightrecord;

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

public final class WeightRecordModel_Table extends ModelAdapter<WeightRecordModel> {

    /**
     * Primary Key
     */

    public static final Property<Long> record_id = new Property<>(WeightRecordModel.class, "record_id");

    /**
     * This is an ordinary INTEGER column and is not part of the primary key.
     */
    public static final Property<Integer> id = new Property<>(WeightRecordModel.class, "id");

    public static final Property<Long> num_time = new Property<>(WeightRecordModel.class, "num_time");

    public static final Property<Double> weight = new Property<>(WeightRecordModel.class, "weight");

    public static final Property<Double> bmi = new Property<>(WeightRecordModel.class, "bmi");

    public static final Property<Double> bodyfat = new Property<>(WeightRecordModel.class, "bodyfat");

    public static final Property<Integer> date_type = new Property<>(WeightRecordModel.class, "date_type");

    /**
     * This is the second half of the composite key, together with record_id. It maps to the model
     * field userId, unlike the other columns, whose names match their fields.
     */
    public static final Property<Long> user_id = new Property<>(WeightRecordModel.class, "user_id");

    public static final Property<String> month = new Property<>(WeightRecordModel.class, "month");

    public static final Property<String> date = new Property<>(WeightRecordModel.class, "date");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {record_id, id, num_time, weight, bmi, bodyfat, date_type, user_id, month, date};

    public WeightRecordModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WeightRecordModel> getModelClass() {
        return WeightRecordModel.class;
    }

    @Override
    public final String getTableName() {
        return "`WeightRecordModel`";
    }

    @Override
    public final WeightRecordModel newInstance() {
        return new WeightRecordModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String columnName) {
        // Quotes a bare name so that it matches the backtick case labels. Both "bmi" and "`bmi`"
        // give the bmi property, and unknown names throw in the default branch.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`record_id`": 
                return record_id;
            case "`id`": 
                return id;
            case "`num_time`": 
                return num_time;
            case "`weight`": 
                return weight;
            case "`bmi`": 
                return bmi;
            case "`bodyfat`": 
                return bodyfat;
            case "`date_type`": 
                return date_type;
            case "`user_id`": 
                return user_id;
            case "`month`": 
                return month;
            case "`date`": 
                return date;
            default: 
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WeightRecordModel model) {
        // Writes all ten columns, the key pair included.
        contentValues.put("`record_id`", model.record_id);
        contentValues.put("`id`", model.id);
        contentValues.put("`num_time`", model.num_time);
        contentValues.put("`weight`", model.weight);
        contentValues.put("`bmi`", model.bmi);
        contentValues.put("`bodyfat`", model.bodyfat);
        contentValues.put("`date_type`", model.date_type);
        contentValues.put("`user_id`", model.userId);
        contentValues.put("`month`", model.month);
        contentValues.put("`date`", model.date);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WeightRecordModel model, int start) {
        // Bind positions are offset by start. With start 0 they run from 1 to 10 in the column
        // order of getCompiledStatementQuery, so the two must be changed together.
        statement.bindLong(1 + start, model.record_id);
        statement.bindLong(2 + start, model.id);
        statement.bindLong(3 + start, model.num_time);
        // weight, bmi and bodyfat are bound through bindDouble, which matches their REAL columns.
        statement.bindDouble(4 + start, model.weight);
        statement.bindDouble(5 + start, model.bmi);
        statement.bindDouble(6 + start, model.bodyfat);
        statement.bindLong(7 + start, model.date_type);
        statement.bindLong(8 + start, model.userId);
        statement.bindStringOrNull(9 + start, model.month);
        statement.bindStringOrNull(10 + start, model.date);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, WeightRecordModel model) {
        statement.bindLong(1, model.record_id);
        statement.bindLong(2, model.id);
        statement.bindLong(3, model.num_time);
        statement.bindDouble(4, model.weight);
        statement.bindDouble(5, model.bmi);
        statement.bindDouble(6, model.bodyfat);
        statement.bindLong(7, model.date_type);
        statement.bindLong(8, model.userId);
        statement.bindStringOrNull(9, model.month);
        statement.bindStringOrNull(10, model.date);
        // Placeholders 11 and 12 fill WHERE `record_id`=? AND `user_id`=?. Positions 1 to 10 above
        // set every column, so the key columns are rewritten with the same values they are matched
        // on.
        statement.bindLong(11, model.record_id);
        statement.bindLong(12, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, WeightRecordModel model) {
        // The order follows the WHERE clause of getDeleteStatementQuery: record_id first, then
        // user_id.
        statement.bindLong(1, model.record_id);
        statement.bindLong(2, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `WeightRecordModel`(`record_id`,`id`,`num_time`,`weight`,`bmi`,`bodyfat`,`date_type`,`user_id`,`month`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WeightRecordModel` SET `record_id`=?,`id`=?,`num_time`=?,`weight`=?,`bmi`=?,`bodyfat`=?,`date_type`=?,`user_id`=?,`month`=?,`date`=? WHERE `record_id`=? AND `user_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WeightRecordModel` WHERE `record_id`=? AND `user_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched. The same record_id may appear once for
        // each user_id. There are no NOT NULL constraints, so month and date may be NULL.
        return "CREATE TABLE IF NOT EXISTS `WeightRecordModel`(`record_id` INTEGER, `id` INTEGER, `num_time` INTEGER, `weight` REAL, `bmi` REAL, `bodyfat` REAL, `date_type` INTEGER, `user_id` INTEGER, `month` TEXT, `date` TEXT, PRIMARY KEY(`record_id`, `user_id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WeightRecordModel model) {
        model.record_id = cursor.getLongOrDefault("record_id");
        model.id = cursor.getIntOrDefault("id");
        model.num_time = cursor.getLongOrDefault("num_time");
        // A REAL column that is NULL or missing reads as 0.0, in the same way the integer columns
        // fall back to 0. Strings read as null.
        model.weight = cursor.getDoubleOrDefault("weight");
        model.bmi = cursor.getDoubleOrDefault("bmi");
        model.bodyfat = cursor.getDoubleOrDefault("bodyfat");
        model.date_type = cursor.getIntOrDefault("date_type");
        model.userId = cursor.getLongOrDefault("user_id");
        model.month = cursor.getStringOrDefault("month");
        model.date = cursor.getStringOrDefault("date");
    }

    @Override
    public final boolean exists(WeightRecordModel model, DatabaseWrapper wrapper) {
        // Checks for a row with this model's record_id and user_id, using a count query restricted
        // by getPrimaryConditionClause.
        return SQLite.selectCountOf()
        .from(WeightRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WeightRecordModel model) {
        // Builds record_id = ? AND user_id = ?. With record_id 7 and userId 42, only the row (7,
        // 42) matches.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(record_id.eq(model.record_id));
        clause.and(user_id.eq(model.userId));
        return clause;
    }
}
