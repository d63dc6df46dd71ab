package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextDeleteInfo;

/**
 * Callbacks for deleting a photo-and-text entry, with result or failure.
 */
public interface PhotoAndTextDeleteListener {
    void onStart();

    void onSuccess(PhotoAndTextDeleteInfo info);

    void onFailure(String content);
}
