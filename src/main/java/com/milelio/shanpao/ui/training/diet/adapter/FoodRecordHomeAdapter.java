/*
 * Fills the single header row of the diet home page from a FoodHomeBean given through
 * setData(FoodHomeBean), plus optional scale statistics given through updateWeightStatisticsData.
 * onBindViewHolder works in order: the calorie ring, the four meal slots, date-dependent sections,
 * sports and recommended trainings, body composition, and finally weight and BMI. Click listeners
 * are attached again on every bind and read the homeBean field when clicked, so they always see
 * the bean that is current at that moment. Scale data does not trigger a redraw by itself, so it
 * shows only after the next bind.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsDayDataBean;
import com.milelio.shanpao.ui.training.diet.bean.FoodHomeBean;
import com.milelio.shanpao.ui.training.diet.holder.FoodRecordHomeHeaderViewHolder;
import com.milelio.shanpao.ui.training.diet.utils.FoodBridge;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;
import com.milelio.shanpao.ui.training.diet.view.fragment.UseTizhiDialogFragment;
import com.milelio.shanpao.ui.training.home.bean.TrainCourseJoin;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.widget.calendar.CalendarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 饮食首页
 */
public class FoodRecordHomeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List mDataList = new ArrayList();
    /**
     * Loaded once in the constructor and handed to every header holder that is created.
     */
    Typeface typeface;
    /**
     * Starts as an empty bean so a bind before any data arrives does not fail;
     * setData(FoodHomeBean) may replace it with null, and then onBindViewHolder returns early.
     */
    private FoodHomeBean homeBean = new FoodHomeBean();
    /**
     * 布局类型
     */
    private static final int TYPE_FOOD_HEADER = 0;
    private static final int TYPE_BASIC = 1;
    private static final int TYPE_EATING = 2;
    private static final int TYPE_SPORTS = 3;

    /**
     * Null means no scale reading for the day, so the body-composition block is bound locked.
     */
    private EquipStaticsDayDataBean mWeightStatisticsData;
    private UseTizhiDialogFragment useTizhiDF = new UseTizhiDialogFragment();
    public FoodRecordHomeAdapter(Context context) {
        this.mContext = context;
        typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/BebasNeueBold.ttf");
    }

    /**
     * Only stores the reference and does not call notifyDataSetChanged; the values appear on the
     * next bind, for example after setData(FoodHomeBean).
     */
    public void updateWeightStatisticsData(EquipStaticsDayDataBean data) {
        this.mWeightStatisticsData = data;
    }

    /**
     * A null or empty list is ignored and the previous contents stay; otherwise the list is
     * replaced and the view refreshed.
     */
    public void setData(List data) {
        if (data == null || data.size() <= 0) {

        } else {
            if (mDataList != null) {
                if (mDataList.size() > 0) {
                    mDataList.clear();
                }
                mDataList.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the whole bean and rebinds the header; passing null makes the bind return early, so
     * the views keep what they showed before.
     */
    public void setData(FoodHomeBean bean) {
        this.homeBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted because the adapter only ever has one header row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.food_record_home_header, parent, false);

        return new FoodRecordHomeHeaderViewHolder(view,typeface,mContext);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (homeBean == null) {
            return;
        }

        FoodRecordHomeHeaderViewHolder realHolder = (FoodRecordHomeHeaderViewHolder) holder;
        double weight;

        // The ring's full scale is the day's budget, basal metabolism plus sport burn, and
        // residualHeat is what remains of it. With basal 1500, sport 300 and residual 500 the
        // maximum is 1800 and progress is 1800 - 500 = 1300, not over. With residual -200 the flag
        // is set and progress is 200, the amount over budget.
        long maxAngle = homeBean.basalMetabolism + homeBean.sportHeat;
        long progressInt = homeBean.residualHeat;
        boolean overed = progressInt < 0;
        progressInt = overed ? Math.abs(progressInt) : (maxAngle - homeBean.residualHeat);
        realHolder.progressCircle.setSweepAngleWithAnimation(
                maxAngle,
                progressInt
                , overed);// 设置最大角度和当前角度
        // The eaten amount is budget minus remaining; in the example above 1500 + 300 - 500 =
        // 1300.
        realHolder.basicValue.setText(String.valueOf(homeBean.basalMetabolism + homeBean.sportHeat -homeBean.residualHeat));
        realHolder.sportsValue.setText(String.valueOf(homeBean.sportHeat));
        realHolder.eateTitle.setText(mContext.getString(R.string.food_record_eat, homeBean.foodHeat)); // 饮食区域标题

        // With a null list or fewer than four entries, no meal index is read, and every slot shows
        // its "no record" view so a short list cannot cause an out-of-range get.
        if (homeBean.foodHeatList == null || homeBean.foodHeatList.size() < 4) {// 依次为早餐、午餐、晚餐、加餐
            realHolder.addAMeal.setVisibility(View.GONE);
            realHolder.qianKa4.setVisibility(View.GONE);
            realHolder.noaddAMeal.setVisibility(View.VISIBLE);

            realHolder.dinnerKcal.setVisibility(View.GONE);
            realHolder.qianKa3.setVisibility(View.GONE);
            realHolder.nodinnerKcal.setVisibility(View.VISIBLE);

            realHolder.lunchKcal.setVisibility(View.GONE);
            realHolder.qianKa2.setVisibility(View.GONE);
            realHolder.nolunchKcal.setVisibility(View.VISIBLE);

            realHolder.nobreakfastKcal.setVisibility(View.VISIBLE);
            realHolder.breakfastKcal.setVisibility(View.GONE);
            realHolder.qianKa.setVisibility(View.GONE);

        } else {
            // hasData == 1 hides the "no record" view; the number and its unit label appear only
            // when heat is above zero, so a recorded meal of 0 kcal shows neither number nor
            // placeholder. Indexes 1 to 3 below follow the same rule.
            if (homeBean.foodHeatList.get(0).hasData == 1) {
                if (homeBean.foodHeatList.get(0).heat > 0L) {
                    realHolder.breakfastKcal.setText(String.valueOf(homeBean.foodHeatList.get(0).heat));
                    realHolder.breakfastKcal.setVisibility(View.VISIBLE);
                    realHolder.qianKa.setVisibility(View.VISIBLE);
                } else {
                    realHolder.breakfastKcal.setVisibility(View.GONE);
                    realHolder.qianKa.setVisibility(View.GONE);
                }
                realHolder.nobreakfastKcal.setVisibility(View.GONE);
            } else {
                realHolder.nobreakfastKcal.setVisibility(View.VISIBLE);
                realHolder.breakfastKcal.setVisibility(View.GONE);
                realHolder.qianKa.setVisibility(View.GONE);
            }

            if (homeBean.foodHeatList.get(1).hasData == 1) {
                if (homeBean.foodHeatList.get(1).heat > 0L) {
                    realHolder.lunchKcal.setText(String.valueOf(homeBean.foodHeatList.get(1).heat));
                    realHolder.lunchKcal.setVisibility(View.VISIBLE);
                    realHolder.qianKa2.setVisibility(View.VISIBLE);
                } else {
                    realHolder.lunchKcal.setVisibility(View.GONE);
                    realHolder.qianKa2.setVisibility(View.GONE);
                }
                realHolder.nolunchKcal.setVisibility(View.GONE);
            } else {
                realHolder.lunchKcal.setVisibility(View.GONE);
                realHolder.qianKa2.setVisibility(View.GONE);
                realHolder.nolunchKcal.setVisibility(View.VISIBLE);
            }

            if (homeBean.foodHeatList.get(2).hasData == 1) {
                if (homeBean.foodHeatList.get(2).heat > 0L) {
                    realHolder.dinnerKcal.setText(String.valueOf(homeBean.foodHeatList.get(2).heat));
                    realHolder.dinnerKcal.setVisibility(View.VISIBLE);
                    realHolder.qianKa3.setVisibility(View.VISIBLE);
                } else {
                    realHolder.dinnerKcal.setVisibility(View.GONE);
                    realHolder.qianKa3.setVisibility(View.GONE);
                }
                realHolder.nodinnerKcal.setVisibility(View.GONE);
            } else {
                realHolder.dinnerKcal.setVisibility(View.GONE);
                realHolder.qianKa3.setVisibility(View.GONE);
                realHolder.nodinnerKcal.setVisibility(View.VISIBLE);
            }

            if (homeBean.foodHeatList.get(3).hasData == 1) {
                if (homeBean.foodHeatList.get(3).heat > 0L) {
                    realHolder.addAMeal.setText(String.valueOf(homeBean.foodHeatList.get(3).heat));
                    realHolder.addAMeal.setVisibility(View.VISIBLE);
                    realHolder.qianKa4.setVisibility(View.VISIBLE);
                } else {
                    realHolder.addAMeal.setVisibility(View.GONE);
                    realHolder.qianKa4.setVisibility(View.GONE);
                }
                realHolder.noaddAMeal.setVisibility(View.GONE);
            } else {
                realHolder.addAMeal.setVisibility(View.GONE);
                realHolder.qianKa4.setVisibility(View.GONE);
                realHolder.noaddAMeal.setVisibility(View.VISIBLE);
            }
        }

        realHolder.foodCenterWrapper.setVisibility(View.VISIBLE);
        // ymd is kept in seconds and converted to milliseconds for this check; when it returns
        // true the add-food entry is hidden.
        if (DateUtil.isFeature(homeBean.ymd * 1000L)) {
            realHolder.addWrapper.setVisibility(View.GONE);
        } else {
            realHolder.addWrapper.setVisibility(View.VISIBLE);
        }


        // Here both sides stay in seconds, ymd against the current time divided by 1000, so the
        // weight-record area appears only for today's date.
        if (DateUtil.isSameDayOfMillis(homeBean.ymd, System.currentTimeMillis()/1000)){
            realHolder.weightRecordWrapper.setVisibility(View.VISIBLE);
        }else {
            realHolder.weightRecordWrapper.setVisibility(View.GONE);
        }

        realHolder.addWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoodBridge.gotoFoodListActivity(mContext, homeBean.ymd);
            }
        });

        realHolder.breakfastWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check is repeated because the bean may have been replaced since
                // binding. Meal numbers 1 to 4 passed to goToDayFoodList correspond to list
                // indexes 0 to 3.
                if(homeBean.foodHeatList != null && homeBean.foodHeatList.size() >= 4 && homeBean.foodHeatList.get(0).hasData==1)
                    FoodBridge.goToDayFoodList(mContext,homeBean.ymd, 1);
            }
        });
        realHolder.lunchWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeBean.foodHeatList != null && homeBean.foodHeatList.size() >= 4 && homeBean.foodHeatList.get(1).hasData==1)
                FoodBridge.goToDayFoodList(mContext,homeBean.ymd, 2);
            }
        });
        realHolder.dinnerWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeBean.foodHeatList != null && homeBean.foodHeatList.size() >= 4 && homeBean.foodHeatList.get(2).hasData==1)
                FoodBridge.goToDayFoodList(mContext,homeBean.ymd, 3);
            }
        });
        realHolder.addMealWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeBean.foodHeatList != null && homeBean.foodHeatList.size() >= 4 && homeBean.foodHeatList.get(3).hasData==1)
                FoodBridge.goToDayFoodList(mContext,homeBean.ymd, 4);
            }
        });

        // Only isOver == 1 shows the recommendation section; any other value hides it.
        if (homeBean.isOver == 1){ // 超额
            realHolder.recWrapper.setVisibility(View.VISIBLE);
        } else {
            realHolder.recWrapper.setVisibility(View.GONE);
        }

        // With a null or empty list the nested adapter is not called, so it keeps whatever it was
        // given earlier.
        if(homeBean.recTrainList!=null&&homeBean.recTrainList.size()>0){
            realHolder.sportRecAdapter.setData(homeBean.recTrainList);
        }

        // The sports section is filled and shown only for a non-empty list; otherwise this bind
        // does not change the wrapper's visibility.
        if(homeBean.sportHeatList!=null&&homeBean.sportHeatList.size()>0){

            realHolder.mAdapter.setData(homeBean.sportHeatList);
            realHolder.sportsTitle.setText(mContext.getString(R.string.food_record_sports, homeBean.sportHeat));
            realHolder.wrapper.setVisibility(View.VISIBLE);
            //计划当天的显示 非当天的隐藏
            if(homeBean.isNotToday){//非当天
                realHolder.trainWrapper.setVisibility(View.GONE);
            }else{
                realHolder.trainWrapper.setVisibility(View.VISIBLE);
            }
            // With no plan (isPlan == 0) this opens the plan goal chooser. Otherwise it posts a
            // TrainEvent with key 4 and then a TrainCourseJoin on the default EventBus. In both
            // cases the screen is finished when the context is a FoodRecordHomeActivity.
            realHolder.addPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(homeBean.isPlan==0){ //计划无
                        TrainRouter.toPlanGoalChooseActivity(mContext,1);
                    }else{
                        TrainEvent event = new TrainEvent();
                        event.setKey(4);
                        EventBus.getDefault().post(event);
                        TrainCourseJoin trainCourseJoin = new TrainCourseJoin();
                        EventBus.getDefault().post(trainCourseJoin);
                    }
                    if(mContext instanceof FoodRecordHomeActivity){
                        ((FoodRecordHomeActivity) mContext).finish();
                    }
                }
            });

            realHolder.addTrain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainRouter.toNormalListSearchActivity(mContext);
                }
            });
        }

        // The second argument to lock tells whether ymd, converted to milliseconds, is the current
        // day; the first unlocks the block only when scale data exists.
        if (mWeightStatisticsData != null) {
            realHolder.lock(false,CalendarUtils.isCurrentDay(homeBean.ymd * 1000L));
            realHolder.zhiFangLv.setText(String.valueOf(mWeightStatisticsData.bodyfat));
            realHolder.piXiaZhiFangLv.setText(String.valueOf(mWeightStatisticsData.subfat));
            realHolder.tiShuiFen.setText(String.valueOf(mWeightStatisticsData.water));
            realHolder.guGeJiLv.setText(String.valueOf(mWeightStatisticsData.muscle));
            realHolder.guLiang.setText(String.valueOf(mWeightStatisticsData.bone));
            realHolder.danBaiZhi.setText(String.valueOf(mWeightStatisticsData.protein));
            realHolder.quZhiTiZhong.setText(String.valueOf(mWeightStatisticsData.fat_free_weight));
            realHolder.tiNianLin.setText(String.valueOf(mWeightStatisticsData.bodyage));
            // Only data_type 2 carries heart rate and heart index, so those two rows are shown and
            // filled only then and hidden for any other type.
            if (mWeightStatisticsData.data_type == 2) {
                realHolder.xinlvWrapper.setVisibility(View.VISIBLE);
                realHolder.xinzangzhishuWrapper.setVisibility(View.VISIBLE);
                realHolder.xinlv.setText(String.valueOf(mWeightStatisticsData.heart_rate));
                realHolder.xinzangzhishu.setText(String.valueOf(mWeightStatisticsData.heart_index));
            } else {
                realHolder.xinlvWrapper.setVisibility(View.GONE);
                realHolder.xinzangzhishuWrapper.setVisibility(View.GONE);
            }
        }else {

            realHolder.lock(true,CalendarUtils.isCurrentDay(homeBean.ymd * 1000L));

        }

        // The day's weight comes first, then the profile weight; when both are zero the no-weight
        // text is shown and 0 is used for BMI.
        if (FloatUtils.isZero(homeBean.weight)){// 当天无体重数据时取用户资料中的体重
            UserInfo userInfo = UserInfo.get();
            if (FloatUtils.isZero(userInfo.getWeight())){
                realHolder.curWeight.setText(mContext.getResources().getString(R.string.food_home_index_no_weight));
                weight = 0f;
            }else {
                weight = userInfo.getWeight();
                realHolder.curWeight.setText(mContext.getResources().getString(R.string.food_home_index_weight_number, userInfo.getWeight()));
            }
        }else {
            weight = homeBean.weight;
            realHolder.curWeight.setText(mContext.getResources().getString(R.string.food_home_index_weight_number, homeBean.weight));
        }

        // Height in centimetres is turned into metres so that BMI = kg / m². For example 70 kg and
        // 175 cm give 70 / 1.75² = 22.857, shown as "22.9". With a height of 0 the double division
        // does not throw and yields Infinity, or NaN when weight is also 0.
        double heightCm = UserInfo.get().getHeight();
        double heightM = heightCm / 100;

            double bmiTemp = weight / (heightM * heightM);

        realHolder.baseKcal.setText(String.valueOf(homeBean.basalMetabolism));
        realHolder.bmi.setText(String.format(Locale.getDefault(), "%.1f", bmiTemp));

        realHolder.smartWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTizhiChengServerData();
            }
        });

        // The tips bar stays visible until the preference "food_index_top_tips_displayed" is true;
        // this adapter only reads the flag and never sets it.
        if (SharedPreferencesUtils.getSharedPreferences(mContext,"food_index_top_tips_displayed",false)){
            realHolder.topTipsWrapper.setVisibility(View.GONE);
        }else {
            realHolder.topTipsWrapper.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return 1;//只加载头布局
    }

    @Override
    public int getItemViewType(int position) {
        //只有头布局一种类型
        return TYPE_FOOD_HEADER;
    }


    /**
     * Only navigates with GoTo.toElectronicActivity(true); nothing is fetched here.
     */
    private void getTizhiChengServerData() {
        //跳体脂秤页面
        GoTo.toElectronicActivity(true);
    }

}
