// Stand-in for hujiang permissiondispatcher's PermissionItem: the permissions to ask for and what
// to show when they are denied.
package com.hujiang.permissiondispatcher;

public class PermissionItem {

    final String[] permissions;
    boolean needGotoSetting;
    String deniedMessage;
    String deniedButton;

    public PermissionItem(String... permissions) {
        this.permissions = permissions;
    }

    public PermissionItem needGotoSetting(boolean needGotoSetting) {
        this.needGotoSetting = needGotoSetting;
        return this;
    }

    public PermissionItem deniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionItem deniedButton(String deniedButton) {
        this.deniedButton = deniedButton;
        return this;
    }
}
