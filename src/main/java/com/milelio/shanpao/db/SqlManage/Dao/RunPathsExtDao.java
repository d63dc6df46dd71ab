/*
 * BaseDao typed to RunPathsExt, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.RunPathsExt;

public interface RunPathsExtDao extends BaseDao<RunPathsExt> {

}
