/*
 * Compound view that shows one run figure as an icon, a value and a unit label. Its type code,
 * from XML or setType, picks the icon and label. The same code tells RunUIUtils.getValue which
 * RunModel figure to format, so setValue always formats for the last type set. After inflation it
 * shows the type's placeholder value until a model arrives, and setBigStyle switches to a large
 * value without the icon.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;

public class RunValueView extends LinearLayout {
    /**
     * Icon and label resource pairs, one pair per type code 0 to 8, applied in setType.
     */
    private static final int UNIT_MILEAGE_ICON = R.drawable.data_distance;
    private static final int UNIT_MILEAGE_NAME = R.string.run_unit_mileage;

    private static final int UNIT_DURATION_ICON = R.drawable.data_time;
    private static final int UNIT_DURATION_NAME = R.string.run_unit_duration;

    private static final int UNIT_SPEED_ICON = R.drawable.data_avg_speed;
    private static final int UNIT_SPEED_NAME = R.string.run_unit_speed;

    private static final int UNIT_SPEEDING_ICON = R.drawable.data_pace;
    private static final int UNIT_SPEEDING_NAME = R.string.run_unit_speeding;

    private static final int UNIT_CALORIE_ICON = R.drawable.data_calorie;
    private static final int UNIT_CALORIE_NAME = R.string.run_unit_calorie;

    private static final int UNIT_HEART_RATE_ICON = R.drawable.data_heart_rate;
    private static final int UNIT_HEART_RATE_NAME = R.string.run_unit_heart_rate;

    private static final int UNIT_STEP_ICON = R.drawable.data_walk;
    private static final int UNIT_STEP_NAME = R.string.run_unit_step;

    private static final int UNIT_ACTUAL_SPEED_ICON = R.drawable.data_avg_speed_per;
    private static final int UNIT_ACTUAL_SPEED_NAME = R.string.run_unit_actual_speed;

    private static final int UNIT_MAX_SPEED_ICON = R.drawable.data_highest_speed;
    private static final int UNIT_MAX_SPEED_NAME = R.string.run_unit_max_speed;

    private ImageView mIcon;
    private CustomFontTextView mValue;
    private TextView mUnit;

    /**
     * Defaults to 0 when no attributes or no type attribute are given.
     */
    private int mType;

    public RunValueView(Context context) {
        this(context, null);
    }

    public RunValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_run_value, this);

        mIcon = (ImageView) findViewById(R.id.iv_run_value);
        mValue = (CustomFontTextView) findViewById(R.id.cftv_run_value);
        mUnit = (TextView) findViewById(R.id.tv_run_value);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RunValueView);
            // Values are read by raw position in R.styleable.RunValueView: index 1 is the type and
            // index 0 the big-style flag. These indexes follow the order of that styleable's
            // declared attributes.
            mType = typedArray.getInt(1, 0);
            boolean isBigStyle = typedArray.getBoolean(0, false);
            if (isBigStyle){
                setBigStyle();
            }
            // recycle returns the TypedArray to its pool, so it must come after the last read.
            typedArray.recycle();
        }

        // 初始化显示，value为null
        setTypeAndValue(mType, null);
    }


    /**
     * An unknown type is still stored while the icon and label stay unchanged, and getValue then
     * returns an empty string for it.
     */
    public void setType(int type) {
        mType = type;
        switch (type) {
            case 0:
                mIcon.setImageResource(UNIT_MILEAGE_ICON);
                mUnit.setText(UNIT_MILEAGE_NAME);
                break;
            case 1:
                mIcon.setImageResource(UNIT_DURATION_ICON);
                mUnit.setText(UNIT_DURATION_NAME);
                break;
            case 2:
                mIcon.setImageResource(UNIT_SPEED_ICON);
                mUnit.setText(UNIT_SPEED_NAME);
                break;
            case 3:
                mIcon.setImageResource(UNIT_SPEEDING_ICON);
                mUnit.setText(UNIT_SPEEDING_NAME);
                break;
            case 4:
                mIcon.setImageResource(UNIT_CALORIE_ICON);
                mUnit.setText(UNIT_CALORIE_NAME);
                break;
            case 5:
                mIcon.setImageResource(UNIT_HEART_RATE_ICON);
                mUnit.setText(UNIT_HEART_RATE_NAME);
                break;
            case 6:
                mIcon.setImageResource(UNIT_STEP_ICON);
                mUnit.setText(UNIT_STEP_NAME);
                break;
            case 7:
                mIcon.setImageResource(UNIT_ACTUAL_SPEED_ICON);
                mUnit.setText(UNIT_ACTUAL_SPEED_NAME);
                break;
            case 8:
                mIcon.setImageResource(UNIT_MAX_SPEED_ICON);
                mUnit.setText(UNIT_MAX_SPEED_NAME);
                break;
        }
    }

    /**
     * Formats with the stored mType, so call setType first when the type changes, or use
     * setTypeAndValue.
     */
    public void setValue(@Nullable RunModel runModel) {
        final String value = RunUIUtils.getValue(mType, runModel);
        mValue.setText(value);
    }

    /**
     * The type is stored before the value is formatted with it.
     */
    public void setTypeAndValue(int type, @Nullable RunModel runModel) {
        setType(type);
        setValue(runModel);
    }

    /**
     * TextView.setTextSize(float) takes sp, so the value becomes 100sp and the unit 16sp. When set
     * from XML this runs before the initial type and value are shown, and those calls leave the
     * sizes alone.
     */
    public void setBigStyle(){
        mIcon.setVisibility(GONE);
        mValue.setTextSize(100);
        mUnit.setTextSize(16);
    }

    public int getType() {
        return mType;
    }

}
