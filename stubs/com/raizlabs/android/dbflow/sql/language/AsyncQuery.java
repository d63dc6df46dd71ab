// Stand-in for DBFlow 4.x AsyncQuery: runs a query, delete or update on the database's
// transaction queue; a list callback gets the rows on the main thread.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T> {

    private final BaseModelQueriable<T> queriable;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    AsyncQuery(BaseModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        listCallback = callback;
        return this;
    }

    public void execute() {
        DatabaseDefinition database = FlowManager.getDatabaseForTable(queriable.getTable());
        ITransaction transaction;
        if (listCallback != null) {
            transaction = new QueryTransaction<T>(queriable, listCallback, database);
        } else {
            transaction = new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    queriable.execute(databaseWrapper);
                }
            };
        }
        database.beginTransactionAsync(transaction).build().execute();
    }
}
