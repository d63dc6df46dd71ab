/*
 * Shows a training or activity record attached to a post as one title line wrapped in 【】.
 * setTrainIdBean copies the record id and type from the bean, and makes the title clickable only
 * in detail mode. A tap then opens TrainingFinishDialogFragment for that record. onMeasure gives
 * the row a fixed 60dp height unless its parent requires an exact height.
 */
package com.milelio.shanpao.ui.community.send;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.bean.ComuExtraInfoBean;
import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingFinishDialogFragment;

public class TrainItem extends LinearLayout implements View.OnClickListener {
    private TextView tv_train_name;
    private long record_id;
    private int record_type;

    public TrainItem(Context context) {
        this(context, null);
    }

    public TrainItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added, so the layout's root becomes this
        // LinearLayout's only child.
        View mContent = LayoutInflater.from(getContext()).inflate(R.layout.layout_train_item, this, false);
        tv_train_name = (TextView) mContent.findViewById(R.id.tv_train_name);
        addView(mContent);
    }

    /**
     * Returns this for chaining. A later call with isDetail false leaves a listener set by an
     * earlier call in place.
     */
    public TrainItem setTrainIdBean(ComuExtraInfoBean bean, boolean isDetail) {
        record_id = bean.getExtid();
        record_type = bean.getExtype();
        tv_train_name.setText(SportUtils.toString("【", bean.getExtitle(), "】"));
        if (isDetail) {
            tv_train_name.setOnClickListener(this);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_train_name:
                TrainingFinishDialogFragment trainFragment = new TrainingFinishDialogFragment();
                Bundle bundle = new Bundle();
                // Tells the dialog which record to load, that it was opened from the community,
                // and the record type read from the bean.
                bundle.putLong("record_id", record_id);
                bundle.putBoolean("is_from_comu", true);
                bundle.putInt("comu_type", record_type);
                trainFragment.setArguments(bundle);
                try {
                    //事务异常捕获
                    trainFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
                } catch (Exception e) {
                    // Any exception is only logged and no dialog appears; this includes a
                    // ClassCastException when the context is not a FragmentActivity.
                    SLog.e(e);
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // A width that is not exact becomes AT_MOST (1 << 29) - 1 = 536870911 px, in effect no
            // limit, so a narrower AT_MOST or UNSPECIFIED width from the parent is ignored.
            widthSize = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        } else {
            widthSize = widthMeasureSpec;
        }
        int heightSize;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any height that is not exact, such as wrap_content, becomes exactly 60dp converted
            // to pixels; an exact height from the parent is passed through unchanged.
            heightSize = MeasureSpec.makeMeasureSpec(DimensionUtils.getPixelFromDp(60), MeasureSpec.EXACTLY);
        } else {
            heightSize = heightMeasureSpec;
        }
        super.onMeasure(widthSize, heightSize);
    }
}
