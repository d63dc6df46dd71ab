/*
 * Typed data access contract for DonateRatioBean rows, adding nothing to what BaseDao declares.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.DonateRatioBean;

public interface DonateRatioDao extends BaseDao<DonateRatioBean> {
	
}
