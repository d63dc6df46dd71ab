/*
 * Declares sport record storage and the type codes it uses. Records are saved in batches with
 * DBFlow transaction callbacks. Reading takes two steps: getMonthList reports, through
 * OnMonthListResult, the Month values that hold records of a type, and that kind of Month list is
 * what getMonthlySportRecordList takes to report records grouped per month.
 */
package com.milelio.shanpao.db.business.dao;

import cn.zendarel.component.data.db.model.sportrecord.BaseRecordModel;
import cn.zendarel.library.db.BaseDao;

import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.model.bean.sportrecord.SportListMonthly;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * Two numbering schemes live here: TYPE_ codes are values stored in the database and TYPE_UI_
 * codes are screen choices. They do not line up, e.g. riding is 2 in the database but 1 on screen,
 * and outdoor walking is 6 versus 3, so a value must be mapped before it crosses from one scheme
 * to the other.
 */
public interface SportRecordDao extends BaseDao {

    /**
     * 数据库  户外运动
     */
    int TYPE_RUN_OUTDOOR = 1;
    /**
     * 数据库 骑行
     */
    int TYPE_RIDE = 2;
    /**
     * 数据库 运动 室内跑
     */
    int TYPE_RUN_INDOOR = 3;
    /**
     * 数据库 步行
     */
    int TYPE_STEP = 4;
    /**
     * 数据库 户外步行
     */
    int TYPE_WALK = 6;
    /**
     * 数据库 训练课
     */
    int TYPE_TRAINING = 7;

    /**
     * 界面 跑
     */
    int TYPE_UI_RUN = 0;
    /**
     * 界面 骑行
     */
    int TYPE_UI_RIDE = 1;
    /**
     * 界面 运动 步行
     */
    int TYPE_UI_STEP = 2;
    /**
     * 界面 户外步行
     */
    int TYPE_UI_WALK = 3;
    /**
     * 界面 训练课
     */
    int TYPE_UI_TRAINING = 4;
    /**
     * 批量保存运动记录的信息
     *
     * @param models 数据集合
     */
    <T extends BaseRecordModel> void insertSportRecordsToDatabase(List<T> models,
                                                                  Transaction.Success success,
                                                                  Transaction.Error error);

    /**
     * 得到运动月份列表
     *
     * @param list
     */
    void getMonthList(int sportType, OnMonthListResult list);

    /**
     * 得到运动记录记录
     *
     * @param months
     * @param onMonthlySportRecordListResult
     */
    void getMonthlySportRecordList(int type, List<Month> months,
                                   OnMonthlySportRecordListResult onMonthlySportRecordListResult);

    /**
     * Dao层获取运动月份列表的回调监听
     */
    interface OnMonthListResult {
        void onMonthListResult(List<Month> list);
    }

    /**
     * Dao层获取运动每月记录记录的回调监听
     */
    interface OnMonthlySportRecordListResult {
        <T extends BaseModel> void onMonthlySportRecordListResult(List<SportListMonthly<T>> list);
    }
}
