// Stand-in for hujiang permissiondispatcher's PermissionListener: the outcome of a permission check.
package com.hujiang.permissiondispatcher;

public interface PermissionListener {

    void permissionGranted();

    void permissionDenied();
}
