/*
 * Typed data-access contract for DonateRatioBean records; it adds nothing beyond BaseDao.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.DonateRatioBean;

public interface DonateRatioDao extends BaseDao<DonateRatioBean> {

}
