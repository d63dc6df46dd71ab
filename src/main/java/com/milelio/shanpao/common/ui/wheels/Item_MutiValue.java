/*
 * Shows a bottom dialog with up to three string wheels (left, middle and right) and a title, and
 * reports confirm through an Item_Address.CallBack. Each init method fills its wheel with a list,
 * a unit label and a start index, and makes it non-cyclic. Each value getter maps the wheel's
 * current item back into the stored list. The sure and cancel buttons get their listener only in
 * setCallBack, so without that call they do not close the dialog.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.StringWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import java.util.List;

public class Item_MutiValue {

	private Dialog dialog = null;
	private WheelView leftWheel = null;
	private WheelView middleWheel = null;
	/**
	 * The right wheel is public, so callers can reach it directly.
	 */
	public WheelView rightWheel = null;
	private List<String> leftStrs = null;
	private List<String> middleStrs = null;
	private List<String> rightStrs = null;
	private TextView title;

	public void setMiddleWheelGone() {
		middleWheel.setVisibility(View.GONE);
	}
	public void setLeftWheelGone(){
		leftWheel.setVisibility(View.GONE);
	}
	public void setTitle(String titleStr){
		title.setText(titleStr);
	}
	public Item_MutiValue(Context context) {
		dialog = DialogUtils.getBottomDialog(context, R.layout.layout_mutil_wheel);
		leftWheel = (WheelView) dialog.findViewById(R.id.left_wheel);
		middleWheel = (WheelView) dialog.findViewById(R.id.middle_wheel);
		rightWheel = (WheelView) dialog.findViewById(R.id.right_wheel);
		title = (TextView)dialog.findViewById(R.id.title);
	}

	/**
	 * The list is stored as well, because getLeftValue indexes it with the wheel's current item;
	 * it must stay in step with the adapter.
	 */
	public void initLeftWheel(List<String> leftStrs, String unit, int index) {
		this.leftStrs = leftStrs;
		leftWheel.setAdapter(new StringWheelAdapter(leftStrs));
		leftWheel.setLabel(unit);
		leftWheel.setCurrentItem(index);
		leftWheel.setCyclic(false);
	}

	public void initMiddleWheel(List<String> middleStrs, String unit, int index) {
		this.middleStrs = middleStrs;
		middleWheel.setAdapter(new StringWheelAdapter(middleStrs));
		middleWheel.setLabel(unit);
		middleWheel.setCurrentItem(index);
		middleWheel.setCyclic(false);
	}

	public void initRightWheel(List<String> rightStrs, String unit, int index) {
		this.rightStrs = rightStrs;
		rightWheel.setAdapter(new StringWheelAdapter(rightStrs));
		rightWheel.setLabel(unit);
		rightWheel.setCurrentItem(index);
		rightWheel.setCyclic(false);
	}

	/**
	 * Only the sure() method of this callback is ever invoked.
	 */
	private Item_Address.CallBack mCallBack;
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mutil_cancel:
				dismiss();
				break;
			case R.id.mutil_sure:
				// The dialog is dismissed before sure() runs, so the getters still read the
				// wheels' final positions.
				dismiss();
				if (mCallBack != null) {
					mCallBack.sure();
				}
				break;
			}
		}
	};

	public void setCallBack(Item_Address.CallBack callBack) {
		this.mCallBack = callBack;
		dialog.findViewById(R.id.mutil_sure).setOnClickListener(click);
		dialog.findViewById(R.id.mutil_cancel).setOnClickListener(click);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 返回当前选中的左轮对应的值
	 */
	public String getLeftValue() {
		// leftStrs stays null until initLeftWheel has run.
		return leftStrs.get(leftWheel.getCurrentItem());
	}

	/**
	 * 返回当前选中项的左轮index
	 */
	public int getLeftIndex() {
		return leftWheel.getCurrentItem();
	}

	/**
	 * 返回当前选中的中轮对应的值
	 */
	public String getMiddleValue() {
		// middleStrs stays null until initMiddleWheel has run.
		return middleStrs.get(middleWheel.getCurrentItem());
	}

	/**
	 * 返回当前选中中轮的index
	 */
	public int getMiddleIndex() {
		return middleWheel.getCurrentItem();
	}

	/**
	 * 返回当前选中的右轮对应的值
	 */
	public String getRightValue() {
		// rightStrs stays null until initRightWheel has run.
		return rightStrs.get(rightWheel.getCurrentItem());
	}

	/**
	 * 返回当前选中右轮的index
	 */
	public int getRightIndex() {
		return rightWheel.getCurrentItem();
	}
}
