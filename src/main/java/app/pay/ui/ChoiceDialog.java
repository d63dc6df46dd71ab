/*
 * Shows a general message dialog whose buttons depend on type. Type 1 shows only a confirm button;
 * any other type shows confirm and cancel, with an optional custom confirm label. A click reports
 * 1 for confirm or 0 for cancel through the IntCallback and then closes the dialog. The callback
 * is made only for types 1 and 2, so other types show both buttons but report nothing.
 */
package app.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 选择窗，作为程序通用提示窗口，可以根据type显示不同参数的窗口。
 * 
 */
public final class ChoiceDialog extends Dialog implements View.OnClickListener {
    private IntCallback listener;
    private Context context;
    private String message;
    private String confirmText;
    private int type;

    /**
     * 构造方法。
     * @param context
     * @param message 消息提示内容
     * @param type =1 只有确认按钮，=2 有确认和取消按钮
     * @param confirmText 确认按钮的文字
     * @param listener 监听接口， =1 确认监听，=0 取消监听
     */
    public ChoiceDialog(Context context, String message, int type, String confirmText, IntCallback listener) {
        super(context);
        this.context = context;
        this.message = message;
        this.type = type;
        this.confirmText = confirmText;
        this.listener = listener;
    }
    
    /**
     * 监听事件
     */
    @Override
	public final void onClick(View v) {
		// Ignores clicks that arrive after the dialog has closed.
		if (!isShowing()) {
			return;
		}
		
		if (listener != null) {
			switch(type) {
			case 1:
				// With type 1 only the confirm button is visible, so any click counts as confirm.
				listener.onResult(1);
				break;
			case 2:
				// Any view other than the confirm button, meaning cancel, reports 0.
				if (v.getId() == ResourceLookup.getId(context, "tv_main_choice")) {
					listener.onResult(1);
				} else {
					listener.onResult(0);
				}
				break;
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
		// Views are found by resource name through ResourceLookup, so this layout must define
		// tv_main_error_message, tv_main_choice, tv_secondary_choice and view_vertical_divider.
		this.setContentView(ResourceLookup.getLayoutId(context, "union_pay_dialog"));
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = this.getWindow();
		//设置弹出框的大小
		WindowManager.LayoutParams wml = window.getAttributes();
		wml.gravity = Gravity.CENTER;
		wml.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wml);

		this.setCanceledOnTouchOutside(false);
		// Back and outside taps are disabled, so the dialog closes only through a button.
		this.setCancelable(false);

		TextView tvMessage = (TextView)this.findViewById(ResourceLookup.getId(context, "tv_main_error_message"));
		TextView tvConfirm = (TextView)this.findViewById(ResourceLookup.getId(context, "tv_main_choice"));
		TextView tvCancel = (TextView)this.findViewById(ResourceLookup.getId(context, "tv_secondary_choice"));
		View cutLine = this.findViewById(ResourceLookup.getId(context, "view_vertical_divider"));

		tvMessage.setText(this.message);
		// 若没有confirmText参数，则默认为“确认”；
		tvConfirm.setText("确认");
		switch (type) {
		case 1:
			 // 此时只显示一个“确认”按钮，且参数confirmText被取代	
			tvCancel.setVisibility(View.GONE);
			// The divider is hidden along with the cancel button, so no stray line is left beside
			// the lone confirm button.
			cutLine.setVisibility(View.GONE);
			break;
		default:
			// 有确认和取消按钮
			// 接受到confirmText参数的同时，将tvConfirm的名字改变
			if (!TextUtils.isEmpty(this.confirmText)) {
			   tvConfirm.setText(this.confirmText);				
			}
			break;
		}

		tvMessage.setGravity(Gravity.CENTER);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

}
