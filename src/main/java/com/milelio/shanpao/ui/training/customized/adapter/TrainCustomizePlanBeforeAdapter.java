/*
 * Shows a training plan as a list of dated rows in a RecyclerView, built from a
 * CustomizedTrainingPreviewDetailResponse. setData stores the response and rebuilds mTrainList
 * through modifiedTrainData, so rows are either CustomizedTrainingTrainBean entries or Long
 * rest-day timestamps in milliseconds. onBindViewHolder tells the two apart with instanceof to
 * fill the date, name and duration. The comeFrom value fixed at construction selects both how the
 * list is built and what tapping a training row opens.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingTrainBean;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizePlanActionListFragment;
import com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizeTrainingPlanActivity;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanActionListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainCustomizePlanBeforeAdapter extends RecyclerView.Adapter {

    /**
     * Only FROM_CUSTOMIZE triggers the 21-day grid; any other value, FROM_CUSTOMIZED included,
     * lists trainList as given.
     */
    public static final int FROM_CUSTOMIZE = 1;
    public static final int FROM_CUSTOMIZED = 2;
    private Context mContext;
    /**
     * Mixes Long millisecond timestamps and CustomizedTrainingTrainBean objects, so every reader
     * checks instanceof before casting.
     */
    private List<Object> mTrainList = new ArrayList<>();
    /**
     * The three view types come from getItemViewType, but onCreateViewHolder inflates one layout
     * and holder for all of them.
     */
    private static final int CUSTOMIZED_TRAIN_ITEM = 2;
    private static final int CUSTOMIZED_RUN = 3;
    private static final int CUSTOMIZE_REST = 4;

    private int comeFrom;

    /**
     * Stays null until setData gets a non-null response, which keeps getItemCount at 0; the click
     * handler also reads planId from it.
     */
    private CustomizedTrainingPreviewDetailResponse mData;

    public TrainCustomizePlanBeforeAdapter(Context context, int comeFrom) {
        this.mContext = context;
        this.comeFrom = comeFrom;
    }

    /**
     * A null response is ignored, so the previous rows stay on screen.
     */
    public void setData(CustomizedTrainingPreviewDetailResponse data) {
        if (data != null) {
            this.mData = data;
            // Clearing first keeps repeated setData calls from appending to the old rows.
            mTrainList.clear();
            modifiedTrainData();
            this.notifyDataSetChanged();
        }
    }

    /**
     * For FROM_CUSTOMIZE, this fills 21 slots one day (86400000 ms) apart from startDate, which
     * like trainTime is in seconds. For example, slot 2 holds startDate * 1000 + 172800000. Each
     * slot is then replaced by the first bean whose trainTime falls on the same day, and unmatched
     * slots stay as Long rest days. If trainList is null or empty, nothing is added.
     */
    private void modifiedTrainData() {
        if (comeFrom == FROM_CUSTOMIZE) {
            if (mData.trainList != null && !mData.trainList.isEmpty()) {
                // startDate is in seconds; the long literal keeps the multiplication in long
                // arithmetic.
                long beginDate = mData.startDate * 1000L;
                for (int i = 0; i < 21; i++) {
                    mTrainList.add(beginDate);
                    beginDate = beginDate + 86400000L;
                }

                // Beans whose trainTime falls outside the 21 generated days match no slot and are
                // dropped from the list.
                for (int i = 0; i < mTrainList.size(); i++) {
                    for (int j = 0; j < mData.trainList.size(); j++) {
                        // The slot is divided by 1000 before comparing, so isSameDayOfMillis
                        // receives seconds for both.
                        if (DateUtil.isSameDayOfMillis((Long) mTrainList.get(i) / 1000, mData.trainList.get(j).trainTime)) {
                            mTrainList.set(i, mData.trainList.get(j));
                            break;
                        }
                    }
                }
            }
        } else {
            // Without the grid, no Long rest slots are added, so rest days appear only as beans
            // with an empty trainName.
            if (mData.trainList != null && !mData.trainList.isEmpty()) {
                mTrainList.addAll(mData.trainList);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_customize_training_detail_item, parent, false);
        return new TrainCustomizePlanDetailTrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainCustomizePlanDetailTrainViewHolder) {
            TrainCustomizePlanDetailTrainViewHolder viewHolder = (TrainCustomizePlanDetailTrainViewHolder) holder;
            // Formats month, day and weekday with the China locale, for example "03月05日 星期二".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
            if (mTrainList.get(position) instanceof CustomizedTrainingTrainBean) {
                final CustomizedTrainingTrainBean trainBean = (CustomizedTrainingTrainBean) mTrainList.get(position);
                // A bean with a null or empty trainName is drawn as a rest day; its trainTime is
                // in seconds, hence the multiplication by 1000.
                if (TextUtils.isEmpty(((CustomizedTrainingTrainBean) mTrainList.get(position)).trainName)) {
                    viewHolder.trainDate.setText(dateFormat.format(new Date(((CustomizedTrainingTrainBean) mTrainList.get(position)).trainTime * 1000L)));
                    viewHolder.trainName.setText("休息日");
                    viewHolder.trainTime.setText("");
                    // Clearing the listener stops a recycled holder from keeping a click handler
                    // set for an earlier training row.
                    viewHolder.itemView.setOnClickListener(null);
                } else {
                    // Beans with isRun of 0 get the fixed three-kilometre run label, and this
                    // branch sets no duration text and no click handler.
                    if (((CustomizedTrainingTrainBean) mTrainList.get(position)).isRun == 0) {
                        viewHolder.trainDate.setText(dateFormat.format(new Date(trainBean.trainTime * 1000L)));
                        viewHolder.trainName.setText("三公里跑");
                    } else {
                        viewHolder.trainDate.setText(dateFormat.format(new Date(trainBean.trainTime * 1000L)));
                        viewHolder.trainName.setText(trainBean.trainName);
                        // totalTime is cast to int before SportUtils.toTimerZh turns it into
                        // display text.
                        String displayString = SportUtils.toTimerZh((int) trainBean.totalTime);
                        viewHolder.trainTime.setText(displayString);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // comeFrom is read when the tap happens, not when the row is
                                // bound.
                                if(comeFrom == FROM_CUSTOMIZE) {
                                    // Requires mContext to be a TrainCustomizeTrainingPlanActivity
                                    // whenever comeFrom is FROM_CUSTOMIZE, or this cast throws
                                    // ClassCastException.
                                    FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity) mContext).getManager();
                                    FragmentTransaction mTransaction = mManager.beginTransaction();
                                    TrainCustomizePlanActionListFragment actionListFragment = new TrainCustomizePlanActionListFragment();
                                    actionListFragment.setData(trainBean.trainName, trainBean.actionList);
                                    mTransaction.add(R.id.content_wrapper, actionListFragment,"actionFragment");
                                    // Putting the transaction on the back stack lets Back undo
                                    // both the add and the hide of choiceSettingFragment together.
                                    mTransaction.addToBackStack(null);
                                    mTransaction.hide(mManager.findFragmentByTag("choiceSettingFragment"));
                                    mTransaction.commit();
                                } else {
                                    // Passing the whole bean as an extra requires
                                    // CustomizedTrainingTrainBean to be Parcelable or
                                    // Serializable; come_from is fixed at 0 here.
                                    Intent intent = new Intent(mContext, TrainPlanActionListActivity.class);
                                    intent.putExtra("train_bean", trainBean);
                                    intent.putExtra("come_from", 0);
                                    intent.putExtra("plan_id", mData.planId);
                                    mContext.startActivity(intent);
                                }
                            }
                        });

                    }

                }
            } else {
                // Long slots already hold milliseconds, so unlike bean times they are not
                // multiplied by 1000.
                viewHolder.trainDate.setText(dateFormat.format(new Date((Long) mTrainList.get(position))));
                viewHolder.trainName.setText("休息日");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has run, even though mTrainList is created empty at
        // construction.
        if (mData != null && mTrainList != null) {
            return mTrainList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Beans with isRun of 0 map to CUSTOMIZED_RUN, other beans to CUSTOMIZED_TRAIN_ITEM and
        // Long slots to CUSTOMIZE_REST, so empty-name beans shown as rest days still count as
        // training types.
        if (mTrainList.get(position) instanceof CustomizedTrainingTrainBean) {
            if (((CustomizedTrainingTrainBean) mTrainList.get(position)).isRun == 0) {
                return CUSTOMIZED_RUN;
            } else {
                return CUSTOMIZED_TRAIN_ITEM;
            }
        } else {
            return CUSTOMIZE_REST;
        }
    }

    /**
     * Looks up the date, name and duration TextViews once per inflated row so that binding can
     * reuse them.
     */
    public class TrainCustomizePlanDetailTrainViewHolder extends RecyclerView.ViewHolder {
        TextView trainDate, trainName, trainTime;
        TrainCustomizePlanDetailTrainViewHolder(View itemView) {
            super(itemView);
            trainDate = (TextView) itemView.findViewById(R.id.train_date);
            trainName = (TextView) itemView.findViewById(R.id.train_name);
            trainTime = (TextView) itemView.findViewById(R.id.train_time);
        }
    }
}
