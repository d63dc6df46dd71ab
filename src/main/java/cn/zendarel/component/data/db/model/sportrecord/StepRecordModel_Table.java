/*
 * DBFlow adapter that maps StepRecordModel to the StepRecordModel SQLite table, which has seven
 * columns keyed on motion_id plus user_id. Inserts, updates and deletes fill fixed SQL strings
 * through the bindTo methods, while loadFromCursor copies columns back by name. Three columns are
 * named differently from their fields: step_date holds stepDate, step_num holds stepNumber and
 * updata_time holds stepupdata.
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
 * The column order motion_id, user_id, month, date, step_date, step_num, updata_time is repeated
 * in the property array, the bind methods, the SQL strings and the creation query, and a change
 * must be made in all of them together.
 */
public final class StepRecordModel_Table extends ModelAdapter<StepRecordModel> {
  public static final Property<Long> motion_id = new Property<Long>(StepRecordModel.class, "motion_id");

  public static final Property<Long> user_id = new Property<Long>(StepRecordModel.class, "user_id");

  public static final Property<String> month = new Property<String>(StepRecordModel.class, "month");

  public static final Property<String> date = new Property<String>(StepRecordModel.class, "date");

  public static final Property<Long> step_date = new Property<Long>(StepRecordModel.class, "step_date");

  public static final Property<Long> step_num = new Property<Long>(StepRecordModel.class, "step_num");

  public static final Property<Long> updata_time = new Property<Long>(StepRecordModel.class, "updata_time");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{motion_id,user_id,month,date,step_date,step_num,updata_time};

  public StepRecordModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StepRecordModel> getModelClass() {
    return StepRecordModel.class;
  }

  @Override
  public final String getTableName() {
    return "`StepRecordModel`";
  }

  @Override
  public final StepRecordModel newInstance() {
    return new StepRecordModel();
  }

  /**
   * The name is quoted first, so step_num and `step_num` both resolve; unknown names throw instead
   * of returning null.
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
      case "`step_date`":{
        return step_date;
      }
      case "`step_num`":{
        return step_num;
      }
      case "`updata_time`":{
        return updata_time;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys use the quoted column names, and a null month or date is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, StepRecordModel model) {
    values.put("`motion_id`", model.motionId);
    values.put("`user_id`", model.userId);
    values.put("`month`", model.month);
    values.put("`date`", model.date);
    values.put("`step_date`", model.stepDate);
    values.put("`step_num`", model.stepNumber);
    values.put("`updata_time`", model.stepupdata);
  }

  /**
   * With start 0, motionId fills placeholder 1 and stepupdata fills 7, matching the seven
   * placeholders of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StepRecordModel model,
      int start) {
    statement.bindLong(1 + start, model.motionId);
    statement.bindLong(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.month);
    statement.bindStringOrNull(4 + start, model.date);
    statement.bindLong(5 + start, model.stepDate);
    statement.bindLong(6 + start, model.stepNumber);
    statement.bindLong(7 + start, model.stepupdata);
  }

  /**
   * Seven SET values come first, then placeholders 8 and 9 repeat the key so the row is found by
   * its current motionId and userId.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StepRecordModel model) {
    statement.bindLong(1, model.motionId);
    statement.bindLong(2, model.userId);
    statement.bindStringOrNull(3, model.month);
    statement.bindStringOrNull(4, model.date);
    statement.bindLong(5, model.stepDate);
    statement.bindLong(6, model.stepNumber);
    statement.bindLong(7, model.stepupdata);
    statement.bindLong(8, model.motionId);
    statement.bindLong(9, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StepRecordModel model) {
    statement.bindLong(1, model.motionId);
    statement.bindLong(2, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StepRecordModel`(`motion_id`,`user_id`,`month`,`date`,`step_date`,`step_num`,`updata_time`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StepRecordModel` SET `motion_id`=?,`user_id`=?,`month`=?,`date`=?,`step_date`=?,`step_num`=?,`updata_time`=? WHERE `motion_id`=? AND `user_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StepRecordModel` WHERE `motion_id`=? AND `user_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row per motion and user pair; IF NOT EXISTS keeps an existing
    // table unchanged.
    return "CREATE TABLE IF NOT EXISTS `StepRecordModel`(`motion_id` INTEGER, `user_id` INTEGER, `month` TEXT, `date` TEXT, `step_date` INTEGER, `step_num` INTEGER, `updata_time` INTEGER, PRIMARY KEY(`motion_id`, `user_id`))";
  }

  /**
   * A missing or NULL column falls back to the cursor's default, so a NULL step_num leaves
   * stepNumber at 0.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, StepRecordModel model) {
    model.motionId = cursor.getLongOrDefault("motion_id");
    model.userId = cursor.getLongOrDefault("user_id");
    model.month = cursor.getStringOrDefault("month");
    model.date = cursor.getStringOrDefault("date");
    model.stepDate = cursor.getLongOrDefault("step_date");
    model.stepNumber = cursor.getLongOrDefault("step_num");
    model.stepupdata = cursor.getLongOrDefault("updata_time");
  }

  /**
   * True when a row with the same motionId and userId is already stored.
   */
  @Override
  public final boolean exists(StepRecordModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(StepRecordModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Both key columns are needed to pick out a single row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(StepRecordModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(motion_id.eq(model.motionId));
    clause.and(user_id.eq(model.userId));
    return clause;
  }
}
