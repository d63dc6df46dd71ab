/*
 * ViewPager that reports touch gestures to an optional CallBack without changing how paging
 * handles them. Down and move call down(), while up and cancel call up().
 */
package com.milelio.shanpao.common.ui.ads;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdsViewPager extends ViewPager {
    private CallBack callBack;

    public AdsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsViewPager(Context context) {
        super(context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only events that pass through interception arrive here. Once the pager starts
        // intercepting, the remaining moves and the final up go to onTouchEvent and are not
        // reported.
        if (callBack != null)
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    callBack.down();
                    break;
                case MotionEvent.ACTION_MOVE:
                    callBack.down();
                    break;
                case MotionEvent.ACTION_UP:
                    callBack.up();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    callBack.up();
                    break;
            }

        // The callback has no effect on whether the pager intercepts.
        return super.onInterceptTouchEvent(ev);
    }

    public interface CallBack {
        public void down();
        public void up();
    }
}
