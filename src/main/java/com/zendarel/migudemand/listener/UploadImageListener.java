package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.CommonResponse;

/**
 * Callbacks for an image upload, returning a generic CommonResponse.
 */
public interface UploadImageListener {

	void onStart();

	void onSuccess(CommonResponse response);

	void onFailure(String content);
}
