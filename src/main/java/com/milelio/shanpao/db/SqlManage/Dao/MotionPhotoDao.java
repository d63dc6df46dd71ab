package com.milelio.shanpao.db.SqlManage.Dao;

import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;

/**
 * <p>
 * 描述: 运动照片接口
 */
public interface MotionPhotoDao extends BaseDao<MotionPhoto> {

}
