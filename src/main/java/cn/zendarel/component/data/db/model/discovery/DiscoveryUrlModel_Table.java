/*
 * Maps DiscoveryUrlModel to the SQLite table `DiscoveryUrlModel` for DBFlow. The static Property
 * fields name the three columns for typed queries, and the adapter methods turn a model into
 * statement bindings or ContentValues and fill a model back from a cursor. The column order id,
 * name, url is shared by ALL_COLUMN_PROPERTIES, the SQL strings and every bind method, so the
 * positional indexes only line up while all of them change together. id is the primary key, and
 * update, delete and exists all find the row by it.
 */
package cn.zendarel.component.data.db.model.discovery;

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

public final class DiscoveryUrlModel_Table extends ModelAdapter<DiscoveryUrlModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(DiscoveryUrlModel.class, "id");

  public static final Property<String> name = new Property<>(DiscoveryUrlModel.class, "name");

  public static final Property<String> url = new Property<>(DiscoveryUrlModel.class, "url");

  /**
   * Order matches the column order of the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,url};

  public DiscoveryUrlModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DiscoveryUrlModel> getModelClass() {
    return DiscoveryUrlModel.class;
  }

  @Override
  public final String getTableName() {
    return "`DiscoveryUrlModel`";
  }

  @Override
  public final DiscoveryUrlModel newInstance() {
    return new DiscoveryUrlModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`, and both reach the same case.
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
      case "`id`":{
        return id;
      }
      case "`name`":{
        return name;
      }
      case "`url`":{
        return url;
      }
      default:
        // An unknown or misspelled column, or one from another table, fails here instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DiscoveryUrlModel model) {
    // Keys carry the same backtick quoting as the SQL strings; a null name or url is put as null
    // and stored as SQL NULL.
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`url`", model.url);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DiscoveryUrlModel model,
      int start) {
    // Placeholders are 1-based and shifted by start, so with start 0 the id goes to ?1, name to ?2
    // and url to ?3 of the INSERT query.
    statement.bindLong(start + 1, model.id);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.url);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DiscoveryUrlModel model) {
    // Indexes 1 to 3 fill the SET list, which also rewrites id with its own value.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.url);
    // The fourth placeholder is the WHERE id, so only the row keyed by model.id changes; if no
    // such row exists, nothing is updated.
    statement.bindLong(4, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DiscoveryUrlModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DiscoveryUrlModel`(`id`,`name`,`url`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DiscoveryUrlModel` SET `id`=?,`name`=?,`url`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DiscoveryUrlModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeat run a no-op on an existing table, leaving its columns as they
    // are.
    return "CREATE TABLE IF NOT EXISTS `DiscoveryUrlModel`(`id` INTEGER, `name` TEXT, `url` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DiscoveryUrlModel model) {
    // Each OrDefault getter falls back to a default (0 or null) when the column is missing from
    // the cursor or holds NULL, so a partial projection still yields a model.
    model.id = cursor.getIntOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.url = cursor.getStringOrDefault("url");
  }

  @Override
  public final boolean exists(DiscoveryUrlModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(DiscoveryUrlModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DiscoveryUrlModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id is compared, so two models sharing an id are treated as the same row whatever their
    // name or url.
    clause.and(id.eq(model.id));
    return clause;
  }
}
