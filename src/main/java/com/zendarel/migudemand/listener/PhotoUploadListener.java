package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextCommonResponse;

/**
 * Callbacks for a photo upload, sharing PhotoAndTextCommonResponse with the save callbacks.
 */
public interface PhotoUploadListener {

    void onStart();

    void onSuccess(PhotoAndTextCommonResponse information);

    void onFailure(String content);
}
