/*
 * Maps TimeModel to the TimeModel table for DBFlow. The Property constants name each column for
 * queries, the query methods return the SQL text, and the bind methods fill that SQL's
 * placeholders from a model's fields in column order. The id column auto-increments: the insert
 * SQL leaves it out, AutoIncrementModelSaver does the save, and updateAutoIncrement writes the new
 * key back into the model. loadFromCursor does the reverse and reads a row into a model. The
 * column order in ALL_COLUMN_PROPERTIES, in the SQL strings and in the bind methods must stay the
 * same, because positions, not names, join them.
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

public final class TimeModel_Table extends ModelAdapter<TimeModel> {


  /**
   * Typed column handles used to build WHERE clauses, as id.eq(...) does in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> id = new Property<Long>(TimeModel.class, "id");

  public static final Property<String> run_id = new Property<String>(TimeModel.class, "run_id");

  public static final Property<Integer> type = new Property<Integer>(TimeModel.class, "type");

  public static final Property<Double> average_altitude = new Property<Double>(TimeModel.class, "average_altitude");

  public static final Property<Integer> cadence = new Property<Integer>(TimeModel.class, "cadence");

  public static final Property<Double> stride_length = new Property<Double>(TimeModel.class, "stride_length");

  public static final Property<Double> speed = new Property<Double>(TimeModel.class, "speed");

  public static final Property<Integer> number = new Property<Integer>(TimeModel.class, "number");

  public static final Property<Double> increment_distance = new Property<Double>(TimeModel.class, "increment_distance");

  public static final Property<Long> step = new Property<Long>(TimeModel.class, "step");

  public static final Property<Double> step_length = new Property<Double>(TimeModel.class, "step_length");

  public static final Property<Long> duration = new Property<Long>(TimeModel.class, "duration");

  public static final Property<Double> mileage = new Property<Double>(TimeModel.class, "mileage");

  public static final Property<Long> current_time = new Property<Long>(TimeModel.class, "current_time");

  public static final Property<Double> latitude = new Property<Double>(TimeModel.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(TimeModel.class, "longitude");

  public static final Property<Double> altitude = new Property<Double>(TimeModel.class, "altitude");

  public static final Property<Long> heart_rate = new Property<Long>(TimeModel.class, "heart_rate");

  /**
   * Same order as the columns in the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, run_id, type, average_altitude, cadence, stride_length, speed, number, increment_distance, step, step_length, duration, mileage, current_time, latitude, longitude, altitude, heart_rate};

  public TimeModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TimeModel> getModelClass() {
    return TimeModel.class;
  }

  @Override
  public final String getTableName() {
    return "`TimeModel`";
  }

  @Override
  public final TimeModel newInstance() {
    return new TimeModel();
  }

  /**
   * Normalizes the name to its backticked form so that both id and `id` match a case; any name not
   * in this table throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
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
      case "`average_altitude`": {
        return average_altitude;
      }
      case "`cadence`": {
        return cadence;
      }
      case "`stride_length`": {
        return stride_length;
      }
      case "`speed`": {
        return speed;
      }
      case "`number`": {
        return number;
      }
      case "`increment_distance`": {
        return increment_distance;
      }
      case "`step`": {
        return step;
      }
      case "`step_length`": {
        return step_length;
      }
      case "`duration`": {
        return duration;
      }
      case "`mileage`": {
        return mileage;
      }
      case "`current_time`": {
        return current_time;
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
      case "`heart_rate`": {
        return heart_rate;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert with the key the database chose; the key is stored as a long.
   */
  @Override
  public final void updateAutoIncrement(TimeModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TimeModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * This saver inserts without id and then hands the generated key to updateAutoIncrement.
   */
  @Override
  public final ModelSaver<TimeModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<TimeModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves id out so the database assigns it; used for inserts made through ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TimeModel model) {
    values.put("`run_id`", model.runId);
    values.put("`type`", model.type);
    values.put("`average_altitude`", model.averageAltitude);
    values.put("`cadence`", model.cadence);
    values.put("`stride_length`", model.strideLength);
    values.put("`speed`", model.speed);
    values.put("`number`", model.number);
    values.put("`increment_distance`", model.incrementDistance);
    values.put("`step`", model.step);
    values.put("`step_length`", model.stepLength);
    values.put("`duration`", model.duration);
    values.put("`mileage`", model.mileage);
    values.put("`current_time`", model.currentTime);
    values.put("`latitude`", model.latitude);
    values.put("`longitude`", model.longitude);
    values.put("`altitude`", model.altitude);
    values.put("`heart_rate`", model.heartRate);
  }

  /**
   * Full row including id, for writes that must keep the existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TimeModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Fills placeholders start+1 through start+17 in column order; with start 0 it matches the 17
   * placeholders of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TimeModel model,
      int start) {
    statement.bindStringOrNull(start + 1, model.runId);
    statement.bindLong(start + 2, model.type);
    statement.bindDouble(start + 3, model.averageAltitude);
    statement.bindLong(start + 4, model.cadence);
    statement.bindDouble(start + 5, model.strideLength);
    statement.bindDouble(start + 6, model.speed);
    statement.bindLong(start + 7, model.number);
    statement.bindDouble(start + 8, model.incrementDistance);
    statement.bindLong(start + 9, model.step);
    statement.bindDouble(start + 10, model.stepLength);
    statement.bindLong(start + 11, model.duration);
    statement.bindDouble(start + 12, model.mileage);
    statement.bindLong(start + 13, model.currentTime);
    statement.bindDouble(start + 14, model.latitude);
    statement.bindDouble(start + 15, model.longitude);
    statement.bindDouble(start + 16, model.altitude);
    statement.bindLong(start + 17, model.heartRate);
  }

  /**
   * Binds id at position 1, then binds the other 17 columns at 2 to 18 by calling the insert
   * binder with start 1 (runId at 1+1=2, heartRate at 1+17=18). This matches the 18 placeholders
   * of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TimeModel model) {
    int start = 0;
    statement.bindLong( start + 1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Positions 1 to 18 fill the SET list, id included, and position 19 fills the WHERE. Both id
   * slots get model.id, so an update never moves a row to another key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TimeModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.runId);
    statement.bindLong(3, model.type);
    statement.bindDouble(4, model.averageAltitude);
    statement.bindLong(5, model.cadence);
    statement.bindDouble(6, model.strideLength);
    statement.bindDouble(7, model.speed);
    statement.bindLong(8, model.number);
    statement.bindDouble(9, model.incrementDistance);
    statement.bindLong(10, model.step);
    statement.bindDouble(11, model.stepLength);
    statement.bindLong(12, model.duration);
    statement.bindDouble(13, model.mileage);
    statement.bindLong(14, model.currentTime);
    statement.bindDouble(15, model.latitude);
    statement.bindDouble(16, model.longitude);
    statement.bindDouble(17, model.altitude);
    statement.bindLong(18, model.heartRate);
    statement.bindLong(19, model.id);
  }

  /**
   * Single placeholder, for the WHERE id of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TimeModel model) {
    statement.bindLong(1, model.id);
  }

  /**
   * 17 columns and 17 placeholders; id is left to AUTOINCREMENT.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TimeModel`(`run_id`,`type`,`average_altitude`,`cadence`,`stride_length`,`speed`,`number`,`increment_distance`,`step`,`step_length`,`duration`,`mileage`,`current_time`,`latitude`,`longitude`,`altitude`,`heart_rate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same as the insert query but with id first and 18 placeholders, bound by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TimeModel`(`id`,`run_id`,`type`,`average_altitude`,`cadence`,`stride_length`,`speed`,`number`,`increment_distance`,`step`,`step_length`,`duration`,`mileage`,`current_time`,`latitude`,`longitude`,`altitude`,`heart_rate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TimeModel` SET `id`=?,`run_id`=?,`type`=?,`average_altitude`=?,`cadence`=?,`stride_length`=?,`speed`=?,`number`=?,`increment_distance`=?,`step`=?,`step_length`=?,`duration`=?,`mileage`=?,`current_time`=?,`latitude`=?,`longitude`=?,`altitude`=?,`heart_rate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TimeModel` WHERE `id`=?";
  }

  /**
   * Double fields map to REAL, int and long fields to INTEGER, and runId to TEXT; IF NOT EXISTS
   * makes this a no-op when the table is already there.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TimeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `run_id` TEXT, `type` INTEGER, `average_altitude` REAL, `cadence` INTEGER, `stride_length` REAL, `speed` REAL, `number` INTEGER, `increment_distance` REAL, `step` INTEGER, `step_length` REAL, `duration` INTEGER, `mileage` REAL, `current_time` INTEGER, `latitude` REAL, `longitude` REAL, `altitude` REAL, `heart_rate` INTEGER)";
  }

  /**
   * Reads columns by name, so column order doesn't matter here; a column that is absent or null
   * leaves the default for its type (0 or null).
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, TimeModel model) {
    model.id = cursor.getLongOrDefault("id");
    model.runId = cursor.getStringOrDefault("run_id");
    model.type = cursor.getIntOrDefault("type");
    model.averageAltitude = cursor.getDoubleOrDefault("average_altitude");
    model.cadence = cursor.getIntOrDefault("cadence");
    model.strideLength = cursor.getDoubleOrDefault("stride_length");
    model.speed = cursor.getDoubleOrDefault("speed");
    model.number = cursor.getIntOrDefault("number");
    model.incrementDistance = cursor.getDoubleOrDefault("increment_distance");
    model.step = cursor.getLongOrDefault("step");
    model.stepLength = cursor.getDoubleOrDefault("step_length");
    model.duration = cursor.getLongOrDefault("duration");
    model.mileage = cursor.getDoubleOrDefault("mileage");
    model.currentTime = cursor.getLongOrDefault("current_time");
    model.latitude = cursor.getDoubleOrDefault("latitude");
    model.longitude = cursor.getDoubleOrDefault("longitude");
    model.altitude = cursor.getDoubleOrDefault("altitude");
    model.heartRate = cursor.getLongOrDefault("heart_rate");
  }

  /**
   * The id > 0 test runs first, so a model that was never saved (id 0) is reported missing without
   * a query; otherwise a COUNT on the key decides.
   */
  @Override
  public final boolean exists(TimeModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf().from(TimeModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Key match used by exists; the update and delete SQL apply the same id condition as text.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(TimeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
