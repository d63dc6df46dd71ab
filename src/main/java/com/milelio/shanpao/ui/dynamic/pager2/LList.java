/*
 * On a vertical drag, this list first moves an external root view between translation 0 and
 * -gunHeight, and scrolls itself only once that root is at an end. Dragging up slides the root up
 * while it is above -gunHeight. Dragging down at the top of the list slides it back toward 0. On
 * release the translation is clamped into that range.
 */
package com.milelio.shanpao.ui.dynamic.pager2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

public class LList extends XListView implements View.OnTouchListener {

    /**
     * Stays 300 for the XML constructors unless assigned from outside.
     */
    public int gunHeight = 300;

    private float startY;
    private boolean ismove = false;

    View view;

    public LList(Context context, int height) {
        super(context);
        gunHeight = height;
    }

    public LList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Only this constructor registers the listener. onTouch returns true, and under Android
        // dispatch a listener that consumes an event keeps onTouchEvent from running.
        setOnTouchListener(this);
    }

    public LList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                ismove = false;

                break;
            case MotionEvent.ACTION_UP:
                ismove = false;
                // Move steps can overshoot, so the release clamps the translation; with gunHeight
                // 300, 20 becomes 0 and -320 becomes -300.
                float uy = getTT();
                if (uy > 0) {
                    setTT(0);
                } else if (uy < -gunHeight) {
                    setTT(-gunHeight);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();

                float ys = y - startY;

                float yy = getTT();

                // while the root view is being translated, the list itself does not scroll
                if (ys > 0) {
                    if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0) {
                        if (yy < 0) {
                            ismove = true;
                            setTT(yy + ys);
                            return b;
                        } else {
                            setTT(0);
                            // Once this gesture has moved the root, the list does not scroll even
                            // after the root reaches 0.
                            if (ismove) {
                                return b;
                            }
                        }
                    } else {
                        // While the list is not at its top, startY is rebased so that a later pull
                        // is measured from here.
                        startY = y;
                    }
                } else if (ys < 0) {
                    if (yy > -gunHeight) {
                        // With gunHeight 300, translation -100 and ys -50, the root moves to -150
                        // and the event skips XListView, so the list does not scroll.
                        setTT(yy + ys);
                        return b;
                    } else {
                        setTT(-gunHeight);
                    }
                }
        }

        b = super.onTouchEvent(ev);
        return b;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTT(float ey) {
        if (view != null) {
            view.setTranslationY(ey);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public float getTT() {
        return view != null ? view.getTranslationY() : 0;
    }

    public void setRootView(View view) {
        this.view = view;
    }
}
