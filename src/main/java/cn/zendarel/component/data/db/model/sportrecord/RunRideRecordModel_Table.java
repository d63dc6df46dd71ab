/*
 * DBFlow adapter that maps RunRideRecordModel fields to the RunRideRecordModel SQLite table and
 * back. Writes use fixed insert, update and delete SQL strings, and the bindTo methods fill their
 * placeholders in one fixed column order. Reads go through loadFromCursor, which copies each named
 * column into the model. Rows are keyed on the pair motion_id and user_id, so
 * getPrimaryConditionClause, the update WHERE part, the delete statement and exists all depend on
 * those two fields. The static Property objects let query code name columns with a type, and
 * ALL_COLUMN_PROPERTIES lists them in table column order.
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
 * The sixteen-column order, motion_id through conflict_ids, is repeated in the property array, the
 * three bind methods, the SQL strings and the creation query, so adding or moving a column means
 * editing all of them together.
 */
public final class RunRideRecordModel_Table extends ModelAdapter<RunRideRecordModel> {
  /**
   * The string given to each Property is the SQL column name, which does not always match the Java
   * field, as time_use shows.
   */
  public static final Property<Long> motion_id = new Property<Long>(RunRideRecordModel.class, "motion_id");

  public static final Property<Long> user_id = new Property<Long>(RunRideRecordModel.class, "user_id");

  public static final Property<String> month = new Property<String>(RunRideRecordModel.class, "month");

  public static final Property<String> date = new Property<String>(RunRideRecordModel.class, "date");

  public static final Property<Integer> type = new Property<Integer>(RunRideRecordModel.class, "type");

  public static final Property<Long> finish_time = new Property<Long>(RunRideRecordModel.class, "finish_time");

  /**
   * Column time_use is filled from, and read back into, the useTime field.
   */
  public static final Property<Long> time_use = new Property<Long>(RunRideRecordModel.class, "time_use");

  public static final Property<Long> mileage = new Property<Long>(RunRideRecordModel.class, "mileage");

  public static final Property<Double> average_speed = new Property<Double>(RunRideRecordModel.class, "average_speed");

  public static final Property<String> sys_type = new Property<String>(RunRideRecordModel.class, "sys_type");

  public static final Property<Integer> status = new Property<Integer>(RunRideRecordModel.class, "status");

  public static final Property<Integer> is_show = new Property<Integer>(RunRideRecordModel.class, "is_show");

  public static final Property<Integer> is_guest = new Property<Integer>(RunRideRecordModel.class, "is_guest");

  public static final Property<Long> step_num = new Property<Long>(RunRideRecordModel.class, "step_num");

  public static final Property<Long> conflict_flag = new Property<Long>(RunRideRecordModel.class, "conflict_flag");

  public static final Property<String> conflict_ids = new Property<String>(RunRideRecordModel.class, "conflict_ids");

