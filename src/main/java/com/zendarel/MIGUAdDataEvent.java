/*
 * Callbacks for an ad item: click, exposure and listener registration.
 */
package com.zendarel;

import android.view.View;

/**
 * 广告数据回调事件接口
 * 
 */
public interface MIGUAdDataEvent {

    void onClick(View v);

    void onEventListener(MIGUAdItemEventListener listener);

    void onExposured(View v);
}
