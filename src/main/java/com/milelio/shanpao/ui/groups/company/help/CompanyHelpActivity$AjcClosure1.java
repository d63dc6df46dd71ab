/*
 * AspectJ around-closure. When the advice proceeds, it unpacks the stored state as activity,
 * Bundle and JoinPoint and runs the onCreate body.
 */
package com.milelio.shanpao.ui.groups.company.help;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyHelpActivity$AjcClosure1 extends AroundClosure {
    public CompanyHelpActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order must match the state array built in CompanyHelpActivity.onCreate.
        CompanyHelpActivity.onCreate_aroundBody0((CompanyHelpActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
