package com.zendarel.integralwall;

import android.view.View;

import com.zendarel.MIGUAdItemEventListener;

/**
 * The exposure and click of one integral-wall task, reported to its listener.
 */
public interface IntegralWallItemEvents {

    void setEventListener(MIGUAdItemEventListener listener);

    void onShown(View view);

    void handleClick(View view);
}
