/*
 * Typed BaseDao for UploadFileInfo entities; it adds no methods beyond the base.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.UploadFileInfo;

public interface UploadFileInfoDao extends BaseDao<UploadFileInfo> {
}
