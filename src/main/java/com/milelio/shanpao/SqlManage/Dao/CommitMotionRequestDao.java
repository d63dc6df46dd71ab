/*
 * Typed data access contract for CommitMotionRequest rows, taking all its operations from BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.request.CommitMotionRequest;

public interface CommitMotionRequestDao extends BaseDao<CommitMotionRequest>{
	
}
