/*
 * Wraps a bottom dialog holding up to four wheel pickers, each bound to a string list through
 * StringWheelAdapter, along with labels and a title. Callers construct it, fill the wheels they
 * need with the init methods, hide the unused ones, set a callback and call show. On confirm, the
 * callback's sure() runs and the caller reads the chosen values or indexes from the getters.
 * Confirm does not close the dialog here, so the caller has to call dismiss; cancel only
 * dismisses.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.StringWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;

import java.util.List;

/**
 * 多个选项，选择其中一个值
 */
public class Item_MultiValue {

    /**
     * Reuses the callback type from Item_Address; only sure() is called from this class.
     */
    private Item_Address.CallBack mCallBack;
    private TextView title;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;

    /**
     * Created once in the constructor and reused across every show and dismiss.
     */
    private Dialog dialog = null;
    public
    WheelView leftWheel = null;
    public
    WheelView middleLeftWheel = null;
    public
    WheelView middleRightWheel = null;
    public
    WheelView rightWheel = null;

    /**
     * Kept next to the adapters so the value getters can map a wheel's current index back to its
     * string; each stays null until its init method runs.
     */
    private
    List<String> leftStrs = null;
    private
    List<String> middleLeftStrs = null;
    private
    List<String> middleRightStrs = null;
    private
    List<String> rightStrs = null;

    public Item_MultiValue(Context context) {
        dialog = DialogUtils.getBottomDialog(context, R.layout.layout_custom_multil_wheel);
        leftWheel = (WheelView) dialog.findViewById(R.id.left_wheel);
        middleLeftWheel = (WheelView) dialog.findViewById(R.id.middle_left_wheel);
        middleRightWheel = (WheelView) dialog.findViewById(R.id.middle_right_wheel);
        rightWheel = (WheelView) dialog.findViewById(R.id.right_wheel);
        title = (TextView) dialog.findViewById(R.id.title);
        firstLabel = (TextView) dialog.findViewById(R.id.first_label);
        secondLabel = (TextView) dialog.findViewById(R.id.second_label);
        thirdLabel = (TextView) dialog.findViewById(R.id.third_label);
    }

    /**
     * The hide methods use GONE, so a hidden wheel and its label take no space and the remaining
     * wheels share the width.
     */
    public void setLeftWheelGone() {
        leftWheel.setVisibility(View.GONE);
        firstLabel.setVisibility(View.GONE);
    }

    public void setMiddleLeftWheelGone() {
        middleLeftWheel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.GONE);
    }

    public void setMiddleRightWheelGone() {
        middleRightWheel.setVisibility(View.GONE);
        thirdLabel.setVisibility(View.GONE);
    }

    /**
     * The outer wheels are GONE but their labels only INVISIBLE, so the label row keeps its
     * spacing while the second label shows middelStr.
     */
    public void setKeepTwoWheels(String middelStr) {
        leftWheel.setVisibility(View.GONE);
        firstLabel.setVisibility(View.INVISIBLE);
        rightWheel.setVisibility(View.GONE);
        thirdLabel.setVisibility(View.INVISIBLE);
        secondLabel.setText(middelStr);
    }

    /**
     * Unlike the other hide methods, this one leaves the matching label visible.
     */
    public void setRightWheelGone() {
        rightWheel.setVisibility(View.GONE);
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * index picks the item shown first. Cyclic is off, so scrolling stops at both ends. The list
     * is held by reference and read again by getLeftValue.
     */
    public void initLeftWheel(List<String> leftStrs, String unit, int index) {
        this.leftStrs = leftStrs;
        leftWheel.setAdapter(new StringWheelAdapter(leftStrs));
        leftWheel.setLabel(unit);
        leftWheel.setCurrentItem(index);
        leftWheel.setCyclic(false);
    }

    public void initMiddleLeftWheel(List<String> middleStrs, String unit, int index) {
        middleLeftStrs = middleStrs;
        middleLeftWheel.setAdapter(new StringWheelAdapter(middleStrs));
        middleLeftWheel.setLabel(unit);
        middleLeftWheel.setCurrentItem(index);
        middleLeftWheel.setCyclic(false);
    }

    public void initMiddleRightWheel(List<String> middleStrs, String unit, int index) {
        middleRightStrs = middleStrs;
        middleRightWheel.setAdapter(new StringWheelAdapter(middleStrs));
        middleRightWheel.setLabel(unit);
        middleRightWheel.setCurrentItem(index);
        middleRightWheel.setCyclic(false);
    }

    public void initRightWheel(List<String> rightStrs, String unit, int index) {
        this.rightStrs = rightStrs;
        rightWheel.setAdapter(new StringWheelAdapter(rightStrs));
        rightWheel.setLabel(unit);
        rightWheel.setCurrentItem(index);
        rightWheel.setCyclic(false);
    }

    /**
     * The button listeners are attached only here, so neither sure nor cancel responds until a
     * callback has been set.
     */
    public void setCallBack(Item_Address.CallBack callBack) {
        this.mCallBack = callBack;
        dialog.findViewById(R.id.mutil_sure).setOnClickListener(click);
        dialog.findViewById(R.id.mutil_cancel).setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mutil_cancel:
                    dismiss();
                    break;
                // The dialog stays open after confirm; the callback decides whether to dismiss it.
                case R.id.mutil_sure:
                    if (mCallBack != null) {
                        mCallBack.sure();
                    }
                    break;
            }
        }
    };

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
     * Needs initLeftWheel to have run first, otherwise leftStrs is still null; the same holds for
     * the other value getters and their init methods.
     */
    public String getLeftValue() {
        return leftStrs.get(leftWheel.getCurrentItem());
    }

    /**
     * The index getters read the wheel directly, so they do not depend on a stored list.
     */
    public int getLeftIndex() {
        return leftWheel.getCurrentItem();
    }

    public String getMiddleLeftValue() {
        return middleLeftStrs.get(middleLeftWheel.getCurrentItem());
    }

    public int getMiddleLeftIndex() {
        return middleLeftWheel.getCurrentItem();
    }

    public String getMiddleRightValue() {
        return middleRightStrs.get(middleRightWheel.getCurrentItem());
    }

    public int getMiddleRightIndex() {
        return middleRightWheel.getCurrentItem();
    }

    public String getRightValue() {
        return rightStrs.get(rightWheel.getCurrentItem());
    }

    public int getRightIndex() {
        return rightWheel.getCurrentItem();
    }

}
