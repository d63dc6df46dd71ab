/*
 * Typed data access contract for Runs rows, adding nothing to BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

public interface RunsDao extends BaseDao<Runs> {
	
}
