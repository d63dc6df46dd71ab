/*
 * Full-width dialog pinned to the top of the screen that lets the user pick which run statistic to
 * display, shown as a three-column grid of icon and label cells. The header shows the live value
 * and unit of the current type: a DataPresenter calls back with run data, and RunUIUtils.getValue
 * formats it for mCurrType. The presenter's callback is registered while the dialog is attached to
 * the window and unregistered on detach. Tapping a cell reports the new type to the listener, logs
 * an analytics event and dismisses the dialog.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.contract.DataContract;
import com.milelio.shanpao.ui.motion.outdoorrunandride.presenter.DataPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDataTypeDialog extends Dialog {

    private int mCurrType;
    private OnDataTypeSelectedListener mOnDataTypeSelectedListener;
    private RecyclerView mRecyclerView;
    private TextView mCurrUnitTv;
    private CustomFontTextView mCurrValueTv;
    private DataContract.Presenter mDataPresenter;

    private boolean isRiding;

    public ChooseDataTypeDialog(@NonNull Activity activity, int currType, boolean isRiding, OnDataTypeSelectedListener listener) {
        super(activity, R.style.Dialog_Fullscreen);
        mCurrType = currType;
        mOnDataTypeSelectedListener = listener;
        this.isRiding = isRiding;
        setContentView(R.layout.dialog_choose_data_type);
        mCurrValueTv = findViewById(R.id.tv_value);
        mCurrUnitTv = findViewById(R.id.tv_unit);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Three cells per row. A riding session gets 8 types, laid out as rows of 3, 3 and 2;
        // otherwise there are 9 types in three full rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerView.setAdapter(new MyAdapter());

        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the window to the full screen width; gravity TOP anchors it to the upper
            // edge.
            lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            lp.alpha = 1.0f;
            lp.gravity = Gravity.TOP;
            dialogWindow.setAttributes(lp);
        }

        // Picks the unit label for the header. Types 2 and 3 share one speed unit, and 7 and 8
        // share another. Type 6 has no case, so its unit text stays as the layout defines it. Type
        // 5 also puts an initial value text in place before any data arrives.
        switch (mCurrType) {
            case 0:
                mCurrUnitTv.setText(R.string.run_unit_mileage);
                break;
            case 1:
                mCurrUnitTv.setText(R.string.run_time_info);
                break;
            case 2:
            case 3:
                mCurrUnitTv.setText(R.string.chart_speed_title_unit);
                break;
            case 4:
                mCurrUnitTv.setText(R.string.kcal);
                break;
            case 5:
                mCurrUnitTv.setText(R.string.run_unit_heart_rate);
                mCurrValueTv.setText(R.string.run_value_heart_rate);
                break;
            case 7:
            case 8:
                mCurrUnitTv.setText(R.string.run_unit_actual_speed);
                break;
        }

        // Each callback overwrites the header value using the type chosen when the dialog was
        // opened; the selection inside the dialog never changes mCurrType.
        mDataPresenter = new DataPresenter(runModel -> {
            mCurrValueTv.setText(RunUIUtils.getValue(mCurrType, runModel));
        });
        // Requests one value right away, so the header is filled before any later updates arrive
        // through the registered callback.
        mDataPresenter.getData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister on detach so the presenter stops updating the views of a
        // dismissed dialog.
        mDataPresenter.registerCallback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDataPresenter.unregisterCallback();
    }

    public interface OnDataTypeSelectedListener {
        void onDataTypeSelected(int newType);
    }


    /**
     * Items are the integer type codes themselves. Each cell's view is its own click target and
     * carries its type as a tag.
     */
    class MyAdapter extends RecyclerAdapter<Integer> implements View.OnClickListener {

        MyAdapter() {
            List<Integer> list = new ArrayList<>();
            list.add(0);
            list.add(1);
            // 3 comes before 2, so the current-value cell is shown ahead of the average-value
            // cell.
            list.add(3);
            list.add(2);
            list.add(4);
            list.add(5);
            // steps are not offered while riding
            if (!isRiding) {
                list.add(6);
            }
            list.add(7);
            list.add(8);
            replaceAll(list);
        }

        @Override
        public void onClick(View v) {
            // The tag is set in fillData, so it always matches the cell that was bound last.
            Integer newType = (Integer)v.getTag();
            if (mOnDataTypeSelectedListener != null) {
                // The listener is told before the dialog closes, so the caller can apply the new
                // type first.
                mOnDataTypeSelectedListener.onDataTypeSelected(newType);
            }

            switch (newType) {
                case 0:
                    Analy.onEvent("selectdata_distance");
                    break;
                case 1:
                    Analy.onEvent("selectdata_duration");
                    break;
                case 3:
                    Analy.onEvent("selectdata_currentpace");
                    break;
                case 2:
                    Analy.onEvent("selectdata_averagepace");
                    break;
                case 4:
                    Analy.onEvent("selectdata_kilocalorie");
                    break;
                // Types 5 through 8 all fall through here and log the same heart-rate event.
                default:
                    Analy.onEvent("selectdata_heartrate");
                    break;
            }

            ChooseDataTypeDialog.this.dismiss();
        }

        @Override
        protected CustomHolder<Integer> onCreateHolder(int viewType) {
            return new CustomHolder<Integer>() {

                LinearLayout layout;
                ImageView iv;
                TextView tv;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    layout = new LinearLayout(parent.getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    int size = DimensionUtils.getPixelFromDp(44);
                    layout.addView(iv = new ImageView(parent.getContext()), size, size);
                    layout.addView(tv = new TextView(parent.getContext()), RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    int p = DimensionUtils.getPixelFromDp(5);
                    tv.setPadding(0, p, 0, 0);
                    ViewUtils.setTextSize(tv, 16);
                    tv.setGravity(Gravity.CENTER);
                    layout.setPadding(0, 0, 0, DimensionUtils.getPixelFromDp(45));
                    layout.setOnClickListener(MyAdapter.this);
                    return layout;
                }

                @Override
                public void fillData(Integer integer, int position) {
                    layout.setTag(integer);
                    // Integer compared with int unboxes, so this compares values. The current type
                    // gets the orange icon and every other type gets the gray one.
                    int resId = getIcon(integer, integer == mCurrType);
                    // getIcon returns 0 for codes it does not know, and in that case the image is
                    // left unchanged.
                    if (resId > 0) {
                        iv.setImageResource(resId);
                    }
                    if (integer == mCurrType) {
                        tv.setTextColor(Color.WHITE);
                    } else {
                        // Color.WHITE is 0xFFFFFFFF. Masking with 0x7fffffff clears the top alpha
                        // bit, which gives an alpha of 0x7F, i.e. 127 of 255.
                        tv.setTextColor(Color.WHITE&0x7fffffff);//50%
                    }
                    switch (integer) {
                        case 0:
                            tv.setText(R.string.common_distance);
                            break;
                        case 1:
                            tv.setText(R.string.run_time_info);
                            break;
                        case 4:
                            tv.setText(R.string.kcal);
                            break;
                        case 3:
                            tv.setText(R.string.run_speed_info);
                            break;
                        case 2:
                            tv.setText(R.string.run_avg_speed_info);
                            break;
                        case 5:
                            tv.setText(R.string.common_heart_rate);
                            break;
                        case 6:
                            tv.setText(R.string.run_steps);
                            break;
                        case 7:
                            tv.setText(R.string.run_average_speed);
                            break;
                        case 8:
                            tv.setText(R.string.run_highest_speed);
                            break;
                    }
                }
            };
        }

        /**
         * Maps a type code to its selected or unselected drawable; codes outside 0 to 8 give 0.
         */
        int getIcon(int type, boolean isSelected) {
            switch (type) {
                case 0:
                    return isSelected ? R.drawable.ic_distance_circular_orange : R.drawable.ic_distance_circular_gray;
                case 1:
                    return isSelected ? R.drawable.ic_duration_circular_orange : R.drawable.ic_duration_circular_gray;
                case 4:
                    return isSelected ? R.drawable.ic_kcal_circular_orange : R.drawable.ic_kcal_circular_gray;
                case 3:
                    return isSelected ? R.drawable.ic_speed_circular_orange : R.drawable.ic_speed_circular_gray;
                case 2:
                    return isSelected ? R.drawable.ic_avg_speed_circular_orange : R.drawable.ic_avg_speed_circular_gray;
                case 5:
                    return isSelected ? R.drawable.ic_heart_rate_circular_orange : R.drawable.ic_heart_rate_circular_gray;
                case 6:
                    return isSelected ? R.drawable.ic_steps_circular_orange : R.drawable.ic_step_circlular_gray;
                case 7:
                    return isSelected ? R.drawable.ic_average_speed_orange : R.drawable.ic_average_speed_gray;
                case 8:
                    return isSelected ? R.drawable.ic_highest_speed_orange : R.drawable.ic_highest_speed_gray;
            }
            return 0;
        }
    }
}
