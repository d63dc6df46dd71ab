package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.SqlManage.Model.UserSecret;

/**
 * Typed DAO for UserSecret rows; every operation comes from BaseDao.
 */
public interface UserSecretDao extends BaseDao<UserSecret> {
	
}
