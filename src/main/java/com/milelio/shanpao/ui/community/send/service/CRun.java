/*
 * Runs a list of steps in order, each on a new thread, and routes their results through a
 * main-thread Handler. A step reports through finish or error. Message 0 advances the index and
 * starts the next step, 1 runs the error step, and 2 runs the success step once the index passes
 * the end.
 */
package com.milelio.shanpao.ui.community.send.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次在子线程中运行各个步骤，全部完成后执行成功步骤，出错时执行失败步骤
 * */

public class CRun{
	/**
	 * Only reports from currentOne are acted on, so a step that reports late cannot advance the
	 * run twice.
	 */
	private IOne error,success,currentOne;
	private int currentIndex;// 运行中的步骤序号
	/**handler在主线程中运行: 0继续执行下一个 1执行失败 2执行成功*/
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				currentIndex++;
				execute();
				break;
			case 1:
				try {
					if(msg.obj != null && msg.obj instanceof Exception) {
						SLog.w(CRun.class.getSimpleName(), (Exception)msg.obj);
					}
					error.execute();
				} catch (Exception e) {
					SLog.e(e);
				}
				break;
			case 2:
				try {
					success.execute();
				} catch (Exception e) {
					SLog.e(e);
				}
				break;
			}
		}
	};
	
	private List<IOne> list = new ArrayList<IOne>();
	private boolean isStop = false;
	public long postTime;//发布的时间
	
	public CRun(long postTime){
		this.postTime = postTime;
	}
	
	public void addRunnable(IOne one){
		one.setRoot(this);
		list.add(one);
	}
	
	public void setErrorRunnable(IOne one){
		error = one;
	}
	
	public void setSuccessRunnable(IOne one){
		success = one;
	}
	
	public void execute(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Stop takes effect only when the next step starts. The running step is not
					// interrupted, and neither the error step nor the success step runs.
					if(isStop){ //发布停止删除发布本地缓存
						ComuSendUpload upload = ComuSendUpload.getUploadById(postTime);
						if(upload != null){
							upload.deleteCache();
						}
						return;
					}
					// An empty list goes straight to success.
					if (currentIndex >= list.size() || currentIndex < 0) {
						mHandler.sendEmptyMessage(2);
						return;
					}
					currentOne = list.get(currentIndex);
					currentOne.execute();
				} catch (Exception ex) {
					CRun.this.error(currentOne, ex);
				}
			}
		}).start();
	}
	
	public void finish(COne one){
		if(one == currentOne){//当前通过的可以往下一步执行，否则丢弃不往下执行
			mHandler.sendEmptyMessage(0);
		}
	}
	
	public void error(IOne one, Exception ex){
		if(one == currentOne){
			mHandler.sendMessage(mHandler.obtainMessage(1, ex));
		}
	}
	
	public void stop(){
		isStop = true;
	}
}
