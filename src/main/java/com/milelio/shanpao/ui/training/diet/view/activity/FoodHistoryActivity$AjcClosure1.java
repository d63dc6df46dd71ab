/*
 * Around-closure that lets the permission aspect resume activity creation: it unpacks the
 * activity, bundle and join point from its state and calls the real create body.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FoodHistoryActivity$AjcClosure1 extends AroundClosure {
    public FoodHistoryActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] rr) {
        Object[] state = this.state;
        // The slot order must match the array built in FoodHistoryActivity.onCreate: activity,
        // bundle, join point.
        FoodHistoryActivity foodHistoryActivity = (FoodHistoryActivity) state[0];
        Bundle bundle = (Bundle) state[1];
        FoodHistoryActivity.onCreate_aroundBody0(foodHistoryActivity, bundle, (JoinPoint) state[2]);
        return null;
    }
}
