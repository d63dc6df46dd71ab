/*
 * Typed data-access contract for PublicDonateRatioBean records; it adds nothing beyond BaseDao.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

public interface PublicDonateRatioDao extends BaseDao<PublicDonateRatioBean> {

}
