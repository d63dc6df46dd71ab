/*
 * Runs when the result dialog's delay ends. It clears the dialog's timer reference, closes the
 * dialog and delivers the result. When PaySdk has a payCallback the result goes there, and all
 * BaseActivity screens are finished if the context is one; otherwise PayResultNavigator sends it.
 */
package app.pay.ui;

import android.app.Activity;

import com.cmcc.migupaysdk.activity.BaseActivity;

import java.util.TimerTask;

/**
 * 支付结果提示窗的延时任务
 * 
 */
final class LoadingResultTask extends TimerTask {

	private LoadingResultDialog owner;
	
	LoadingResultTask(LoadingResultDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.timer = null;
		owner.dismiss();
		
		if (PaySdk.getInstance().payCallback!=null) {
			PaySdk.getInstance().payCallback.payCallback(owner.result);
			if ((Activity) owner.context instanceof BaseActivity) {
				BaseActivity.finishAll();
			}
		}else {
			PayResultNavigator.getInstance().sendPayResult(owner.context, owner.result);
		}
	}
	
}
