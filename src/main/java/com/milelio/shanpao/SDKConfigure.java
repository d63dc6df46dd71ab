/*
 * Constants holding the SDK's version name and numeric version code.
 */
package com.milelio.shanpao;

public class SDKConfigure {
	public static final String SDK_VERSION_NAME = "1.0";
	public static final int SDK_VERSION_CODE = 1;
}
