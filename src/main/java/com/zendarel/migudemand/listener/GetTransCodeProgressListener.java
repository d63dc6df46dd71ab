package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.transinfo.TransCodeProgressResponse;

/**
 * Callbacks for a transcode progress query, delivering TransCodeProgressResponse or failure text.
 */
public interface GetTransCodeProgressListener {

	void onStart();

	void onSuccess(TransCodeProgressResponse response);

	void onFailure(String content);
}
