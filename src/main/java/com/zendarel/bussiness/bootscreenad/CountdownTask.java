/*
 * Decrements the owning Countdown once per run and reposts itself every 100 ms until remaining
 * reaches 0, then calls onFinish; a remaining of 30 finishes after about 3 s.
 */
package com.zendarel.bussiness.bootscreenad;

// 倒计时task
class CountdownTask implements Runnable {

	final Countdown owner;

	CountdownTask(Countdown countdown) {
		owner = countdown;
	}

	@Override
	public void run() {
		// The task is reposted only from here, so setting stopped ends the chain.
		if (!owner.stopped)
			try {
				Countdown countdown = owner;
				countdown.remaining = countdown.remaining - 1;
				if (owner.remaining == 0L && owner.listener != null) {
					owner.listener.onFinish();
				} else {
					owner.handler.postDelayed(this, 100L);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	}
}
