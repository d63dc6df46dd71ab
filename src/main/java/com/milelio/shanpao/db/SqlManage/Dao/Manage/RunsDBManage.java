/*
 * Holds one shared instance that wraps a RunsDao built from the first Context passed to
 * shareManage(Context). The no-argument overload returns null until that has happened.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.RunsDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.RunsDao;

public class RunsDBManage {
	private RunsDao cmdd = null;
	public static RunsDBManage cmi = null;

	public static RunsDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new RunsDBManage();
			cmi.cmdd = new RunsDAOImpl(context);
		}
		return cmi;
	}
	
	public static RunsDBManage shareManage() {
		return cmi;
	}

}
