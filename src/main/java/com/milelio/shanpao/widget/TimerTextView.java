/*
 * A text view that counts itself down: beginRun disables clicks and calls run, which decrements
 * the count, shows it and reposts itself each second; at zero it restores the idle text and clicks
 * and reloads the count.
 */
package com.milelio.shanpao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.Util;

public class TimerTextView extends TextView implements Runnable{

	private boolean run=false;
	private long msecond=60l;
	private long totalSecond=60l;
	private Drawable background;
	public TimerTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        setText(R.string.get_countdown2);
        setTextColor(getResources().getColor(R.color.yellow));
    }  
	
	public void setTimes(long times){
		this.msecond = times;
		this.totalSecond = times;
	}
	
	public boolean isRun() {
		return run;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void beginRun(){
		// Starts only when Util.isFastDoubleClick() returns true; otherwise the call does nothing.
		if (Util.isFastDoubleClick()) {
			run=true;
			background = getBackground();
			setClickable(false);
			run();
		}
	}
	
	public void stopRun(){
		// The next pending run sees the cleared flag and stops reposting; msecond keeps its
		// current value, so a later beginRun continues from there.
		this.run=false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void run() {
		if (run) {
			// The count drops before it is shown, so setTimes(3) shows 2, then 1, then the idle
			// text.
			msecond = msecond-1;
			if (msecond > 0) {
				String strTime = String.format(getResources().getString(R.string.get_countdown), msecond);
				this.setText(strTime);
				this.postDelayed(this, 1000);
			} else {
				setClickable(true);
				this.setText(R.string.get_countdown2);
				this.removeCallbacks(this);
				// Resets to the value set through setTimes, 60 by default.
				msecond = totalSecond;
				this.run = false;
			}
		} else {
			this.removeCallbacks(this);
		}

	}
}
