package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.sportextra.SportExtraModel;
import cn.zendarel.library.db.BaseDao;

/**
 * Extra data per sport record, found by run_id or route_id. Accuracy and health-run flags are
 * strings ("0"/"1"), and tiredness is a short from 0 to 2.
 */
public interface SportExtraDao extends BaseDao {
    /**
     * 数据准确性 低
     */
    String ACCURACY_LOW = "0";
    /**
     * 数据准确性 高
     */
    String ACCURACY_GOOD = "1";
    /**
     * 未设置疲劳值
     */
    short TIRED_NO = 0;
    /**
     * 疲劳值 轻度
     */
    short TIRED_LITTLE = 1;
    /**
     * 疲劳值 极度
     */
    short TIRED_VERY = 2;
    /**
     * 健康跑 否
     */
    String FEATURE_RUN_NO = "0";
    /**
     * 健康跑 是
     */
    String FEATURE_RUN_YES = "1";

    /**
     * 根据ID查找记录
     */
    SportExtraModel getExtraByRunId(String run_id);

    /**
     * 根据 路径ID查找记录
     * @param route_id
     * @return
     */
    SportExtraModel getExtraByRouteId(long route_id);

    /**
     * Deletes the row for run_id asynchronously.
     */
    void deleteExtraByRunId(String run_id);

    /**
     * Updates when a row with the model's runId already exists, otherwise inserts.
     */
    void saveExtraModel(SportExtraModel model);

}
