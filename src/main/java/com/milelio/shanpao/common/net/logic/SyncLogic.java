/*
 * Queues avatar uploads. The caller's file path, parameters, Handler and tag are packed into an
 * UploadItem aimed at RequestConsts.SERVER_SP_SERVICES. That item is wrapped in a ConnectionTask,
 * which is given the application and LogicFace.timer and added to uploadQueue. The item and its
 * task refer to each other, so the item can reach the task that carries it. cancleAllUploadTask
 * terminates the queue's threads, and one shared instance is created lazily by getInstance.
 */
package com.milelio.shanpao.common.net.logic;

import android.content.Context;
import android.os.Handler;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.constant.LogicFace;
import com.milelio.shanpao.constant.RequestConsts;
import com.milelio.shanpao.model.bean.UploadItem;
import com.utils.threadpool.TaskQueue;

import java.util.HashMap;
import java.util.Map;

public class SyncLogic {
	private static SyncLogic instance;

	private TaskQueue downloadQueue = new TaskQueue(1);

	private TaskQueue uploadQueue = new TaskQueue(1);

	private int totalCount;

	private int downloadedFileCount;

	private int uploadedFileCount;

	private SyncLogic() {

	}

	public static SyncLogic getInstance() {
		if (instance == null) {
			instance = new SyncLogic();
		}
		return instance;
	}

	public void uploadAvatarTask(String path, Handler handle, Context context,
			HashMap<String, String> paramsMap, String fileName, Object obj) {
		UploadItem uploadItem = createUploadItem(path, handle, context,
				paramsMap, fileName, obj);
		ConnectionTask uploadTask = new ConnectionTask(uploadItem,
				uploadItem.uploadUrl, context);
		uploadTask.setApplication(ShanPaoApplication.getInstance());
		uploadTask.setTimer(LogicFace.timer);
		// The status and the timeout flag are set explicitly and sendMsgToUI(4000) is called, all
		// before the task is queued.
		uploadItem.setStatus(0);
		uploadItem.isTimeoutMsgSend = false;
		uploadItem.sendMsgToUI(4000);
		// The back-reference is set before addTask, so the item already holds its task by the time
		// the queue can start it.
		uploadItem.connectionTask = uploadTask;
		uploadQueue.addTask(uploadTask);
	}

	private UploadItem createUploadItem(String path, Handler handle,
			Context context, HashMap<String, String> paramsMap,
			String fileName, Object obj) {
		UploadItem uploadItem = new UploadItem();
		// The caller's map is stored by reference and not copied, so later changes the caller
		// makes to it show through in the item.
		Map<String, String> map = paramsMap;
		uploadItem.uploadName = fileName;
		uploadItem.uploadFilePath = path;
		uploadItem.paramsMap = map;
		uploadItem.uploadUrl = RequestConsts.SERVER_SP_SERVICES;
		uploadItem.msgHandler = handle;
		uploadItem.tag = obj;
		return uploadItem;
	}

	/**
	 * 取消所有上传任务
	 */
	public void cancleAllUploadTask() {
		uploadQueue.terminateAllThread();

	}

}
