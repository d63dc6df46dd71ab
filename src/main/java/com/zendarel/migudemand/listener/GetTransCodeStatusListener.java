package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.transinfo.TransCodeStatusResponse;

/**
 * Callbacks for a transcode status query, delivering TransCodeStatusResponse or failure text.
 */
public interface GetTransCodeStatusListener {
	void onStart();

	void onSuccess(TransCodeStatusResponse response);

	void onFailure(String content);
}
