/*
 * Configures the SQLHelper base with the database file name, a version number and the entity
 * classes. Building it through the single constructor is all this class does.
 */
package com.milelio.shanpao.db.SqlManage.Hibernate.clientdb;

import android.content.Context;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.core.sport.bean.UserRunStepRecordRequest;
import com.milelio.shanpao.db.SqlManage.Hibernate.sql.SQLHelper;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;
import com.milelio.shanpao.db.SqlManage.Model.Rank;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.db.SqlManage.Model.UploadFileInfo;
import com.milelio.shanpao.model.bean.FriendBean;
import com.milelio.shanpao.model.bean.IMGroup;
import com.milelio.shanpao.model.bean.Stranger;

public class DBHelper extends SQLHelper {

	private static final String DBNAME = "shanpao2.db";
	private static final int DBVERSION = 38;
	/**
	 * A class left out of this array is never passed to SQLHelper, so each entity it should know
	 * about must be listed here.
	 */
	private static final Class<?>[] clazz = {UserInfo.class,Runs.class, Kilometer.class, RunPaths.class, FriendBean.class, IMGroup.class, Stranger.class, UploadFileInfo.class, MotionPhoto.class, MinutesData.class, UserRunStepRecordRequest.class, PopWindow.class,SecondsData.class, Rank.class};

	public DBHelper(Context context) {
		// Passes the application context, so the helper never holds on to a short-lived caller
		// context such as an Activity.
		super(context.getApplicationContext(), DBNAME, null, DBVERSION, clazz);
	}


}
