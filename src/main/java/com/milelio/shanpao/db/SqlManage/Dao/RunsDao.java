/*
 * BaseDao typed to Runs, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

public interface RunsDao extends BaseDao<Runs> {

}
