/*
 * Typed BaseDao for Kilometer entities, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

public interface KilometerDao extends BaseDao<Kilometer> {


}
