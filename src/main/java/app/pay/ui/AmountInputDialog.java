/*
 * Shows an amount-entry dialog pre-filled with a given amount, formatted to two decimal places,
 * with confirm and cancel buttons. AmountTextWatcher keeps the amount field in step with what the
 * user types, and AmountSelectionListener moves the cursor on taps; both reach this dialog's
 * package-visible fields. Confirm passes the current amount to the StringCallback, and either
 * button then closes the dialog.
 */
package app.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.migupaysdk.customview.view.ClearEditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额输入窗口
 *
 */
public final class AmountInputDialog extends Dialog implements View.OnClickListener {
    private StringCallback listener;
    private Context context;
    
    ClearEditText amountEdit;
    /**
     * Starts as the constructor argument and is overwritten by AmountTextWatcher on each edit. The
     * formatted pre-fill is set before the watcher is attached, so an untouched dialog built with
     * "5" still reports "5", not "5.00".
     */
    String amount;
    
    /**
     * 金额输入窗口 构造方法。
     */
    public AmountInputDialog(Context context, String amount, StringCallback listener) {
        super(context);
        this.context = context;
        this.amount = amount;
        this.listener = listener;
    }
    
    /**
     * 监听事件
     */
    @Override
	public final void onClick(View v) {
		// Drops clicks that arrive after the dialog has closed.
		if (!isShowing()) {
			return;
		}
		
		if (listener != null) {
			// Only the confirm button reports a value. Cancel, or a null listener, just falls
			// through to dismiss.
			if (v.getId() == ResourceLookup.getId(context, "tv_main_choice")) {
				listener.onResult(this.amount);
			}
		}
		
		dismiss();
	}

    /**
     * 创建窗口
     */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceLookup.getLayoutId(context, "union_pay_dialog_edit"));
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = this.getWindow();
		//设置弹出框的大小
		WindowManager.LayoutParams wml = window.getAttributes();
		wml.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wml);

		// Neither back nor an outside tap closes the dialog, so one of the two buttons must be
		// used.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		this.amountEdit = (ClearEditText)this.findViewById(ResourceLookup.getId(context, "union_pay_tv_repay_fee_custom"));
		TextView tvConfirm = (TextView)this.findViewById(ResourceLookup.getId(context, "tv_main_choice"));
		TextView tvCancel = (TextView)this.findViewById(ResourceLookup.getId(context, "tv_secondary_choice"));
		
		// Rounds half up to two places with at least one integer digit: "12.345" gives "12.35" and
		// "0.5" gives "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		
		if (!TextUtils.isEmpty(this.amount)) {
			// A non-numeric amount makes parseDouble throw NumberFormatException here.
			double tmp = Double.parseDouble(this.amount);
			this.amountEdit.setText(df.format(tmp));
		}

		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		// 点击输入框时，将光标移到现有金额的末尾
		this.amountEdit.setOnClickListener(new AmountSelectionListener(this));
		// Added after the pre-fill text, so that text does not pass through the watcher's limits.
		this.amountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
	
}
