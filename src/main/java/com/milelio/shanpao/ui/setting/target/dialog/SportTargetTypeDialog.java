/*
 * Full-screen dialog for choosing whether a single target is measured by mileage, time or
 * calories. show fills in the current value, marks the current type and remembers it; a tap on an
 * option reports the new type to the listener only if it differs, and any tap on an option or the
 * background closes the dialog. The listener is set separately and must be in place before an
 * option other than the current one is tapped.
 */
package com.milelio.shanpao.ui.setting.target.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.target.fragment.SingleTargetFragment;
import com.milelio.shanpao.ui.setting.target.view.SingleTargetSettingLayout;

public class SportTargetTypeDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTargetValue;
    private SingleTargetFragment.TargetType mTargetType;
    private SingleTargetSettingLayout.OnTypeChangeListener mOnTypeChangeListener;
    private LinearLayout mLlMileage;
    private LinearLayout mLlTime;
    private LinearLayout mLlCalories;

    public SportTargetTypeDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen_Tip);
        // Called after super so the window exists, and before setContentView so the layout is
        // sized to the enlarged window.
        windowFullScreen(context);
        setContentView(R.layout.dialog_sport_target_type);
        mTvTargetValue = findViewById(R.id.tv_target_value);
        mLlMileage = findViewById(R.id.ll_mileage);
        mLlTime = findViewById(R.id.ll_time);
        mLlCalories = findViewById(R.id.ll_calories);
        // The background view also dismisses: onClick finds no target type for it, so it only
        // closes the dialog.
        findViewById(R.id.ll_wall).setOnClickListener(this);
        mLlCalories.setOnClickListener(this);
        mLlMileage.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
    }

    /**
     * Stretches the window to the display's width and height; if the window manager or the window
     * is missing it returns quietly and the style's default size stays.
     */
    private void windowFullScreen(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return;
        }
        @SuppressWarnings("deprecation")
        Display d = manager.getDefaultDisplay();
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        getWindow().setAttributes(lp);
    }

    public void show(SingleTargetFragment.TargetType targetType,String data) {
        // A second call while showing is ignored, so the text and selection keep the values from
        // the first call.
        if (isShowing()) {
            return;
        }
        mTvTargetValue.setText(data);
        showState(targetType);
        // Stored only to compare against the tapped option in onClick.
        mTargetType = targetType;
        super.show();
    }

    public void setOnTargetTypeChangeListener(@NonNull SingleTargetSettingLayout.OnTypeChangeListener listener){
        mOnTypeChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        SingleTargetFragment.TargetType targetType = null;
        switch (v.getId()){
            case R.id.ll_mileage:
                targetType = SingleTargetFragment.TargetType.MILEAGE;
                break;
            case R.id.ll_time:
                targetType = SingleTargetFragment.TargetType.TIME;
                break;
            case R.id.ll_calories:
                targetType = SingleTargetFragment.TargetType.CALORIES;
                break;
        }
        // Tapping the option already selected dismisses without notifying the listener.
        if(targetType != null && targetType != mTargetType){
            mOnTypeChangeListener.onTypeChanged(targetType);
        }
        dismiss();
    }
    private void showState(SingleTargetFragment.TargetType targetType){
        // Each option's first child is the view that shows selection; all three are cleared first
        // so exactly one stays marked after the switch.
        mLlMileage.getChildAt(0).setSelected(false);
        mLlTime.getChildAt(0).setSelected(false);
        mLlCalories.getChildAt(0).setSelected(false);
        switch (targetType){
            case MILEAGE:
                mLlMileage.getChildAt(0).setSelected(true);
                break;
            case TIME:
                mLlTime.getChildAt(0).setSelected(true);
                break;
            case CALORIES:
                mLlCalories.getChildAt(0).setSelected(true);
                break;
        }
    }
}
