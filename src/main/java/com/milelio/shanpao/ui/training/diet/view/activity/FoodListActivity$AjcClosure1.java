/*
 * Closure handed to the permission aspect's around advice for FoodListActivity.onCreate; run
 * ignores its argument and calls onCreate_aroundBody0 with the activity, bundle and join point
 * held in state.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FoodListActivity$AjcClosure1 extends AroundClosure {
    public FoodListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FoodListActivity.onCreate_aroundBody0((FoodListActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);      // 本体方法onCreate
        return null;
    }
}
