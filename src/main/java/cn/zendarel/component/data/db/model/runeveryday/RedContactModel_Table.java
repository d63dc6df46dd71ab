/*
 * Adapter that maps RedContactModel objects to the RedContactModel SQLite table for DBFlow. It
 * supplies the table's SQL text, its column properties, and the code that binds fields to
 * statement parameters or reads them back from a cursor. The numeric id is an autoincrement key:
 * insert paths leave it out so SQLite assigns it, and updateAutoIncrement writes the assigned
 * value back into the model. Each bind method must match the placeholder order of its paired query
 * string. Adding or moving a column therefore means changing the creation query, the query
 * strings, the bind methods, loadFromCursor, getProperty and ALL_COLUMN_PROPERTIES together.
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

public final class RedContactModel_Table extends ModelAdapter<RedContactModel> {
    public static final Property<Long> id = new Property<>(RedContactModel.class, "id");

    public static final Property<Integer> type = new Property<>(RedContactModel.class, "type");

    public static final Property<String> sortkey = new Property<>(RedContactModel.class, "sortkey");

    public static final Property<String> contact_name = new Property<>(RedContactModel.class, "contact_name");

    public static final Property<String> contact_phone = new Property<>(RedContactModel.class, "contact_phone");

    /**
     * Column order here is id, type, sortkey, contact_name, contact_phone, the same order the
     * creation query and the compiled insert query use.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, sortkey, contact_name, contact_phone};

    public RedContactModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RedContactModel> getModelClass() {
        return RedContactModel.class;
    }

    @Override
    public final String getTableName() {
        return "`RedContactModel`";
    }

    @Override
    public final RedContactModel newInstance() {
        return new RedContactModel();
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" both match the second
     * case; any other name, including a column of another table, throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`type`": {
                return type;
            }
            case "`sortkey`": {
                return sortkey;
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

    @Override
    public final void updateAutoIncrement(RedContactModel model, Number id) {
        // Called with the key SQLite generated on insert; longValue stores it in the model so
        // later updates, deletes and exists checks address the new row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RedContactModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<RedContactModel> createSingleModelSaver() {
        // Pairs with the autoincrement methods above, so a single save can insert without an id
        // and then take in the generated key.
        return new AutoIncrementModelSaver<RedContactModel>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, RedContactModel model) {
        // id is left out so the database picks the key; bindToContentValues adds it when the model
        // already has one.
        values.put("`type`", model.type);
        values.put("`sortkey`", model.sortkey);
        values.put("`contact_name`", model.contact_name);
        values.put("`contact_phone`", model.contact_phone);
    }

    @Override
    public final void bindToContentValues(ContentValues values, RedContactModel model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, RedContactModel model, int start) {
        // The four indexes shift by start, so with start 0 type fills placeholder 1 and
        // contact_phone fills placeholder 4 of getInsertStatementQuery.
        statement.bindLong(1 + start, model.type);
        statement.bindStringOrNull(2 + start, model.sortkey);
        statement.bindStringOrNull(3 + start, model.contact_name);
        statement.bindStringOrNull(4 + start, model.contact_phone);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, RedContactModel model) {
        // id takes placeholder 1, then start becomes 1 so the remaining four fields land on 2 to
        // 5, matching the five placeholders of getCompiledStatementQuery.
        int start = 0;
        statement.bindLong(1 + start, model.id);
        start += 1;
        statement.bindLong(1 + start, model.type);
        statement.bindStringOrNull(2 + start, model.sortkey);
        statement.bindStringOrNull(3 + start, model.contact_name);
        statement.bindStringOrNull(4 + start, model.contact_phone);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, RedContactModel model) {
        // The update query has six placeholders, five for SET and a sixth for WHERE, so id is
        // bound twice; for a model with id 7 the statement sets id to 7 on the row whose id is 7.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.type);
        statement.bindStringOrNull(3, model.sortkey);
        statement.bindStringOrNull(4, model.contact_name);
        statement.bindStringOrNull(5, model.contact_phone);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, RedContactModel model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RedContactModel`(`type`,`sortkey`,`contact_name`,`contact_phone`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RedContactModel`(`id`,`type`,`sortkey`,`contact_name`,`contact_phone`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RedContactModel` SET `id`=?,`type`=?,`sortkey`=?,`contact_name`=?,`contact_phone`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RedContactModel` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from handing out the id of a deleted row again, so a new
        // contact never takes an old contact's key.
        return "CREATE TABLE IF NOT EXISTS `RedContactModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `sortkey` TEXT, `contact_name` TEXT, `contact_phone` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, RedContactModel model) {
        // The OrDefault getters fall back to 0 or null when a column is absent from the cursor or
        // holds NULL, so a cursor with only some columns still loads.
        model.id = cursor.getLongOrDefault("id");
        model.type = cursor.getIntOrDefault("type");
        model.sortkey = cursor.getStringOrDefault("sortkey");
        model.contact_name = cursor.getStringOrDefault("contact_name");
        model.contact_phone = cursor.getStringOrDefault("contact_phone");
    }

    @Override
    public final boolean exists(RedContactModel model, DatabaseWrapper wrapper) {
        // A model whose id is 0 or negative has never received a key, so the count query is
        // skipped and false is returned at once.
        return model.id > 0 && SQLite.selectCountOf()
                .from(RedContactModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RedContactModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
