// Stand-in for DBFlow 4.x ModelAdapter: the base of the generated *_Table adapters. The subclass
// supplies the SQL and the binds of its table; this class runs them on the database.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToInsertStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** Binds the full compiled statement (auto-increment id included where the table has one). */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new IllegalStateException(getTableName() + " has no auto-incrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new IllegalStateException(getTableName() + " has no auto-incrementing column");
    }

    /** True when the model already carries an auto-increment id above 0. */
    public boolean hasAutoIncrement(T model) {
        Number id = getAutoIncrementingId(model);
        if (id == null) {
            throw new IllegalStateException("An auto-increment column field cannot be null.");
        }
        return id.longValue() > 0;
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<T>();
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public DatabaseStatement getInsertStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getInsertStatementQuery());
    }

    public DatabaseStatement getCompiledStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getCompiledStatementQuery());
    }

    public DatabaseStatement getUpdateStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getUpdateStatementQuery());
    }

    public DatabaseStatement getDeleteStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getDeleteStatementQuery());
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean save(T model) {
        return getModelSaver().save(model, database());
    }

    public long insert(T model) {
        return getModelSaver().insert(model, database());
    }

    public boolean update(T model) {
        return getModelSaver().update(model, database());
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model, database());
    }

    /** Fills the model from the row its primary key selects; leaves it as it is when there is none. */
    public void load(T model) {
        FlowCursor cursor = SQLite.select().from(getModelClass())
                .where(getPrimaryConditionClause(model)).query(database());
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    public void saveAll(Collection<T> models) {
        DatabaseWrapper wrapper = database();
        for (T model : models) {
            getModelSaver().save(model, wrapper);
        }
    }

    public void insertAll(Collection<T> models) {
        DatabaseWrapper wrapper = database();
        for (T model : models) {
            getModelSaver().insert(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        DatabaseWrapper wrapper = database();
        for (T model : models) {
            getModelSaver().update(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        DatabaseWrapper wrapper = database();
        for (T model : models) {
            getModelSaver().delete(model, wrapper);
        }
    }
}
