/*
 * Maps ComuReportModel to its table for DBFlow. It supplies the create, insert, update and delete
 * SQL, binds model fields into those statements by position, and reads cursor rows back into
 * fields. The primary key is the pair (id, post_id). The update and delete WHERE clauses, exists
 * and getPrimaryConditionClause all match on that pair. The bind methods must follow the column
 * order of the SQL strings, because parameters are bound by index.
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

public final class ComuReportModel_Table extends ModelAdapter<ComuReportModel> {

    /**
     * Primary Key
     **/
    public static final Property<Long> id = new Property<>(ComuReportModel.class, "id");

    public static final Property<Long> user_id = new Property<>(ComuReportModel.class, "user_id");

    /**
     * Primary Key
     **/
    public static final Property<Long> post_id = new Property<>(ComuReportModel.class, "post_id");

    public static final Property<Long> reply_id = new Property<>(ComuReportModel.class, "reply_id");

    /**
     * Lists the columns in table order, the same order the insert and update SQL use.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, post_id, reply_id};

    public ComuReportModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ComuReportModel> getModelClass() {
        return ComuReportModel.class;
    }

    @Override
    public final String getTableName() {
        return "`ComuReportModel`";
    }

    @Override
    public final ComuReportModel newInstance() {
        return new ComuReportModel();
    }

    @Override
    public final Property getProperty(String name) {
        // Adds backticks when they are absent, so "id" and "`id`" both resolve to the id property.
        final String quotedName = QueryBuilder.quoteIfNeeded(name);
        // Each case constant is String.hashCode of a quoted name. The equals check inside each
        // case still rejects a different name that shares the hash, and that name falls through to
        // the exception.
        switch (quotedName.hashCode()) {
            case 2964037:
                if (quotedName.equals("`id`")) {
                    return id;
                }
                break;
            case -2118795408:
                if (quotedName.equals("`reply_id`")) {
                    return reply_id;
                }
                break;
            case -1983089519:
                if (quotedName.equals("`user_id`")) {
                    return user_id;
                }
                break;
            case -959598874:
                if (quotedName.equals("`post_id`")) {
                    return post_id;
                }
                break;
            default:
                break;
        }
        // Reached for any name that is not one of the four columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ComuReportModel model) {
        values.put("`id`", model.id);
        values.put("`user_id`", model.user_id);
        values.put("`post_id`", model.post_id);
        values.put("`reply_id`", model.reply_id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ComuReportModel model, int start) {
        // start shifts every index so these four values can follow earlier parameters. With start
        // 0 they fill positions 1 to 4.
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, model.user_id);
        statement.bindLong(start + 3, model.post_id);
        statement.bindLong(start + 4, model.reply_id);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ComuReportModel model) {
        // Positions 1 to 4 fill the SET list and positions 5 and 6 fill the WHERE pair. Both use
        // the model's own id and post_id, so the key columns are rewritten with the same values
        // used to find the row.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.user_id);
        statement.bindLong(3, model.post_id);
        statement.bindLong(4, model.reply_id);
        statement.bindLong(5, model.id);
        statement.bindLong(6, model.post_id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ComuReportModel model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.post_id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ComuReportModel`(`id`,`user_id`,`post_id`,`reply_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ComuReportModel` SET `id`=?,`user_id`=?,`post_id`=?,`reply_id`=? WHERE `id`=? AND `post_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ComuReportModel` WHERE `id`=? AND `post_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The key has no INTEGER PRIMARY KEY column, so SQLite assigns no ids here. Both key
        // values come from the model, and a repeated (id, post_id) pair violates the key.
        return "CREATE TABLE IF NOT EXISTS `ComuReportModel`(`id` INTEGER, `user_id` INTEGER, `post_id` INTEGER, `reply_id` INTEGER, PRIMARY KEY(`id`, `post_id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ComuReportModel model) {
        // Reads each column by name, so column order in the cursor does not matter. A NULL column
        // yields the accessor's default.
        model.id = cursor.getLongOrDefault("id");
        model.user_id = cursor.getLongOrDefault("user_id");
        model.post_id = cursor.getLongOrDefault("post_id");
        model.reply_id = cursor.getLongOrDefault("reply_id");
    }

    @Override
    public final boolean exists(ComuReportModel model, DatabaseWrapper wrapper) {
        // Counts the rows that match the model's key pair and reports whether any exist.
        return SQLite.selectCountOf()
                .from(ComuReportModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ComuReportModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        clause.and(post_id.eq(model.post_id));
        return clause;
    }
}
