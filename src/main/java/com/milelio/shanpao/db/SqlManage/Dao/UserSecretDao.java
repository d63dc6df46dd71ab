/*
 * DAO type for UserSecret records, inheriting all operations from BaseDao unchanged.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;

public interface UserSecretDao extends BaseDao<UserSecret> {

}
