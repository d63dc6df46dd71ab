/*
 * Gets all its behaviour from BaseDaoImpl for UserInfo; each instance only builds a new DBHelper
 * from the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.UserInfoDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import cn.zendarel.component.communication.user.entity.UserInfo;

public class UserInfoDAOImpl extends BaseDaoImpl<UserInfo>
		implements UserInfoDao {

	public UserInfoDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
