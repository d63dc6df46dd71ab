/*
 * Typed data access contract for Rank rows, adding nothing to BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

public interface RankDao extends BaseDao<Rank> {
	
}