  /**
   * Listed in the same order as the table's columns and the insert placeholders.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{motion_id,user_id,month,date,type,finish_time,time_use,mileage,average_speed,sys_type,status,is_show,is_guest,step_num,conflict_flag,conflict_ids};

  public RunRideRecordModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RunRideRecordModel> getModelClass() {
    return RunRideRecordModel.class;
  }

  @Override
  public final String getTableName() {
    return "`RunRideRecordModel`";
  }

  @Override
  public final RunRideRecordModel newInstance() {
    return new RunRideRecordModel();
  }

  /**
   * The name is backtick-quoted first, so both mileage and `mileage` reach the `mileage` case; the
   * match is exact, including letter case.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`motion_id`":{
        return motion_id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`month`":{
        return month;
      }
      case "`date`":{
        return date;
      }
      case "`type`":{
        return type;
      }
      case "`finish_time`":{
        return finish_time;
      }
      case "`time_use`":{
        return time_use;
      }
      case "`mileage`":{
        return mileage;
      }
      case "`average_speed`":{
        return average_speed;
      }
      case "`sys_type`":{
        return sys_type;
      }
      case "`status`":{
        return status;
      }
      case "`is_show`":{
        return is_show;
      }
      case "`is_guest`":{
        return is_guest;
      }
      case "`step_num`":{
        return step_num;
      }
      case "`conflict_flag`":{
        return conflict_flag;
      }
      case "`conflict_ids`":{
        return conflict_ids;
      }
      // Any name outside the sixteen columns, such as a column from another table, throws here
      // rather than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys carry backticks to match the quoted column names, and a null month, date, sysType or
   * conflict_ids is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RunRideRecordModel model) {
    values.put("`motion_id`", model.motionId);
    values.put("`user_id`", model.userId);
    values.put("`month`", model.month);
    values.put("`date`", model.date);
    values.put("`type`", model.type);
    values.put("`finish_time`", model.finishTime);
    values.put("`time_use`", model.useTime);
    values.put("`mileage`", model.mileage);
    values.put("`average_speed`", model.averageSpeed);
    values.put("`sys_type`", model.sysType);
    values.put("`status`", model.status);
    values.put("`is_show`", model.isShow);
    values.put("`is_guest`", model.is_guest);
    values.put("`step_num`", model.step_num);
    values.put("`conflict_flag`", model.conflict_flag);
    values.put("`conflict_ids`", model.conflict_ids);
  }

  /**
   * start shifts every placeholder index so the same binding can fill part of a larger statement;
   * with start 0, motionId goes to placeholder 1 and conflict_ids to 16, matching
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RunRideRecordModel model,
      int start) {
    statement.bindLong(1 + start, model.motionId);
    statement.bindLong(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.month);
    statement.bindStringOrNull(4 + start, model.date);
    statement.bindLong(5 + start, model.type);
    statement.bindLong(6 + start, model.finishTime);
    statement.bindLong(7 + start, model.useTime);
    statement.bindLong(8 + start, model.mileage);
    statement.bindDouble(9 + start, model.averageSpeed);
    statement.bindStringOrNull(10 + start, model.sysType);
    statement.bindLong(11 + start, model.status);
    statement.bindLong(12 + start, model.isShow);
    statement.bindLong(13 + start, model.is_guest);
    statement.bindLong(14 + start, model.step_num);
    statement.bindLong(15 + start, model.conflict_flag);
    statement.bindStringOrNull(16 + start, model.conflict_ids);
  }

  /**
   * Placeholders 1 to 16 fill the SET list and 17 and 18 fill the WHERE key, so the row is found
   * by the model's current motionId and userId. The SET part writes those same values back, so
   * this statement cannot move a row to a new key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RunRideRecordModel model) {
    statement.bindLong(1, model.motionId);
    statement.bindLong(2, model.userId);
    statement.bindStringOrNull(3, model.month);
    statement.bindStringOrNull(4, model.date);
    statement.bindLong(5, model.type);
    statement.bindLong(6, model.finishTime);
    statement.bindLong(7, model.useTime);
    statement.bindLong(8, model.mileage);
    statement.bindDouble(9, model.averageSpeed);
    statement.bindStringOrNull(10, model.sysType);
    statement.bindLong(11, model.status);
    statement.bindLong(12, model.isShow);
    statement.bindLong(13, model.is_guest);
    statement.bindLong(14, model.step_num);
    statement.bindLong(15, model.conflict_flag);
    statement.bindStringOrNull(16, model.conflict_ids);
    statement.bindLong(17, model.motionId);
    statement.bindLong(18, model.userId);
  }

  /**
   * Binds only the two key fields, matching the two placeholders of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RunRideRecordModel model) {
    statement.bindLong(1, model.motionId);
    statement.bindLong(2, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RunRideRecordModel`(`motion_id`,`user_id`,`month`,`date`,`type`,`finish_time`,`time_use`,`mileage`,`average_speed`,`sys_type`,`status`,`is_show`,`is_guest`,`step_num`,`conflict_flag`,`conflict_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RunRideRecordModel` SET `motion_id`=?,`user_id`=?,`month`=?,`date`=?,`type`=?,`finish_time`=?,`time_use`=?,`mileage`=?,`average_speed`=?,`sys_type`=?,`status`=?,`is_show`=?,`is_guest`=?,`step_num`=?,`conflict_flag`=?,`conflict_ids`=? WHERE `motion_id`=? AND `user_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RunRideRecordModel` WHERE `motion_id`=? AND `user_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row per motion and user pair. IF NOT EXISTS leaves a table that
    // already exists as it is, so editing this string does not change an existing schema.
    return "CREATE TABLE IF NOT EXISTS `RunRideRecordModel`(`motion_id` INTEGER, `user_id` INTEGER, `month` TEXT, `date` TEXT, `type` INTEGER, `finish_time` INTEGER, `time_use` INTEGER, `mileage` INTEGER, `average_speed` REAL, `sys_type` TEXT, `status` INTEGER, `is_show` INTEGER, `is_guest` INTEGER, `step_num` INTEGER, `conflict_flag` INTEGER, `conflict_ids` TEXT, PRIMARY KEY(`motion_id`, `user_id`))";
  }

  /**
   * Columns are read by name, not position; the OrDefault getters fall back to a default when a
   * column is absent or NULL, so a NULL mileage becomes 0.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, RunRideRecordModel model) {
    model.motionId = cursor.getLongOrDefault("motion_id");
    model.userId = cursor.getLongOrDefault("user_id");
    model.month = cursor.getStringOrDefault("month");
    model.date = cursor.getStringOrDefault("date");
    model.type = cursor.getIntOrDefault("type");
    model.finishTime = cursor.getLongOrDefault("finish_time");
    model.useTime = cursor.getLongOrDefault("time_use");
    model.mileage = cursor.getLongOrDefault("mileage");
    model.averageSpeed = cursor.getDoubleOrDefault("average_speed");
    model.sysType = cursor.getStringOrDefault("sys_type");
    model.status = cursor.getIntOrDefault("status");
    model.isShow = cursor.getIntOrDefault("is_show");
    model.is_guest = cursor.getIntOrDefault("is_guest");
    model.step_num = cursor.getLongOrDefault("step_num");
    model.conflict_flag = cursor.getLongOrDefault("conflict_flag");
    model.conflict_ids = cursor.getStringOrDefault("conflict_ids");
  }

  /**
   * Runs a count query filtered by the key pair and is true when a row with the same motionId and
   * userId is already stored.
   */
  @Override
  public final boolean exists(RunRideRecordModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(RunRideRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Both key columns are ANDed; matching on motionId alone would also hit the same motion stored
   * for other users.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(RunRideRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(motion_id.eq(model.motionId));
    clause.and(user_id.eq(model.userId));
    return clause;
  }
}
