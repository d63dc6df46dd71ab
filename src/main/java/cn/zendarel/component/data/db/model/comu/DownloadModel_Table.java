/*
 * Maps DownloadModel to its table for DBFlow. It gives the create, insert, update and delete SQL,
 * binds fields into statements by position, and loads cursor rows back into fields. The primary
 * key is the pair (id, url), and the update and delete WHERE clauses, exists and
 * getPrimaryConditionClause all match on it. String columns use null-aware binders, and the long
 * and int columns are all bound as longs.
 */
package cn.zendarel.component.data.db.model.comu;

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

public final class DownloadModel_Table extends ModelAdapter<DownloadModel> {

    /**
     * Primary Key
     **/
    public static final Property<Long> id = new Property<>(DownloadModel.class, "id");

    /**
     * Primary Key
     **/
    public static final Property<String> url = new Property<>(DownloadModel.class, "url");

    public static final Property<Long> total = new Property<>(DownloadModel.class, "total");

    /**
     * An int while total is a long. bindLong widens it on the way in, and getIntOrDefault reads it
     * back.
     */
    public static final Property<Integer> current_size = new Property<>(DownloadModel.class, "current_size");

    public static final Property<String> destdir = new Property<>(DownloadModel.class, "destdir");

    public static final Property<String> destfilepath = new Property<>(DownloadModel.class, "destfilepath");

    public static final Property<String> desttempfilepath = new Property<>(DownloadModel.class, "desttempfilepath");

    /**
     * Lists the columns in table order, matching the positions in the insert and update SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, url, total, current_size, destdir, destfilepath, desttempfilepath};

    public DownloadModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DownloadModel> getModelClass() {
        return DownloadModel.class;
    }

    @Override
    public final String getTableName() {
        return "`DownloadModel`";
    }

    @Override
    public final DownloadModel newInstance() {
        return new DownloadModel();
    }

    @Override
    public final Property getProperty(String name) {
        // Quotes the name when needed, so getProperty("url") becomes "`url`" and matches its case.
        final String quotedName = QueryBuilder.quoteIfNeeded(name);
        // Switches on the quoted string itself. Any other name leaves the switch and reaches the
        // exception below.
        switch (quotedName) {
        case "`id`":
            return id;
        case "`url`":
            return url;
        case "`total`":
            return total;
        case "`current_size`":
            return current_size;
        case "`destdir`":
            return destdir;
        case "`destfilepath`":
            return destfilepath;
        case "`desttempfilepath`":
            return desttempfilepath;
        default:
            break;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DownloadModel model) {
        values.put("`id`", model.id);
        values.put("`url`", model.url);
        values.put("`total`", model.total);
        values.put("`current_size`", model.current_size);
        values.put("`destdir`", model.destdir);
        values.put("`destfilepath`", model.destfilepath);
        values.put("`desttempfilepath`", model.desttempfilepath);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadModel model, int start) {
        statement.bindLong(start + 1, model.id);
        // bindStringOrNull binds SQL NULL when the field is null rather than failing.
        statement.bindStringOrNull(start + 2,model.url);
        statement.bindLong(start + 3, model.total);
        statement.bindLong(start + 4, model.current_size);
        statement.bindStringOrNull(start + 5,model.destdir);
        statement.bindStringOrNull(start + 6,model.destfilepath);
        statement.bindStringOrNull(start + 7,model.desttempfilepath);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DownloadModel model) {
        // Binds nine parameters. Positions 1 to 7 fill SET in column order, and 8 and 9 repeat id
        // and url for WHERE, so the key columns are rewritten with the values used to find the
        // row.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2,model.url);
        statement.bindLong(3, model.total);
        statement.bindLong(4, model.current_size);
        statement.bindStringOrNull(5,model.destdir);
        statement.bindStringOrNull(6,model.destfilepath);
        statement.bindStringOrNull(7,model.desttempfilepath);
        statement.bindLong(8, model.id);
        // A null url binds NULL here. SQL equality with NULL is never true, so such a row matches
        // no update, and the delete below works the same way.
        statement.bindStringOrNull(9,model.url);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DownloadModel model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2,model.url);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadModel`(`id`,`url`,`total`,`current_size`,`destdir`,`destfilepath`,`desttempfilepath`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DownloadModel` SET `id`=?,`url`=?,`total`=?,`current_size`=?,`destdir`=?,`destfilepath`=?,`desttempfilepath`=? WHERE `id`=? AND `url`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DownloadModel` WHERE `id`=? AND `url`=?";
    }

    @Override
    public final String getCreationQuery() {
        // url is TEXT inside a composite key, so two rows may share an id as long as their urls
        // differ, and the reverse also holds.
        return "CREATE TABLE IF NOT EXISTS `DownloadModel`(`id` INTEGER, `url` TEXT, `total` INTEGER, `current_size` INTEGER, `destdir` TEXT, `destfilepath` TEXT, `desttempfilepath` TEXT, PRIMARY KEY(`id`, `url`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DownloadModel model) {
        model.id = cursor.getLongOrDefault("id");
        // Strings read as stored, or as the accessor's default when NULL. The numeric reads fall
        // back to a default in the same way.
        model.url = cursor.getStringOrDefault("url");
        model.total = cursor.getLongOrDefault("total");
        model.current_size = cursor.getIntOrDefault("current_size");
        model.destdir = cursor.getStringOrDefault("destdir");
        model.destfilepath = cursor.getStringOrDefault("destfilepath");
        model.desttempfilepath = cursor.getStringOrDefault("desttempfilepath");
    }

    @Override
    public final boolean exists(DownloadModel model, DatabaseWrapper wrapper) {
        // Counts the rows with this model's id and url and reports whether any were found.
        return SQLite.selectCountOf()
            .from(DownloadModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DownloadModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Both parts of the key are needed, because id alone could match several rows that differ
        // in url.
        clause.and(id.eq(model.id));
        clause.and(url.eq(model.url));
        return clause;
    }
}
