/*
 * Shows the training home feed as one RecyclerView built from a single mixed list of plain
 * objects. getItemViewType picks a view type from each item's runtime class. For
 * TrainListItemWrapper it also looks at columType, and for TrainTodayBean at whether both totals
 * are zero. onCreateViewHolder inflates one layout per type, and onBindViewHolder branches on the
 * holder's class and casts the item at that position back to the class it expects. A shared
 * Handler repeats Glide animations on the header's red-packet icon, gated by isShaked. The plan
 * card's click listener reads the planId and status stored by the last plan-card bind.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.square.bean.RealStuffItem;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.training.diet.bean.GotoAllTrainListMode;
import com.milelio.shanpao.ui.training.diet.utils.FoodBridge;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;
import com.milelio.shanpao.ui.training.home.bean.FoodRecord;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainListItemWrapper;
import com.milelio.shanpao.ui.training.home.bean.TrainOperateRecListBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRecordListItemBean;
import com.milelio.shanpao.ui.training.home.bean.TrainRecordTitleBean;
import com.milelio.shanpao.ui.training.home.bean.TrainTodayBean;
import com.milelio.shanpao.ui.training.home.bean.TrainTodayHotBean;
import com.milelio.shanpao.ui.training.home.bean.TrainVisitor;
import com.milelio.shanpao.ui.training.home.holder.FitnessActionViewHolder;
import com.milelio.shanpao.ui.training.home.holder.PlanIndexViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainFoodChangeViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainGotoAllListViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainHeadEmptyViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainHeaderViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainIndependenceRecommendViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainIntelligentBalanceViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainRecommendReadViewHoler;
import com.milelio.shanpao.ui.training.home.holder.TrainRecommendViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainRecordEmptyViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainRecordItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainRecordTitleViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainTodayHotViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainVisitorViewHolder;
import com.milelio.shanpao.ui.training.home.view.ITrainView;
import com.milelio.shanpao.ui.training.home.view.impl.TrainDeleteDialogFragment;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext must be an Activity for several paths. The today-hot holder and the image click
 * listener cast it to HomeActivity, the long-press dialog casts it to FragmentActivity, and any
 * other Context fails with ClassCastException.
 */
