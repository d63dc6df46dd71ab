package com.zendarel.bussiness.bootscreenad;

import android.os.Handler;

/**
 * 倒计时: the state that CountdownTask counts down, one tick per 100 ms on the handler, telling
 * the listener when it reaches zero unless stopped first.
 */
class Countdown {

	interface OnFinishListener {
		void onFinish();
	}

	final Handler handler;
	final OnFinishListener listener;
	volatile boolean stopped = false;
	long remaining;

	Countdown(Handler handler, long ticks, OnFinishListener listener) {
		this.handler = handler;
		this.remaining = ticks;
		this.listener = listener;
	}
}
