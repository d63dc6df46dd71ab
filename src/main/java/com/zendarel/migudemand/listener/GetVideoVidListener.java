package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.VideoVidResponse;

/**
 * Callbacks for a vid lookup: start, VideoVidResponse, or failure text.
 */
public interface GetVideoVidListener {

	void onStart();

	void onSuccess(VideoVidResponse response);

	void onFailure(String content);
}
