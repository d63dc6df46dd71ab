/*
 * Binds the generic BaseDaoImpl to MotionPhoto entities, giving it a DBHelper created from the
 * passed context; this class declares nothing beyond its constructor.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.MotionPhotoDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;

/**
 * <p>
 * 描述: 运动照片接口
 */
public class MotionPhotoDAOImpl extends BaseDaoImpl<MotionPhoto> implements MotionPhotoDao {

    public MotionPhotoDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
