// Stand-in for DBFlow 4.x QueryTransaction: runs a model query in a transaction and hands the
// loaded rows to a callback on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T> implements ITransaction {

    public interface QueryResultListCallback<T> {
        void onListQueryResult(QueryTransaction transaction, @NonNull List<T> tResult);
    }

    private final BaseModelQueriable<T> queriable;
    private final QueryResultListCallback<T> listCallback;
    private final DatabaseDefinition databaseDefinition;

    public QueryTransaction(BaseModelQueriable<T> queriable, QueryResultListCallback<T> listCallback,
                            DatabaseDefinition databaseDefinition) {
        this.queriable = queriable;
        this.listCallback = listCallback;
        this.databaseDefinition = databaseDefinition;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<T> result = queriable.queryList(databaseWrapper);
        if (listCallback != null) {
            databaseDefinition.postToMain(new Runnable() {
                @Override
                public void run() {
                    listCallback.onListQueryResult(QueryTransaction.this, result);
                }
            });
        }
    }
}
