/*
 * Implements BaseDao on DBFlow. Single-model methods ignore null and call the model's own insert,
 * delete, update, load or save, directly or through async(). Batch methods ignore an empty list
 * and run one transaction on the database of databaseClass, taking the model adapter from the
 * first element's class. The plain batch forms block, and the Async forms run in the background
 * and report to the given callbacks. Table-wide delete, select and count go through the SQLite
 * query builder.
 */
package cn.zendarel.library.db;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * 具体数据库操作基类
 */
public class BaseDaoImpl implements BaseDao {

    /**
     * 插入
     */
    @Override
    public void insert(BaseModel model) {
        // A null model is ignored silently, with no error or exception; the other single-model
        // methods do the same.
        if (model == null) {
            return;
        }
        model.insert();
    }

    /**
     * 以异步方式插入
     */
    @Override
    public void insertAsync(BaseModel model) {
        if (model == null) {
            return;
        }
        // async() hands the insert to DBFlow's background transaction queue, so the method returns
        // before the row is written.
        model.async().insert();
    }

    /**
     * 批量插入数据
     */
    @Override
    public <T extends BaseModel> void insertAll(Class databaseClass, @NonNull final List<T> models) {
        // models must not be null, because isEmpty would throw; an empty list returns without
        // opening a transaction.
        if (models.isEmpty()) {
            return;
        }

        // executeTransaction runs on the calling thread and wraps every insert in one transaction,
        // so if any insert throws, none of the batch is committed.
        FlowManager.getDatabase(databaseClass).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The adapter comes from the first element's runtime class, so every element must
                // be of that same class; databaseClass only chooses the database.
                Class clazz = models.get(0).getClass();
                FlowManager.getModelAdapter(clazz).insertAll(models);
            }
        });
    }

    /**
     * 批量插入数据
     */
    @Override
    public <T extends BaseModel> void insertAllAsync(Class databaseClass, @NonNull final List<T> models,
                                     Transaction.Success successCallback, Transaction.Error errorCallback) {
        // On an empty list neither successCallback nor errorCallback is called, so callers waiting
        // on them are never notified.
        if (models.isEmpty()) {
            return;
        }

        // The transaction is built and queued at once, execute returns immediately, and the
        // callbacks report the outcome later.
        FlowManager.getDatabase(databaseClass)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Class clazz = models.get(0).getClass();
                        FlowManager.getModelAdapter(clazz).insertAll(models);
                    }
                })
                .success(successCallback)
                .error(errorCallback)
                .build()
                .execute();
    }

    /**
     * 删除
     */
    @Override
    public void delete(BaseModel model) {
        if (model == null) {
            return;
        }
        model.delete();
    }

    /**
     * 异步删除
     */
    @Override
    public void deleteAsync(BaseModel model) {
        if (model == null) {
            return;
        }
        model.async().delete();
    }

    /**
     * 清空数据
     */
    @Override
    public <T extends BaseModel> void deleteAll(Class<T> tClass) {
        // Deletes every row of tClass's table, with no condition.
        SQLite.delete().from(tClass).execute();
    }

    /**
     * 异步清空数据
     */
    @Override
    public <T extends BaseModel> void deleteAllAsync(Class<T> tClass) {
        // Same table-wide delete, queued in the background with no completion callback.
        SQLite.delete().from(tClass).async().execute();
    }

    /**
     * 更新
     */
    @Override
    public void update(BaseModel model) {
        if (model == null) {
            return;
        }
        model.update();
    }

    /**
     * 异步更新
     */
    @Override
    public void updateAsync(BaseModel model) {
        if (model == null) {
            return;
        }
        model.async().update();
    }

    /**
     * 批量更新
     */
    @Override
    public <T extends BaseModel> void updateAll(Class databaseClass, @NonNull final List<T> models) {
        if (models.isEmpty()) {
            return;
        }

        FlowManager.getDatabase(databaseClass).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                Class clazz = models.get(0).getClass();
                FlowManager.getModelAdapter(clazz).updateAll(models);
            }
        });
    }

    /**
     * 批量更新
     */
    @Override
    public <T extends BaseModel> void updateAllAsync(Class databaseClass, @NonNull final List<T> models,
                                                     Transaction.Success successCallback, Transaction.Error errorCallback) {
        if (models.isEmpty()) {
            return;
        }

        FlowManager.getDatabase(databaseClass)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Class clazz = models.get(0).getClass();
                        FlowManager.getModelAdapter(clazz).updateAll(models);
                    }
                })
                .success(successCallback)
                .error(errorCallback)
                .build()
                .execute();
    }

    /**
     * 查询
     */
    @Override
    public <T extends BaseModel> T query(T t) {
        // load refreshes t in place from the row matching its primary key and returns the same
        // instance, not a copy.
        if (t == null) {
            return null;
        }
        t.load();
        return t;
    }

    /**
     * 查询全部
     */
    @Override
    public <T extends BaseModel> List<T> queryList(Class<T> tClass) {
        // Selects every row of the table with no filter; an empty table gives an empty list.
        return SQLite.select()
                .from(tClass)
                .queryList();
    }

    /**
     * 异步查询
     */
    @Override
    public <T extends BaseModel> void queryListAsync(Class<T> tClass, QueryTransaction.QueryResultListCallback<T> callback) {
        // Runs the select in the background and hands the full list to callback.
        SQLite.select()
                .from(tClass)
                .async()
                .queryListResultCallback(callback).execute();
    }

    /**
     * select count from 结果
     */
    @Override
    public <T extends BaseModel> long queryCount(Class<T> tClass) {
        // Runs SELECT COUNT(*) over the whole table.
        return SQLite.selectCountOf()
                .from(tClass)
                .count();
    }

    /**
     * 保存
     */
    @Override
    public void save(BaseModel model) {
        if (model == null) {
            return;
        }
        // save updates the row when it exists and inserts it otherwise.
        model.save();
    }

    /**
     * 以异步的方式保存
     */
    @Override
    public void saveAsync(BaseModel model) {
        if (model == null) {
            return;
        }
        model.async().save();
    }

    /**
     * 批量存储数据
     *
     * @param models 批量存储的数据
     */
    @Override
    public <T extends BaseModel> void saveAll(Class databaseClass, @NonNull final List<T> models) {
        if (models.isEmpty()) {
            return;
        }

        FlowManager.getDatabase(databaseClass).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // saveAll applies the same insert-or-update choice to each element inside the one
                // transaction.
                Class clazz = models.get(0).getClass();
                FlowManager.getModelAdapter(clazz).saveAll(models);
            }
        });
    }

    /**
     * 以异步批量保存数据的方式保存
     *
     * @param models 批量存储的数据
     */
    @Override
    public <T extends BaseModel> void saveAllAsync(Class databaseClass, @NonNull final List<T> models,
                                                   Transaction.Success successCallback, Transaction.Error errorCallback) {
        if (models.isEmpty()) {
            return;
        }

        FlowManager.getDatabase(databaseClass)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Class clazz = models.get(0).getClass();
                        FlowManager.getModelAdapter(clazz).saveAll(models);
                    }
                })
                .success(successCallback)
                .error(errorCallback)
                .build()
                .execute();
    }
}
