package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.DeleteMyVideoResponse;

/**
 * Callbacks for deleting a video: start, DeleteMyVideoResponse, or failure text.
 */
public interface DeleteUgcVideoListener {

	void onStart();

	void onSuccess(DeleteMyVideoResponse response);

	void onFailure(String content);
}
