/*
 * Singleton that names temporary image and avatar files, lists what is already in those folders,
 * and queues upload tasks built from them. The builders store the new path in a field instead of
 * returning it. So callers set is_cover first, call builderImagePath or builderAvatarPath, then
 * read getImagePath or getAvatarPath. A file map from getPicFiles, getPicFile or getImageFile can
 * be passed to sendReleaseTalenTask, which reads the shared type and coverIcon fields at call
 * time. Those fields must therefore be set before sending.
 */
package com.milelio.shanpao.logic;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.LogicFace;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.model.bean.UploadItem;
import com.milelio.shanpao.common.tools.FileUtil;
import com.utils.threadpool.TaskQueue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class TalenLogic {
	
	private static  TalenLogic logic=null;
	private Context mContext;
	private String imagepath;
	private String avatarpath;
	
	private TaskQueue uploadQueue;//上传
	
	private String type;
	private String coverIcon=null;
	private boolean is_cover;
	
	public String getCoverIcon() {
		return coverIcon;
	}

	public void setCoverIcon(String coverIcon) {
		this.coverIcon = coverIcon;
	}

	/**
	 * Synchronized lazy creation. The Context passed on the first call is kept for the life of the
	 * singleton, and later arguments are ignored.
	 */
	public static synchronized TalenLogic getInstance(Context context){
		if (logic == null) {
			logic=new TalenLogic(context);
		}
		return logic;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImagePath(){
		return imagepath;
	}
	
	public String getAvatarPath(){
		return avatarpath;
	}
	

	/**
	 * Passes the external storage images folder to FileUtil.deleteFile, and does nothing when that
	 * folder is absent.
	 */
	public void deleteTmpImages(){
		File file=new File(Environment.getExternalStorageDirectory()+"/shanpao/images/");
			if (file.exists()) {
			FileUtil.getInstance().deleteFile(file.getAbsolutePath());
		}
	}
	
	
	private TalenLogic(Context context){
		mContext=context;
		uploadQueue=new TaskQueue(1);
	}

	/**
	 * Creates the TEMP_IMAGES_PATH folder when missing and leaves the result in imagepath. On any
	 * exception the stack trace is printed and imagepath keeps its previous value.
	 */
	public void builderImagePath() {
		try {
			
			// Names follow yyyyMMddHHmmssSSS, then "cover" when is_cover is set, then ".jpg", so
			// two calls in the same millisecond produce the same name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			  String imagename =null;
				 if (is_cover==true) {
					  imagename =sdf.format(new Date())+"cover"+".jpg";	
				}else {
					  imagename =sdf.format(new Date())+".jpg";	
				}
			File file = new File(StaticVariable.TEMP_IMAGES_PATH);
			if (!file.exists()) {

				FileUtil.getInstance().createFolder(file.getAbsolutePath());
			}
			 imagepath =file.getAbsolutePath()+"/"+imagename;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same naming as builderImagePath but under the external storage images folder. It creates no
	 * folder, leaves imagepath untouched, and returns an empty string if an exception occurs.
	 */
	public String getImagePathNew(){
		String path="";
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			  String imagename =null;
				 if (is_cover==true) {
					  imagename =sdf.format(new Date())+"cover"+".jpg";	
				}else {
					  imagename =sdf.format(new Date())+".jpg";	
				}
			 path = Environment.getExternalStorageDirectory() + "/shanpao/images/" + imagename;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	/**
	 * Avatar names never get the cover suffix: a 17-digit timestamp plus .jpg, left in avatarpath.
	 */
	public void builderAvatarPath() {
		try {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String imagename = sdf.format(new Date()) + ".jpg";
			File file = new File(StaticVariable.TEMP_AVATAR_PATH);
			if (!file.exists()) {
				FileUtil.getInstance().createFolder(file.getAbsolutePath());
			}
			 avatarpath = file.getAbsolutePath()+"/" + imagename;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 取得所有Image
	 */
	public HashMap<String, File> getPicFiles() {
		HashMap<String, File> hashMap = null;
		File file = new File(StaticVariable.TEMP_IMAGES_PATH);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				hashMap = new HashMap<String, File>();
				for (File f : files) {
					hashMap.put(f.getPath(), f);
				}
			}
		}
		return hashMap;
	}
	/**
	 * 取得所有上传头像
	 */
	public HashMap<String, File> getPicFile() {
		HashMap<String, File> hashMap = null;
		File file = new File(StaticVariable.TEMP_AVATAR_PATH);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				hashMap = new HashMap<String, File>();
				for (File f : files) {
					hashMap.put(f.getPath(), f);
				}
			}
		}
		return hashMap;
	}
	
	/**
	 * 取得所有上传图片
	 */
	public HashMap<String, File> getImageFile() {
		HashMap<String, File> hashMap = null;
		File file = new File(StaticVariable.TEMP_IMAGES_PATH);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				hashMap = new HashMap<String, File>();
				for (File f : files) {
					hashMap.put(f.getPath(), f);
				}
			}
		}
		return hashMap;
	}
	
	/**
	 * 提交上传Task
	 */
	public void sendReleaseTalenTask(Handler handler,HashMap<String, String> params,HashMap<String, File> fileMap){
		// The upload name is the current type only when a file map is given; with a null map it
		// stays null.
		String newStr = null;
		if (fileMap !=null) {
			newStr=type;
		}
		UploadItem uploadItem = createUploadItem(fileMap, handler, mContext,params,newStr);
		// The cover name is copied only when set, so a value given through setCoverIcon carries
		// into every later upload until it is set back to null.
		if (coverIcon!=null) {
			uploadItem.uploadNameCover=coverIcon;
		}
		// This ConnectionTask constructor takes an extra argument of 1. The steps that follow
		// reset the item and link it to its task before queueing.
		ConnectionTask uploadTask = new ConnectionTask(uploadItem,uploadItem.uploadUrl,mContext,1);
		uploadTask.setApplication(ShanPaoApplication.getInstance());
        uploadTask.setTimer(LogicFace.timer);
        uploadItem.setStatus(0);
        uploadItem.isTimeoutMsgSend =false;
        uploadItem.sendMsgToUI(4000);
        uploadItem.connectionTask = uploadTask;
        uploadQueue.addTask(uploadTask);
	}
	
	
	/**
	 * 数据处理
	 */
	private UploadItem createUploadItem(HashMap<String, File> hm,Handler handler, Context ctx,HashMap<String, String> params,String fliename){
		UploadItem uploadItem = new UploadItem();
		uploadItem.uploadName = fliename;
		uploadItem.paramsMap = params;								//数据
		// An empty map becomes null so no files are attached. A null map stays null, and a
		// non-empty map is stored as given.
		if (hm != null && hm.isEmpty()) {
			uploadItem.fileMap=null;
		} else {
			uploadItem.fileMap = hm;										//文件
		}
		uploadItem.uploadUrl = "http://api.sample-host.example/index.php/";		//网络地址
		uploadItem.msgHandler = handler;							//handler
		return uploadItem;
	}
	/**
	 * 取消所有上传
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
