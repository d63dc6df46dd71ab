/*
 * Maps SportExtraModel objects to and from the `SportExtraModel` table, one row per run keyed by
 * the text run_id instead of a generated number. The static Property fields name each column for
 * query building, and the SQL strings and binding methods list the same fifteen columns in the
 * same order, so placeholder n receives the nth column. There are no autoincrement hooks and no
 * insert query without the key, so every insert writes the run_id held by the model. Most fields
 * are primitives, so they bind directly as numbers and are never bound as NULL.
 */
package cn.zendarel.component.data.db.model.sportextra;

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
 * This is generated code. Please do not modify.
 */
public final class SportExtraModel_Table extends ModelAdapter<SportExtraModel> {
    /**
     * Primary Key
     */
    public final static Property<String> run_id = new Property<>(SportExtraModel.class, "run_id");

    /**
     * The column is spelled featrue_run while the field is featureRun; queries and existing tables
     * use this column spelling, so it has to stay consistent across the SQL strings, getProperty
     * and loadFromCursor.
     */
    public final static Property<String> featrue_run = new Property<>(SportExtraModel.class, "featrue_run");

    public final static Property<String> low_accuracy = new Property<>(SportExtraModel.class, "low_accuracy");

    public final static Property<Long> route_id = new Property<>(SportExtraModel.class, "route_id");

    public final static Property<Long> act_id = new Property<>(SportExtraModel.class, "act_id");

    public final static Property<Double> similar_ratio = new Property<>(SportExtraModel.class, "similar_ratio");

    /**
     * utask_id holds uTaskId and is a separate column from task_id, which holds taskId.
     */
    public final static Property<Long> utask_id = new Property<>(SportExtraModel.class, "utask_id");

    public final static Property<Long> uplan_id = new Property<>(SportExtraModel.class, "uplan_id");

    public final static Property<Long> runplan_end_time = new Property<>(SportExtraModel.class, "runplan_end_time");

    public final static Property<Long> runplan_end_distance = new Property<>(SportExtraModel.class, "runplan_end_distance");

    /**
     * tired is stored as a short in the model but as an INTEGER column; it is widened to long when
     * bound and narrowed back by getShortOrDefault when read.
     */
    public final static Property<Short> tired = new Property<>(SportExtraModel.class, "tired");

    public final static Property<Integer> run_type = new Property<>(SportExtraModel.class, "run_type");

    public final static Property<Long> invite_id = new Property<>(SportExtraModel.class, "invite_id");

    public final static Property<Long> task_id = new Property<>(SportExtraModel.class, "task_id");

    public final static Property<Long> fplan_id = new Property<>(SportExtraModel.class, "fplan_id");

