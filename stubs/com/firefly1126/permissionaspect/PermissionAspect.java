// Stand-in for firefly1126 permissionaspect's PermissionAspect, the advice that the woven code
// calls: every Activity onCreate runs (and an Activity class marked @NeedPermission is checked
// after it, finishing when denied); a @NeedPermission method runs once its permissions are held,
// asked for through CheckPermission when they are not.
package com.firefly1126.permissionaspect;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hujiang.permissiondispatcher.CheckPermission;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.hujiang.permissiondispatcher.PermissionItem;
import com.hujiang.permissiondispatcher.PermissionListener;

import org.aspectj.lang.ProceedingJoinPoint;

public class PermissionAspect {

    private static final PermissionAspect INSTANCE = new PermissionAspect();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void adviceOnActivityCreate(ProceedingJoinPoint joinPoint) throws Throwable {
        joinPoint.proceed();
        Object target = joinPoint.getTarget();
        if (target instanceof Activity) {
            final Activity activity = (Activity) target;
            NeedPermission needPermission = activity.getClass().getAnnotation(NeedPermission.class);
            if (needPermission != null) {
                check(activity, needPermission, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                    }

                    @Override
                    public void permissionDenied() {
                        activity.finish();
                    }
                });
            }
        }
    }

    public void adviceOnNeedPermissionMethod(final ProceedingJoinPoint joinPoint, NeedPermission needPermission)
            throws Throwable {
        Context context = contextOf(joinPoint.getTarget());
        for (Object arg : joinPoint.getArgs()) {
            if (context == null) {
                context = contextOf(arg);
            }
        }
        if (context == null) {
            context = PermissionCheckSDK.application;
        }
        if (context == null) {
            throw new IllegalStateException("PermissionCheckSDK.init(Application) was not called");
        }
        check(context, needPermission, new PermissionListener() {
            @Override
            public void permissionGranted() {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }

            @Override
            public void permissionDenied() {
            }
        });
    }

    private static Context contextOf(Object object) {
        if (object instanceof Context) {
            return (Context) object;
        } else if (object instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else if (object instanceof View) {
            return ((View) object).getContext();
        }
        return null;
    }

    private static void check(Context context, NeedPermission needPermission, PermissionListener listener) {
        PermissionItem item = new PermissionItem(needPermission.permissions())
                .needGotoSetting(needPermission.needGotoSetting());
        if (needPermission.deniedMsgResId() != 0) {
            item.deniedMessage(context.getString(needPermission.deniedMsgResId()));
        }
        if (needPermission.deniedBtnResId() != 0) {
            item.deniedButton(context.getString(needPermission.deniedBtnResId()));
        }
        CheckPermission.instance(context).check(item, listener);
    }
}
