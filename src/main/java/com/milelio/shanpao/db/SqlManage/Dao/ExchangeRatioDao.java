/*
 * Typed data-access contract for ExchangeRatioBean records; it adds nothing beyond BaseDao.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;

public interface ExchangeRatioDao extends BaseDao<ExchangeRatioBean> {

}
