/*
 * Contract for the user session, reached through SPService.getUserService: login navigation,
 * observer registration, reading, saving and clearing UserInfo, logout, and the nobody and visitor
 * states; UserInfo.get reads the current profile through it.
 */
package cn.zendarel.component.communication.user;

import cn.zendarel.component.communication.base.IService;
import cn.zendarel.component.communication.user.entity.UserInfo;

public interface UserService extends IService {

    void toLogin();
    void addUserObserver(UserObserver observer);
    void removeUserObserver(UserObserver observer);
    void removeAllUserObserver();

    UserInfo getUserInfo();
    boolean isLogined();

    boolean saveUserInfo(UserInfo userInfo);
    void removeUserInfo();
    void updatePhoneNumber(String phoneNumber);

    void logout(String from,final boolean confirmInitiative);
    boolean isNobody();
    boolean isVisitor();

    void setVisitorLocal();
    void setVisitorNetworking(int is_first);


}
