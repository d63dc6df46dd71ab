/*
 * AspectJ around-closure that b.onReceive hands to the aspect to run the receiver's body.
 */
package com.veltedor.lib.ota;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class b$AjcClosure1 extends AroundClosure {
    public b$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Unpacks the array b.onReceive builds and ignores the run argument; returns null.
        b.onReceive_aroundBody0((b) this.state[0], (Context) this.state[1], (Intent) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
