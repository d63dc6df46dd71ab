package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.VideoResponse;

/**
 * Callbacks for a video query: start, VideoResponse, or failure text.
 */
public interface GetQueryVideoListener {

	void onStart();

	void onSuccess(VideoResponse response);

	void onFailure(String content);
}
