/*
 * Summarises the default plan settings before the user skips customising. onCreate reads a
 * serialized CustomizedPlanSettingsBean from the arguments under SETTINGS. initView, called from
 * onCreateView, then maps its coded fields to display strings, so the arguments must carry that
 * bean or initView has no settings to read. Confirming dismisses the dialog, calls uploadDefault
 * on the host CustomizedPlanSettingsActivity and logs an analytics event; cancel only dismisses.
 */
package com.milelio.shanpao.ui.training.customized.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.time.DateUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanSettingsBean;
import com.milelio.shanpao.ui.training.customized.view.impl.CustomizedPlanSettingsActivity;

/**
 * Skip dialog
 */
public class CustomizedPlanSettingsSkip extends DialogFragment implements View.OnClickListener{

    /**
     * Argument key under which the caller stores the settings bean to summarise.
     */
    public static final String SETTINGS = "skip_settings";

    private TextView intensity,apparatus,run,personal,startTime,cancel,sure;
    private CustomizedPlanSettingsBean mSettings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(gray));
        View view = inflater.inflate(R.layout.customized_plan_settings_skip_dialog,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null){
            // Read in onCreate, which runs before onCreateView, so mSettings is set by the time
            // initView formats it.
            mSettings = (CustomizedPlanSettingsBean)getArguments().getSerializable(SETTINGS);
        }
    }

    private void initView(View view) {
        intensity = (TextView) view.findViewById(R.id.intensity_value);
        apparatus = (TextView) view.findViewById(R.id.apparatus_value);
        run = (TextView) view.findViewById(R.id.run_value);
        personal = (TextView) view.findViewById(R.id.personal_value);
        startTime = (TextView) view.findViewById(R.id.start_value);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);

        // Strength mapping: 0 is low, 1 is mid, and every other value falls to high. For example,
        // both 2 and -1 display "high".
        if (mSettings.strength == 0){
            intensity.setText(getString(R.string.customized_settings_intensity_low));
        }else if (mSettings.strength == 1){
            intensity.setText(getString(R.string.customized_settings_intensity_mid));
        }else {
            intensity.setText(getString(R.string.customized_settings_intensity_high));
        }
        // Only 0 means no apparatus; any non-zero value shows "has apparatus".
        if (mSettings.appliance == 0){
            apparatus.setText(getString(R.string.customized_settings_apparatus_no));
        }else {
            apparatus.setText(getString(R.string.customized_settings_apparatus_has));
        }
        // Only 1 means running is included; any other value shows "without run".
        if (mSettings.isRun == 1){
            run.setText(getString(R.string.customized_settings_run_with));
        }else {
            run.setText(getString(R.string.customized_settings_run_without));
        }
        // Height and weight are passed as format arguments in that order, so the string resource
        // must take them in the same order.
        personal.setText(getString(R.string.customized_settings_skip_personal_values,mSettings.height,mSettings.weight));
        // startTime is in seconds and is scaled to milliseconds for DateUtils. The long literal
        // makes the multiplication long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without
        // int overflow.
        startTime.setText(DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd), mSettings.startTime*1000L));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Dismisses first, then casts the host to CustomizedPlanSettingsActivity to start
                // the default upload. Any other host would fail the cast.
                dismiss();
                ((CustomizedPlanSettingsActivity)getActivity()).uploadDefault();
                Analy.onEvent("plansettings_skip_confirm");
                break;
        }
    }
}
