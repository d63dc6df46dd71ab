/*
 * Binds a list of workout records to ListView rows and reuses each row's views through a holder
 * stored in the row's tag. getView fills in the date for every record. It fills in training
 * details only when the record's model is a TrainRecordModel. It shows a month header when
 * needMonthTitle finds a different month from the row above, so records of one month must sit
 * together in the list. Tapping a row opens a finish dialog for that record. Tapping a row's label
 * compares its plan against the id from setPlanId before opening the plan page.
 */
package com.milelio.shanpao.ui.motion.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sportrecord.BaseRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.sportrecord.BaseRecordUiBean;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingFinishDialogFragment;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.List;

public class FitnessRecordListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BaseRecordUiBean> mData;
    /**
     * Plan id that label clicks compare against. The listener reads it at click time, so a later
     * setPlanId also affects rows already bound. Zero or below means there is no current plan.
     */
    private long curPlanId;

    public void setPlanId(long planId) {
        curPlanId = planId;
    }


    public FitnessRecordListAdapter(Context pContext, List<BaseRecordUiBean> pData) {
        mContext = pContext;
        mData = pData;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public BaseRecordUiBean getItem(int position) {
        // Any position at or past the end yields null, and so does every position when the list is
        // null.
        if (mData != null && position < getCount()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its record if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FitnessRecordItemViewHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fitness_record_item, parent, false);
            holder = new FitnessRecordItemViewHolder();
            holder.itemView = convertView.findViewById(R.id.item_view);
            holder.headers = convertView.findViewById(R.id.layout_header);
            holder.monthDate = convertView.findViewById(R.id.month_date);
            holder.monthTime = convertView.findViewById(R.id.month_time);
            holder.fitnessRecordTime = convertView.findViewById(R.id.record_date);
            holder.lastTips = convertView.findViewById(R.id.last_fit_tips);
            holder.number = convertView.findViewById(R.id.number);
            holder.trainName = convertView.findViewById(R.id.train_name);
            holder.takeTime = convertView.findViewById(R.id.take_time);
            holder.label = convertView.findViewById(R.id.fitness_label);
            holder.takeCalories = convertView.findViewById(R.id.take_calories);
            holder.takeCaloriesUnit = convertView.findViewById(R.id.calories_unit);
            convertView.setTag(holder);
        } else {
            holder = (FitnessRecordItemViewHolder) convertView.getTag();
        }

        BaseRecordUiBean baseRecordUiBean = getItem(position);
        BaseRecordModel itemEntity = baseRecordUiBean.model;
        holder.fitnessRecordTime.setText(itemEntity.date);

        // Only training records get their name, calories, count, time, tips and label filled in
        // here.
        if (itemEntity instanceof TrainRecordModel) {
            TrainRecordModel childItem = (TrainRecordModel) itemEntity;
            holder.number.setVisibility(View.VISIBLE);
            holder.takeCalories.setText(String.valueOf(childItem.calories));
            holder.trainName.setText(childItem.trainName);
            holder.takeCaloriesUnit.setText(mContext.getString(R.string.calories_unit));
            holder.number.setText(mContext.getString(R.string.train_finish_page_times, childItem.times));
            holder.takeCalories.setTypeface(holder.typeface);
            // Only types 0 and 1 show a total time. For other types the text is cleared so a
            // recycled row does not keep an old time.
            if (childItem.type == 0 || childItem.type == 1) {
                holder.takeTime.setText(SportUtils.toTimeLong(childItem.totalTime));
            } else {
                holder.takeTime.setText("");
            }

            // An is_last of 0 shows the tips view and draws the calories and unit in the highlight
            // color. Any other value hides the tips while keeping their space and uses the primary
            // text color.
            if (childItem.is_last == 0) {
                holder.lastTips.setVisibility(View.VISIBLE);
                holder.takeCalories.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                holder.takeCaloriesUnit.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
            } else {
                holder.lastTips.setVisibility(View.INVISIBLE);
                holder.takeCalories.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
                holder.takeCaloriesUnit.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
            }
            if (childItem.label_type == 1) {
                // 有标签展示，没有不展示
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so it captures this row's record. If curPlanId is
            // 0 or below, or the record's plan_id differs, it shows a toast saying the plan has
            // ended. Only a matching positive id opens the plan detail page.
            holder.label.setOnClickListener(v -> {
                if (curPlanId <= 0 || childItem.plan_id != curPlanId) {
                    ToastUtils.show("训练计划已结束!");
                } else {
                    TrainRouter.toTrainCustomizedPlanDetailActivity(mContext, 0, childItem.plan_id);
                }

            });
        }

        // Passes the record to the dialog as a Serializable argument and shows the dialog on the
        // activity's fragment manager. The context given to the constructor must be a
        // SportRecordActivity, or the cast throws ClassCastException.
        holder.itemView.setOnClickListener(v -> {

            TrainingFinishDialogFragment trainingFinishDialogFragment = new TrainingFinishDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_train_record", itemEntity);
            trainingFinishDialogFragment.setArguments(bundle);
            trainingFinishDialogFragment.show(((SportRecordActivity) mContext).getSupportFragmentManager(), "");
        });

        // Header visibility is set on both branches because a recycled row may still show an
        // earlier header.
        if (needMonthTitle(position)) {
            holder.monthDate.setText(itemEntity.month);
            // The month total comes from the UI bean rather than the model and is formatted into
            // the month-time string.
            String total = getItem(position).total;
            holder.monthTime.setText(mContext.getString(R.string.train_record_month_time, total));
            holder.headers.setVisibility(View.VISIBLE);
        } else {
            holder.headers.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * A row starts a new month when its model's month differs from the previous row's. With months
     * M1, M1, M2, positions 0, 1 and 2 give true, false and true. A null neighbour gives false,
     * and so does a negative position. The current row's month must not be null, since equals is
     * called on it.
     */
    private boolean needMonthTitle(int pPosition) {
        if (pPosition > 0) {
            BaseRecordUiBean current = getItem(pPosition);
            BaseRecordUiBean previous = getItem(pPosition - 1);
            if (current == null || previous == null) {
                return false;
            } else {
                return !current.model.month.equals(previous.model.month);
            }
        }
        if (pPosition == 0) {
            return true;
        }
        return false;
    }

    class FitnessRecordItemViewHolder {
        ConstraintLayout itemView;
        Group headers;
        TextView monthTime;
        TextView monthDate;

        TextView fitnessRecordTime;
        TextView lastTips;
        TextView number;
        TextView trainName;
        TextView takeCalories;
        TextView takeCaloriesUnit;
        TextView takeTime;
        TextView label;

        /**
         * Font loaded from assets each time a holder is created, then applied to the calories
         * text.
         */
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/BebasNeueBold.ttf");

    }
}
