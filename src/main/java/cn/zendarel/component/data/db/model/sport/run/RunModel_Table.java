/*
 * Maps RunModel objects to and from the SQLite table `RunModel` through DBFlow's ModelAdapter,
 * with one row per pair of run_id and user_id. The static Property constants name the 41 columns.
 * The insert and update SQL strings, the bind methods and loadFromCursor all list those columns in
 * one fixed order, so each `?` slot meets the model field meant for it. Writes go through
 * bindToInsertValues or the bind methods. Reads go through loadFromCursor. Row identity for
 * exists, update and delete comes from getPrimaryConditionClause and the WHERE parts of the
 * statements, which all use the same two key columns.
 */
package cn.zendarel.component.data.db.model.sport.run;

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
public final class RunModel_Table extends ModelAdapter<RunModel> {
  /**
   * Primary Key
   */
  public static final Property<String> run_id = new Property<String>(RunModel.class, "run_id");

  /**
   * Primary Key
   */
  public static final Property<Long> user_id = new Property<Long>(RunModel.class, "user_id");

  public static final Property<Integer> run_type = new Property<Integer>(RunModel.class, "run_type");

  public static final Property<String> task_id = new Property<String>(RunModel.class, "task_id");

  public static final Property<Integer> extend_type = new Property<Integer>(RunModel.class, "extend_type");

  /**
   * Boolean columns such as this one are stored as SQLite INTEGER, written as 1 or 0 by the bind
   * methods. They are read back in loadFromCursor, where a missing or NULL value becomes false.
   */
  public static final Property<Boolean> is_guest = new Property<Boolean>(RunModel.class, "is_guest");

  public static final Property<Boolean> has_upload = new Property<Boolean>(RunModel.class, "has_upload");

  public static final Property<Integer> run_state = new Property<Integer>(RunModel.class, "run_state");

  public static final Property<Long> start_time = new Property<Long>(RunModel.class, "start_time");

  public static final Property<Long> current_time = new Property<Long>(RunModel.class, "current_time");

  /**
   * Held as a single TEXT column; this adapter writes the model string as it is and reads it back
   * with no parsing.
   */
  public static final Property<String> time_nodes = new Property<String>(RunModel.class, "time_nodes");

  public static final Property<Long> duration = new Property<Long>(RunModel.class, "duration");

  public static final Property<Double> mileage = new Property<Double>(RunModel.class, "mileage");

  public static final Property<Double> average_speed = new Property<Double>(RunModel.class, "average_speed");

  public static final Property<Double> max_speed = new Property<Double>(RunModel.class, "max_speed");

  public static final Property<Double> min_speed = new Property<Double>(RunModel.class, "min_speed");

  public static final Property<Double> sum_altitude = new Property<Double>(RunModel.class, "sum_altitude");

  public static final Property<Double> climbing = new Property<Double>(RunModel.class, "climbing");

  public static final Property<Long> altitude_count = new Property<Long>(RunModel.class, "altitude_count");

  public static final Property<String> address = new Property<String>(RunModel.class, "address");

  public static final Property<Integer> calorie = new Property<Integer>(RunModel.class, "calorie");

  public static final Property<Long> step = new Property<Long>(RunModel.class, "step");

  public static final Property<Long> step_update_time = new Property<Long>(RunModel.class, "step_update_time");

  public static final Property<Long> last_step = new Property<Long>(RunModel.class, "last_step");

  public static final Property<Long> compensation_step = new Property<Long>(RunModel.class, "compensation_step");

  public static final Property<Double> compensation_mileage = new Property<Double>(RunModel.class, "compensation_mileage");

  public static final Property<Long> last_calculate_time = new Property<Long>(RunModel.class, "last_calculate_time");

  public static final Property<Double> actual_max_speed = new Property<Double>(RunModel.class, "actual_max_speed");

  public static final Property<Integer> target_type = new Property<Integer>(RunModel.class, "target_type");

  public static final Property<Long> target_value = new Property<Long>(RunModel.class, "target_value");

