package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.NewFriendBean;

/**
 * 通知模块Dao接口类
 */
public interface NewFriendDao extends BaseDao<NewFriendBean> {


}
