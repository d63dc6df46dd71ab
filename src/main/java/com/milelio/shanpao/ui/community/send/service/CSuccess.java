/*
 * Final step of a successful run: sets status 5, saves and then deletes the local cache, and
 * starts the next queued post.
 */
package com.milelio.shanpao.ui.community.send.service;

import com.milelio.shanpao.ui.community.send.ComuSendUpload;

/**
 * 
 * 
 * 发布成功
 * 删除本地缓存
 * */
public class CSuccess extends COne{
	public CSuccess(ComuSendUpload sendUpload) {
		super(sendUpload);
	}
	@Override
	public void execute() {
		sendUpload.mGetCache().setStatus(5);
		sendUpload.saveCache();
		sendUpload.deleteCache();
		CService.startNextTask();
	}
}
