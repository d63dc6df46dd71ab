/*
 * Holds compile-time flags and constants, plus static getters that give callers one place to ask
 * for server endpoints, most delegating to NetworkConfig or Urls.
 */
package com.milelio.shanpao;

import cn.zendarel.component.network.NetworkConfig;

import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.Urls;

public class AppConfig {

	public static final boolean DEBUG = false;
	public static final boolean USE_GAO_DE_MAP = true;
	public static final String CHANNEL = "10000";
	public static final int SERVER_TYPE_DEBUG = 1;
	public static final int SERVER_TYPE_TEST = 2;
	public static final int SERVER_TYPE_REALEASE = 3;
	public static final int SERVER_TYPE_ACCEPTANCE_CHECK = 4;
	/**
	 * Selects SERVER_TYPE_REALEASE among the four server type constants above.
	 */
	public static final int SERVER_TYPE = 3;
	public static final String TUSDK_KEY = "YOUR_TUSDK_KEY";
	public static final String APPLICATION_ID = "com.milelio.shanpao";
	public static final String API_VERSION = "2_5";
	public static final int MIGU_VERSION = 1;

	public static String getServerSpServices() {
		return NetworkConfig.getServerUrl();
	}

	public static String getFileServerUrl() {
		return NetworkConfig.getFileServerUrl();
	}
	public static String getHtmlServerUrl() {
			return NetworkConfig.getHtmlServerUrl();
	}


	public static String getDonatedItemUrl(int donated_item_id) {
		return Urls.getDonatedItemUrl(donated_item_id);
	}

	public static String Share_RunResult(int motion_id) {
		return Urls.Share_RunResult(motion_id);
	}

	public static String getNewHtmlServerUrl() {
			return NetworkConfig.getNewHtmlServerUrl();
	}

	public static String getCmccServerUrl() {
		return NetworkConfig.getCmccServerUrl();
	}

	public static String getPicServerUrl() {
		// Appends the image endpoint path with an open file_id query to the file server base,
		// which the next overload completes.
		return getFileServerUrl()+"Web/getInstationImage?file_id=";
	}

	public static String getPicServerUrl(int fileId, int width, int height) {
		// Example: fileId 12, width 100 and height 80 give the base followed by
		// 12&width=100&height=80.
		return getPicServerUrl() + fileId + "&width=" + width + "&height=" + height;

	}

	public static String getPicServerUrl(String originalPath, int width, int height) {
		// Unlike the other overloads, this one has DisplayUtil build the thumbnail path from the
		// given path rather than from the file server base.
		return DisplayUtil.getThumbnailPath(originalPath, width, height);

	}

	public static String getPicUploadUrl() {
		return NetworkConfig.getPicUploadUrl();
	}

	public static String getAuthorizeUrl(){
		return NetworkConfig.getAuthorizeUrl();
	}

	public static String getUserHabitUrl(){
		return NetworkConfig.getUserHabitUrl();
	}

}
