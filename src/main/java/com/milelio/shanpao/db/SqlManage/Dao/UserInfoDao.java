/*
 * BaseDao typed to UserInfo, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import cn.zendarel.component.communication.user.entity.UserInfo;

public interface UserInfoDao extends BaseDao<UserInfo> {

}
