/*
 * Callbacks for logout, login and user-info changes, registered through
 * UserService.addUserObserver.
 */
package cn.zendarel.component.communication.user;

public interface UserObserver {

    void onLogout(boolean userInitiative);
    void onLoginFromNobody();
    void onLoginFromVisitor();
    void onInfoChanged();
}
