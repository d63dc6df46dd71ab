/*
 * Binds the generic BaseDaoImpl to UploadFileInfo entities, handing it a DBHelper built from the
 * supplied context; each instance creates its own helper and adds no methods.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.UploadFileInfoDao;
import com.milelio.shanpao.db.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.db.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.db.SqlManage.Model.UploadFileInfo;

public class UploadFileInfoDAOImpl extends BaseDaoImpl<UploadFileInfo> implements UploadFileInfoDao {

    public UploadFileInfoDAOImpl(Context context) {
        super(new DBHelper(context));
    }

}
