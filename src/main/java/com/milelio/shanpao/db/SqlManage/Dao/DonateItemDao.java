/*
 * Typed data-access contract for DonateItemBean records; it adds nothing beyond BaseDao.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.response.DonateItemBean;

public interface DonateItemDao extends BaseDao<DonateItemBean> {

}
