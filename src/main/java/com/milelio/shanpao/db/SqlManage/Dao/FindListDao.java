/*
 * BaseDao typed to ButtonList, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.ui.home.faxian.bean.ButtonList;

public interface FindListDao extends BaseDao<ButtonList> {

}