  public static final Property<Boolean> choose_target = new Property<Boolean>(RunModel.class, "choose_target");

  public static final Property<Boolean> is_target_finish = new Property<Boolean>(RunModel.class, "is_target_finish");

  public static final Property<Integer> st_step_number = new Property<Integer>(RunModel.class, "st_step_number");

  public static final Property<Long> st_finish_time = new Property<Long>(RunModel.class, "st_finish_time");

  /**
   * Declared Long and created as INTEGER, unlike mileage which is REAL. The bind methods write it
   * with bindLong, so only whole numbers reach this column.
   */
  public static final Property<Long> st_mileage = new Property<Long>(RunModel.class, "st_mileage");

  public static final Property<Integer> st_calorie = new Property<Integer>(RunModel.class, "st_calorie");

  public static final Property<Double> st_average_speed = new Property<Double>(RunModel.class, "st_average_speed");

  public static final Property<Double> st_max_speed = new Property<Double>(RunModel.class, "st_max_speed");

  public static final Property<Double> st_min_speed = new Property<Double>(RunModel.class, "st_min_speed");

  public static final Property<Double> st_climbing = new Property<Double>(RunModel.class, "st_climbing");

  public static final Property<Long> st_duration = new Property<Long>(RunModel.class, "st_duration");

  /**
   * The order here matches the column order of the insert and update strings and the bind methods.
   * Moving or adding an entry means changing all of them the same way, or values land in the wrong
   * columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {run_id,user_id,run_type,task_id,extend_type,is_guest,has_upload,run_state,start_time,current_time,time_nodes,duration,mileage,average_speed,max_speed,min_speed,sum_altitude,climbing,altitude_count,address,calorie,step,step_update_time,last_step,compensation_step,compensation_mileage,last_calculate_time,actual_max_speed,target_type,target_value,choose_target,is_target_finish,st_step_number,st_finish_time,st_mileage,st_calorie,st_average_speed,st_max_speed,st_min_speed,st_climbing,st_duration};

  /**
   * The database definition is handed to the ModelAdapter base class, which uses it when it runs
   * the statements built from the query strings below.
   */
  public RunModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RunModel> getModelClass() {
    return RunModel.class;
  }

  @Override
  public final String getTableName() {
    // Returned with backticks so it can be pasted straight into SQL, just as every query string in
    // this class already does.
    return "`RunModel`";
  }

  @Override
  public final RunModel newInstance() {
    return new RunModel();
  }

