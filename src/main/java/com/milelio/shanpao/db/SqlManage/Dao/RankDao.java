/*
 * Typed data-access contract for Rank records; it adds nothing beyond BaseDao.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

public interface RankDao extends BaseDao<Rank> {

}
