/*
 * BaseDao typed to RunsIndoor, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.RunsIndoor;

public interface RunsIndoorDao extends BaseDao<RunsIndoor> {

}
