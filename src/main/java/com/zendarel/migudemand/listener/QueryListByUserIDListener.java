package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.photoinfo.QueryByUserIdInfo;

/**
 * Callbacks for a list-by-user query: start, QueryByUserIdInfo, or failure text.
 */
public interface QueryListByUserIDListener {

	void onStart();

	void onSuccess(QueryByUserIdInfo information);

	void onFailure(String content);
}
