package com.zendarel.migudemand.listener;

import com.zendarel.migudemand.bean.videoinfo.PlayerInfoStatisticResponse;

/**
 * Callbacks for a player statistics report, with response or failure text.
 */
public interface PlayerInfoStatisticListener {
	
	void onStart();
	
	void onSuccess(PlayerInfoStatisticResponse result);
	
	void onFailure(String content);
}
