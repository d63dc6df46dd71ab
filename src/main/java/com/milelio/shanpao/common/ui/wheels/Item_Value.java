/*
 * Shows a bottom dialog with one text wheel over a list of strings and reports the selected entry.
 * The constructor fills the wheel, sets its label and start position, and makes it cyclic only for
 * more than five entries. setCallBack wires the buttons, after which confirm closes the dialog and
 * calls sure while cancel only closes it.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.StringWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import java.util.Arrays;
import java.util.List;

public class Item_Value {
    
    private List<String> strs;
    private WheelView wheel;
    private Dialog dialog;
    private TextView title;
    private Item_Address.CallBack mCallBack;
    
    public Item_Value(Context context, String[] strs, String unit, int index){
        // Arrays.asList gives a fixed-size list backed by the array, which is then used as the
        // wheel's data.
        this(context, Arrays.asList(strs), unit, index);
    }
    
    public Item_Value(Context context, List<String> strs, String unit, int index) {
        this.strs = strs;
        dialog = DialogUtils.getBottomDialog(context, R.layout.layout_wheel);
        title = (TextView) dialog.findViewById(R.id.title);
        wheel = (WheelView) dialog.findViewById(R.id.common_wheel);
        wheel.setAdapter(new StringWheelAdapter(strs));
        // A null or empty unit leaves the wheel without a label.
        if (!TextUtils.isEmpty(unit)){
            wheel.setLabel(unit);
        }
        // index is a zero-based position in strs.
        wheel.setCurrentItem(index);
        // Example: six entries wrap around at the ends, five or fewer stop there.
        if (strs.size()>5){
            wheel.setCyclic(true);
        }else{
            wheel.setCyclic(false);
        }
    }
    
    public void setCallBack(Item_Address.CallBack callBack) {
        this.mCallBack = callBack;
        // Listeners are attached only here, so before this call the buttons do nothing.
        dialog.findViewById(R.id.sure).setOnClickListener(click);
        dialog.findViewById(R.id.cancel).setOnClickListener(click);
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
    
    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }
    
    /**
     * Looks up the entry at the wheel's current position in the list given at construction.
     */
    public String getValue() {
        return strs.get(wheel.getCurrentItem());
    }
    
    public int getIndex() {
        return wheel.getCurrentItem();
    }
    
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.sure();
                }
                break;
            default:
                break;
            }
        }
    };
}
