/*
 * Typed BaseDao for MinutesData records; it adds no methods beyond the base.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;

public interface MinutesDataDao extends BaseDao<MinutesData> {
}
