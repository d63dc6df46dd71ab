/*
 * Maps EventModel objects to rows of the SQLite table EventModel for DBFlow and reads them back.
 * Static Property fields name the thirteen columns and build typed query conditions. Each bind
 * method fills the positional placeholders of one SQL string below, so the column lists in those
 * strings, ALL_COLUMN_PROPERTIES and the bind methods must keep the same order. One insert form
 * leaves id out so SQLite assigns the key, which updateAutoIncrement copies into the model.
 * Updates and deletes find the row by id, and loadFromCursor maps a row back into a model.
 */
package cn.zendarel.component.data.db.model.eventlog;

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

public final class EventModel_Table extends ModelAdapter<EventModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(EventModel.class, "id");

  /**
   * Each Property below names one column and builds typed conditions, as id.eq does in
   * getPrimaryConditionClause.
   */
  public static final Property<Integer> user_id = new Property<>(EventModel.class, "user_id");

  public static final Property<String> event_type = new Property<>(EventModel.class, "event_type");

  public static final Property<String> event_id = new Property<>(EventModel.class, "event_id");

  public static final Property<Long> event_time = new Property<>(EventModel.class, "event_time");

  public static final Property<String> start_id = new Property<>(EventModel.class, "start_id");

  public static final Property<String> device_id = new Property<>(EventModel.class, "device_id");

  public static final Property<String> run_id = new Property<>(EventModel.class, "run_id");

  public static final Property<String> app_version = new Property<>(EventModel.class, "app_version");

  public static final Property<String> log_version = new Property<>(EventModel.class, "log_version");

  public static final Property<String> extra = new Property<>(EventModel.class, "extra");

  public static final Property<Integer> status = new Property<>(EventModel.class, "status");

  public static final Property<Integer> priority = new Property<>(EventModel.class, "priority");

  /**
   * Keeps the same column order as getCompiledStatementQuery and getCreationQuery;
   * getAllColumnProperties returns this same array instance each time, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,event_type,event_id,event_time,start_id,device_id,run_id,app_version,log_version,extra,status,priority};

  public EventModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventModel> getModelClass() {
    return EventModel.class;
  }

  @Override
  public final String getTableName() {
    return "`" + "EventModel" + "`";
  }

  @Override
  public final EventModel newInstance() {
    return new EventModel();
  }

  /**
   * Resolves a column name to its Property by an exact string match on the backtick-quoted form.
   */
  @Override
  public final Property getProperty(String name) {
    // Backticks are added to a bare name before the switch, so user_id and `user_id` reach the
    // same case.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`event_type`": {
        return event_type;
      }
      case "`event_id`": {
        return event_id;
      }
      case "`event_time`": {
        return event_time;
      }
      case "`start_id`": {
        return start_id;
      }
      case "`device_id`": {
        return device_id;
      }
      case "`run_id`": {
        return run_id;
      }
      case "`app_version`": {
        return app_version;
      }
      case "`log_version`": {
        return log_version;
      }
      case "`extra`": {
        return extra;
      }
      case "`status`": {
        return status;
      }
      case "`priority`": {
        return priority;
      }
      default: {
        // Any name that is not one of the thirteen columns, such as a column of another table,
        // throws here; null is never returned.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Stores the key the database assigned after an insert, narrowed through longValue to fit the
   * long field.
   */
  @Override
  public final void updateAutoIncrement(EventModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(EventModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The autoincrement saver works with both insert queries, one leaving id for SQLite to assign
   * and one writing an id already set, and passes the new key to updateAutoIncrement.
   */
  @Override
  public final ModelSaver<EventModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<EventModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills values for an insert without id so the database assigns it; keys carry the same
   * backticks as the SQL column names, a null String is stored as NULL, and the int and long
   * fields always give a number, 0 if never set.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EventModel model) {
    values.put("`user_id`", model.user_id);

    values.put("`event_type`", model.event_type);

    values.put("`event_id`", model.event_id);

    values.put("`event_time`", model.event_time);

    values.put("`start_id`", model.start_id);

    values.put("`device_id`", model.device_id);

    values.put("`run_id`", model.run_id);

    values.put("`app_version`", model.app_version);

    values.put("`log_version`", model.log_version);

    values.put("`extra`", model.extra);

    values.put("`status`", model.status);

    values.put("`priority`", model.priority);

  }

  /**
   * Writes the full row, key included, by adding id and then reusing bindToInsertValues for the
   * other twelve columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, EventModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the twelve non-key columns to placeholders start+1 to start+12; with start 0 they fill
   * getInsertStatementQuery, user_id at 1 through priority at 12. Null strings are bound as SQL
   * NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventModel model,
      int start) {
    statement.bindLong(start + 1, model.user_id);
    statement.bindStringOrNull(start + 2, model.event_type);
    statement.bindStringOrNull(start + 3, model.event_id);
    statement.bindLong(start + 4, model.event_time);
    statement.bindStringOrNull(start + 5, model.start_id);
    statement.bindStringOrNull(start + 6, model.device_id);
    statement.bindStringOrNull(start + 7, model.run_id);
    statement.bindStringOrNull(start + 8, model.app_version);
    statement.bindStringOrNull(start + 9, model.log_version);
    statement.bindStringOrNull(start + 10, model.extra);
    statement.bindLong(start + 11, model.status);
    statement.bindLong(start + 12, model.priority);
  }

  /**
   * Fills the compiled insert: id takes placeholder 1, and passing start 1 shifts the rest to 2
   * through 13, matching the thirteen placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, EventModel model) {
    int start = 0;
    statement.bindLong(start + 1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds by position: placeholders 1 to 13 set every column including id, and 14 is the WHERE id;
   * both id values come from model.id, so an update never changes the key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventModel model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.user_id);
    statement.bindStringOrNull(3, model.event_type);
    statement.bindStringOrNull(4, model.event_id);
    statement.bindLong(5, model.event_time);
    statement.bindStringOrNull(6, model.start_id);
    statement.bindStringOrNull(7, model.device_id);
    statement.bindStringOrNull(8, model.run_id);
    statement.bindStringOrNull(9, model.app_version);
    statement.bindStringOrNull(10, model.log_version);
    statement.bindStringOrNull(11, model.extra);
    statement.bindLong(12, model.status);
    statement.bindLong(13, model.priority);
    statement.bindLong(14, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `EventModel`(`user_id`,`event_type`,`event_id`,`event_time`,`start_id`,`device_id`,`run_id`,`app_version`,`log_version`,`extra`,`status`,`priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The same insert with id as its first column, filled by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EventModel`(`id`,`user_id`,`event_type`,`event_id`,`event_time`,`start_id`,`device_id`,`run_id`,`app_version`,`log_version`,`extra`,`status`,`priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EventModel` SET `id`=?,`user_id`=?,`event_type`=?,`event_id`=?,`event_time`=?,`start_id`=?,`device_id`=?,`run_id`=?,`app_version`=?,`log_version`=?,`extra`=?,`status`=?,`priority`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventModel` WHERE `id`=?";
  }

  /**
   * AUTOINCREMENT keeps SQLite from reusing the key of a deleted row; String fields map to TEXT
   * and the int and long fields to INTEGER.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EventModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER, `event_type` TEXT, `event_id` TEXT, `event_time` INTEGER, `start_id` TEXT, `device_id` TEXT, `run_id` TEXT, `app_version` TEXT, `log_version` TEXT, `extra` TEXT, `status` INTEGER, `priority` INTEGER)";
  }

  /**
   * Reads each column by name, so the cursor's column order does not matter; a missing or NULL
   * column leaves 0 for number fields and null for strings.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EventModel model) {
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getIntOrDefault("user_id");
    model.event_type = cursor.getStringOrDefault("event_type");
    model.event_id = cursor.getStringOrDefault("event_id");
    model.event_time = cursor.getLongOrDefault("event_time");
    model.start_id = cursor.getStringOrDefault("start_id");
    model.device_id = cursor.getStringOrDefault("device_id");
    model.run_id = cursor.getStringOrDefault("run_id");
    model.app_version = cursor.getStringOrDefault("app_version");
    model.log_version = cursor.getStringOrDefault("log_version");
    model.extra = cursor.getStringOrDefault("extra");
    model.status = cursor.getIntOrDefault("status");
    model.priority = cursor.getIntOrDefault("priority");
  }

  /**
   * Returns false for an id of 0 or below, the default of a new object, without a query; otherwise
   * it runs a count query limited by getPrimaryConditionClause.
   */
  @Override
  public final boolean exists(EventModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(EventModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the condition id = model.id, the single-column key used by exists.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(EventModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
