/*
 * Reached through SPService.getCpaService; reports CPA events with optional string parameters, and
 * API calls as a type plus extra text.
 */
package cn.zendarel.component.communication.cpa;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.communication.base.IService;

import java.util.Map;

public interface CpaService extends IService{
    /**
     * CPA 事件
     */
    void onEvent(@NonNull String eventName,@Nullable Map<String, String> params);

    /**
     * CPA 接口调用
     */
    void onApiCall(String type , String extra );
}
