package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.snapshotinfo.SnapShotResponse;

/**
 * Callbacks for a snapshot request: start, SnapShotResponse, or failure text.
 */
public interface GetVideoSnapShotListener {

	void onStart();

	void onSuccess(SnapShotResponse response);

	void onFailure(String content);
}
