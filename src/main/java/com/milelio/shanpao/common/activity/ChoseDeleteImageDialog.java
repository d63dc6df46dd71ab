/*
 * Dialog that offers delete and cancel. Cancel dismisses the dialog. Delete acts only when the
 * hosting context is ImageViewActivity: it finishes that activity with RESULT_OK and an Intent
 * whose "current" extra carries the index given at construction.
 */
package com.milelio.shanpao.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.ImageViewActivity;

public class ChoseDeleteImageDialog extends Dialog implements android.view.View.OnClickListener{

	private LinearLayout delete, cancel;
	private int current;
	private Context context;

	/**
	 * The layout must be set before initView, because findViewById inside the dialog needs it.
	 */
	public ChoseDeleteImageDialog(Context context, int themeid, int current) {
		super(context,themeid);
		setContentView(R.layout.chose_delete_dialog);
		this.context = context;
		this.current = current;
		initView();
		initEvent();
	}
	/**
	 * This constructor wires the delete and cancel views like the other one, with current left
	 * at 0.
	 */
	public ChoseDeleteImageDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.chose_delete_dialog);
		initView();
		initEvent();
	}
	// 初始化变量
	public void initView() {
		delete = (LinearLayout) findViewById(R.id.delete);
		cancel = (LinearLayout) findViewById(R.id.cancel);
	}

	// 初始化事件监听
	public void initEvent() {
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.cancel :
				dismiss();
				break;
			case R.id.delete :
				// The host is matched by simple class name; for any other context, delete does
				// nothing and the dialog stays open.
				String activity = context.getClass().getSimpleName();
				if(activity.equals("ImageViewActivity")){
					Intent it = new Intent();
					it.putExtra("current", current);
					((ImageViewActivity)context).setResult(Activity.RESULT_OK, it);
					((ImageViewActivity)context).finish();
				}
				break;
		}
		
	}

}
