/*
 * Shows a payment-result message from a JSON result for two seconds. LoadingResultTask then closes
 * the dialog and hands the same JSON object on. The message is a fixed success text for returnCode
 * "0000", otherwise returnMsg, otherwise a fixed failure text that is also written into the result
 * as returnMsg. Neither back nor an outside tap closes the dialog.
 */
package app.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 支付结果提示窗
 * 
 */
public final class LoadingResultDialog extends Dialog {
    Timer timer;
	JSONObject result;
	Context context;

	public LoadingResultDialog(Context context, JSONObject result) {
		super(context, ResourceLookup.getStyleId(context, "loading_dialog"));
		this.context = context;
		this.result = result;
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
		this.setCancelable(false);
		
		TextView tv1 = (TextView)this.findViewById(ResourceLookup.getId(context, "sso_toast_msg_tv"));
		// optString yields an empty string for a missing key, so a result with no returnMsg falls
		// to the failure branch.
		String returnCode = result.optString("returnCode");
		String returnMsg = result.optString("returnMsg");
		if ("0000".equals(returnCode)) {
			tv1.setText("支付成功！");
		} else if (!TextUtils.isEmpty(returnMsg)) {
			tv1.setText(returnMsg);
		} else {
			tv1.setText("支付失败！");
			try {
				// Writing the text back means a failed result passed on later carries a returnMsg
				// even when none arrived, unless put throws.
				result.put("returnMsg", "支付失败！");
			} catch (Exception e) {
				Logger2.error(e.getLocalizedMessage(), e);
			}
		}

		// 2秒后消失窗口
		timer = new Timer();
		// java.util.Timer runs LoadingResultTask on its own background thread after 2000 ms.
		timer.schedule(new LoadingResultTask(this), 2000);
	}
	
}
