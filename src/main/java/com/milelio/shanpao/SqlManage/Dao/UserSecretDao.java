/*
 * Typed data access contract for UserSecret rows, adding nothing to BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;

public interface UserSecretDao extends BaseDao<UserSecret> {
	
}
