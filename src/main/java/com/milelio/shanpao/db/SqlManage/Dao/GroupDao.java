/*
 * BaseDao typed to IMGroup, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.IMGroup;

public interface GroupDao extends BaseDao<IMGroup> {

}
