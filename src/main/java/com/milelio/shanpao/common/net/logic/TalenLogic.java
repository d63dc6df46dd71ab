/*
 * Builds timestamped file paths for captured images and avatars, lists the files in the temporary
 * image and avatar folders, and queues multi-file uploads. The is_cover flag decides whether image
 * names get a "cover" suffix. type and coverIcon must be set beforehand because they shape the
 * next sendReleaseTalenTask: type becomes the upload name when files are given, and coverIcon
 * becomes the cover name. builderImagePath and builderAvatarPath store their results in imagepath
 * and avatarpath, so a builder must run before its getter. One instance, bound to the application
 * context, is created lazily.
 */
package com.milelio.shanpao.common.net.logic;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.constant.LogicFace;
import com.milelio.shanpao.constant.RequestConsts;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.model.bean.UploadItem;
import com.utils.threadpool.TaskQueue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TalenLogic {
	private static TalenLogic logic = null;
	/**
	 * This is the application context, not a caller's screen, which is why getInstance takes no
	 * argument.
	 */
	private Context mContext;
	private String type;
	private String imagepath;
	private String avatarpath;
	private boolean is_cover;
	private TaskQueue uploadQueue;
	private String coverIcon= null;
	
	private TalenLogic(Context context) {
		mContext = context;
		uploadQueue = new TaskQueue(1);
	}
	
	
	public String getCoverIcon() {
		return coverIcon;
	}

	public void setCoverIcon(String coverIcon) {
		this.coverIcon = coverIcon;
	}

	public static synchronized TalenLogic getInstance() {
		if (logic == null) {
			synchronized (TalenLogic.class) {
				if (logic == null) {
					logic = new TalenLogic(ShanPaoApplication.getInstance()
							.getApplicationContext());
				}
			}
		}
		return logic;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImagePath() {
		return imagepath;
	}

	public String getAvatarPath() {
		return avatarpath;
	}

	/**
	 * Removes the whole shanpao/images folder on external storage through FileUtil.deleteFile, and
	 * only when that folder exists.
	 */
	public void deleteTmpImages() {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/shanpao/images/");
		if (dir.exists()) {
			FileUtil.deleteFile(dir.getAbsolutePath());
		}
	}

	public void builderImagePath() {
		String filename = null;
		try {
			// The pattern gives a 17-digit stamp (4+2+2+2+2+2+3), so two calls within the same
			// millisecond produce the same name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			if (is_cover) {
				// 封面图片的名字
				filename = sdf.format(new java.util.Date()) + "cover.jpg";
			} else {
				filename = sdf.format(new java.util.Date()) + ".jpg";
			}
			// The folder is created if it is missing, so the stored path points into a directory
			// that exists.
			File dir = new File(StaticVariable.TEMP_IMAGES_PATH);
			if (!dir.exists()) {
				FileUtil.createFolder(dir.getAbsolutePath());
			}
			imagepath = dir.getAbsolutePath() + "/" + filename;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same naming as builderImagePath but returns the path instead of storing it. It does
	 * not create the folder, and it returns an empty string if an exception occurs.
	 */
	public String getImagePathNew() {
		String path = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String filename;
			if (is_cover) {
				// 封面图片的名字
				filename = sdf.format(new java.util.Date()) + "cover.jpg";
			} else {
				filename = sdf.format(new java.util.Date()) + ".jpg";
			}
			path = Environment.getExternalStorageDirectory() + "/shanpao/images/" + filename;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Avatar names never get the cover suffix, whatever is_cover holds; on failure avatarpath
	 * keeps its previous value.
	 */
	public void builderAvatarPath() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String filename = sdf.format(new java.util.Date()) + ".jpg";
			File dir = new File(StaticVariable.TEMP_AVATAR_PATH);
			if (!dir.exists()) {
				FileUtil.createFolder(dir.getAbsolutePath());
			}
			avatarpath = dir.getAbsolutePath() + "/" + filename;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The TreeMap is keyed by file name, so names built by builderImagePath come back ordered by
	 * their time stamp. The result is null if the folder is missing or cannot be listed, and an
	 * empty map if the folder has no files.
	 */
	public TreeMap<String, File> getPicFiles() {
		TreeMap<String, File> map = null;
		File folder = new File(StaticVariable.TEMP_IMAGES_PATH);
		if (folder.exists()) {
			File[] files = folder.listFiles();
			if (files != null) {
				map = new TreeMap<String, File>();
				for (File file : files) {
					map.put(file.getName(), file);
				}
			}
		}
		return map;
	}

	/**
	 * Lists the avatar folder, not the image folder. A HashMap gives no order, and the null and
	 * empty results follow the same rules as getPicFiles.
	 */
	public HashMap<String, File> getPicFile() {
		HashMap<String, File> map = null;
		File folder = new File(StaticVariable.TEMP_AVATAR_PATH);
		if (folder.exists()) {
			File[] files = folder.listFiles();
			if (files != null) {
				map = new HashMap<String, File>();
				for (File file : files) {
					map.put(file.getName(), file);
				}
			}
		}
		return map;
	}

	/**
	 * Lists the same folder as getPicFiles, but the HashMap loses the name ordering.
	 */
	public HashMap<String, File> getImageFile() {

		HashMap<String, File> map = null;
		File folder = new File(StaticVariable.TEMP_IMAGES_PATH);
		if (folder.exists()) {
			File[] files = folder.listFiles();
			if (files != null) {
				map = new HashMap<String, File>();
				for (File file : files) {
					map.put(file.getName(), file);
				}
			}
		}
		return map;
	}

	public void sendReleaseTalenTask(Handler hande,
			HashMap<String, String> paramsMap, TreeMap<String, File> fileMap,
			Object obj) {
		String photoKey = null;
		// photoKey stays null when no file map is passed, so type is used as the upload name only
		// when files come with the request.
		if (fileMap != null) {
			photoKey = type;
		}
		// This writes into the caller's map itself, so the caller sees the api_version entry
		// afterwards.
		paramsMap.put("api_version", "1_3");
		UploadItem uploadItem = createUploadItem(fileMap, hande, paramsMap,
				photoKey, obj);
		// coverIcon lives in the shared instance, so a value set for an earlier release still
		// applies until it is cleared with setCoverIcon(null).
		if (coverIcon != null) {
			uploadItem.uploadNameCover = coverIcon;
		}
		ConnectionTask uploadTask = new ConnectionTask(uploadItem,
				uploadItem.uploadUrl, mContext, 1);
		uploadTask.setApplication(ShanPaoApplication.getInstance());
		uploadTask.setTimer(LogicFace.timer);
		uploadItem.setStatus(0);
		uploadItem.isTimeoutMsgSend = false;
		uploadItem.sendMsgToUI(4000);
		uploadItem.connectionTask = uploadTask;
		uploadQueue.addTask(uploadTask);
	}

	private UploadItem createUploadItem(TreeMap<String, File> fileMap,
			Handler handel, HashMap<String, String> paramsMap, String fileName,
			Object obj) {
		UploadItem uploadItem = new UploadItem();
		Map<String, String> map = paramsMap;
		uploadItem.uploadName = fileName;
		uploadItem.paramsMap = map;
		// An empty map is stored as null, so an empty file map and a missing one reach the item
		// the same way.
		if (fileMap == null || fileMap.isEmpty()) {
			uploadItem.fileMap = null;
		} else {
			uploadItem.fileMap = fileMap;
		}
		uploadItem.uploadUrl = RequestConsts.SERVER_SP_SERVICES;
		uploadItem.msgHandler = handel;
		uploadItem.tag = obj;
		return uploadItem;
	}

	/**
	 * 取消所有上传任务
	 */
	public void cancleAllUploadTask() {
		uploadQueue.terminateAllThread();
	}

	public boolean isIs_cover() {
		return is_cover;
	}

	public void setIs_cover(boolean is_cover) {
		this.is_cover = is_cover;
	}

}
