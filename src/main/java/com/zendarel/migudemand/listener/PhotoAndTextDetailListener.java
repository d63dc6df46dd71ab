package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.QueryByTagsInfo;

/**
 * Callbacks for photo-and-text detail; the result type is QueryByTagsInfo.
 */
public interface PhotoAndTextDetailListener {

    void onStart();

    void onSuccess(QueryByTagsInfo information);

    void onFailure(String content);
}
