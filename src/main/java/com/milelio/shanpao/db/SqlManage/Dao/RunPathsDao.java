/*
 * Typed BaseDao for RunPaths entities, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

public interface RunPathsDao extends BaseDao<RunPaths> {

}
