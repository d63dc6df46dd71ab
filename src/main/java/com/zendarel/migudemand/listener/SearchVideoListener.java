package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.SearchVideoResponse;

/**
 * Callbacks for a video search: start, SearchVideoResponse, or failure text.
 */
public interface SearchVideoListener {
	
	void onStart();
	
	void onSuccess(SearchVideoResponse result);
	
	void onFailure(String content);
}
