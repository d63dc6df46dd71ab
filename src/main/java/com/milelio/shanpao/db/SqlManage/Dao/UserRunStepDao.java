package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;

/**
 * @desc:用户走路步数信息的DAO接口
 */

public interface UserRunStepDao extends BaseDao<UserRunStepRecordRequest> {
}
