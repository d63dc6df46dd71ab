/*
 * Shows a non-cancellable, centered message for two seconds. LoadingToastTask then closes the
 * dialog and calls onFinished on the PayCallback2 if one was given. The timer and callback fields
 * are package-visible so that task can clear and read them.
 */
package app.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;

/**
 * 弹出加载的提示窗
 * 
 */
public final class LoadingToastDialog extends Dialog {
    Timer timer;
	PayCallback2 callback;
	private Context context;
	private String message;

	public LoadingToastDialog(Context context, String message, PayCallback2 callback) {
		super(context, ResourceLookup.getStyleId(context, "loading_dialog"));
		this.context = context;
		this.message = message;
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceLookup.getLayoutId(context, "union_pay_toast"));
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Window window = this.getWindow();

		WindowManager.LayoutParams wml = window.getAttributes();
		wml.gravity = Gravity.CENTER;
		window.setAttributes(wml);

		this.setCanceledOnTouchOutside(false);
		// Back and outside taps are ignored, so the message stays up until the timer task closes
		// it.
		this.setCancelable(false);
		TextView tv1 = (TextView)this.findViewById(ResourceLookup.getId(context, "sso_toast_msg_tv"));
		tv1.setText(message);

		// 2秒后消失窗口
		timer = new Timer();
		// The 2000 ms delay counts from onCreate, and the task runs on the Timer's own thread.
		timer.schedule(new LoadingToastTask(this), 2000);
	}
	
}
