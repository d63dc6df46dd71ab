package com.melnevo.miguqingonglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈、提示语与一个取消按钮（点击交给调用方）。
 */
public class QuickLoadingDialog extends Dialog {

	private final TextView messageView;

	public QuickLoadingDialog(Context context, View.OnClickListener cancelListener) {
		super(context);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		layout.addView(messageView);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(cancelListener);
		layout.addView(cancel);
		setContentView(layout);
	}

	public void setShowWaitPromptMessage(int resId) {
		messageView.setText(resId);
	}
}
