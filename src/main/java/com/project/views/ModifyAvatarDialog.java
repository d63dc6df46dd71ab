package com.project.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择照片的对话框：相册、拍照、取消。点相册调 doGoToImg，点拍照调 doGoToPhone，由调用方给出。
 */
public abstract class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

	private Button imgButton;
	private Button phoneButton;
	private Button cancelButton;

	public ModifyAvatarDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		imgButton = addButton(layout, "从相册选择");
		phoneButton = addButton(layout, "拍照");
		cancelButton = addButton(layout, "取消");
		setContentView(layout);
	}

	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == imgButton) {
			doGoToImg();
		} else if (v == phoneButton) {
			doGoToPhone();
		} else if (v == cancelButton) {
			dismiss();
		}
	}

	public abstract void doGoToImg();

	public abstract void doGoToPhone();
}
