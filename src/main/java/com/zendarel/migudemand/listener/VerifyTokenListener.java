package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.CommonResponse;

/**
 * Token check: onStart, then one result call with flag and response.
 */
public interface VerifyTokenListener {

	void onStart();

	void result(boolean success, CommonResponse response);
}
