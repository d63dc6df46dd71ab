/*
 * Runs the receiver body for BroadcastReceiverAspect's around advice, casting the four saved state
 * slots back to their types.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnReceiveClosure extends AroundClosure {
        public OnReceiveClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object v = this.state[ 0 ];
            CustomPushBroadcastReceiver.onReceiveBody((CustomPushBroadcastReceiver)v,
                    (Context) this.state[ 1 ],
                    (Intent) this.state[ 2 ],
                    (JoinPoint) this.state[ 3 ]);
            // Returns null because onReceiveBody returns nothing.
            return null;
        }
    }
