/*
 * Callback that receives each composite accelerometer magnitude from SportMonitorDetector.
 */
package com.milelio.shanpao.core.sport.utils;

public interface SportMonitorListener {
	  public void passValue(float composite);
}
