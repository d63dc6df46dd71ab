/*
 * Stores and reads discovery page entries through DBFlow against ShanpaoDatabase. Inserts hand the
 * whole list to saveAllAsync from BaseDaoImpl. Reads run as an asynchronous query whose callback
 * copies each row into a new DiscoveryUrlModel before passing the list to the listener, and
 * deletes clear the table in an asynchronous transaction.
 */
package com.milelio.shanpao.db.business.impl;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.db.business.dao.DiscoveryUrlDao;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryUrlDaoImpl extends BaseDaoImpl implements DiscoveryUrlDao {
    @Override
    public <T extends DiscoveryUrlModel> void insertDiscoveryUrlsToDatabase(List<T> models,
                                                                     Transaction.Success success,
                                                                     Transaction.Error error) {
        // A null or empty list makes no save call, so neither the success nor the error callback
        // is invoked for it; a caller waiting on a callback must handle that case itself.
        if (models == null || models.isEmpty()) {
        }
        else {
            saveAllAsync(ShanpaoDatabase.class, models, success, error);
        }
    }

    @Override
    public void getDiscoveryUrlList(final OnListResult onListResult) {
        // Created before the query but filled inside the callback, so the listener gets this list
        // only after the asynchronous query has finished.
        final List<DiscoveryUrlModel> discoveryUrlModelList = new ArrayList<>();
        SQLite.select().from(DiscoveryUrlModel.class).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<DiscoveryUrlModel>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @NonNull List<DiscoveryUrlModel> tResult) {
                // Only name, url and id are copied into each new object before it is added.
                for ( DiscoveryUrlModel discoveryUrlModel : tResult ){
                    DiscoveryUrlModel model = new DiscoveryUrlModel();
                    model.name = discoveryUrlModel.name;
                    model.url = discoveryUrlModel.url;
                    model.id = discoveryUrlModel.id;
                    discoveryUrlModelList.add(model);
                }
                // With a null listener the query still runs but its result is dropped.
                if (onListResult != null) {
                    onListResult.onDiscoveryListResult(discoveryUrlModelList);
                }
            }
        }).execute();
    }

    @Override
    public void deleteRecord() {
        // Removes every row, with no filter, as an asynchronous DBFlow transaction, so the method
        // returns before the rows are gone.
        SQLite.delete().from(DiscoveryUrlModel.class).async().execute();
    }

    private synchronized List<?> getDiscoveryUrlListByTime(String modelTableName) {
        return null;
    }

}
