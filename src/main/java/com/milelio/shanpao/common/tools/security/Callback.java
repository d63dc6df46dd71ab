/*
 * Defines the single-method listener that SecurityUtils uses to hand sensor or location readings
 * back as a float array.
 */
package com.milelio.shanpao.common.tools.security;

public interface Callback {
  /**
   * 回调感应结果
   */
  void onCall(float[] value);
}
