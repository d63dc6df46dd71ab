/*
 * Carries the BaseActivity, Bundle and JoinPoint that BaseActivity.onCreate placed in its state
 * array. When run, it executes BaseActivity's onCreate body with them and ignores the args passed
 * to run.
 */
package cn.zendarel.component.base;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseActivityOnCreateClosure extends AroundClosure {
    public BaseActivityOnCreateClosure(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseActivity.onCreate_aroundBody0((BaseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
