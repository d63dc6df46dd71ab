package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.MyVideoResponse;

/**
 * Callbacks for listing videos: start, MyVideoResponse, or failure text.
 */
public interface GetUgcVideoListener {

	void onStart();

	void onSuccess(MyVideoResponse response);

	void onFailure(String content);
}
