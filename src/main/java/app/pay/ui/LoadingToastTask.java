/*
 * Runs two seconds after the toast dialog is created. It clears the dialog's timer field, closes
 * the dialog and calls onFinished when a callback exists.
 */
package app.pay.ui;

import java.util.TimerTask;

/**
 * 延时关闭窗口
 *
 */
final class LoadingToastTask extends TimerTask {

	private LoadingToastDialog owner;

	LoadingToastTask(LoadingToastDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.timer = null;
		this.owner.dismiss();
		// 反馈接口
		if (owner.callback != null) {
			owner.callback.onFinished();
		}
	}
	
}
