/*
 * Shows one single-session target: a plain text value for non-time types, or a TimeTargetSetView
 * for TIME. Unit and slogan text come from the TargetType. Tapping the type area opens a lazily
 * created SportTargetTypeDialog, seeded with the current type and value. Picking a type there
 * notifies the OnTypeChangeListener and then refreshes the labels and view visibility.
 * setTargetType also resets the time view's index, and showData routes a value to whichever view
 * the current type uses.
 */
package com.milelio.shanpao.ui.setting.target.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.target.dialog.SportTargetTypeDialog;
import com.milelio.shanpao.ui.setting.target.fragment.SingleTargetFragment.TargetType;

/**
 * 单次目标设置界面
 */
public class SingleTargetSettingLayout extends LinearLayout implements View.OnClickListener {

    private FrameLayout mFlTargetType;
    private TextView mTvUnit, mTvValue, mTvSlogan;
    private TimeTargetSetView mTimeTargetView;
    private SportTargetTypeDialog mTargetTypeDialog;
    private OnTypeChangeListener mOnTypeChangeListener;
    /**
     * Defaults to MILEAGE until setTargetType or the dialog changes it.
     */
    private TargetType mTargetType = TargetType.MILEAGE;
    /**
     * Set by setTargetType; it decides whether showData writes to the text view or the time view.
     */
    private boolean mIsTimeType;

    public SingleTargetSettingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SingleTargetSettingLayout(Context context) {
        this(context, null);
    }

    public SingleTargetSettingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sport_layout_temporary_gain_setting, this);
        mFlTargetType = (FrameLayout) findViewById(R.id.fl_target_type);
        mTimeTargetView = (TimeTargetSetView) findViewById(R.id.time_target_set);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mTvSlogan = (TextView) findViewById(R.id.tv_slogan);
        bindListener();
    }

    private void bindListener() {
        mFlTargetType.setOnClickListener(this);
    }

    /**
     * 设置时间目标档位变化监听器
     *
     * @param listener 监听器
     */
    public void setIndicatorChangeListener(TimeTargetSetView.OnIndicatorChangeListener listener) {
        getTimeTargetView().setIndicatorChangeListener(listener);
    }

    public TimeTargetSetView getTimeTargetView() {
        return mTimeTargetView;
    }


    /**
     * 设置目标类型
     *
     * @param targetType 目标类型
     */
    public void setTargetType(TargetType targetType) {
        mTargetType = targetType;
        mIsTimeType = mTargetType == TargetType.TIME;
        // The time view's index is reset on every call, even when the type does not change.
        mTimeTargetView.resetIndex();
        updateType();
    }

    /**
     * 显示目标数据
     *
     * @param value 值
     */
    public void showData(String value) {
        if (!mIsTimeType) {
            mTvValue.setText(value);
        } else {
            mTimeTargetView.setData(value);
        }
    }


    /**
     * 设置目标类型变化监听器
     *
     * @param listener 监听器
     */
    public void setOnTargetTypeChangeListener(@NonNull OnTypeChangeListener listener) {
        mOnTypeChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        String showValue;
        // Reads from whichever view the current type displays, so the dialog opens with what the
        // user sees.
        if (mTargetType == TargetType.TIME) {
            showValue = mTimeTargetView.getShowValue();
        } else {
            showValue = mTvValue.getText().toString();
        }
        getTargetTypeDialog().show(mTargetType, showValue);
    }

    /**
     * 显示对应类型信息
     */
    private void updateType() {
        // Unit and slogan come from fields of the current TargetType.
        mTvUnit.setText(mTargetType.unit);
        mTvSlogan.setText(mTargetType.slogan);
        mTimeTargetView.setVisibility(mIsTimeType ? View.VISIBLE : View.GONE);
        mTvValue.setVisibility(!mIsTimeType ? View.VISIBLE : View.GONE);
    }

    private SportTargetTypeDialog getTargetTypeDialog() {
        // The dialog and its listener are built on the first tap and reused afterwards.
        if (mTargetTypeDialog == null) {
            mTargetTypeDialog = new SportTargetTypeDialog(getContext());
            mTargetTypeDialog.setOnTargetTypeChangeListener(targetType -> {
                // Not null-checked, so setOnTargetTypeChangeListener must be called before a type
                // is picked; the listener runs before mTargetType changes.
                mOnTypeChangeListener.onTypeChanged(targetType);
                mTargetType = targetType;
                updateType();
            });
        }
        return mTargetTypeDialog;
    }


    public interface OnTypeChangeListener {
        void onTypeChanged(TargetType targetType);
    }


}
