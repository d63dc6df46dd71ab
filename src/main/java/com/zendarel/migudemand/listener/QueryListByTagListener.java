package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.QueryByTagsInfo;

/**
 * Callbacks for a list-by-tag query: start, QueryByTagsInfo, or failure text.
 */
public interface QueryListByTagListener {

	void onStart();

	void onSuccess(QueryByTagsInfo information);

	void onFailure(String content);
}
