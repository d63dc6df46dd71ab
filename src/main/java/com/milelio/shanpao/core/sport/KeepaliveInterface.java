/*
 * Both methods accept a Service and do nothing, so calling them has no effect.
 */
package com.milelio.shanpao.core.sport;

import android.app.Service;

public class KeepaliveInterface {
    public void start(Service service) {
    }

    public void end(Service service) {
    }
}
