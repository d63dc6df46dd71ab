/*
 * Builds the app's storage layout under one root, SP_PATH, made from SdcardPathUtil.filepath and
 * SP_NAME, and derives the apk, image, database, avatar and log locations from it. All these paths
 * are fixed when the class first loads.
 */
package com.milelio.shanpao.common;

import android.app.Activity;

import com.milelio.shanpao.tool.SdcardPathUtil;

import java.io.File;

/**
 * 常量参数类
 */
public class StaticVariable {
	// 保存全局的,不论是否需要改变
	public static Activity currentActivity;

	public static final String SP_NAME = "shanpao";

	/**
	 * Not final, but reassigning it later does not move the derived paths below, since they were
	 * built from its value at class load.
	 */
	public static String SP_PATH = SdcardPathUtil.filepath + File.separator
			+ SP_NAME;

	// 测试用登录手机号码
	public static final String PHONE_NUMBER = "10000000000";

	public static final boolean TEST_LOGIN = true;

	public static final String SAVE_APK_PATH = SP_PATH + File.separator
			+ "apk" + File.separator;

	/**
	 * Unlike its neighbours, it has no trailing separator, so a file name must be joined with one.
	 */
	public static final String IMAGE_PATH = SP_PATH + File.separator
			+ "spimgs";

	public static final String DB_PATH = SP_PATH + File.separator + "db"
			+ File.separator;
	public static final String TEMP_IMAGES_PATH = SP_PATH + File.separator
			+ "images" + File.separator;
	public static final String TEMP_AVATAR_PATH = SP_PATH + File.separator
			+ "avatar" + File.separator;
	/**
	 * A full file path, not a directory: SP_PATH, then logs, then trace.log.
	 */
	public static final String LOG_FILE = SP_PATH + File.separator + "logs"
			+ File.separator + "trace.log";

	/**************************** 账户安全 ****************************/

	/**
	 * 机构号
	 */
	public static final String ORGNO = "10000";
	/**
	 * 密码加密密钥
	 */
	public static final String KEY = "YOUR_ENCRYPTION_KEY";

	/**
	 * 户户通模块的
	 */
	public static final String HYJL_JIETU_PATH = "/mnt/sdcard/dcim";

}
