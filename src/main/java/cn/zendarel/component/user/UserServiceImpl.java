/*
 * Holds the current user record in memory, backed by UserInfoDatabase, and tells registered
 * UserObserver instances about login, profile changes and logout. The constructor loads the stored
 * record or builds a local visitor with user id 0 and tag -1, and saveUserInfo writes to the
 * database before it replaces the in-memory copy. The local tag decides the state: 0 means logged
 * in and a negative tag means visitor. "Nobody" means the database has no row at all. The visitor
 * setters and updatePhoneNumber all go through saveUserInfo, and logout notifies observers before
 * it clears stored data.
 */
package cn.zendarel.component.user;

import cn.zendarel.component.res.R;
import android.support.annotation.Nullable;

import cn.zendarel.component.communication.RouteUtils;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户信息保存
 */
public class UserServiceImpl implements UserService {

    /**
     * Both visitor tags are negative, so isVisitor matches either one.
     */
    private static final int TAG_VISITOR_LOCAL = -1;
    private static final int TAG_VISITOR_NETWORKING = -2;

    /**
     * A copy-on-write list lets the notify loops iterate a snapshot, so an observer that adds or
     * removes itself inside a callback does not break the loop.
     */
    private List<UserObserver> mUserObserverList = new CopyOnWriteArrayList<>();
    private UserInfo mUserInfo;

    public UserServiceImpl() {
        mUserInfo = UserInfoDatabase.queryUserInfo();
        // The default visitor built here is not written to the database, so isNobody stays true
        // until the first save.
        if (mUserInfo == null) { // 全新安装的访客
            mUserInfo = new UserInfo();
            mUserInfo.setNick_name(FormatUtils.toString(R.string.un_login_visitor));
            mUserInfo.setUser_id(0);
            mUserInfo.setLocal_tag(TAG_VISITOR_LOCAL);
        } else { // 原来登录或访客没改变
            mUserInfo.notFirst();
        }
    }

    @Override
    public void addUserObserver(@Nullable UserObserver observer) {
        // The contains check keeps duplicates out, so each observer gets one call per event.
        if (observer != null && !mUserObserverList.contains(observer)) {
            mUserObserverList.add(observer);
        }
    }

    @Override
    public void removeUserObserver(@Nullable UserObserver observer) {
        if (observer != null && mUserObserverList.contains(observer)) {
            mUserObserverList.remove(observer);
        }
    }

    @Override
    public void removeAllUserObserver() {
        mUserObserverList.clear();
    }

    @Override
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 保存用户信息，保存成功后若为登录状态，按更新之前的状态通知观察者
     */
    @Override
    public boolean saveUserInfo(UserInfo info) {
        // Both states must be read before replaceUserInfo, because isNobody asks the database and
        // the save creates the row. For example, on a fresh install with no row, saving a record
        // with tag 0 fires onLoginFromNobody.
        boolean isNobody = isNobody(); //更新信息之前
        boolean isVisitor = isVisitor(); // 更新信息之前
        if (UserInfoDatabase.replaceUserInfo(info)) {
            mUserInfo = info;
            // Only a record whose tag is 0 after saving fires an event, so saving a visitor is
            // silent. Nobody is checked before visitor because an unsaved fresh visitor is both.
            if (isLogined()) { // 继续判断更新信息之后
                if (isNobody) {
                    notifyLoginFromNobody();
                } else if (isVisitor) {
                    notifyLoginFromVisitor();
                } else {
                    notifyInfoChanged();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void removeUserInfo() {
        UserInfoDatabase.removeUserInfo();
        // The database now has no row, so isNobody returns true and the next login reports
        // onLoginFromNobody.
        mUserInfo = new UserInfo();
        mUserInfo.setUser_id(0);
        mUserInfo.setLocal_tag(TAG_VISITOR_LOCAL);
    }

    @Override
    public boolean isNobody() {
        // Reads the database on every call, unlike isLogined and isVisitor, which read the
        // in-memory tag.
        return UserInfoDatabase.queryUserInfo() == null;
    }

    @Override
    public boolean isLogined() {
        return mUserInfo.getLocal_tag() == 0;
    }

    @Override
    public boolean isVisitor() {
        return mUserInfo.getLocal_tag() < 0;
    }

    @Override
    public void setVisitorLocal() {
        UserInfo visitor = new UserInfo();
        visitor.setUser_id(0);
        visitor.setLocal_tag(TAG_VISITOR_LOCAL);
        // Tag -1 fires no event, but the save creates a database row, so afterwards isNobody is
        // false.
        saveUserInfo(visitor);
    }

    /**
     * 保存联网获取的游客标识
     *
     * @param userId
     */
    @Override
    public void setVisitorNetworking(int userId) {
        UserInfo visitor = new UserInfo();
        visitor.setUser_id(userId);
        visitor.setLocal_tag(TAG_VISITOR_NETWORKING);
        saveUserInfo(visitor);
    }

    @Override
    public void updatePhoneNumber(String phoneNumber) {
        // Edits the in-memory record in place; the phone number doubles as the user name, and a
        // logged-in save fires onInfoChanged.
        UserInfo user = getUserInfo();
        user.setBind_phone(phoneNumber);
        user.setUser_name(phoneNumber);
        saveUserInfo(user);
    }

    @Override
    public void toLogin() {
        RouteUtils.toLogin();
    }

    @Override
    public void logout(String title, boolean needAlert) {
        // With no stored row there is nothing to log out, and the login screen is not opened.
        if (isNobody()) { // 处理未登录情况
            return;
        }
        try {
            // Observers hear first, while the stored data still exists. Any Throwable is logged,
            // and finally still routes to login and finishes all activities.
            notifyLogout(needAlert);
            AuthSpUtils.removeAll();
            // 删除是否为第三方登录标识
            SharedPreferencesUtils.saveSharedPreferences(AppUtils.getContext(), "isThirdLogin", "false");
            AuthInfoManager.clearAuthInfo();
            removeUserInfo();
        } catch (Throwable e) {
            SLog.e(e);
        } finally {
            RouteUtils.toLoginAndFinishAllActivity();
        }
    }

    private void notifyInfoChanged() {
        for (UserObserver observer : mUserObserverList) {
            observer.onInfoChanged();
        }
    }

    private void notifyLoginFromVisitor() {
        for (UserObserver observer : mUserObserverList) {
            observer.onLoginFromVisitor();
        }
    }

    private void notifyLoginFromNobody() {
        for (UserObserver observer : mUserObserverList) {
            observer.onLoginFromNobody();
        }
    }

    private void notifyLogout(boolean needReedit) {
        for (UserObserver observer : mUserObserverList) {
            observer.onLogout(needReedit);
        }
    }

}
