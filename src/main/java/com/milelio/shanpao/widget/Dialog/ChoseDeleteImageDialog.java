/*
 * Shows a two-choice dialog for deleting an image. Tapping delete on a dialog built on an
 * ImageViewActivity hands the stored index back as that activity's result under "current" and
 * finishes the activity. Tapping cancel only dismisses. Each constructor sets the content view
 * before initView, because initView looks the views up inside it.
 */
package com.milelio.shanpao.widget.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.ImageViewActivity;

public class ChoseDeleteImageDialog extends Dialog implements View.OnClickListener{

	private LinearLayout delete;
	private LinearLayout cancel;
	private Context context;
	/**
	 * Index reported back on delete. Only the three-argument constructor sets it.
	 */
	private int current;
	
	/**
	 * Wires the delete and cancel views like the other constructor, with current left at 0.
	 */
	public ChoseDeleteImageDialog(Context context) {
		super(context);
		this.context=context;
		setContentView(R.layout.chose_delete_dialog);
		initView();
		initEvent();
	}

	public ChoseDeleteImageDialog(Context context, int themeid,int current) {
		super(context, themeid);
		setContentView(R.layout.chose_delete_dialog);
		this.context=context;
		this.current = current;
		initView();
		initEvent();
	}
	
	
	public void initView() {
		delete = (LinearLayout) findViewById(R.id.delete);
		cancel = (LinearLayout)findViewById(R.id.cancel);
	}
	
	public void initEvent() {
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.delete:
			// The cast below depends on this simple-name check. With any other context, a delete
			// tap does nothing and the dialog stays open.
			if(context.getClass().getSimpleName().equals("ImageViewActivity")){
				Intent it = new Intent();
				it.putExtra("current", current);
				((ImageViewActivity)context).setResult(Activity.RESULT_OK, it);
				((ImageViewActivity)context).finish();
			}
			
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}

	
}
