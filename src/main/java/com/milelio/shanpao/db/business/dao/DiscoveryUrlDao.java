/*
 * Declares storage for discovery page entries: a batched insert that reports through DBFlow
 * transaction success and error callbacks, a read of every stored entry delivered to an
 * OnListResult listener, and a wipe of the whole table.
 */
package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;
import cn.zendarel.library.db.BaseDao;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public interface DiscoveryUrlDao extends BaseDao {

    @Override
    void deleteAsync(BaseModel model);

    /**
     * 插入数据
     * @param models
     * @param success
     * @param error
     */
    <T extends DiscoveryUrlModel> void insertDiscoveryUrlsToDatabase(List<T> models,
                                                                     Transaction.Success success,
                                                                     Transaction.Error error);

    /**
     * 获取全部的发现列表
     * @param onListResult
     */
    void getDiscoveryUrlList(OnListResult onListResult);

    /**
     * 删除表中所有数据
     */
    void deleteRecord();

    /**
     * Dao层获取发现页列表的回调监听
     */
    interface OnListResult {
        /**
         * Dao层获取列表的回调
         * @param list
         */
        void onDiscoveryListResult(List<DiscoveryUrlModel> list);
    }

    /**
     * A second listener whose method is generic over any BaseModel list; getDiscoveryUrlList
     * reports through OnListResult instead.
     */
    interface onDiscoveryUrlListResult{
        <T extends BaseModel> void onDiscoveryUrlListResult(List<T> list);
    }

}
