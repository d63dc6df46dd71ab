/*
 * BaseDao typed to StepCollectInfo, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.StepCollectInfo;

public interface StepCollectInfoDao extends BaseDao<StepCollectInfo> {

}
