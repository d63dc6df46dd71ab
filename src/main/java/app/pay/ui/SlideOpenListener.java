/*
 * Animation end listener with the same logic as SlideCloseListener. A true flag marks the switch
 * open, calls open on a set listener and stores max_left as the start position. A false flag does
 * the opposite with close and min_left.
 */
package app.pay.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cmcc.migupaysdk.widget.SlideSwitch;

public final class SlideOpenListener extends AnimatorListenerAdapter {
	private SlideSwitch slideSwitch;
	private boolean flag;

	public SlideOpenListener(SlideSwitch slideSwitch, boolean flag) {
		super();
		this.slideSwitch = slideSwitch;
		this.flag = flag;
	}

	public final void onAnimationEnd(Animator animation) {
		if (flag) {
			slideSwitch.isOpen = true;
			if (slideSwitch.listener != null) {
				SlideSwitch.SlideListener switchListener = slideSwitch.listener;
				switchListener.open();
			}
			slideSwitch.frontRect_left_begin = slideSwitch.max_left;
		} else {
			slideSwitch.isOpen = false;
			if (slideSwitch.listener != null) {
				SlideSwitch.SlideListener switchListener = slideSwitch.listener;
				switchListener.close();
			}
			slideSwitch.frontRect_left_begin = slideSwitch.min_left;
		}
	}
}
