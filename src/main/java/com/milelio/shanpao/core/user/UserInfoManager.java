/*
 * Eager singleton that caches the logged-in user. It loads the user from the database at class
 * initialisation when exactly one row is stored. saveUserInfo replaces all stored rows with the
 * new user, and removeUserInfo deletes them. Each change calls doCompat, which mirrors the login
 * state into ShanPaoApplication and the web token.
 */
package com.milelio.shanpao.core.user;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.webview.AuthorizeUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;

import java.util.List;

public class UserInfoManager {

    private static UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    private UserInfo mUserInfo;

    private UserInfoManager() {
        List<UserInfo> list = UserInfoDBManage.shareManage(ShanPaoApplication
                .getInstance()).find();

        // Zero rows or more than one row leave mUserInfo null, which reads as logged out.
        if (list != null && list.size() == 1) {
            mUserInfo = list.get(0);
            doCompat();
        }
    }

    public boolean isLogined() {
        return (mUserInfo != null);
    }

    /**
     * Rows are deleted before the insert. If the insert fails, the table ends empty while
     * mUserInfo keeps its previous value.
     */
    public boolean saveUserInfo(UserInfo ui) {
        UserInfoDBManage.shareManage(ShanPaoApplication.getInstance())
                .deleteAllLog();
        boolean bool = UserInfoDBManage.shareManage(
                ShanPaoApplication.getInstance()).insert(ui);
        if (bool) {
            mUserInfo = ui;
            doCompat();
            return true;
        } else {
            return false;
        }
    }

    public void removeUserInfo() {
        UserInfoDBManage.shareManage(ShanPaoApplication.getInstance())
                .deleteAllLog();
        mUserInfo = null;
        doCompat();
    }

    /**
     * Callers never receive null. When logged out they get a fresh empty UserInfo that is not
     * stored anywhere.
     */
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            return new UserInfo();
        } else {
            return mUserInfo;
        }
    }

    void doCompat() {
        // Login sets the web token, the global user and the login flag; logout clears the token
        // and the flag.
        if (mUserInfo != null) {
            AuthorizeUtil.initWapToken(ShanPaoApplication.getInstance(),
                    mUserInfo);
            ShanPaoApplication.sUserInfo = mUserInfo;
            ShanPaoApplication.isCurrLogined = true;
        } else {
            AuthorizeUtil.clearWapToken(ShanPaoApplication.getInstance());
            ShanPaoApplication.isCurrLogined = false;
        }
    }
}
