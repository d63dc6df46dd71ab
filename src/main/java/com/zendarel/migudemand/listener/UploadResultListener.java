package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.upload.UploadResponse;

/**
 * Single callback carrying a success flag together with the upload response.
 */
public interface UploadResultListener {

	void uploadResult(boolean success, UploadResponse result);
}
