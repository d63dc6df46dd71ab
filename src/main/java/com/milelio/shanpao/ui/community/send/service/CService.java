/*
 * Keeps a static FIFO queue of post ids, guarded by locking the list itself; the head entry is the
 * post being uploaded. Adding to an empty queue starts it. CSuccess calls startNextTask, which
 * drops the head and builds a CRun of video, picture and dynamic steps for the new head. Each
 * status change is saved to the post's cache and announced through EventBus after a short delay.
 */
package com.milelio.shanpao.ui.community.send.service;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.send.ComuSendCache;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CService {
	
	public static final List<Long> downloadTasks = new ArrayList<>();
	private static CRun currentRun = null;
	
	//删除任务；若删除的是当前运行中的任务，则开始下一条任务
	public static void removeTask(long id){
		synchronized (downloadTasks) {
			// Stopping makes the run delete the post's cache when its next step starts, instead of
			// continuing.
			if(CService.currentRun != null && CService.currentRun.postTime == id){
				CService.currentRun.stop();
			}
			if(downloadTasks.size() > 0){
				// The Long is unboxed here, so ids compare by value.
				if(downloadTasks.get(0) == id){//准备删除的是当前运行中的
					//开始下一条任务
					startNextTask();
				}else{//准备删除的不是当前运行的，
					// The loop stops at index 1 so the running head is never removed here. Going
					// backwards keeps the unvisited indices stable when an entry is removed.
					for (int i = downloadTasks.size()-1; i > 0; i--) {//从尾部开始删除
						if(downloadTasks.get(i) == id){
							downloadTasks.remove(i);
						}
					}
				}
			}
		}
	}
	
	public static void addTask(long id){
		synchronized (downloadTasks) {
			if(downloadTasks.contains(id)){
				return;
			}
			/*更改少许数据重新刷新列表*/
			ComuSendUpload sendUpload = ComuSendUpload.getUploadById(id);
			if(sendUpload != null){
				sendUpload.mGetCache().setStatus(2);
				sendUpload.saveCache();
				new Thread(new UploadRefresh((byte) 11, sendUpload)).start();
			}
			downloadTasks.add(id);
			// Only the first entry starts work; later ones wait until startNextTask reaches them.
			if(downloadTasks.size()==1){
				startTask();
			}
		}
	}
	
	public static void startNextTask(){
		synchronized (downloadTasks) {
			if(downloadTasks.size() > 0){
				downloadTasks.remove(0);
				startTask();
			}
		}
	}
	
	public static void startTask(){
		synchronized (downloadTasks) {
			if(downloadTasks.size() == 0){
				return;
			}
			ComuSendUpload sendUpload = ComuSendUpload.getUploadById(downloadTasks.get(0));
			// A failed lookup recurses through startNextTask, dropping entries until one loads or
			// the queue empties. The lock is reentrant, so the nested calls do not block.
			if(sendUpload == null){ //如果找不到任务下载，则启动下一个任务
				startNextTask();
				return;
			}
			ComuSendCache comuSendCache = sendUpload.mGetCache();
			if(comuSendCache == null){
				startNextTask();
				return;
			}
			
			sendUpload.mGetCache().setStatus(3);
			sendUpload.saveCache();
			new Thread(new UploadRefresh((byte) 11, sendUpload)).start();
			currentRun = new CRun(downloadTasks.get(0));
			currentRun.addRunnable(new CMiguCloudVideo(sendUpload));
			currentRun.addRunnable(new CPic(sendUpload)); //（有些没图）
			currentRun.addRunnable(new CDynamic(sendUpload));
			currentRun.setErrorRunnable(new CError(sendUpload)); //错误的
			currentRun.setSuccessRunnable(new CSuccess(sendUpload)); //正确的
			currentRun.execute();
		}
	}
	/**
	 * 延时200毫秒后通过EventBus发送刷新事件
	 */
	public static class UploadRefresh implements Runnable{
		private byte status;
		private ComuSendUpload sendUpload;
		public UploadRefresh(byte status, ComuSendUpload sendUpload){
			this.status = status;
			this.sendUpload = sendUpload;
		}

		@Override
		public void run() {
			try {
				// The delay comes before the post. An interrupt skips the post and restores the
				// interrupt flag.
				Thread.sleep(200);
				EventBus.getDefault().post(new ComuEventBus(status).setUpload(sendUpload));
			} catch (InterruptedException e) {
				SLog.e(e);
				Thread.currentThread().interrupt();
			}
		}
	}
}
