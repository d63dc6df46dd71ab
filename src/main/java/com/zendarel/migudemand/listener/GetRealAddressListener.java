package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.realaddr.RealAddressResponse;

/**
 * Callbacks for a real-address lookup: start, RealAddressResponse, or failure text.
 */
public interface GetRealAddressListener {

	void onStart();

	void onSuccess(RealAddressResponse response);

	void onFailure(String content);
}
