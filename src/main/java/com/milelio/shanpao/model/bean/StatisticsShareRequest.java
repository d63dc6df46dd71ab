/*
 * Request for the Public command with the shareCallBack option, carrying the share type, the
 * channel, and a list of string-keyed maps as parameters.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsShareRequest extends AbstractRequest {
    public StatisticsShareRequest() {
        super();
    }

    @Override protected void initAPIName() {
        cmd = "Public";
        opt = "shareCallBack";
    }

    @SerializedName("type") public int type;
    @SerializedName("channel") public int channel;
    @SerializedName("parameter") public ArrayList<HashMap<String, String>> parameter;
}
