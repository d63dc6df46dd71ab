/*
 * Lets a screen report whether the user confirmed its settings, with a null-safe type check.
 */
package com.milelio.shanpao.ui.setting.target.iinterface;

public interface TargetSettingConfirmCallback {

  static boolean isSubClass(Object target) {
    return target != null && TargetSettingConfirmCallback.class.isAssignableFrom(target.getClass());
  }

  boolean isUserConfirmed();
}
