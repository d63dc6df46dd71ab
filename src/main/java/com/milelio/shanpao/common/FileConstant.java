/*
 * Holds storage paths and media request codes as static fields that the constructor fills from a
 * Context and an app name. Every path but SD_PATH stays empty until an instance is made, and each
 * new instance overwrites the values for all readers. For app name run, APP_PATH becomes /run/ and
 * DOWNLOAD_PATH becomes /run/download/.
 */
package com.milelio.shanpao.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class FileConstant {
	/**
	 * Codes 1 to 5 are distinct, so one result handler can tell the five media actions apart.
	 */
	public static final int PHOTOALBUM = 2;// 相册
	public static final int PHOTORESOULT = 3;// 结果
	public static final int PHOTOCAPTURE = 1;// 相机
	public static final int VIDEOSHOW = 5;// 显示录像
	public static final int VIDEORECORD = 4;// 录像
	public static String SD_PATH;// SD卡路径

	public static String RES_FIRST_DATA = "";// 启动资源相关
	public static String APP_PATH = "";// 应用资源文件
	public static String DOWNLOAD_PATH = "";// 用于下载应用
	public static boolean sdCardIsExist;// 判断SD卡是否存在
	public static String IMG_PATH = "";// 图片相关
	public static String IMG_APP_PATH = "";// 图片路径
	public static boolean isFirstStartUp = true;//是否是第一次启动
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");// 获取当前代理地址
	
	public static String UPLOAD_AUDIO_PATH = "";// 音频上传路径
	public static String UPLOAD_PHOTO_PATH = "";// 照片上传路径
	public static String UPLOAD_VIDEO_PATH = "";// 视频上传路径
	
	public FileConstant(Context context, String app_name) {
		RES_FIRST_DATA = "/data/data/" + context.getPackageName() + "/first/";

		APP_PATH = "/" + app_name + "/";

		DOWNLOAD_PATH = APP_PATH + "download/";

		IMG_PATH = APP_PATH + "temp/";

		IMG_APP_PATH = "/data/data/" + context.getPackageName() + "/temp/";
		
		UPLOAD_PHOTO_PATH = APP_PATH + "uploadPhoto/";
		
		UPLOAD_AUDIO_PATH = APP_PATH + "uploadAudio/";
		
		UPLOAD_VIDEO_PATH = APP_PATH + "uploadVideo/";

		SD_PATH = Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * An instance method that writes static fields, so it replaces the SD_PATH set by the
	 * constructor for every reader.
	 */
	public void setSD_data(boolean sdCardIsExist, String sd_path) {
		FileConstant.sdCardIsExist = sdCardIsExist;
		FileConstant.SD_PATH = sd_path;
	}
}
