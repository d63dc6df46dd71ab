/*
 * Typed BaseDao for the Stranger bean, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.Stranger;

public interface StrangerDao extends BaseDao<Stranger> {
}
