/*
 * Implements CpaService by forwarding API-call reports to CpaHelper.onApiCall, which wraps them as
 * a user_interface event, and by passing other events straight to CpaStatistician.
 */
package com.milelio.shanpao.external.cpa;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.communication.cpa.CpaService;
import cn.zendarel.component.statistics.cpa.CpaStatistician;

import java.util.Map;

public class CpaServiceImpl implements CpaService {
    @Override
    public void onApiCall(String cmd, String opt) {
        CpaHelper.onApiCall(cmd, opt);
    }

    @Override
    public void onEvent(@NonNull String action, @Nullable Map<String, String> map) {
        CpaStatistician.onEvent(action, map);
    }
}
