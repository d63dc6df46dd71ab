/*
 * Typed data access contract for ExchangeRatioBean rows, adding nothing to what BaseDao declares.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;

public interface ExchangeRatioDao extends BaseDao<ExchangeRatioBean> {
	
}
