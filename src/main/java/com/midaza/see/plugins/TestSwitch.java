package com.midaza.see.plugins;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.zendarel.component.developer.see.See;

/**
 * 测试选项: the switches of the developer console, one per row. See日志 turns the console's log
 * display (See.valid) on and off.
 */
public class TestSwitch {
    private TestSwitch() {}

    public static View getView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Switch seeLog = new Switch(context);
        seeLog.setText("See日志");
        seeLog.setChecked(See.valid);
        seeLog.setOnCheckedChangeListener((buttonView, isChecked) -> See.valid = isChecked);
        root.addView(seeLog);
        return root;
    }
}
