/*
 * Typed data access contract for Kilometer rows, adding nothing to BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

public interface KilometerDao extends BaseDao<Kilometer>{

}
