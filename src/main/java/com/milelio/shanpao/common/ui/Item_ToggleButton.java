package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A settings switch: a click is reported to its CallBack, which decides the new state through
 * setChecked; the switch shows its state as "开" or "关".
 */
public class Item_ToggleButton extends TextView implements View.OnClickListener {

    public interface CallBack {
        void onToggleClicked(Item_ToggleButton button);
    }

    private boolean checked;
    private CallBack callBack;

    public Item_ToggleButton(Context context) {
        this(context, null);
    }

    public Item_ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setChecked(false);
    }

    public void setToggleListener(CallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setText(checked ? "开" : "关");
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onToggleClicked(this);
        }
    }
}
