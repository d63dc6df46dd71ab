package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.sportextra.HeartRateModel;
import cn.zendarel.library.db.BaseDao;

import com.milelio.shanpao.model.bean.HeartRate;

import java.util.List;

/**
 * Heart-rate samples per run, read and deleted by run_id. getListByRunId gives HeartRate beans,
 * and getHeartRateListByRunId gives the stored models.
 */
public interface HeartRateDao extends BaseDao {


    /**
     * 通过 run_id 查询
     *
     * @param run_id
     * @return
     */
    List<HeartRate> getListByRunId(String run_id);

    /**
     * 通过run_id 查询心率的model 值
     *
     * @param run_id
     * @return
     */
    List<HeartRateModel> getHeartRateListByRunId(String run_id);

    /**
     * 通过 run_id 删除心率相关的信息
     *
     * @param run_id
     */
    void deleteRecordByRunId(String run_id);

}
