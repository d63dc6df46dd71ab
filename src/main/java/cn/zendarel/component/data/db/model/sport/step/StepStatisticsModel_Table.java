/*
 * Maps StepStatisticsModel objects to and from the `StepStatisticsModel` SQLite table for DBFlow.
 * The key is composite, made of id and date, and SQLite assigns neither part, so every insert
 * binds both, and updates, deletes and existence checks all match on the pair. The bind methods
 * place values in the order of the matching SQL strings, and loadFromCursor reads a row back by
 * column name.
 */
package cn.zendarel.component.data.db.model.sport.step;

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

public final class StepStatisticsModel_Table extends ModelAdapter<StepStatisticsModel> {

  public static final Property<Integer> id = new Property<Integer>(StepStatisticsModel.class, "id");

  public static final Property<Long> date = new Property<Long>(StepStatisticsModel.class, "date");

  public static final Property<Integer> step_num = new Property<Integer>(StepStatisticsModel.class, "step_num");

  public static final Property<Integer> is_upload = new Property<Integer>(StepStatisticsModel.class, "is_upload");

  public static final Property<Integer> user_id = new Property<Integer>(StepStatisticsModel.class, "user_id");

  /**
   * Lists the columns in the same order as getCreationQuery and the compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { id, date, step_num, is_upload, user_id };

  public StepStatisticsModel_Table(DatabaseDefinition holder) {
    super(holder);
  }

  public final Class<StepStatisticsModel> getModelClass() {
    return StepStatisticsModel.class;
  }

  public final String getTableName() {
    return "`StepStatisticsModel`";
  }

  public final StepStatisticsModel newInstance() {
    return new StepStatisticsModel();
  }

  /**
   * quoteIfNeeded lets a bare or a backticked name match; any other name throws
   * IllegalArgumentException.
   */
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`date`": {
        return date;
      }
      case "`step_num`": {
        return step_num;
      }
      case "`is_upload`": {
        return is_upload;
      }
      case "`user_id`": {
        return user_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * id is included here because SQLite does not assign any key value in this table, so the caller
   * must supply both key parts.
   */
  public final void bindToInsertValues(ContentValues values, StepStatisticsModel model) {
    values.put("`id`", model.id);
    values.put("`date`", model.date);
    values.put("`step_num`", model.stepNum);
    values.put("`is_upload`", model.isUpload);
    values.put("`user_id`", model.userId);
  }

  /**
   * Writes positions start+1 to start+5; with start 0 this fills the five placeholders of
   * getCompiledStatementQuery in column order.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, StepStatisticsModel model,
      int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.date);
    statement.bindLong(3 + start, (long) model.stepNum);
    statement.bindLong(4 + start, (long) model.isUpload);
    statement.bindLong(5 + start, (long) model.userId);
  }

  /**
   * Positions 1 to 5 set every column, and positions 6 and 7 bind the key for the WHERE clause,
   * taken from the same model. A model with id 3 and date 1000 therefore rewrites the row where id
   * = 3 and date = 1000, so changing either key field before an update targets a different row.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, StepStatisticsModel model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.date);
    statement.bindLong(3, (long) model.stepNum);
    statement.bindLong(4, (long) model.isUpload);
    statement.bindLong(5, (long) model.userId);
    statement.bindLong(6, model.id);
    statement.bindLong(7, model.date);
  }

  /**
   * Both key parts are bound; a row with the same id but a different date is not deleted.
   */
  public final void bindToDeleteStatement(DatabaseStatement statement, StepStatisticsModel model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.date);
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StepStatisticsModel`(`id`,`date`,`step_num`,`is_upload`,`user_id`) VALUES (?,?,?,?,?)";
  }

  public final String getUpdateStatementQuery() {
    return "UPDATE `StepStatisticsModel` SET `id`=?,`date`=?,`step_num`=?,`is_upload`=?,`user_id`=? WHERE `id`=? AND `date`=?";
  }

  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StepStatisticsModel` WHERE `id`=? AND `date`=?";
  }

  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `StepStatisticsModel`(`id` INTEGER, `date` INTEGER, `step_num` INTEGER, `is_upload` INTEGER, `user_id` INTEGER, PRIMARY KEY(`id`, `date`))";
  }

  public final void loadFromCursor(FlowCursor cursor, StepStatisticsModel model) {
    model.id = cursor.getIntOrDefault("id");
    model.date = cursor.getLongOrDefault("date");
    model.stepNum = cursor.getIntOrDefault("step_num");
    model.isUpload = cursor.getIntOrDefault("is_upload");
    model.userId = cursor.getIntOrDefault("user_id");
  }

  /**
   * There is no id > 0 shortcut here, so a model with id 0 is still looked up and the count query
   * always runs.
   */
  public final boolean exists(StepStatisticsModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(StepStatisticsModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Joins both equalities with AND, matching the composite primary key.
   */
  public final OperatorGroup getPrimaryConditionClause(StepStatisticsModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    clause.and(date.eq(model.date));
    return clause;
  }
}
