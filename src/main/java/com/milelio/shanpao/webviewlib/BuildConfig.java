/**
 * Build constants of the webviewlib library module (as the Android build generates them).
 */
package com.milelio.shanpao.webviewlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.milelio.shanpao.webviewlib";
  public static final String BUILD_TYPE = "release";
}
