package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.PhotoAndTextModifyInfo;

/**
 * Callbacks for modifying a photo-and-text entry, with result or failure.
 */
public interface PhotoAndTextModifyListener {
    void onStart();

    void onSuccess(PhotoAndTextModifyInfo info);

    void onFailure(String content);
}