    /**
     * This order is the same as the creation, insert and update queries; getAllColumnProperties
     * returns this one shared array.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{run_id, featrue_run, low_accuracy, route_id, act_id, similar_ratio, utask_id, uplan_id, runplan_end_time, runplan_end_distance, tired, run_type, invite_id, task_id, fplan_id};

    public SportExtraModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SportExtraModel> getModelClass() {
        return SportExtraModel.class;
    }

    @Override
    public final String getTableName() {
        return "`SportExtraModel`";
    }

    @Override
    public final SportExtraModel newInstance() {
        return new SportExtraModel();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks to a bare name, so "run_id" and "`run_id`" both match;
        // names from other tables throw.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`run_id`":
                return run_id;
            case "`featrue_run`":
                return featrue_run;
            case "`low_accuracy`":
                return low_accuracy;
            case "`route_id`":
                return route_id;
            case "`act_id`":
                return act_id;
            case "`similar_ratio`":
                return similar_ratio;
            case "`utask_id`":
                return utask_id;
            case "`uplan_id`":
                return uplan_id;
            case "`runplan_end_time`":
                return runplan_end_time;
            case "`runplan_end_distance`":
                return runplan_end_distance;
            case "`tired`":
                return tired;
            case "`run_type`":
                return run_type;
            case "`invite_id`":
                return invite_id;
            case "`task_id`":
                return task_id;
            case "`fplan_id`":
                return fplan_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling " +
                        "the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // run_id is the primary key, so a second insert with the same run_id conflicts with the
        // row already there.
        return "CREATE TABLE IF NOT EXISTS `SportExtraModel`(`run_id` TEXT, `featrue_run` TEXT, `low_accuracy` TEXT, `route_id` INTEGER, `act_id` INTEGER, `similar_ratio` REAL, `utask_id` INTEGER, `uplan_id` INTEGER, `runplan_end_time` INTEGER, `runplan_end_distance` INTEGER, `tired` INTEGER, `run_type` INTEGER, `invite_id` INTEGER, `task_id` INTEGER, `fplan_id` INTEGER, PRIMARY KEY(`run_id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The only insert form here; run_id is supplied by the model, not by the database.
        return "INSERT INTO `SportExtraModel`(`run_id`,`featrue_run`,`low_accuracy`,`route_id`,`act_id`,`similar_ratio`,`utask_id`,`uplan_id`,`runplan_end_time`,`runplan_end_distance`,`tired`,`run_type`,`invite_id`,`task_id`,`fplan_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sixteen placeholders: fifteen for SET and one more run_id for WHERE.
        return "UPDATE `SportExtraModel` SET `run_id`=?,`featrue_run`=?,`low_accuracy`=?,`route_id`=?,`act_id`=?,`similar_ratio`=?,`utask_id`=?,`uplan_id`=?,`runplan_end_time`=?,`runplan_end_distance`=?,`tired`=?,`run_type`=?,`invite_id`=?,`task_id`=?,`fplan_id`=? WHERE `run_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by run_id alone, bound by bindToDeleteStatement.
        return "DELETE FROM `SportExtraModel` WHERE `run_id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SportExtraModel model) {

        // Primitive fields are autoboxed by put, so only the three string columns can be stored as
        // NULL through this path.
        values.put("`run_id`", model.runId);

        values.put("`featrue_run`", model.featureRun);

        values.put("`low_accuracy`", model.lowAccuracy);

        values.put("`route_id`", model.routeId);

        values.put("`act_id`", model.actId);

        values.put("`similar_ratio`", model.similarRatio);

        values.put("`utask_id`", model.uTaskId);

        values.put("`uplan_id`", model.uPlanId);

        values.put("`runplan_end_time`", model.runPlanEndTime);

        values.put("`runplan_end_distance`", model.runPlanEndDistance);

        // tired goes in as a Short, so ContentValues keeps its narrow type until SQLite stores it
        // as an integer.
        values.put("`tired`", model.tired);

        values.put("`run_type`", model.run_type);

        values.put("`invite_id`", model.invite_id);

        values.put("`task_id`", model.taskId);

        values.put("`fplan_id`", model.fplanId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SportExtraModel model, int start) {

        // With start 0 the fifteen columns take placeholders 1 to 15, matching
        // getCompiledStatementQuery; only the three strings use the null-aware binder.
        statement.bindStringOrNull(1 + start, model.runId);

        statement.bindStringOrNull(2 + start, model.featureRun);

        statement.bindStringOrNull(3 + start, model.lowAccuracy);

        statement.bindLong(4 + start, model.routeId);

        statement.bindLong(5 + start, model.actId);

        // similarRatio is the one REAL column and the one value bound with bindDouble.
        statement.bindDouble(6 + start, model.similarRatio);

        statement.bindLong(7 + start, model.uTaskId);

        statement.bindLong(8 + start, model.uPlanId);

        statement.bindLong(9 + start, model.runPlanEndTime);

        statement.bindLong(10 + start, model.runPlanEndDistance);

        // tired and run_type are widened to long for binding; a tired value of 3 binds as 3.
        statement.bindLong(11 + start, model.tired);

        statement.bindLong(12 + start, model.run_type);

        statement.bindLong(13 + start, model.invite_id);

        statement.bindLong(14 + start, model.taskId);

        statement.bindLong(15 + start, model.fplanId);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SportExtraModel model) {
        // Indices are fixed here because the update query has no leading key before the SET list.
        statement.bindStringOrNull(1, model.runId);
        statement.bindStringOrNull(2, model.featureRun);
        statement.bindStringOrNull(3, model.lowAccuracy);
        statement.bindLong(4, model.routeId);
        statement.bindLong(5, model.actId);
        statement.bindDouble(6, model.similarRatio);
        statement.bindLong(7, model.uTaskId);
        statement.bindLong(8, model.uPlanId);
        statement.bindLong(9, model.runPlanEndTime);
        statement.bindLong(10, model.runPlanEndDistance);
        statement.bindLong(11, model.tired);
        statement.bindLong(12, model.run_type);
        statement.bindLong(13, model.invite_id);
        statement.bindLong(14, model.taskId);
        statement.bindLong(15, model.fplanId);
        // The WHERE key is the model's current runId, so changing runId on a loaded model and
        // updating targets the row with the new id, not the old one.
        statement.bindStringOrNull(16, model.runId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SportExtraModel model) {
        // Same single-key rule as getPrimaryConditionClause.
        statement.bindStringOrNull(1, model.runId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SportExtraModel model) {
        // The three text columns use getStringOrDefault; each numeric field uses the getter of its
        // own Java type, short for tired and int for run_type.
        model.runId = cursor.getStringOrDefault("run_id");
        model.featureRun = cursor.getStringOrDefault("featrue_run");
        model.lowAccuracy = cursor.getStringOrDefault("low_accuracy");
        model.routeId = cursor.getLongOrDefault("route_id");
        model.actId = cursor.getLongOrDefault("act_id");
        model.similarRatio = cursor.getDoubleOrDefault("similar_ratio");
        model.uTaskId = cursor.getLongOrDefault("utask_id");
        model.uPlanId = cursor.getLongOrDefault("uplan_id");
        model.runPlanEndTime = cursor.getLongOrDefault("runplan_end_time");
        model.runPlanEndDistance = cursor.getLongOrDefault("runplan_end_distance");
        // getShortOrDefault returns a short, which fits the field without a cast.
        model.tired = cursor.getShortOrDefault("tired");
        model.run_type = cursor.getIntOrDefault("run_type");
        model.invite_id = cursor.getLongOrDefault("invite_id");
        model.taskId = cursor.getLongOrDefault("task_id");
        model.fplanId = cursor.getLongOrDefault("fplan_id");
    }

    @Override
    public final boolean exists(SportExtraModel model, DatabaseWrapper wrapper) {
        // Unlike an autoincrement key there is no zero test before the query, so every call runs a
        // count query for the model's run_id.
        return SQLite.selectCountOf()
                .from(SportExtraModel.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SportExtraModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by run_id alone; exists, update and delete all depend on this one
        // condition.
        clause.and(run_id.eq(model.runId));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array.
        return ALL_COLUMN_PROPERTIES;
    }
}
