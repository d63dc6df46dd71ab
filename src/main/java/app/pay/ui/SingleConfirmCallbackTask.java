/*
 * Runs on the Handler after the delay set by SingleConfirmListener and calls that listener's
 * onConfirm.
 */
package app.pay.ui;

/**
 * 确认后的回调函数
 *
 */
final class SingleConfirmCallbackTask implements Runnable {

	private SingleConfirmListener owner;

	SingleConfirmCallbackTask(SingleConfirmListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.listener.onConfirm();
	}
	
}
