/*
 * Shows a dialog with take-photo, pick-local and exit rows, and each of the three rows dismisses
 * the dialog when tapped. The themed constructor sets the layout first and then looks up and wires
 * the rows, so the views exist before listeners are attached.
 */
package com.milelio.shanpao.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ChosePicUtilDialog  extends Dialog implements View.OnClickListener{

	private LinearLayout ll_paizhao;
	private LinearLayout ll_bendi;
	private TextView tv_exit;
	
	private Context context;
	
	/**
	 * Public codes 0, 1 and 2; this class does not read them itself.
	 */
	public static final int CAMERA =0;
	public static final int CHOSE_PIC =1;
	public static final int PIC_DETAIL=2;
	
	
	public ChosePicUtilDialog(Context context) {
		super(context);
		this.context=context;
		setContentView(R.layout.chose_pic_dialog);
	}

	public ChosePicUtilDialog(Context context, int themeid) {
		super(context, themeid);
		setContentView(R.layout.chose_pic_dialog);
		this.context=context;
		initView();
		initEvent();
	}
	
	
	public void initView() {
		ll_paizhao = (LinearLayout) findViewById(R.id.ll_paizhao);
		ll_bendi = (LinearLayout) findViewById(R.id.ll_bendi);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
	}
	
	public void initEvent() {
		ll_paizhao.setOnClickListener(this);
		ll_bendi.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_paizhao:
			
			if(context.getClass().getSimpleName().equals("ReleaseTalenActivity")){
				
			}
			this.dismiss();
			
			break;
		case R.id.ll_bendi:
			if(context.getClass().getSimpleName().equals("ReleaseTalenActivity")){
				
			}
			dismiss();
			break;
		// Exit does nothing but dismiss.
		case R.id.tv_exit:
			dismiss();
			break;
		}
	}
	
	
}
