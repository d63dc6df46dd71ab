/*
 * Request that SmartVoiceManager posts to fetch voice configuration, addressed by the
 * broadcastService command and queryBroadcast option.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class SmartVoiceRequest extends AbstractRequest {

	@Override protected void initAPIName() {
		cmd = "broadcastService";
		opt = "queryBroadcast";
	}

}
