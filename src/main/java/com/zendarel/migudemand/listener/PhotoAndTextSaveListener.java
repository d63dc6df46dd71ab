package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextCommonResponse;

/**
 * Callbacks for saving a photo-and-text entry, with result or failure.
 */
public interface PhotoAndTextSaveListener {
    void onStart();

    void onSuccess(PhotoAndTextCommonResponse info);

    void onFailure(String content);
}
