/*
 * Per-user front for upload-file records held through DataBaseHandler. Each instance method passes
 * the uid given to the constructor along with its arguments, so reads and writes go out under that
 * one user. The static methods take no uid and cover database setup, closing, clearing and a busy
 * check.
 */
package com.zendarel.migudemand.utils;

import android.content.Context;

import com.zendarel.migudemand.bean.upload.UploadFileInfo;

import java.util.List;

public class UploadFileSqliteModel {

	private String myUid;

	public UploadFileSqliteModel(String myUid) {
		this.myUid = myUid;
	}

	public static void initUploadFileRecordDb(Context context) {
		DataBaseHandler.initUploadFileRecordDb(context);
	}

	public static void closeUploadFileDb() {
		DataBaseHandler.closeUploadFileDb();
	}
	
	/**
	 * Static and uid-free, unlike the instance methods below; the boolean result comes straight
	 * from DataBaseHandler.
	 */
	public static boolean cleanUploadFileRecordDb() {
		return DataBaseHandler.cleanUploadFileRecordDb();
	}
	
	/**
	 * The record is named by this model's uid plus the local path and title, and the boolean comes
	 * straight from DataBaseHandler.
	 */
	public boolean deleteUploadFileRecordDb(final String fileLocalPath, final String title) {
		return DataBaseHandler.deleteUploadFileRecordDb(myUid, fileLocalPath, title);
	}

	public void updatedUploadFileStatus(String fileLocalPath,
			String uploadStatus, String title) {
		DataBaseHandler.updatedUploadFileStatus(myUid, fileLocalPath, uploadStatus, title);
	}
	
	public void updatedUploadFileVid(String fileLocalPath,
			String vid, String title) {
		DataBaseHandler.updatedUploadFileVid(myUid, fileLocalPath, vid, title);
	}

	/**
	 * Percent and uploaded size are passed on as strings, unchanged and unparsed.
	 */
	public void updatedUploadFilePercent(String fileLocalPath,
			String uploadPercent, String uploadedSize, String title) {
		DataBaseHandler.updatedUploadFilePercent(myUid, fileLocalPath, uploadPercent,
				uploadedSize, title);
	}

	public void saveUploadFileRecord(UploadFileInfo mUploadFileInfo) {
		// The record is given this model's uid before saving, which is the same uid
		// getUploadFileRecord passes when reading.
		mUploadFileInfo.setMyUid(myUid);
		DataBaseHandler.saveUploadFileRecord(mUploadFileInfo);
	}
	
	public List<UploadFileInfo> getUploadFileRecord() {
		return DataBaseHandler.getUploadFileRecord(myUid);
	}

	public static boolean isDbBusy(){
		return DataBaseHandler.isDbBusy();
	}
	
}
