/*
 * Callback that is handed raw MotionEvents from touches on the map.
 */
package com.midaza.lbs.maplayout;

import android.view.MotionEvent;

public interface OnMapTouchListener {
	void onTouch(MotionEvent event);
}
