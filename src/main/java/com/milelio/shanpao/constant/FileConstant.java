/*
 * Builds the app's directory paths from the package name and a caller-given app name, then creates
 * those directories. init must run before makeDir or before any path field is read, because until
 * then the fields hold empty strings and SD_PATH is null.
 */
package com.milelio.shanpao.constant;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.milelio.shanpao.common.tools.FileUtil;

public class FileConstant {
	public static String RES_FIRST_DATA ="";	//首次安装用的文件
	
	public static String APP_PATH = "";//提供资源的根目录
	public static String DOWNLOAD_PATH = ""; //提供下载的根目录
	
	public static String IMG_PATH = ""; //提供临时图片的保存的根目录（SD卡上）
	public static String IMG_APP_PATH = "";//提供临时图片的保存的根目录（data目录下）
	public static boolean sdCardIsExist ;//SD卡 状态
	public static String SD_PATH ; //SD卡路径 SDPATH
	public static boolean isFirstStartUp = true;
	public static String UPLOAD_PHOTO_PATH = "";
	public static String UPLOAD_AUDIO_PATH = "";// 减少手机内存占用，音频文件存在SD卡中
	public static String UPLOAD_VIDEO_PATH = "";// 减少手机内存占用，视频文件存在SD卡中
	
	
	 //读取APN列表的uri
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Example: app_name "run" gives APP_PATH "/run/" and DOWNLOAD_PATH "/run/download/", which
	 * makeDir later creates under the external storage root.
	 */
	public static void init(Context context,String app_name) {
		// Paths under /data/data/<package>/ are absolute, while the SD-side paths are relative and
		// get SD_PATH prepended only in makeDir.
		RES_FIRST_DATA = "/data/data/"+context.getPackageName()+"/first/";
		APP_PATH = "/"+app_name+"/";
		
		DOWNLOAD_PATH = APP_PATH + "download/";
		IMG_PATH = APP_PATH + "temp/";
		IMG_APP_PATH = "/data/data/"+context.getPackageName()+"/temp/";
		UPLOAD_PHOTO_PATH = APP_PATH +"uploadPhoto/";
		UPLOAD_AUDIO_PATH = APP_PATH +"uploadAudio/";
		UPLOAD_VIDEO_PATH = APP_PATH +"uploadVideo/";
		SD_PATH = Environment.getExternalStorageDirectory().toString();
	}
	/**
	 * 创建应用所需的本地目录
	 */
	public static void makeDir() {
		// If this runs before init, SD_PATH is null, so these concatenations build paths that
		// start with "null".
		FileUtil.createFolder(SD_PATH + DOWNLOAD_PATH);

		FileUtil.createFolder(RES_FIRST_DATA);
		FileUtil.createFolder(IMG_APP_PATH);

		FileUtil.createFolder(SD_PATH + IMG_PATH);
		FileUtil.createFolder(SD_PATH +  UPLOAD_PHOTO_PATH);
		FileUtil.createFolder(SD_PATH +  UPLOAD_AUDIO_PATH);
		FileUtil.createFolder(SD_PATH + UPLOAD_VIDEO_PATH);
	}
	
	// 用于发起系统的动作
	public final static int PHOTOCAPTURE = 1;
	public final static int PHOTOALBUM = 2;
	public final static int PHOTORESOULT = 3;
	public final static int VIDEORECORD = 4;
	public final static int VIDEOSHOW = 5;
}
