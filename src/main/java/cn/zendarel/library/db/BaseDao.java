/*
 * Contract for DBFlow model persistence: insert, delete, update, query and save, each in a
 * blocking form and an Async form. Batch methods take the database class that owns the
 * transaction, and their Async forms report through DBFlow success and error callbacks.
 */
package cn.zendarel.library.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * 数据库操作具体数据表基类
 */
public interface BaseDao {
    //增加相关
    void insert(BaseModel model);

    /**
     * Async forms return before the write finishes and give the caller no result.
     */
    void insertAsync(BaseModel model);

    <T extends BaseModel> void insertAll(Class databaseClass, List<T> models);

    <T extends BaseModel> void insertAllAsync(Class databaseClass, final List<T> models,
                                              Transaction.Success successCallback, Transaction.Error errorCallback);

    //删除相关
    void delete(BaseModel model);

    void deleteAsync(BaseModel model);

    <T extends BaseModel> void deleteAll(Class<T> tClass);

    <T extends BaseModel> void deleteAllAsync(Class<T> tClass);

    //修改相关
    void update(BaseModel model);

    /**
     * update changes an existing row only.
     */
    void updateAsync(BaseModel model);

    <T extends BaseModel> void updateAll(Class databaseClass, List<T> models);

    <T extends BaseModel> void updateAllAsync(Class databaseClass, final List<T> models,
                                              Transaction.Success successCallback, Transaction.Error errorCallback);

    //查询相关
    <T extends BaseModel> T query(T t);

    <T extends BaseModel> List<T> queryList(Class<T> tClass);

    <T extends BaseModel> void queryListAsync(Class<T> tClass, QueryTransaction.QueryResultListCallback<T> callback);

    <T extends BaseModel> long queryCount(Class<T> tClass);

    //保存相关
    void save(BaseModel model);

    /**
     * save writes a model whether or not its row already exists.
     */
    void saveAsync(BaseModel model);

    <T extends BaseModel> void saveAll(Class databaseClass, final List<T> models);

    <T extends BaseModel> void saveAllAsync(Class databaseClass, final List<T> models,
                                            Transaction.Success successCallback, Transaction.Error errorCallback);

}
