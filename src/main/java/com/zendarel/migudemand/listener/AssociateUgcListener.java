package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.AssociateResponse;

/**
 * Callbacks for an associate request: start, parsed AssociateResponse, or failure text.
 */
public interface AssociateUgcListener {
	
	void onStart();
	
	void onSuccess(AssociateResponse result);
	
	void onFailure(String content);
}
