/*
 * BaseDao typed to CommitMotionRequest, declaring no methods of its own.
 */
package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.model.request.CommitMotionRequest;

public interface CommitMotionRequestDao extends BaseDao<CommitMotionRequest> {

}
