/*
 * Typed data access contract for RunPaths rows, adding nothing to BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

public interface RunPathsDao extends BaseDao<RunPaths>{

}
