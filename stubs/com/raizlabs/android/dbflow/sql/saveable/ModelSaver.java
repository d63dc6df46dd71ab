// Stand-in for DBFlow 4.x ModelSaver: save (update, else insert), insert, update and delete of one
// model through its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {

    public static final int INSERT_FAILED = -1;

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public synchronized boolean save(T model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > INSERT_FAILED;
        }
        return exists;
    }

    public synchronized boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getUpdateStatement(wrapper);
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public synchronized long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getInsertStatement(wrapper);
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getDeleteStatement(wrapper);
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean success = statement.executeUpdateDelete() != 0;
            modelAdapter.updateAutoIncrement(model, 0);
            return success;
        } finally {
            statement.close();
        }
    }
}
