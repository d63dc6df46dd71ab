// Stand-in for hujiang permissiondispatcher's NeedPermission: marks a method (or an Activity class)
// that needs runtime permissions; PermissionAspect reads it at run time.
package com.hujiang.permissiondispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface NeedPermission {

    String[] permissions();

    int deniedMsgResId() default 0;

    int deniedBtnResId() default 0;

    boolean needGotoSetting() default false;
}
