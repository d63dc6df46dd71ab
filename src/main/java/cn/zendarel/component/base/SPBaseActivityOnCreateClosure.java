/*
 * Carries the SPBaseActivity, Bundle and JoinPoint that SPBaseActivity.onCreate placed in its
 * state array. When run, it executes that class's onCreate body with them and ignores the args
 * passed to run.
 */
package cn.zendarel.component.base;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SPBaseActivityOnCreateClosure extends AroundClosure {
    public SPBaseActivityOnCreateClosure(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SPBaseActivity.onCreate_aroundBody0((SPBaseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
