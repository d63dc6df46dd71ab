/*
 * Maps RedContactFriendModel objects to rows of the SQLite table RedContactFriendModel for DBFlow
 * and reads them back. Static Property fields name the five columns. Each bind method fills the
 * positional placeholders of one SQL string, so the column lists in the queries,
 * ALL_COLUMN_PROPERTIES and the bind methods must keep the same order. Rows are keyed by an
 * autoincrement id: inserts may leave it to SQLite, and updates and deletes match on it.
 */
package cn.zendarel.component.data.db.model.runeveryday;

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

public final class RedContactFriendModel_Table extends ModelAdapter<RedContactFriendModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(RedContactFriendModel.class, "id");

  /**
   * Each Property names one column and builds typed conditions, as id.eq does in
   * getPrimaryConditionClause.
   */
  public static final Property<Integer> user_id = new Property<>(RedContactFriendModel.class, "user_id");

  public static final Property<Integer> type = new Property<>(RedContactFriendModel.class, "type");

  public static final Property<String> contact_name = new Property<>(RedContactFriendModel.class, "contact_name");

  public static final Property<String> contact_phone = new Property<>(RedContactFriendModel.class, "contact_phone");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,type,contact_name,contact_phone};

  public RedContactFriendModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RedContactFriendModel> getModelClass() {
    return RedContactFriendModel.class;
  }

  @Override
  public final String getTableName() {
    return "`" + "RedContactFriendModel" + "`";
  }

  @Override
  public final RedContactFriendModel newInstance() {
    return new RedContactFriendModel();
  }

  /**
   * Backticks are added to a bare name before matching, so type and `type` resolve alike; any
   * other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`type`": {
        return type;
      }
      case "`contact_name`": {
        return contact_name;
      }
      case "`contact_phone`": {
        return contact_phone;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Copies the database-assigned key into the model after an insert, narrowed through longValue.
   */
  @Override
  public final void updateAutoIncrement(RedContactFriendModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RedContactFriendModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<RedContactFriendModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<RedContactFriendModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Omits id so an insert lets SQLite pick it; a null name or phone is stored as NULL, while
   * user_id and type are primitives and always give a number.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RedContactFriendModel model) {
    values.put("`user_id`", model.user_id);

    values.put("`type`", model.type);

    values.put("`contact_name`", model.contact_name);

    values.put("`contact_phone`", model.contact_phone);

  }

  @Override
  public final void bindToContentValues(ContentValues values, RedContactFriendModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the four non-key columns to start+1 to start+4; with start 0, user_id is 1 and
   * contact_phone is 4, the four placeholders of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      RedContactFriendModel model, int start) {
    statement.bindLong(start + 1, model.user_id);
    statement.bindLong(start + 2, model.type);
    statement.bindStringOrNull(start + 3, model.contact_name);
    statement.bindStringOrNull(start + 4, model.contact_phone);
  }

  /**
   * id goes to placeholder 1, and start 1 shifts the rest to 2 through 5, matching the five
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, RedContactFriendModel model) {
    int start = 0;
    statement.bindLong(start + 1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Placeholders 1 to 5 set all columns including id, and 6 is the WHERE id; both come from
   * model.id, so an update never changes the key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      RedContactFriendModel model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.user_id);
    statement.bindLong(3, model.type);
    statement.bindStringOrNull(4, model.contact_name);
    statement.bindStringOrNull(5, model.contact_phone);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RedContactFriendModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RedContactFriendModel`(`user_id`,`type`,`contact_name`,`contact_phone`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RedContactFriendModel`(`id`,`user_id`,`type`,`contact_name`,`contact_phone`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RedContactFriendModel` SET `id`=?,`user_id`=?,`type`=?,`contact_name`=?,`contact_phone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RedContactFriendModel` WHERE `id`=?";
  }

  /**
   * AUTOINCREMENT keeps SQLite from reusing the key of a deleted row.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RedContactFriendModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER, `type` INTEGER, `contact_name` TEXT, `contact_phone` TEXT)";
  }

  /**
   * Reads columns by name; a missing or NULL column gives 0 for user_id and type and null for the
   * strings.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, RedContactFriendModel model) {
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getIntOrDefault("user_id");
    model.type = cursor.getIntOrDefault("type");
    model.contact_name = cursor.getStringOrDefault("contact_name");
    model.contact_phone = cursor.getStringOrDefault("contact_phone");
  }

  /**
   * An id of 0 or less, the default of a new object, counts as absent without a query; otherwise a
   * count filtered by id decides.
   */
  @Override
  public final boolean exists(RedContactFriendModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(RedContactFriendModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Matches on id alone, the table's only key column.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(RedContactFriendModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
