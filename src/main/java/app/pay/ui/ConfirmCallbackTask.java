/*
 * Runs on the Handler after the delay set by DialogConfirmListener and calls that listener's
 * onConfirm.
 */
package app.pay.ui;

/**
 * 确认后的回调函数
 *
 */
final class ConfirmCallbackTask implements Runnable {

	private DialogConfirmListener owner;
	
	ConfirmCallbackTask(DialogConfirmListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listener.onConfirm();
	}
	
}
