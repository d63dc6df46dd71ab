package com.milelio.shanpao;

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
	 * Selects the server profile; 3 matches SERVER_TYPE_REALEASE.
	 */
	public static final int SERVER_TYPE = 3;
	public static final String TUSDK_KEY = "YOUR_TUSDK_KEY";
	public static final String APPLICATION_ID = "com.milelio.shanpao";
	public static final String API_VERSION = "2_5";
	public static final int MIGU_VERSION = 1;

	public static String getServerSpServices() {
		return "https://api.sportsapp.example/";
	}

	public static String getFileServerUrl() {
		return "http://file.sportsapp.example/";
	}
	public static String getHtmlServerUrl() {
			return "https://wap.sportsapp.example/";
	}


	public static String getDonatedItemUrl(int donated_item_id) {
		return Urls.getDonatedItemUrl(donated_item_id);
	}

	public static String Share_RunResult(int motion_id) {
		return Urls.Share_RunResult(motion_id);
	}

	public static String getNewHtmlServerUrl() {
			return "https://wap.sportsapp.example/wap_app.php/";
	}

	public static String getCmccServerUrl() {
		return "http://sms.sportsapp.example/index3.php";
	}

	public static String getPicServerUrl() {
		// The URL ends with the file_id= parameter, so callers append the id directly.
		return getFileServerUrl()+"Web/getInstationImage?file_id=";
	}

	public static String getPicServerUrl(int fileId, int width, int height) {
		// For id 12 at 100x80 this appends 12&width=100&height=80.
		return getPicServerUrl() + fileId + "&width=" + width + "&height=" + height;

	}

	/**
	 * Path-based variant. The thumbnail URL comes from DisplayUtil rather than the file server
	 * base.
	 */
	public static String getPicServerUrl(String originalPath, int width, int height) {
		return DisplayUtil.getThumbnailPath(originalPath, width, height);

	}

	public static String getPicUploadUrl() {
		return "http://file.sportsapp.example/upload.php";
	}

	public static String getAuthorizeUrl(){
		return "open.sportsapp.example/index/authorize";
	}

	public static String getUserHabitUrl(){
		return "https://dot.sportsapp.example/addUserHabit.php";
	}

}
