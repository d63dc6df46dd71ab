package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.SqlManage.Model.RunPaths;

/**
 * Typed DAO for RunPaths rows; every operation comes from BaseDao.
 */
public interface RunPathsDao extends BaseDao<RunPaths>{

}
