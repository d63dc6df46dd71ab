/*
 * Lazily created singleton that builds an UploadItem from a file path, upload name, parameter map
 * and Handler, then wraps it in a ConnectionTask. The task goes onto uploadQueue. uploadAvatarTask
 * is the entry point, and cancleAllUploadTask terminates the threads of that same queue.
 */
package com.milelio.shanpao.logic;

import android.content.Context;
import android.os.Handler;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.LogicFace;
import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.model.bean.UploadItem;
import com.utils.threadpool.TaskQueue;

import java.util.HashMap;

public class SyncLogic {
	
    private static SyncLogic instance;
	
	private TaskQueue downloadQueue = new TaskQueue(1);//下载
	private TaskQueue uploadQueue = new TaskQueue(1);//上传
	
	private int downloadedFileCount;
	private int uploadedFileCount;
	private int totalCount;
	
	private SyncLogic(){
		
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SyncLogic getInstance() {

		if(instance == null) {
			instance = new SyncLogic();
		}
		return instance;
	}
	
	
	/**
	 * 上传头像
	 * @param path
	 * @param handler
	 * @param ctx
	 * @param params
	 * @param fliename 
	 */
	public void uploadAvatarTask(String path,Handler handler, Context ctx,HashMap<String, String> params,String fliename){
		
		UploadItem uploadItem = createUploadItem(path,handler,ctx,params,fliename);
		ConnectionTask uploadTask = new ConnectionTask(uploadItem,uploadItem.uploadUrl,ctx);
		uploadTask.setApplication(ShanPaoApplication.getInstance());
        uploadTask.setTimer(LogicFace.timer);
        // The item's status is reset to 0 and its timeout flag cleared. sendMsgToUI(4000) is
        // called, and the item is linked to its task before addTask, so the queue never receives a
        // task whose item lacks that link.
        uploadItem.setStatus(0);
        uploadItem.isTimeoutMsgSend =false;
        uploadItem.sendMsgToUI(4000);
        uploadItem.connectionTask = uploadTask;
        uploadQueue.addTask(uploadTask);
	}
	
	/**
	 * 数据处理
	 */
	private UploadItem createUploadItem(String path,Handler handler, Context ctx,HashMap<String, String> params,String fliename){
		
		UploadItem uploadItem = new UploadItem();
		uploadItem.uploadName = fliename;
		uploadItem.uploadFilePath =path;
		uploadItem.paramsMap = params;								//数据
		uploadItem.uploadUrl = "http://api.sample-host.example/index.php/";		//网络地址
		uploadItem.msgHandler = handler;							//handler
		return uploadItem;
	}
	
	/**
	 * 取消所有上传
	 */
	public void cancleAllUploadTask() {
		// Stops the threads of uploadQueue, the only queue this class adds tasks to.
		uploadQueue.terminateAllThread();
	}
}
