package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.CommonResponse;

/**
 * Callbacks for a request whose result is a generic CommonResponse.
 */
public interface CommonResponseListener {
	
	void onStart();
	
	void onSuccess(CommonResponse result);
	
	void onFailure(String content);
}
