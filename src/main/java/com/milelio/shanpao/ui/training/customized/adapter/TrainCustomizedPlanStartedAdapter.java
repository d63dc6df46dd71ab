/*
 * Builds the day-by-day screen of a started customised plan from one mixed list of rows.
 * getItemViewType looks at each entry's runtime type and picks a layout for it. A
 * CustomizedTrainingBean becomes a rest day or a training card, a TrainRunBean becomes a run card,
 * and a List becomes a recommendation row. Such a List holds diet beans, shown in a nested
 * horizontal list, or dry beans, shown as one or two article cards. onBindViewHolder first
 * branches on the holder class, then on the entry type. Training and run cards compare their
 * scheduled time, in seconds, with the current time to decide whether they open the activity or
 * only a details view. mPlanId is read when a card is clicked, not when it is bound.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.training.customized.holder.TrainCustomizedDietRecViewHolder;
import com.milelio.shanpao.ui.training.customized.holder.TrainCustomizedDryRecViewHolder;
import com.milelio.shanpao.ui.training.customized.holder.TrainCustomizedPlanTrainViewHolder;
import com.milelio.shanpao.ui.training.customized.holder.TrainCustomizedRestViewHolder;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedRecommendDietBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedRecommendDryBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingBean;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;
import com.milelio.shanpao.ui.training.home.bean.TrainRunBean;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanActionListActivity;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainCustomizedPlanStartedAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * View types shared by getItemViewType and onCreateViewHolder. Training and run rows use one
     * layout and one holder class.
     */
    private static final int TYPE_PLAN_REST = 0;
    private static final int TYPE_PLAN_TRAIN_ITEM = 1;
    private static final int TYPE_PLAN_RUN = 2;

    private static final int TYPE_DIET_REC = 3;
    private static final int TYPE_DRY_REC = 4;

    /**
     * Holds entries of several types, so every read is followed by an instanceof check or a cast.
     */
    private List<Object> mDataList = new ArrayList<>();


    /**
     * Shared by all diet rows: the spacing decoration is added to the first diet row bound, and
     * only once over the adapter's life.
     */
    private boolean isDecoratedInit = true;

    /**
     * Stays 0 until setPlanId is called. The click lambdas read the field on each click, so a
     * later setPlanId still reaches cards that are already bound.
     */
    private long mPlanId = 0;

    public TrainCustomizedPlanStartedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the rows into the owned list and redraws everything.
     */
    public void setData(List<Object> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    public void setPlanId(long planId) {
        this.mPlanId = planId;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_PLAN_TRAIN_ITEM and TYPE_PLAN_RUN share a layout and a holder. The bind step tells
        // them apart by the entry's class.
        switch (viewType) {
            case TYPE_PLAN_REST:
                View restView = LayoutInflater.from(mContext).inflate(R.layout.train_customized_plan_started_rest, parent, false);
                return new TrainCustomizedRestViewHolder(restView);
            case TYPE_PLAN_TRAIN_ITEM:
            case TYPE_PLAN_RUN:
                View view = LayoutInflater.from(mContext).inflate(R.layout.train_customized_plan_started_train, parent, false);
                return new TrainCustomizedPlanTrainViewHolder(view);
            case TYPE_DIET_REC:
                final View dietView = LayoutInflater.from(mContext).inflate(R.layout.train_customized_plan_diet_layout, parent, false);
                return new TrainCustomizedDietRecViewHolder(dietView);
            case TYPE_DRY_REC:
                final View dryView = LayoutInflater.from(mContext).inflate(R.layout.train_customized_plan_started_dry, parent, false);
                return new TrainCustomizedDryRecViewHolder(dryView);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This one holder type serves both CustomizedTrainingBean and TrainRunBean rows, so the
        // entry's class decides how it is filled.
        if (holder instanceof TrainCustomizedPlanTrainViewHolder) {
            if (mDataList.get(position) instanceof CustomizedTrainingBean) {
                final CustomizedTrainingBean trainBean = (CustomizedTrainingBean) mDataList.get(position);
                ((TrainCustomizedPlanTrainViewHolder) holder).trainName.setText(trainBean.trainName);
                BitmapCache.display(trainBean.listImgUrl, ((TrainCustomizedPlanTrainViewHolder) holder).poster, R.drawable.default_item);
                // Status 1 gets the fitness_customized_no_ico icon, and any other status gets the
                // selected mark.
                if (trainBean.status == 1) {
                    ((TrainCustomizedPlanTrainViewHolder) holder).statusIcon.setImageResource(R.drawable.fitness_customized_no_ico);
                } else {
                    ((TrainCustomizedPlanTrainViewHolder) holder).statusIcon.setImageResource(R.drawable.fit_choose_but_sel);
                }
                // Times are in seconds, since now is taken as milliseconds divided by 1000. A
                // training time at or before now, or one that DateUtil.isSameDayOfMillis matches
                // to today, gets the active "Start training" button. A later time gets "View
                // details" instead.
                if (DateUtil.isSameDayOfMillis(trainBean.trainTime, new Date().getTime() / 1000) || trainBean.trainTime <= (new Date().getTime() / 1000)) {
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setBackgroundResource(R.drawable.train_go_config_bg);
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setText("开始训练");

                    ((TrainCustomizedPlanTrainViewHolder) holder).poster.setOnClickListener(v -> {
                        // Opens the training detail, passing the plan id, the training id and
                        // whether this is the plan's last training.
                        TrainRouter.planToNormalDetailActivity(mContext, mPlanId, trainBean.trainId, trainBean.isLastTrain);
                    });
                } else {
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setBackgroundResource(R.drawable.train_go_config_unabled_bg);
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setText("查看详情");

                    ((TrainCustomizedPlanTrainViewHolder) holder).poster.setOnClickListener(v -> {
                        // A future training opens TrainPlanActionListActivity with the bean
                        // itself, come_from set to 1 and the plan id as extras.
                        Intent intent = new Intent(mContext, TrainPlanActionListActivity.class);
                        intent.putExtra("train_bean", trainBean);
                        intent.putExtra("come_from", 1);
                        intent.putExtra("plan_id", mPlanId);
                        mContext.startActivity(intent);

                    });

                }


            } else if (mDataList.get(position) instanceof TrainRunBean) {
                ((TrainCustomizedPlanTrainViewHolder) holder).trainName.setText("三公里跑");
                // Run rows always carry the fixed title "three-kilometre run" and take their image
                // from bgImgUrl.
                BitmapCache.display(((TrainRunBean) mDataList.get(position)).bgImgUrl, ((TrainCustomizedPlanTrainViewHolder) holder).poster, R.drawable.default_item);
                if (((TrainRunBean) mDataList.get(position)).status == 1) {
                    ((TrainCustomizedPlanTrainViewHolder) holder).statusIcon.setImageResource(R.drawable.fitness_customized_no_ico);
                } else {
                    ((TrainCustomizedPlanTrainViewHolder) holder).statusIcon.setImageResource(R.drawable.fit_choose_but_sel);
                }
                ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setText(R.string.train_finish_worm);
                // Uses the same seconds-based check as training rows, applied to lessonTime. A run
                // that is not yet due only gets the disabled background, and no click listener is
                // set here.
                if (DateUtil.isSameDayOfMillis(((TrainRunBean) mDataList.get(position)).lessonTime, new Date().getTime() / 1000) || ((TrainRunBean) mDataList.get(position)).lessonTime <= (new Date().getTime() / 1000)) {
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setBackgroundResource(R.drawable.train_go_config_bg);
                    ((TrainCustomizedPlanTrainViewHolder) holder).poster.setOnClickListener(v -> {
                        //进入跑步
                        Analy.onEvent("plan_gorunning");
                        GoTo.toRunActivity(mContext, false);
                    });
                } else {
                    ((TrainCustomizedPlanTrainViewHolder) holder).doAction.setBackgroundResource(R.drawable.train_go_config_unabled_bg);
                }

            }
        } else if (holder instanceof TrainCustomizedDietRecViewHolder) {
            final TrainCustomizedDietRecViewHolder dietHolder = (TrainCustomizedDietRecViewHolder) holder;
            // A new horizontal LinearLayoutManager and adapter are built on every bind, so a
            // recycled diet row drops its old nested adapter.
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            dietHolder.dietWrapper.setLayoutManager(manager);
            // Turning off touch-mode focus and then requesting focus on the nested list keeps
            // focus settled on the outer list.
            dietHolder.dietWrapper.setFocusableInTouchMode(false);
            dietHolder.dietWrapper.requestFocus();
            // Checked before adding, because each added decoration adds more spacing; a second
            // call on the same RecyclerView would double the gap.
            if (isDecoratedInit) {
                dietHolder.dietWrapper.addItemDecoration(new SpaceItemDecoration(15));
                isDecoratedInit = false;
            }
            final TrainCustomizedPlanDietAdapter mAdapter = new TrainCustomizedPlanDietAdapter(mContext);
            dietHolder.dietWrapper.setAdapter(mAdapter);
            // The entry is cast unchecked to a list of diet beans; getItemViewType only sends a
            // List here when its first element is a CustomizedRecommendDietBean.
            mAdapter.setData((List<CustomizedRecommendDietBean>) mDataList.get(position));
        } else if (holder instanceof TrainCustomizedDryRecViewHolder) {
            final TrainCustomizedDryRecViewHolder mHolder = (TrainCustomizedDryRecViewHolder) holder;
            // Unchecked cast; getItemViewType sends here every List whose first element is not a
            // diet bean.
            final List<CustomizedRecommendDryBean> list = (List<CustomizedRecommendDryBean>) mDataList.get(position);
            // A null or empty list leaves the holder's views untouched, so a recycled view may
            // still show an earlier row's content.
            if (list != null && !list.isEmpty()) {
                mHolder.mLName.setText(list.get(0).authorName);
                mHolder.mLContent.setText(list.get(0).dryCargoName);
                BitmapCache.display(list.get(0).authorImgUrl, mHolder.mLAvatar, R.drawable.default_1_1);
                BitmapCache.display(list.get(0).dryCargoUrl, mHolder.mLPoster, R.drawable.default_1_1);
                // The left card always shows the first item and opens that article's detail by its
                // dryCargoId.
                mHolder.mLCargo.setOnClickListener(v -> Comu.toRealStuffDetailActivity(this.mContext, list.get(0).dryCargoId));

                // A second item fills the right card. Without one, the card is cleared and made
                // INVISIBLE, which keeps its space, and its click is removed.
                if (list.size() > 1) {
                    mHolder.mRCargo.setVisibility(View.VISIBLE);
                    mHolder.mRName.setText(list.get(1).authorName);
                    mHolder.mRContent.setText(list.get(1).dryCargoName);
                    BitmapCache.display(list.get(1).authorImgUrl, mHolder.mRAvatar, R.drawable.default_1_1);
                    BitmapCache.display(list.get(1).dryCargoUrl, mHolder.mRPoster, R.drawable.default_1_1);
                    mHolder.mRCargo.setOnClickListener(v -> Comu.toRealStuffDetailActivity(this.mContext, list.get(1).dryCargoId));
                } else {
                    mHolder.mRName.setText("");
                    mHolder.mRContent.setText("");
                    mHolder.mRCargo.setOnClickListener(null);
                    mHolder.mRCargo.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof TrainCustomizedRestViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The order of checks matters. TrainRunBean is tested first. A CustomizedTrainingBean with
     * isRest set becomes a rest row, any other one a training row. A List is classified by its
     * first element only.
     */
    @Override
    public int getItemViewType(int position) {

        if (mDataList.get(position) instanceof TrainRunBean) {
            return TYPE_PLAN_RUN;
        } else if (mDataList.get(position) instanceof CustomizedTrainingBean) {
            if (((CustomizedTrainingBean) mDataList.get(position)).isRest) {
                return TYPE_PLAN_REST;
            }
            return TYPE_PLAN_TRAIN_ITEM;
        } else if (mDataList.get(position) instanceof List) {

            // A diet bean at index 0 gives a diet row, and anything else gives a dry-goods row.
            if (((List) mDataList.get(position)).get(0) instanceof CustomizedRecommendDietBean) {
                return TYPE_DIET_REC;
            } else {
                return TYPE_DRY_REC;
            }
        }

        // Returned for any entry that is not a run bean, a training bean or a List.
        return -1;
    }
}