public class TrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ITrainView mTrainView;
    /**
     * Owned by the adapter: setData copies the caller's items into this list. Every position
     * RecyclerView reports indexes into it, so each item's class must match what getItemViewType
     * expects.
     */
    private List<Object> dataList = new ArrayList<>();
    private Context mContext;

    /**
     * These codes are the contract between getItemViewType and onCreateViewHolder. TYPE_HEADER is
     * 0, and any code without its own case in onCreateViewHolder also gets the header layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD_TITLE = 1;
    private static final int TYPE_RECORD_ITEM = 2;
    private static final int TYPE_REC_TRAIN = 3;
    private static final int TYPE_REC_READ = 4;
    private static final int TYPE_HEAD_EMPTY = 5;
    private static final int TYPE_RECORD_EMPTY = 6;
    private static final int TYPE_HEAD_VISITOR = 7;
    private static final int TYPE_INTELLIGENT_BALANCE = 8;
    private static final int TYPE_INDEPENDENCE_ZONE = 9;
    private static final int TYPE_TRAIN_FOOD = 10;
    private static final int TYPE_GOTO_TRAIN_ALL_LIST = 11;
    private static final int TYPE_TRAIN_TODAY_HOT = 15;
    private static final int TYPE_PLAN_INDEX = 16;
    private static final int TYPE_ACTION_LIBRARY = 17;

    /**
     * True once the header's red-packet animation has been started. It keeps later rebinds of the
     * header from restarting the loop. setData and removeHandlerCallback clear it, so the next
     * header bind starts the animation again.
     */
    private boolean isShaked = false;

    /**
     * Each runnable posts itself again, so the loops go on until removed here. Clearing isShaked
     * lets the next header bind start a fresh animation.
     */
    public void removeHandlerCallback() {
        if (mHandler != null) {
            mHandler.removeCallbacks(flashRunnable);
            mHandler.removeCallbacks(shakeRunnable);
            isShaked = false;
        }
    }

    /**
     * Also used to inflate every row, read strings and colors, and start activities. See the class
     * comment for the Activity casts this Context must satisfy.
     */
    public TrainAdapter(Context mContext, ITrainView trainView) {
        this.mContext = mContext;
        this.mTrainView = trainView;
    }

    /**
     * Points at the red-packet icon of the most recently bound header. Both runnables load into
     * whatever view this holds at the moment they run.
     */
    private ImageView redImage;
    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the adapter.
     * The runnables therefore run on that thread, which must have a Looper.
     */
    private Handler mHandler = new Handler();

    /**
     * 闪烁动画
     */
    private Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            // The second argument of GlideDrawableImageViewTarget limits the animated drawable to
            // 3 loops. The runnable then posts itself again 7000 ms later, so the icon flashes in
            // bursts. DiskCacheStrategy.SOURCE keeps the source data cached between repeats.
            Glide.with(mContext).load(R.drawable.fitness_red_packet)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new GlideDrawableImageViewTarget(redImage, 3));
            mHandler.postDelayed(this, 7000);
        }
    };

    /**
     * 抖动动画
     */
    private Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Same pattern as the flash loop, but each run plays the shake animation once and
            // repeats every 5000 ms.
            Glide.with(mContext).load(R.drawable.fitness_red_packaget_shake)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new GlideDrawableImageViewTarget(redImage, 1));
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Clears isShaked first so the header's animation restarts on its next bind. The whole list is
     * then replaced and redrawn with notifyDataSetChanged.
     */
    public void setData(List<Object> dataList) {
        isShaked = false;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it reach no notify call
     * until the caller triggers one.
     */
    public List<Object> getData() {
        return dataList;
    }

    /**
     * Appends only when the feed already has items, so the first page must come through setData.
     * The index passed is that of the first new item: 5 existing plus 3 new gives a size of 8, and
     * 8 - 3 = 5.
     */
    public void addDataFromBottom(List<TrainOperateRecListBean> moreDataList) {
        if (dataList != null && dataList.size() > 0) {
            if (moreDataList != null) {
                this.dataList.addAll(moreDataList);
                notifyItemInserted(dataList.size() - moreDataList.size());
            }
        }
    }

    /**
     * position must lie within the list, or List.set throws IndexOutOfBoundsException. Only that
     * row is rebound.
     */
    public void positionDataUpdate(int position, Object obj) {
        dataList.set(position, obj);
        notifyItemChanged(position);
    }

    /**
     * Same rule as the list overload: it does nothing on an empty feed or a null item. The new
     * item's index is the new size minus one.
     */
    public void addDataFromBottom(Object obj) {
        if (dataList != null && dataList.size() > 0) {
            if (obj != null) {
                this.dataList.add(obj);
                notifyItemInserted(dataList.size() - 1);
            }
        }
    }

    /**
     * Written by the plan-card bind and read when that card is clicked. Because the fields are
     * shared, a click always uses the values of the last plan card bound.
     */
    private long planId;
    private int status;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TrainRouter.toTrainCustomizedPlanDetailActivity(mContext, status, planId);
        }
    };

    /**
     * Counts TrainRecordListItemBean items across the whole feed. It returns true when there are
     * more than two, or when the feed is empty. With 3 records the title's "all" link shows; with
     * 2 it is hidden.
     */
    private boolean getTrainRecordCount() {
        if (!dataList.isEmpty()) {
            int length = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof TrainRecordListItemBean) {
                    length++;
                }
            }
            if (length <= 2) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        switch (pos) {
            case TYPE_RECORD_TITLE: //记录标题
                View recordTitleView = LayoutInflater.from(mContext)
                        .inflate(R.layout.train_record_title_view, viewGroup, false);
                return new TrainRecordTitleViewHolder(recordTitleView);
            case TYPE_RECORD_ITEM: //记录item
                View recordItemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.train_record_item_view, viewGroup, false);
                return new TrainRecordItemViewHolder(recordItemView);
            case TYPE_REC_READ:
                View recReadView = LayoutInflater.from(mContext)
                        .inflate(R.layout.train_recommand_read_view, viewGroup, false);
                return new TrainRecommendReadViewHoler(recReadView);
            case TYPE_REC_TRAIN:
                View recTrainView = LayoutInflater.from(mContext).inflate(R.layout.train_recommand_view, viewGroup, false);
                return new TrainRecommendViewHolder(recTrainView);
            case TYPE_HEAD_EMPTY:
                View headEmptyView = LayoutInflater.from(mContext).inflate(R.layout.train_today_no_start_view, viewGroup, false);
                return new TrainHeadEmptyViewHolder(headEmptyView);
            case TYPE_RECORD_EMPTY:
                View recordEmpty = LayoutInflater.from(mContext).inflate(R.layout.train_record_empty_view, viewGroup, false);
                return new TrainRecordEmptyViewHolder(recordEmpty);
            case TYPE_HEAD_VISITOR:
                View visitorView = LayoutInflater.from(mContext).inflate(R.layout.train_visitor_view, viewGroup, false);
                return new TrainVisitorViewHolder(visitorView);
            case TYPE_INTELLIGENT_BALANCE:
                View intelligentView = LayoutInflater.from(mContext).inflate(R.layout.train_intelligent_balance_view, viewGroup, false);
                return new TrainIntelligentBalanceViewHolder(intelligentView);
            case TYPE_INDEPENDENCE_ZONE:
                // Uses the same layout as the recommend row, paired with a different holder class.
                View independenceView = LayoutInflater.from(mContext).inflate(R.layout.train_recommand_view, viewGroup, false);
                return new TrainIndependenceRecommendViewHolder(independenceView);
            case TYPE_TRAIN_FOOD:
                View foodView = LayoutInflater.from(mContext).inflate(R.layout.trian_food_change_layout, viewGroup, false);
                return new TrainFoodChangeViewHolder(foodView);
            case TYPE_GOTO_TRAIN_ALL_LIST:
                View gotoView = LayoutInflater.from(mContext).inflate(R.layout.train_goto_all_train_list_view, viewGroup, false);
                return new TrainGotoAllListViewHolder(gotoView);
            case TYPE_TRAIN_TODAY_HOT:
                View trainTodayHotView = LayoutInflater.from(mContext).inflate(R.layout.train_today_hot_view, viewGroup, false);
                // Only this holder receives the Activity itself, cast to HomeActivity.
                return new TrainTodayHotViewHolder((HomeActivity) mContext, trainTodayHotView);
            case TYPE_PLAN_INDEX:
                View planView = LayoutInflater.from(mContext).inflate(R.layout.train_home_plan_index, viewGroup, false);
                return new PlanIndexViewHolder(planView);
            case TYPE_ACTION_LIBRARY:
                View actionView = LayoutInflater.from(mContext).inflate(R.layout.fitness_action_floor_view, viewGroup, false);
                return new FitnessActionViewHolder(actionView);
            // Covers TYPE_HEADER and any other code without its own case above.
            default:
                View headView = LayoutInflater.from(mContext).inflate(R.layout.train_today_header_view_holder, viewGroup, false);
                return new TrainHeaderViewHolder(headView);
        }
    }

    /**
     * Implemented below by deleteCallback and handed to the delete dialog so it can report a
     * removed record.
     */
    public interface OnDeleteCallBack {
        void onDelete(int adpPosition);
    }

    /**
     * Ignores the position it is given. It posts a TrainEvent with key 6 on the default EventBus,
     * and whichever subscriber handles that key responds to the deletion.
     */
    private OnDeleteCallBack deleteCallback = pos -> {
        TrainEvent trainEvent = new TrainEvent();
        trainEvent.setKey(6);
        EventBus.getDefault().post(trainEvent);
    };

    /**
     * One listener is shared by every today-hot image. Each view's tag holds its link URL, set
     * when the images are built; a view with a null tag does nothing. The URL is routed through
     * UriParser and also reported to MiguMonitor under the img_url key.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url = (String) view.getTag();
            if (url != null) {
                UriParser.parseUri((HomeActivity) mContext, Uri.parse(url));
                Map<String, String> map = new HashMap<>();
                map.put("img_url", url);
                MiguMonitor.onEvent("4030043", map);
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {

        if (viewHolder instanceof TrainRecordItemViewHolder) {
            // Reads the item by layout position rather than the bound pos argument, so the row it
            // shows matches what is laid out now.
            final TrainRecordListItemBean trainRecordListItemBean = (TrainRecordListItemBean) dataList.get(viewHolder.getLayoutPosition());

            // A lastTrainTime of 0 means the training was never done and shows the "not played"
            // text. Otherwise the value is cast to int and formatted.
            if (trainRecordListItemBean.lastTrainTime != 0) {
                ((TrainRecordItemViewHolder) viewHolder).lastTrainTime.setText(mContext.getString(R.string.train_last_train_time, SportUtils.convertTimeToString2((int) trainRecordListItemBean.lastTrainTime)));
            } else {
                ((TrainRecordItemViewHolder) viewHolder).lastTrainTime.setText(mContext.getString(R.string.train_not_played));
            }
            ((TrainRecordItemViewHolder) viewHolder).trainName.setText(trainRecordListItemBean.trainName);
            ((TrainRecordItemViewHolder) viewHolder).trainDuration.setText(mContext.getString(R.string.train_characteristic_time, trainRecordListItemBean.countTime / 60));
            // Each tap logs three analytics events, then opens the detail screen for this record's
            // trainId.
            viewHolder.itemView.setOnClickListener(v -> {
                Analy.onEvent("training_record");
                Analy.onEvent("trainingrecord");
                Analy.onEvent("training_record_slide");
                TrainRouter.toNormalDetailActivity(mContext, trainRecordListItemBean.trainId);
            });
            // The delete dialog gets the train id and the row's layout position, both read at the
            // moment of the long press. Returning true consumes the event, so the ordinary click
            // does not also fire.
            viewHolder.itemView.setOnLongClickListener(v -> {
                TrainDeleteDialogFragment deleteDialogFragment = new TrainDeleteDialogFragment();
                deleteDialogFragment.setTrainView(mTrainView);
                deleteDialogFragment.setDeleteCallBack(deleteCallback);
                Bundle bundle = new Bundle();
                bundle.putLong("train_id", trainRecordListItemBean.trainId);
                bundle.putInt("position", viewHolder.getLayoutPosition());
                deleteDialogFragment.setArguments(bundle);
                deleteDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                return true;
            });
        } else if (viewHolder instanceof TrainRecordTitleViewHolder) {
            // The "all" link shows only when getTrainRecordCount returns true, meaning more than
            // two records or an empty feed.
            if (getTrainRecordCount()) {
                ((TrainRecordTitleViewHolder) viewHolder).all.setVisibility(View.VISIBLE);
            } else {
                ((TrainRecordTitleViewHolder) viewHolder).all.setVisibility(View.GONE);
            }
            ((TrainRecordTitleViewHolder) viewHolder).all.setOnClickListener(v -> {
                TrainRouter.toRecordListActivity(mContext);
            });
        } else if (viewHolder instanceof TrainFoodChangeViewHolder) {
            final FoodRecord record = (FoodRecord) dataList.get(pos);
            TrainFoodChangeViewHolder holder = (TrainFoodChangeViewHolder) viewHolder;
            // Today's intake as a truncated percent of the day's allowance, basal metabolism plus
            // sport heat. For example, 900 / (1500 + 300) = 0.5, giving 50. Because the numerator
            // is cast to float, a zero allowance gives NaN when intake is 0, which casts to 0, and
            // Infinity otherwise, which casts to Integer.MAX_VALUE and lands in the over-budget
            // branch.
            int percentage = (int) (((float) record.todayHeat / (record.basalMetabolism + record.sportHeat)) * 100);
            // Colors by the percentage: 0 gives a muted percentage with green tips, 1 to 99 is
            // green, and 100 or more is red and clamped to 100, so the text and the progress bar
            // never exceed 100.
            if (percentage == 0) {
                holder.percentage.setTextColor(mContext.getResources()
                        .getColor(R.color.skin_text_third));
                holder.topTips.setTextColor(mContext.getResources()
                        .getColor(R.color.food_less_green));
            } else if (percentage < 100) {
                holder.percentage.setTextColor(mContext.getResources()
                        .getColor(R.color.food_less_green));
                holder.topTips.setTextColor(mContext.getResources()
                        .getColor(R.color.food_less_green));
            } else {
                percentage = 100;
                holder.percentage.setTextColor(mContext.getResources()
                        .getColor(R.color.food_over_red));
                holder.topTips.setTextColor(mContext.getResources()
                        .getColor(R.color.food_over_red));
            }
            holder.percentage.setText(mContext.getString(R.string.finish_percent, percentage));
            holder.changeProgress.setProgress(percentage);
            holder.topTips.setText(mContext.getString(R.string.train_take_kcal, record.todayHeat));
            holder.bottomTips.setText(mContext.getString(R.string.train_has_extras, record.basalMetabolism + record.sportHeat));
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, FoodRecordHomeActivity.class);
                mContext.startActivity(intent);
            });
            holder.addFoodWrapper.setOnClickListener(view -> {
                // The food list opens at the current time, converted from milliseconds to seconds.
                FoodBridge.gotoFoodListActivity(mContext, System.currentTimeMillis() / 1000);
                MiguMonitor.onEvent("4030025");
            });
        } else if (viewHolder instanceof TrainRecommendViewHolder) {
            TrainRecommendViewHolder holder = (TrainRecommendViewHolder) viewHolder;
            holder.more.setOnClickListener(v -> TrainRouter.toHotListActivity(mContext, mContext.getString(R.string.train_hot)));
            // getItemViewType maps any List to this row type, but the inner adapter only receives
            // the item when it really is a List.
            if (dataList.get(pos) instanceof List) {
                holder.listAdapter.setDataList((List) dataList.get(pos));
            }
        } else if (viewHolder instanceof TrainHeaderViewHolder) {
            TrainHeaderViewHolder headerViewHolder = (TrainHeaderViewHolder) viewHolder;
            viewHolder.itemView.setOnClickListener(v -> {
                Analy.onEvent("training_data");
                Analy.onEvent("training_data_slide");
                Intent intent = new Intent(mContext, SportRecordActivity.class);
                intent.putExtra("KEY_FROM_TRAIN", true);
                mContext.startActivity(intent);
            });
            // Header figures come from the wrapper's columnData. A today bean carries its figures
            // itself, so they are copied into a wrapper of their own.
            final TrainListItemWrapper todaBean;
            if (dataList.get(pos) instanceof TrainTodayBean) {
                TrainTodayBean today = (TrainTodayBean) dataList.get(pos);
                todaBean = new TrainListItemWrapper();
                todaBean.columnData = new TrainListItemWrapper.DataUnion();
                todaBean.columnData.todayTrainTime = today.todayTrainTime;
                todaBean.columnData.totalTrainTime = today.totalTrainTime;
                todaBean.columnData.totalCal = today.totalCal;
            } else {
                todaBean = (TrainListItemWrapper) dataList.get(pos);
            }
            // getTrainDisplayTime yields a number and a unit type. Types 0, 1 and 2 choose the
            // plain, hours and days labels, and any other type chooses years. The total-time block
            // below follows the same mapping.
            StringFormatUtils.TrainDisplayTime todayTime = StringFormatUtils.getTrainDisplayTime(todaBean.columnData.todayTrainTime);
            headerViewHolder.todayTime.setText(String.valueOf(todayTime.time));
            if (todayTime.type == 0) {
                headerViewHolder.todayTimeDanwei.setText(mContext.getString(R.string.train_today_time));
            } else if (todayTime.type == 1) {
                headerViewHolder.todayTimeDanwei.setText(mContext.getString(R.string.train_today_time_hours));
            } else if (todayTime.type == 2) {
                headerViewHolder.todayTimeDanwei.setText(mContext.getString(R.string.train_today_time_days));
            } else {
                headerViewHolder.todayTimeDanwei.setText(mContext.getString(R.string.train_today_time_years));
            }
            StringFormatUtils.TrainDisplayTime totalTime = StringFormatUtils.getTrainDisplayTime(todaBean.columnData.totalTrainTime);
            headerViewHolder.totalTime.setText(String.valueOf(totalTime.time));
            if (totalTime.type == 0) {
                headerViewHolder.totalTimeDanwei.setText(mContext.getString(R.string.train_total_time));
            } else if (totalTime.type == 1) {
                headerViewHolder.totalTimeDanwei.setText(mContext.getString(R.string.train_total_time_hours));
            } else if (totalTime.type == 2) {
                headerViewHolder.totalTimeDanwei.setText(mContext.getString(R.string.train_total_time_days));
            } else {
                headerViewHolder.totalTimeDanwei.setText(mContext.getString(R.string.train_total_time_years));
            }
            StringFormatUtils.TrainDisplayKcal totalKcal = StringFormatUtils.getTrainDisplayKcal(todaBean.columnData.totalCal);
            // Unit type 0 shows the raw totalCal with the normal unit. Any other type shows the
            // pre-formatted displayKcal with the larger unit label.
            if (totalKcal.type == 0) {
                headerViewHolder.totalKcal.setText(String.valueOf(todaBean.columnData.totalCal));
                headerViewHolder.totalKcalDanwei.setText(mContext.getString(R.string.train_total_kcal));
            } else {
                headerViewHolder.totalKcal.setText(totalKcal.displayKcal);
                headerViewHolder.totalKcalDanwei.setText(mContext.getString(R.string.train_total_kcal_big));
            }
            // The continuous-days view is hidden on every bind, whatever the data holds.
            headerViewHolder.continueDays.setVisibility(View.GONE);
            // The icon shows when the server sends an image URL. Without one it shows only for
            // activityType 1, the default reward that the animation loop below fills in.
            if (!TextUtils.isEmpty(todaBean.columnData.imgUrl)) {//红包接口有数据展示
                headerViewHolder.redPackgesIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(todaBean.columnData.imgUrl)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(headerViewHolder.redPackgesIcon);

            } else {
                if (todaBean.columnData.activityType != 1) {
                    headerViewHolder.redPackgesIcon.setVisibility(View.GONE);
                } else {
                    headerViewHolder.redPackgesIcon.setVisibility(View.VISIBLE);
                }
            }
            // Redirects the animation runnables to this holder's icon, so a recycled header keeps
            // animating the view that is on screen.
            redImage = headerViewHolder.redPackgesIcon;
            // With activityType 1 the animation starts only once per data set.
            // removeHandlerCallback stops any earlier loop and clears the flag, then status 1
            // chooses the shake loop and any other status chooses the flash loop. A delay of 0
            // runs the first frame on the Handler's next turn, after the bind has finished.
            if (todaBean.columnData.activityType == 1) { //活动显示默认奖励
                if (!isShaked) {
                    removeHandlerCallback();
                    if (todaBean.columnData.status == 1) {
                        mHandler.postDelayed(shakeRunnable, 0);
                    } else {
                        mHandler.postDelayed(flashRunnable, 0);
                    }
                    isShaked = true;
                }
            }

            // weightDisplay controls only whether the weight block is visible. The value inside is
            // shown as an int when positive and as "--" otherwise.
            if (todaBean.columnData.weightDisplay) { //展示当前体重
                headerViewHolder.weightWrapper.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.weightWrapper.setVisibility(View.GONE);
            }
            if (todaBean.columnData.weight > 0) {
                headerViewHolder.weight.setText(mContext.getString(R.string.colum_data_weight, (int) todaBean.columnData.weight));
            } else {
                headerViewHolder.weight.setText("--");
            }
            // The lambda captures this bind's bean, so a tap routes to the skipUrl bound most
            // recently to this holder.
            headerViewHolder.redPackgesIcon.setOnClickListener(v -> {
                UriParser.parseUri((Activity) mContext, Uri.parse(todaBean.columnData.skipUrl));
            });
        } else if (viewHolder instanceof TrainVisitorViewHolder) {
            ((TrainVisitorViewHolder) viewHolder).login.setOnClickListener(v -> {
                Analy.onEvent("training_login");
                SPService.getUserService().toLogin();
            });

        } else if (viewHolder instanceof TrainRecommendReadViewHoler) {
            // The browse, like and reply counts are set as text directly. Only the first picture
            // is used, and when there is none, src stays empty and is still passed to BitmapCache.
            final RealStuffItem item = (RealStuffItem) dataList.get(pos);
            TrainRecommendReadViewHoler holder = (TrainRecommendReadViewHoler) viewHolder;
            holder.title.setText(item.getSubject());
            holder.subName.setText(item.getContents());
            holder.readNum.setText(item.getBrowse_num());
            holder.zanNum.setText(item.getHits_num());
            holder.commentNum.setText(item.getReply_num());
            String src = "";
            if (item.getData().getPic() != null && item.getData().getPic().size() > 0) {
                src = item.getData().getPic().get(0).getSrc();
            }
            BitmapCache.display(src, holder.poster);
            holder.more.setOnClickListener(v -> {
                Analy.onEvent("training_realstuffrecommend");
                Analy.onEvent("training_realstuffrecommend_slide");
                Comu.toRealStuffListActivity(mContext, item.getSub_typeid());
            });
            holder.itemView.setOnClickListener(v -> {
                Analy.onEvent("training_realstuff");
                Analy.onEvent("training_realstuff_slide");
                // The item id is parsed with Long.parseLong, so an id that is not numeric throws
                // NumberFormatException on tap.
                Comu.toRealStuffDetailActivity(mContext, Long.parseLong(item.getId()));
            });
        } else if (viewHolder instanceof TrainRecordEmptyViewHolder) {
            // This analytics event is logged on every bind of the empty-record row, not on a tap.
            Analy.onEvent("traininglist_alltraning_slide");
            ((TrainRecordEmptyViewHolder) viewHolder).addTrain.setOnClickListener(v -> TrainRouter.toNormalListSearchActivity(mContext));
        } else if (viewHolder instanceof TrainIntelligentBalanceViewHolder) {
            // The item at this position is cast to GetLastWeightRecordResponse and handed to the
            // holder to render.
            GetLastWeightRecordResponse response = (GetLastWeightRecordResponse) dataList.get(pos);
            ((TrainIntelligentBalanceViewHolder) viewHolder).update(response);
        } else if (viewHolder instanceof TrainIndependenceRecommendViewHolder) {
            TrainIndependenceRecommendViewHolder holder = (TrainIndependenceRecommendViewHolder) viewHolder;
            // The "more" link passes this zone's id and name, and its inner list receives the
            // zone's items.
            TrainOperateRecListBean listBean = (TrainOperateRecListBean) dataList.get(pos);
            holder.name.setText(listBean.operateName);
            holder.more.setOnClickListener(v ->
                    TrainRouter.toIndependenceZoneActivity(mContext, listBean.operateId, listBean.operateName));
            holder.listAdapter.setDataList(listBean.list);
        } else if (viewHolder instanceof TrainGotoAllListViewHolder) {
            viewHolder.itemView.setOnClickListener(v -> {
                TrainRouter.toNormalListSearchActivity(mContext);
            });
        } else if (viewHolder instanceof TrainTodayHotViewHolder) {
            TrainTodayHotViewHolder holder = (TrainTodayHotViewHolder) viewHolder;
            // Builds a TrainTodayHotBean from the wrapper's columnData: the hot list, title and
            // link.
            final TrainTodayHotBean bean = new TrainTodayHotBean();
            bean.hotBeanList = ((TrainListItemWrapper) dataList.get(pos)).columnData.todayHot;
            bean.todayHotTitle = ((TrainListItemWrapper) dataList.get(pos)).columnData.todayHotTitle;
            bean.todayHotUrl = ((TrainListItemWrapper) dataList.get(pos)).columnData.todayHotUrl;
            holder.hotTitle.setText(bean.todayHotTitle);
            holder.hotMore.setOnClickListener(v -> {
                if (bean.todayHotUrl != null) {
                    UriParser.parseUri((HomeActivity) mContext, Uri.parse(bean.todayHotUrl));
                    Map<String, String> map = new HashMap<>();
                    map.put("img_url", bean.todayHotUrl);
                    MiguMonitor.onEvent("4030042", map);
                }
            });
            if (bean.hotBeanList != null && !bean.hotBeanList.isEmpty()) {
                // Image views are rebuilt only when the child count differs from the number of hot
                // entries, so an unchanged count reuses the existing views. Each new view is
                // tagged with its entry's linkUrl for onClickListener and keeps an ad aspect of
                // 3.6.
                if (holder.layout.getChildCount() != bean.hotBeanList.size()) {
                    holder.layout.removeAllViews();
                    for (int i = 0; i < bean.hotBeanList.size(); i++) {
                        AdImageView iv = new AdImageView(mContext);
                        iv.setTag(bean.hotBeanList.get(i).linkUrl);
                        iv.setAdAspect(3.6f);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.layout.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            // Loops over the layout's children and reads the hot entry at the same index, which
            // relies on the child count matching the list size. Each child is re-wrapped in
            // LinearLayout params with a 10 dp top margin.
            if (bean.hotBeanList != null && !bean.hotBeanList.isEmpty()) {
                for (int i = 0; i < holder.layout.getChildCount(); i++) {
                    BitmapCache.display(bean.hotBeanList.get(i).imgUrl, (AdImageView) (holder.layout.getChildAt(i)), R.drawable.train_today_hot_default, DisplayUtils.dp2px(5));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.layout.getChildAt(i).getLayoutParams());
                    lp.topMargin = DisplayUtils.dp2px(10);
                    holder.layout.getChildAt(i).setLayoutParams(lp);
                    holder.layout.getChildAt(i).setOnClickListener(onClickListener);
                }
            }
        } else if (viewHolder instanceof PlanIndexViewHolder) {
            PlanIndexViewHolder holder = (PlanIndexViewHolder) viewHolder;
            TrainListItemWrapper todaBean = (TrainListItemWrapper) dataList.get(pos);
            // Stored for clickListener, which opens the customized plan detail with these values.
            status = todaBean.columnData.planStatus;
            planId = todaBean.columnData.courseId;
            if (todaBean.columType == 4) {
                // isPlan 1 is a subscribed plan: the whole card is clickable and the poster is
                // not.
                if (todaBean.columnData.isPlan == 1) { //是否订阅
                    SLog.d("TRAIN_AD", "______________111111");
                    holder.itemView.setClickable(true);
                    holder.poster.setClickable(false);
                    holder.itemView.setOnClickListener(clickListener);
                    // isAbnormal 1 resets the card to fixed zero-progress text, hides the detail
                    // views and returns early, so nothing below runs for this row.
                    if (todaBean.columnData.isAbnormal == 1) //异常停更
                    {
                        holder.noConfigWrapper.setVisibility(View.GONE);
                        holder.subTitle.setText("");
                        holder.finishPercentage.setText("已完成0%");
                        holder.lessonTime.setText("0秒");
                        holder.datOf.setVisibility(View.GONE);
                        holder.picName.setVisibility(View.GONE);
                        holder.goPlanList.setVisibility(View.GONE);
                        holder.todayFinishStatus.setVisibility(View.GONE);
                        return;
                    } else if (todaBean.columnData.isAbnormal == 2) { //有计划，且状态正常
                        holder.datOf.setVisibility(View.VISIBLE);
                        holder.goPlanList.setVisibility(View.GONE);
                        holder.subTitle.setVisibility(View.VISIBLE);
                        holder.noConfigWrapper.setVisibility(View.GONE);
                        holder.picName.setVisibility(View.VISIBLE);
                        holder.subTitle.setText(todaBean.columnData.courseName);
                        holder.finishPercentage.setText(mContext.getString(R.string.plan_finish_percentage, todaBean.columnData.finishPercentage));
                        holder.datOf.setText(mContext.getString(R.string.plan_day, todaBean.columnData.currentNumber + "/" + todaBean.columnData.totalNum));
                        // Lesson time and calories each show only when positive, so a zero value
                        // hides its view instead of showing 0.
                        if (todaBean.columnData.trainTime > 0) {
                            holder.lessonTime.setVisibility(View.VISIBLE);
                            holder.lessonTime.setText(StringFormatUtils.getDisplayTimeFormat(mContext, todaBean.columnData.trainTime));
                        } else {
                            holder.lessonTime.setVisibility(View.GONE);
                        }
                        if (todaBean.columnData.trainCal > 0) {
                            holder.lessonKcal.setVisibility(View.VISIBLE);
                            holder.lessonKcal.setText(mContext.getString(R.string.plan_cost_kcal, todaBean.columnData.trainCal));
                        } else {
                            holder.lessonKcal.setVisibility(View.GONE);
                        }

                        holder.picName.setText(todaBean.columnData.text1);

                        if (!TextUtils.isEmpty(todaBean.columnData.text2)) {
                            holder.picName2.setVisibility(View.VISIBLE);
                            holder.picName2.setText(todaBean.columnData.text2);
                        } else {
                            holder.picName2.setVisibility(View.GONE);
                        }

                        // The status view is hidden here and in every other branch of this row.
                        holder.todayFinishStatus.setVisibility(View.GONE);

                        // When isRest is 0, picName is set to text1 again.
                        if (todaBean.columnData.isRest == 0) {
                            holder.picName.setText(todaBean.columnData.text1);
                        }
                        holder.planProgress.setProgress(todaBean.columnData.finishPercentage);
                        BitmapCache.display(todaBean.columnData.listImgUrl, holder.poster, R.drawable.default_item, DisplayUtils.dp2px(5));
                        // planStatus 2 is an unconfigured plan. The card click is removed, only
                        // the poster stays clickable, and the no-config view replaces progress and
                        // data.
                        if (todaBean.columnData.planStatus == 2) { //未配置计划
                            holder.configPlan.setVisibility(View.VISIBLE);
                            holder.itemView.setOnClickListener(null);
                            holder.itemView.setClickable(false);
                            holder.poster.setClickable(true);
                            holder.subTitle.setVisibility(View.GONE);
                            holder.picName.setVisibility(View.GONE);
                            holder.todayFinishStatus.setVisibility(View.GONE);
                            holder.dataWrapper.setVisibility(View.GONE);
                            holder.planProgress.setVisibility(View.GONE);
                            holder.noConfigWrapper.setVisibility(View.VISIBLE);
                            holder.planTitle.setText(todaBean.columnData.text1);
                            holder.goConfig.setText("查看详情");
                            BitmapCache.display(todaBean.columnData.listImgUrl, holder.poster, R.drawable.default_item, DisplayUtils.dp2px(5));
                        } else if (todaBean.columnData.planStatus == 1) { //未开课
                            holder.configPlan.setVisibility(View.GONE);
                            holder.lessonTime.setVisibility(View.GONE);
                            holder.lessonKcal.setVisibility(View.GONE);
                            holder.dataWrapper.setVisibility(View.GONE);
                            holder.planProgress.setVisibility(View.GONE);
                            holder.datOf.setText(todaBean.columnData.startDay);
                        } else {
                            holder.configPlan.setVisibility(View.GONE);
                            holder.dataWrapper.setVisibility(View.VISIBLE);
                            holder.planProgress.setVisibility(View.VISIBLE);
                            holder.lessonTime.setVisibility(View.VISIBLE);
                        }


                    }

                } else if (todaBean.columnData.isPlan == 2) { //未订阅计划
                    SLog.d("TRAIN_AD", "______________000000");
                    holder.configPlan.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setClickable(false);
                    holder.poster.setClickable(true);
                    holder.subTitle.setVisibility(View.GONE);
                    holder.picName.setVisibility(View.GONE);
                    holder.todayFinishStatus.setVisibility(View.GONE);
                    holder.dataWrapper.setVisibility(View.GONE);
                    holder.planProgress.setVisibility(View.GONE);
                    holder.noConfigWrapper.setVisibility(View.VISIBLE);
                    BitmapCache.display(todaBean.columnData.listImgUrl, holder.poster, R.drawable.default_item, DisplayUtils.dp2px(5));
                }
            }

        } else if (viewHolder instanceof FitnessActionViewHolder) {
            ((FitnessActionViewHolder) viewHolder).mName.setText(((TrainListItemWrapper) dataList.get(pos)).columName);
            ((FitnessActionViewHolder) viewHolder).mMore.setOnClickListener(v -> TrainRouter.toActionLibraryActivity(mContext));
            ((FitnessActionViewHolder) viewHolder).mAdapter.setData(((TrainListItemWrapper) dataList.get(pos)).columnData.actionList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins. A TrainTodayBean whose total time and
        // total calories are both 0 gets the empty header; any other today bean gets the full
        // header. For example, totalTrainTime 0 with totalCal 12 still gives TYPE_HEADER.
        if (dataList.get(position) instanceof TrainTodayBean) {
            if (((TrainTodayBean) dataList.get(position)).totalTrainTime == 0 && ((TrainTodayBean) dataList.get(position)).totalCal == 0) {
                return TYPE_HEAD_EMPTY;
            } else {
                return TYPE_HEADER;
            }
        } else if (dataList.get(position) instanceof FoodRecord) {
            return TYPE_TRAIN_FOOD;
        } else if (dataList.get(position) instanceof TrainRecordListItemBean) {

            return TYPE_RECORD_ITEM;
        } else if (dataList.get(position) instanceof List) {
            return TYPE_REC_TRAIN;
        } else if (dataList.get(position) instanceof TrainRecordTitleBean) {
            return TYPE_RECORD_TITLE;
        } else if (dataList.get(position) instanceof TrainVisitor) {
            return TYPE_HEAD_VISITOR;
        } else if (dataList.get(position) instanceof TrainOperateRecListBean) {
            return TYPE_INDEPENDENCE_ZONE;
        } else if (dataList.get(position) instanceof GotoAllTrainListMode) {
            return TYPE_GOTO_TRAIN_ALL_LIST;
        } else if (dataList.get(position) instanceof TrainListItemWrapper) {
            if (((TrainListItemWrapper) dataList.get(position)).columType == 4) {
                return TYPE_PLAN_INDEX;
            } else if (((TrainListItemWrapper) dataList.get(position)).columType == 1) {
                return TYPE_HEADER;
            } else if (((TrainListItemWrapper) dataList.get(position)).columType == 7) {
                return TYPE_TRAIN_TODAY_HOT;
            } else if (((TrainListItemWrapper) dataList.get(position)).columType == 9) {
                return TYPE_ACTION_LIBRARY;
            } else {
                return TYPE_RECORD_EMPTY;
            }
        } else {
            return TYPE_RECORD_EMPTY;
        }
    }
}
