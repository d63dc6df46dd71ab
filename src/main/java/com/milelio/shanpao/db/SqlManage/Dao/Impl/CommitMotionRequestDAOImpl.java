/*
 * Gets all its behaviour from BaseDaoImpl for CommitMotionRequest; each instance only builds a new
 * DBHelper from the given Context and passes it to the superclass.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.CommitMotionRequestDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.model.request.CommitMotionRequest;

public class CommitMotionRequestDAOImpl extends BaseDaoImpl<CommitMotionRequest>
		implements CommitMotionRequestDao {

	public CommitMotionRequestDAOImpl(Context context) {
		super(new DBHelper(context));
	}

}
