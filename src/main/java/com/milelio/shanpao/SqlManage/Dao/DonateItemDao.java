/*
 * Typed data access contract for DonateItemBean rows, adding nothing to what BaseDao declares.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.response.DonateItemBean;

public interface DonateItemDao extends BaseDao<DonateItemBean> {

}
