package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.FriendBean;

/**
 * 联系人模块Dao接口类
 */
public interface FriendDao extends BaseDao<FriendBean> {

}
