/*
 * Bottom sheet where the user picks a body weight and a body fat rate on two ruler-style scales
 * and confirms them. The constructor seeds both scales and labels from the old values. Each
 * scale's listener then rewrites the matching field and label as it moves. Confirm hands the
 * latest two fields to the Callback, and cancel only closes the sheet.
 */
package com.milelio.shanpao.ui.equip.main.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.BottomDialog;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.guide.view.adapter.ScaleView;

import java.text.DecimalFormat;

public class ManualAddBodyFatDialog extends BottomDialog implements View.OnClickListener {

    private TextView weightTv;
    private TextView fatRateTv;
    private float weight;
    private float fatRate;
    private Callback callback;
    private View confirmTv;
    // Scale positions are in tenths of a unit
    private static final float CURSOR_INTERVAL_F = 10f;
    /**
     * Integer twin of CURSOR_INTERVAL_F, used to turn the whole-unit bounds into scale positions.
     * The float one does the value-to-position and position-to-value conversions, so the division
     * keeps its fraction.
     */
    private static final int CURSOR_INTERVAL = 10;
    private static final int MIN_WEIGHT_VALUE = 20;
    private static final int MAX_WEIGHT_VALUE = 220;
    private static final int MIN_FAT_VALUE = 3;
    private static final int MAX_FAT_VALUE = 50;
    private DecimalFormat format = new DecimalFormat("0.00");

    public ManualAddBodyFatDialog(Activity context, float oldWeight, float oldFatRate, Callback callback) {
        super(context);
        weight = oldWeight;
        fatRate = oldFatRate;
        this.callback = callback;
        View view = View.inflate(context, R.layout.dialog_manual_add_body_fat, null);
        setContentView(view);
        weightTv = (TextView) view.findViewById(R.id.tv_weight);
        ScaleView scaleViewWeight = (ScaleView) view.findViewById(R.id.scaleViewWeight);
        fatRateTv = (TextView) view.findViewById(R.id.tv_fat_rate);
        ScaleView scaleViewFatRate = (ScaleView) view.findViewById(R.id.scaleViewFatRate);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        confirmTv = view.findViewById(R.id.tv_confirm);
        scaleViewWeight.setBgColor(Color.WHITE);
        // The weight scale spans positions 200 to 2200, that is 20.0 to 220.0.
        scaleViewWeight.setMinNumber(MIN_WEIGHT_VALUE * CURSOR_INTERVAL);
        scaleViewWeight.setMaxNumber(MAX_WEIGHT_VALUE * CURSOR_INTERVAL);
        // The cast truncates, so an old weight of 65.37 centres the scale at 653, while the weight
        // field keeps 65.37 until the listener fires.
        int currWeight = (int) (oldWeight * CURSOR_INTERVAL_F);
        scaleViewWeight.setCenterNum(currWeight);
        scaleViewWeight.setNumberListener((mCurrentNum) -> {
            // Float division turns position 653 back into 65.3.
            weight = mCurrentNum / CURSOR_INTERVAL_F;
            weightTv.setText(format.format(weight));
        });
        // The 0.00 pattern always shows two decimals, so 65.3 shows as 65.30. The fat rate label
        // below uses String.valueOf instead, so 18.5 shows as 18.5.
        weightTv.setText(format.format(oldWeight));
        scaleViewFatRate.setBgColor(Color.WHITE);

        // The fat rate scale spans positions 30 to 500, that is 3.0 to 50.0.
        scaleViewFatRate.setMinNumber(MIN_FAT_VALUE * CURSOR_INTERVAL);
        scaleViewFatRate.setMaxNumber(MAX_FAT_VALUE * CURSOR_INTERVAL);
        int currFatRate = (int) (oldFatRate * CURSOR_INTERVAL_F);
        scaleViewFatRate.setCenterNum(currFatRate);
        scaleViewFatRate.setNumberListener(mCurrentNum -> {
            fatRate = mCurrentNum / CURSOR_INTERVAL_F;
            fatRateTv.setText(String.valueOf(fatRate));
        });
        fatRateTv.setText(String.valueOf(oldFatRate));

        int highLightColor = context.getResources().getColor(R.color.skin_high_light);
        int corner = DimensionUtils.getPixelFromDp(4);
        cancelTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setCorner(corner).setStrokeColor(highLightColor)));
        confirmTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(highLightColor).setCorner(corner)));
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first. Only the confirm button then reports the values, so
        // cancel never reaches the callback.
        dismiss();
        if (v == confirmTv) {
            if (callback != null) {
                callback.callback(weight, fatRate);
            }
        }
    }

    /**
     * Receives the weight first and the fat rate second, in the units shown on the scales.
     */
    public interface Callback {
        void callback(float weight, float ratio);
    }
}
