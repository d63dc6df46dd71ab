/*
 * Typed BaseDao for PopWindow entities, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;

public interface PopWindowDao extends BaseDao<PopWindow>{
}