  /**
   * Resolves a column name to its Property constant. This lets callers that only hold a name, such
   * as one taken from a cursor or a string, build typed conditions on the right column.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so "run_id" and "`run_id`" both
    // become "`run_id`" and hit the same case. Each case label must therefore be the quoted form.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`run_id`": {
        return run_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`run_type`": {
        return run_type;
      }
      case "`task_id`": {
        return task_id;
      }
      case "`extend_type`": {
        return extend_type;
      }
      case "`is_guest`": {
        return is_guest;
      }
      case "`has_upload`": {
        return has_upload;
      }
      case "`run_state`": {
        return run_state;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`current_time`": {
        return current_time;
      }
      case "`time_nodes`": {
        return time_nodes;
      }
      case "`duration`": {
        return duration;
      }
      case "`mileage`": {
        return mileage;
      }
      case "`average_speed`": {
        return average_speed;
      }
      case "`max_speed`": {
        return max_speed;
      }
      case "`min_speed`": {
        return min_speed;
      }
      case "`sum_altitude`": {
        return sum_altitude;
      }
      case "`climbing`": {
        return climbing;
      }
      case "`altitude_count`": {
        return altitude_count;
      }
      case "`address`": {
        return address;
      }
      case "`calorie`": {
        return calorie;
      }
      case "`step`": {
        return step;
      }
      case "`step_update_time`": {
        return step_update_time;
      }
      case "`last_step`": {
        return last_step;
      }
      case "`compensation_step`": {
        return compensation_step;
      }
      case "`compensation_mileage`": {
        return compensation_mileage;
      }
      case "`last_calculate_time`": {
        return last_calculate_time;
      }
      case "`actual_max_speed`": {
        return actual_max_speed;
      }
      case "`target_type`": {
        return target_type;
      }
      case "`target_value`": {
        return target_value;
      }
      case "`choose_target`": {
        return choose_target;
      }
      case "`is_target_finish`": {
        return is_target_finish;
      }
      case "`st_step_number`": {
        return st_step_number;
      }
      case "`st_finish_time`": {
        return st_finish_time;
      }
      case "`st_mileage`": {
        return st_mileage;
      }
      case "`st_calorie`": {
        return st_calorie;
      }
      case "`st_average_speed`": {
        return st_average_speed;
      }
      case "`st_max_speed`": {
        return st_max_speed;
      }
      case "`st_min_speed`": {
        return st_min_speed;
      }
      case "`st_climbing`": {
        return st_climbing;
      }
      case "`st_duration`": {
        return st_duration;
      }
      // A name that is not one of the 41 columns, for example a column of another table, fails
      // loudly here and never returns null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues keyed by the quoted column names, for Android APIs that insert from a
   * key/value map instead of a compiled statement. Each of the 41 columns is put once, and
   * booleans go in as the integers 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RunModel model) {
    // A null run_id is put as a null value and not skipped, so the row gets a NULL key column and
    // never an empty string.
    values.put("`run_id`", model.runId != null ? model.runId : null);
    values.put("`user_id`", model.userId);
    values.put("`run_type`", model.runType);
    values.put("`task_id`", model.taskId != null ? model.taskId : null);
    values.put("`extend_type`", model.extendType);
    // Booleans become 1 or 0 so they match the INTEGER type that getCreationQuery gives these
    // columns.
    values.put("`is_guest`", model.isGuest ? 1 : 0);
    values.put("`has_upload`", model.hasUpload ? 1 : 0);
    values.put("`run_state`", model.runState);
    values.put("`start_time`", model.startTime);
    values.put("`current_time`", model.currentTime);
    values.put("`time_nodes`", model.timeNodes != null ? model.timeNodes : null);
    values.put("`duration`", model.duration);
    values.put("`mileage`", model.mileage);
    values.put("`average_speed`", model.averageSpeed);
    values.put("`max_speed`", model.maxSpeed);
    values.put("`min_speed`", model.minSpeed);
    values.put("`sum_altitude`", model.sumAltitude);
    values.put("`climbing`", model.climbing);
    values.put("`altitude_count`", model.altitudeCount);
    values.put("`address`", model.address != null ? model.address : null);
    values.put("`calorie`", model.calorie);
    values.put("`step`", model.step);
    values.put("`step_update_time`", model.stepUpdateTime);
    values.put("`last_step`", model.lastStep);
    values.put("`compensation_step`", model.compensationStep);
    values.put("`compensation_mileage`", model.compensationMileage);
    values.put("`last_calculate_time`", model.lastCalculateTime);
    values.put("`actual_max_speed`", model.actualMaxSpeed);
    values.put("`target_type`", model.targetType);
    values.put("`target_value`", model.targetValue);
    values.put("`choose_target`", model.chooseTarget ? 1 : 0);
    values.put("`is_target_finish`", model.isTargetFinished ? 1 : 0);
    values.put("`st_step_number`", model.stStepNumber);
    values.put("`st_finish_time`", model.stFinishTime);
    values.put("`st_mileage`", model.stMileage);
    values.put("`st_calorie`", model.stCalorie);
    values.put("`st_average_speed`", model.stAverageSpeed);
    values.put("`st_max_speed`", model.stMaxSpeed);
    values.put("`st_min_speed`", model.stMinSpeed);
    values.put("`st_climbing`", model.stClimbing);
    values.put("`st_duration`", model.stDuration);
  }

  /**
   * Binds all 41 fields into the insert statement from getCompiledStatementQuery. Slots are
   * counted from start + 1 because SQLite parameter indexes begin at 1. With start 0, run_id goes
   * to slot 1 and st_duration to slot 41, the last `?`. A larger start shifts every slot by that
   * amount, which keeps the relative order.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RunModel model,
      int start) {
    // bindStringOrNull keeps a null string as SQL NULL, so a missing run_id or task_id is stored
    // as NULL and not as text.
    statement.bindStringOrNull(start + 1, model.runId != null ? model.runId : null);
    statement.bindLong(start + 2, model.userId);
    statement.bindLong(start + 3, model.runType);
    statement.bindStringOrNull(start + 4, model.taskId != null ? model.taskId : null);
    statement.bindLong(start + 5, model.extendType);
    // Slot numbers follow the column list of the insert string exactly: slot 6 is `is_guest`
    // there. Skipping or reusing a number would move every later value into the wrong column.
    statement.bindLong(start + 6, model.isGuest ? 1 : 0);
    statement.bindLong(start + 7, model.hasUpload ? 1 : 0);
    statement.bindLong(start + 8, model.runState);
    statement.bindLong(start + 9, model.startTime);
    statement.bindLong(start + 10, model.currentTime);
    statement.bindStringOrNull(start + 11, model.timeNodes != null ? model.timeNodes : null);
    statement.bindLong(start + 12, model.duration);
    // Distance and speed fields use bindDouble to match their REAL columns. Counts, times and
    // flags use bindLong for INTEGER columns.
    statement.bindDouble(start + 13, model.mileage);
    statement.bindDouble(start + 14, model.averageSpeed);
    statement.bindDouble(start + 15, model.maxSpeed);
    statement.bindDouble(start + 16, model.minSpeed);
    statement.bindDouble(start + 17, model.sumAltitude);
    statement.bindDouble(start + 18, model.climbing);
    statement.bindLong(start + 19, model.altitudeCount);
    statement.bindStringOrNull(start + 20, model.address != null ? model.address : null);
    statement.bindLong(start + 21, model.calorie);
    statement.bindLong(start + 22, model.step);
    statement.bindLong(start + 23, model.stepUpdateTime);
    statement.bindLong(start + 24, model.lastStep);
    statement.bindLong(start + 25, model.compensationStep);
    statement.bindDouble(start + 26, model.compensationMileage);
    statement.bindLong(start + 27, model.lastCalculateTime);
    statement.bindDouble(start + 28, model.actualMaxSpeed);
    statement.bindLong(start + 29, model.targetType);
    statement.bindLong(start + 30, model.targetValue);
    statement.bindLong(start + 31, model.chooseTarget ? 1 : 0);
    statement.bindLong(start + 32, model.isTargetFinished ? 1 : 0);
    statement.bindLong(start + 33, model.stStepNumber);
    statement.bindLong(start + 34, model.stFinishTime);
    statement.bindLong(start + 35, model.stMileage);
    statement.bindLong(start + 36, model.stCalorie);
    statement.bindDouble(start + 37, model.stAverageSpeed);
    statement.bindDouble(start + 38, model.stMaxSpeed);
    statement.bindDouble(start + 39, model.stMinSpeed);
    statement.bindDouble(start + 40, model.stClimbing);
    statement.bindLong(start + 41, model.stDuration);
  }

  /**
   * Binds the 43 placeholders of getUpdateStatementQuery with fixed indexes and no start offset.
   * Slots 1 to 41 feed the SET list in the same order as the insert. Slots 42 and 43 feed the
   * WHERE clause that picks the row.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RunModel model) {
    // The SET list rewrites run_id and user_id with the model's own values. Since the WHERE clause
    // uses those same values, the key of the matched row stays as it was.
    statement.bindStringOrNull(1, model.runId != null ? model.runId : null);
    statement.bindLong(2, model.userId);
    statement.bindLong(3, model.runType);
    statement.bindStringOrNull(4, model.taskId != null ? model.taskId : null);
    statement.bindLong(5, model.extendType);
    statement.bindLong(6, model.isGuest ? 1 : 0);
    statement.bindLong(7, model.hasUpload ? 1 : 0);
    statement.bindLong(8, model.runState);
    statement.bindLong(9, model.startTime);
    statement.bindLong(10, model.currentTime);
    statement.bindStringOrNull(11, model.timeNodes != null ? model.timeNodes : null);
    statement.bindLong(12, model.duration);
    statement.bindDouble(13, model.mileage);
    statement.bindDouble(14, model.averageSpeed);
    statement.bindDouble(15, model.maxSpeed);
    statement.bindDouble(16, model.minSpeed);
    statement.bindDouble(17, model.sumAltitude);
    statement.bindDouble(18, model.climbing);
    statement.bindLong(19, model.altitudeCount);
    statement.bindStringOrNull(20, model.address != null ? model.address : null);
    statement.bindLong(21, model.calorie);
    statement.bindLong(22, model.step);
    statement.bindLong(23, model.stepUpdateTime);
    statement.bindLong(24, model.lastStep);
    statement.bindLong(25, model.compensationStep);
    statement.bindDouble(26, model.compensationMileage);
    statement.bindLong(27, model.lastCalculateTime);
    statement.bindDouble(28, model.actualMaxSpeed);
    statement.bindLong(29, model.targetType);
    statement.bindLong(30, model.targetValue);
    statement.bindLong(31, model.chooseTarget ? 1 : 0);
    statement.bindLong(32, model.isTargetFinished ? 1 : 0);
    statement.bindLong(33, model.stStepNumber);
    statement.bindLong(34, model.stFinishTime);
    statement.bindLong(35, model.stMileage);
    statement.bindLong(36, model.stCalorie);
    statement.bindDouble(37, model.stAverageSpeed);
    statement.bindDouble(38, model.stMaxSpeed);
    statement.bindDouble(39, model.stMinSpeed);
    statement.bindDouble(40, model.stClimbing);
    statement.bindLong(41, model.stDuration);
    // The key is bound a second time here for `run_id`=? AND `user_id`=?. If these two slots were
    // left unbound, the WHERE clause would compare against NULL and the update would match no row.
    statement.bindStringOrNull(42, model.runId != null ? model.runId : null);
    statement.bindLong(43, model.userId);
  }

  /**
   * Only the two key columns are bound, in the order of getDeleteStatementQuery: run_id in slot 1,
   * user_id in slot 2.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RunModel model) {
    // When runId is null the WHERE test is `run_id`=NULL, which is never true in SQL, so no row is
    // deleted.
    statement.bindStringOrNull(1, model.runId != null ? model.runId : null);
    statement.bindLong(2, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Plain INSERT with 41 placeholders, one per column, filled by bindToInsertStatement in the
    // same order. It has no conflict clause, so SQLite's default handling applies when the run_id
    // and user_id pair is already in the table.
    return "INSERT INTO `RunModel`(`run_id`,`user_id`,`run_type`,`task_id`,`extend_type`,`is_guest`,`has_upload`,`run_state`,`start_time`,`current_time`,`time_nodes`,`duration`,`mileage`,`average_speed`,`max_speed`,`min_speed`,`sum_altitude`,`climbing`,`altitude_count`,`address`,`calorie`,`step`,`step_update_time`,`last_step`,`compensation_step`,`compensation_mileage`,`last_calculate_time`,`actual_max_speed`,`target_type`,`target_value`,`choose_target`,`is_target_finish`,`st_step_number`,`st_finish_time`,`st_mileage`,`st_calorie`,`st_average_speed`,`st_max_speed`,`st_min_speed`,`st_climbing`,`st_duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 41 SET placeholders plus two in the WHERE clause make the 43 slots that
    // bindToUpdateStatement fills. Only the row whose run_id and user_id both match is changed.
    return "UPDATE `RunModel` SET `run_id`=?,`user_id`=?,`run_type`=?,`task_id`=?,`extend_type`=?,`is_guest`=?,`has_upload`=?,`run_state`=?,`start_time`=?,`current_time`=?,`time_nodes`=?,`duration`=?,`mileage`=?,`average_speed`=?,`max_speed`=?,`min_speed`=?,`sum_altitude`=?,`climbing`=?,`altitude_count`=?,`address`=?,`calorie`=?,`step`=?,`step_update_time`=?,`last_step`=?,`compensation_step`=?,`compensation_mileage`=?,`last_calculate_time`=?,`actual_max_speed`=?,`target_type`=?,`target_value`=?,`choose_target`=?,`is_target_finish`=?,`st_step_number`=?,`st_finish_time`=?,`st_mileage`=?,`st_calorie`=?,`st_average_speed`=?,`st_max_speed`=?,`st_min_speed`=?,`st_climbing`=?,`st_duration`=? WHERE `run_id`=? AND `user_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The row is matched on both key columns, because run_id alone is not the key; two users may
    // have rows with the same run_id.
    return "DELETE FROM `RunModel` WHERE `run_id`=? AND `user_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite PRIMARY KEY makes run_id and user_id unique only as a pair. Because of IF NOT
    // EXISTS, a table already on disk is left as it is, so a column added to this string does not
    // appear in an existing database just from this statement.
    return "CREATE TABLE IF NOT EXISTS `RunModel`(`run_id` TEXT, `user_id` INTEGER, `run_type` INTEGER, `task_id` TEXT, `extend_type` INTEGER, `is_guest` INTEGER, `has_upload` INTEGER, `run_state` INTEGER, `start_time` INTEGER, `current_time` INTEGER, `time_nodes` TEXT, `duration` INTEGER, `mileage` REAL, `average_speed` REAL, `max_speed` REAL, `min_speed` REAL, `sum_altitude` REAL, `climbing` REAL, `altitude_count` INTEGER, `address` TEXT, `calorie` INTEGER, `step` INTEGER, `step_update_time` INTEGER, `last_step` INTEGER, `compensation_step` INTEGER, `compensation_mileage` REAL, `last_calculate_time` INTEGER, `actual_max_speed` REAL, `target_type` INTEGER, `target_value` INTEGER, `choose_target` INTEGER, `is_target_finish` INTEGER, `st_step_number` INTEGER, `st_finish_time` INTEGER, `st_mileage` INTEGER, `st_calorie` INTEGER, `st_average_speed` REAL, `st_max_speed` REAL, `st_min_speed` REAL, `st_climbing` REAL, `st_duration` INTEGER, PRIMARY KEY(`run_id`, `user_id`))";
  }

  /**
   * Fills an existing model from the cursor's current row by looking each column up by name, so
   * the column order of the cursor does not matter. The typed getXOrDefault calls fall back to a
   * default value when a column is absent from the cursor or NULL. The four booleans are read by
   * hand below with the same fallback, false.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, RunModel model) {
    model.runId = cursor.getStringOrDefault("run_id");
    model.userId = cursor.getLongOrDefault("user_id");
    model.runType = cursor.getIntOrDefault("run_type");
    model.taskId = cursor.getStringOrDefault("task_id");
    model.extendType = cursor.getIntOrDefault("extend_type");
    // getColumnIndex returns -1 when the cursor has no such column, for example with a narrow
    // projection. The test for -1 comes before isNull so that call never gets an invalid index.
    int index_is_guest = cursor.getColumnIndex("is_guest");
    if(index_is_guest != -1 &&  !cursor.isNull(index_is_guest)) {
      // The stored INTEGER is turned back into a boolean here, the reverse of the 1 or 0 written
      // by the bind methods.
      model.isGuest = cursor.getBoolean(index_is_guest);
    } else {
      // A missing column or a NULL value both give false, so a row written before this column held
      // data reads as not a guest.
      model.isGuest = false;
    }
    int index_has_upload = cursor.getColumnIndex("has_upload");
    if(index_has_upload != -1 &&  !cursor.isNull(index_has_upload)) {
      model.hasUpload = cursor.getBoolean(index_has_upload);
    } else {
      model.hasUpload = false;
    }
    // Reading resumes with the typed helpers, each keyed by the plain column name without
    // backticks, as the cursor reports it.
    model.runState = cursor.getIntOrDefault("run_state");
    model.startTime = cursor.getLongOrDefault("start_time");
    model.currentTime = cursor.getLongOrDefault("current_time");
    model.timeNodes = cursor.getStringOrDefault("time_nodes");
    model.duration = cursor.getLongOrDefault("duration");
    model.mileage = cursor.getDoubleOrDefault("mileage");
    model.averageSpeed = cursor.getDoubleOrDefault("average_speed");
    model.maxSpeed = cursor.getDoubleOrDefault("max_speed");
    model.minSpeed = cursor.getDoubleOrDefault("min_speed");
    model.sumAltitude = cursor.getDoubleOrDefault("sum_altitude");
    model.climbing = cursor.getDoubleOrDefault("climbing");
    model.altitudeCount = cursor.getLongOrDefault("altitude_count");
    model.address = cursor.getStringOrDefault("address");
    model.calorie = cursor.getIntOrDefault("calorie");
    model.step = cursor.getLongOrDefault("step");
    model.stepUpdateTime = cursor.getLongOrDefault("step_update_time");
    model.lastStep = cursor.getLongOrDefault("last_step");
    model.compensationStep = cursor.getLongOrDefault("compensation_step");
    model.compensationMileage = cursor.getDoubleOrDefault("compensation_mileage");
    model.lastCalculateTime = cursor.getLongOrDefault("last_calculate_time");
    model.actualMaxSpeed = cursor.getDoubleOrDefault("actual_max_speed");
    model.targetType = cursor.getIntOrDefault("target_type");
    model.targetValue = cursor.getLongOrDefault("target_value");
    // Same three-way handling as is_guest: no column, NULL, or a stored value, with the first two
    // giving false.
    int index_choose_target = cursor.getColumnIndex("choose_target");
    if(index_choose_target != -1 &&  !cursor.isNull(index_choose_target)) {
      model.chooseTarget = cursor.getBoolean(index_choose_target);
    } else {
      model.chooseTarget = false;
    }
    // The column name and the model field differ here (is_target_finish versus isTargetFinished),
    // so a rename must touch this lookup and both bind methods by hand.
    int index_is_target_finish = cursor.getColumnIndex("is_target_finish");
    if(index_is_target_finish != -1 &&  !cursor.isNull(index_is_target_finish)) {
      model.isTargetFinished = cursor.getBoolean(index_is_target_finish);
    } else {
      model.isTargetFinished = false;
    }
    // The st_ fields close the row in the same order as ALL_COLUMN_PROPERTIES. Because lookups are
    // by name, that order is not needed here, unlike in the bind methods.
    model.stStepNumber = cursor.getIntOrDefault("st_step_number");
    model.stFinishTime = cursor.getLongOrDefault("st_finish_time");
    model.stMileage = cursor.getLongOrDefault("st_mileage");
    model.stCalorie = cursor.getIntOrDefault("st_calorie");
    model.stAverageSpeed = cursor.getDoubleOrDefault("st_average_speed");
    model.stMaxSpeed = cursor.getDoubleOrDefault("st_max_speed");
    model.stMinSpeed = cursor.getDoubleOrDefault("st_min_speed");
    model.stClimbing = cursor.getDoubleOrDefault("st_climbing");
    model.stDuration = cursor.getLongOrDefault("st_duration");
  }

  /**
   * Runs SELECT COUNT against `RunModel` filtered by the model's key pair and reports whether that
   * count finds any matching row. It reads only the key, so other fields of the model do not
   * affect the answer.
   */
  @Override
  public final boolean exists(RunModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(RunModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the key test that exists uses: both conditions are joined with AND. For runId "r1" and
   * userId 7 it gives `run_id`='r1' AND `user_id`=7, so a row with run_id "r1" but userId 8 does
   * not match.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(RunModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(run_id.eq(model.runId));
    // userId is a primitive bound as a number, so a model whose userId was never set is compared
    // as 0 and not as NULL.
    clause.and(user_id.eq(model.userId));
    return clause;
  }
}
