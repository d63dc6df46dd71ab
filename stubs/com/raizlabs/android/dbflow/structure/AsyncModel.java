// Stand-in for DBFlow 4.x AsyncModel: save, insert, update or delete of one model on the
// database's transaction queue.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class AsyncModel<T extends BaseModel> {

    private final T model;

    public AsyncModel(T model) {
        this.model = model;
    }

    private void run(final int action) {
        final ModelAdapter<BaseModel> adapter = model.getModelAdapter();
        adapter.getDatabaseDefinition().beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                switch (action) {
                    case 0: adapter.getModelSaver().save(model, databaseWrapper); break;
                    case 1: adapter.getModelSaver().insert(model, databaseWrapper); break;
                    case 2: adapter.getModelSaver().update(model, databaseWrapper); break;
                    default: adapter.getModelSaver().delete(model, databaseWrapper); break;
                }
            }
        }).build().execute();
    }

    public void save() {
        run(0);
    }

    public void insert() {
        run(1);
    }

    public void update() {
        run(2);
    }

    public void delete() {
        run(3);
    }
}
