/*
 * Wraps Android permission queries. It lists which manifest-requested permissions are currently
 * granted or denied, reads an app-op mode through a reflected AppOpsManager method, tests a set of
 * runtime permissions, and starts permission requests through the CheckPermission library. The two
 * list methods read the package's requested permissions from PackageManager and check each one
 * against the app context. The two request methods build a PermissionItem whose denial path can
 * lead to settings. Everything is static.
 */
package cn.zendarel.library.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import cn.zendarel.library.base.R;

import com.hujiang.permissiondispatcher.CheckPermission;
import com.hujiang.permissiondispatcher.PermissionItem;
import com.hujiang.permissiondispatcher.PermissionListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * PermissionUtils: Android权限检查辅助工具类，
 * 包括androidManifest.xml中声明的权限的授予情况检测方法，权限是否授予检测方法
 */

public class PermissionUtils {
    private PermissionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 返回当前应用已经获得的权限
     *
     * @return 权限列表
     */
    public static List<String> getGrantedPermissions() {
        PackageManager pm = AppUtils.getContext().getPackageManager();
        List<String> result = new ArrayList<String>();
        try {
            // The GET_PERMISSIONS flag fills requestedPermissions. A NameNotFoundException is
            // logged and the empty list is returned, while a null PackageInfo returns null, so
            // callers must handle both.
            PackageInfo packageInfo = pm.getPackageInfo(AppUtils.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                return null;
            }

            String[] string = packageInfo.requestedPermissions;
            if (string != null) {
                for (String p : string) {
                    // checkCallingOrSelfPermission checks the caller of an ongoing binder call if
                    // there is one, and otherwise this app itself.
                    int result2 = AppUtils.getContext().checkCallingOrSelfPermission(p);
                    if (result2 == PackageManager.PERMISSION_GRANTED) {
                        result.add(p);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return result;
    }

    /**
     * 返回当前应用已经被禁止的权限
     *
     * @return 权限列表
     */
    public static List<String> getDeniedPermissions() {
        PackageManager pm = AppUtils.getContext().getPackageManager();
        List<String> result = new ArrayList<String>();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AppUtils.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo == null) {
                return null;
            }

            String[] string = packageInfo.requestedPermissions;
            if (string != null) {
                for (String p : string) {
                    int result2 = AppUtils.getContext().checkCallingOrSelfPermission(p);
                    // Keeps only PERMISSION_DENIED results. Since each check yields granted or
                    // denied, every requested permission lands in exactly one of the two lists.
                    if (result2 == PackageManager.PERMISSION_DENIED) {
                        result.add(p);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return result;
    }

    /**
     * @param op AppOpsManager的静态int常量,比如OP_WRITE_SMS
     * @return </br>AppOpsManager.MODE_ALLOWED = 0
     * </br>AppOpsManager.MODE_IGNORED = 1
     * </br>AppOpsManager.MODE_ERRORED = 2
     * </br>AppOpsManager.MODE_DEFAULT = 3
     * </br>检查失败或系统版本低于19时返回 -1
     */
    public static int checkOp(int op) {
        // Below API 19 the method returns -1 without any lookup. From API 19, checkOp(int, int,
        // String) is found by reflection on the concrete service class and called with the op,
        // Binder.getCallingUid() and this package; outside a binder call that uid is the app's
        // own. Any failure during lookup or invocation is logged and also gives -1.
        if (Build.VERSION.SDK_INT >= 19) {
            Object object = AppUtils.getContext().getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();
            try {
                @SuppressWarnings("unchecked")
                Method method = c.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                return (Integer) method.invoke(object, op, Binder.getCallingUid(), AppUtils.getContext().getPackageName());
            } catch (Exception e) {
                SLog.e(e);
            }
        }
        return -1;
    }

    /**
     * 检测当前权限是否授权
     *
     * @param ctx         上下文
     * @param permissions 权限集合
     * @return 是否授权
     */
    public static boolean checkPermissions(@NonNull Context ctx, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty array counts as granted. Below API 23 the whole block is skipped and true
            // is returned, since permissions are granted at install there.
            if (permissions.length < 1) {
                return true;
            }
            for (String permission : permissions) {
                // Returns false at the first permission that is not granted; the remaining
                // permissions are not checked.
                if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 请求基础权限
     *
     * @param context            上下文
     * @param permissionListener 权限申请回调
     */
    public static void requestBasePermission(final Context context, PermissionListener permissionListener) {
        // Requests phone state and external storage together. needGotoSetting(true) lets the
        // denial flow lead to the settings screen, showing the message from the string resource.
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionItem.needGotoSetting(true).deniedMessage(context.getString(R.string.permissons_phone_storage));
        CheckPermission.instance(context).check(permissionItem, permissionListener);
    }

    /**
     * 授权定位
     *
     * @param msg           授权提示信息
     * @param deniedButton  关闭
     * @param permissionLis 权限监听
     */
    public static void requestLocationPermission(String msg, String deniedButton, PermissionListener permissionLis) {
        PermissionItem permissionItem = new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionItem.needGotoSetting(true).deniedButton(deniedButton).deniedMessage(msg);
        // Uses the application from AppUtils rather than a caller's context, and sets both a
        // custom deny-button label and a custom message.
        CheckPermission.instance(AppUtils.getApplication()).check(permissionItem, permissionLis);
    }
}
