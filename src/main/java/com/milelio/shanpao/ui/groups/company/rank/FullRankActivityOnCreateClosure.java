/*
 * Wraps the FullRankActivity onCreate body as an around closure: when the aspect proceeds, run
 * unpacks activity, bundle and join point from its state and calls onCreateAroundBody.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FullRankActivityOnCreateClosure extends AroundClosure
{
    public FullRankActivityOnCreateClosure( Object[] args) {
        super( args);
    }
    
    @Override
    public Object run( Object[] args) {
        FullRankActivity.onCreateAroundBody((FullRankActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
