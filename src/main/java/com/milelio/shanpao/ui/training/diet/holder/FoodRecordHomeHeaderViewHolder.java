/*
 * Binds the header of a food-record home list: a calorie circle, three radio tabs that switch
 * among diet, sports and body-index panels, two nested lists for sports, and a grid of index
 * values that can be covered by lock labels. The constructor does all view lookup and listener
 * wiring, and it restores the last chosen tab from preferences. Two header panels collapse and
 * expand by animating their height, and the last collapsed height is kept in fields for the next
 * expand. Callers fill the public views and call lock() to swap index values for lock labels. A
 * user observer registered at construction posts a FoodEvent whenever user info changes.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.training.diet.adapter.FoodRecordHomeSportsAdapter;
import com.milelio.shanpao.ui.training.diet.adapter.FoodRecordRecTrainListAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;
import com.milelio.shanpao.ui.training.diet.view.fragment.SetWeightFragment;
import com.milelio.shanpao.ui.training.diet.widget.CaloriesCircle;

import de.greenrobot.event.EventBus;

/**
 * Implements View.OnClickListener so the ten lock labels can share one handler that opens
 * EquipsManageActivity. Most views are public fields because code outside this class sets their
 * text, visibility and adapter data after construction.
 */
public class FoodRecordHomeHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Used for resources and preferences, and cast to FoodRecordHomeActivity to reach activity
     * methods; most of these casts are guarded by instanceof, but the weight-record click is not.
     */
    private Context mContext;
    public CaloriesCircle progressCircle;
    public TextView basicValue;
    public TextView sportsValue;
    public RadioGroup radioGroup;
    public RadioButton foodButton;
    public RadioButton sportsButton;
    public RadioButton indexButton;
    public RelativeLayout foodDataWrapper;
    public RelativeLayout sportsDataWrapper;
    public RelativeLayout indexDataWrapper;
    public TextView eateTitle;
    public TextView breakfastKcal;
    public TextView lunchKcal;
    public TextView dinnerKcal;
    public TextView addAMeal;
    public LinearLayout dataWrapper;
    public TextView noaddAMeal;
    public TextView nobreakfastKcal;
    public TextView nolunchKcal;
    public TextView nodinnerKcal;
    public TextView qianKa;
    public TextView qianKa2;
    public TextView qianKa3;
    public TextView qianKa4;
    public RelativeLayout breakfastWrapper;
    public RelativeLayout lunchWrapper;
    public RelativeLayout dinnerWrapper;
    public RelativeLayout addMealWrapper;
    public RelativeLayout addWrapper;
    public RelativeLayout foodCenterWrapper;
    public View recWrapper;
    public RecyclerView sportsRecList;
    /**
     * Both adapters are created and attached here, so callers only feed them data and never
     * replace them.
     */
    public FoodRecordRecTrainListAdapter sportRecAdapter;
    public ImageView sportRecRightIcon;
    public TextView sportsTitle;
    public RecyclerView dataList;
    public RelativeLayout wrapper;
    public FoodRecordHomeSportsAdapter mAdapter;
    public TextView addTrain;
    public TextView addPlan;
    public LinearLayout trainWrapper;
    public RelativeLayout trainRecDataWrapper;
    public TextView xinlv;
    public TextView xinzangzhishu;
    public RelativeLayout xinlvWrapper;
    public RelativeLayout xinzangzhishuWrapper;
    public TextView curWeight;
    public TextView baseKcal;
    public TextView bmi;
    public TextView zhiFangLv;
    public TextView piXiaZhiFangLv;
    public TextView tiShuiFen;
    public TextView guGeJiLv;
    public TextView guLiang;
    public TextView danBaiZhi;
    public TextView quZhiTiZhong;
    public TextView tiNianLin;
    /**
     * lock1 to lock8 cover, in order, zhiFangLv, piXiaZhiFangLv, tiShuiFen, guGeJiLv, guLiang,
     * danBaiZhi, quZhiTiZhong and tiNianLin; lock9 covers xinlv and lock10 covers xinzangzhishu.
     * lock() shows either these labels or those values, never both.
     */
    private TextView lock1;
    private TextView lock2;
    private TextView lock3;
    private TextView lock4;
    private TextView lock5;
    private TextView lock6;
    private TextView lock7;
    private TextView lock8;
    private TextView lock9;
    private TextView lock10;
    private RelativeLayout indexWrapper;
    private RelativeLayout useHandWrapper;
    public RelativeLayout weightRecordWrapper;
    public TextView smartWeight;
    public TextView recordWeight;
    private RelativeLayout weightWrapper;
    private ImageView smartWeightIndicator;
    public RelativeLayout topTipsWrapper;
    private ImageView topTipsClose;
    /**
     * Panel heights measured just before a collapse and reused as the expand target. Both start at
     * 0 and are written only on collapse, so each expand replays the height seen at the most
     * recent collapse.
     */
    private int weightHeight = 0;
    private int sportHeight = 0;

    /**
     * Field initializers for updateListener and observer run after super(view) and before this
     * body, so both are already non-null when the body registers them.
     */
    public FoodRecordHomeHeaderViewHolder(View view, Typeface typeface, Context context) {
        super(view);
        this.mContext = context;
        progressCircle = (CaloriesCircle) view.findViewById(R.id.circle_progress);
        basicValue = (TextView) view.findViewById(R.id.basic_data_value);
        sportsValue = (TextView) view.findViewById(R.id.sports_data_value);
        // 字体
        basicValue.setTypeface(typeface);
        // Draws a synthetic bold stroke on top of the supplied typeface; this works even when the
        // typeface has no bold weight of its own.
        basicValue.getPaint().setFakeBoldText(true);
        sportsValue.setTypeface(typeface);
        sportsValue.getPaint().setFakeBoldText(true);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        // The three buttons are found by the same ids that the checked-change switch below matches
        // on, so the ids in the layout and in the switch must stay in step.
        foodButton = (RadioButton) view.findViewById(R.id.diet_top_wrapper);
        sportsButton = (RadioButton) view.findViewById(R.id.sport_top_wrapper);
        indexButton = (RadioButton) view.findViewById(R.id.index_top_wrapper);
        foodDataWrapper = (RelativeLayout) view.findViewById(R.id.diet_content_wrapper);
        sportsDataWrapper = (RelativeLayout) view.findViewById(R.id.sport_content_wrapper);
        indexDataWrapper = (RelativeLayout) view.findViewById(R.id.index_content_wrapper);

        // Attached before the saved tab is restored, so the setChecked calls below pass through
        // this listener when a button's checked state changes, and the matching panel is shown.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case shows one panel, hides the other two, and stores the tab index (0
                // diet, 1 sports, 2 index) under food_record_checked_key; any other id is ignored
                // and changes nothing.
                switch (checkedId) {
                    case R.id.diet_top_wrapper:
                        foodDataWrapper.setVisibility(View.VISIBLE);
                        sportsDataWrapper.setVisibility(View.GONE);
                        indexDataWrapper.setVisibility(View.GONE);

                        SharedPreferencesUtils.saveSharedPreferences(FoodRecordHomeHeaderViewHolder.this.mContext, "food_record_checked_key", 0);
                        break;
                    case R.id.sport_top_wrapper:
                        sportsDataWrapper.setVisibility(View.VISIBLE);
                        foodDataWrapper.setVisibility(View.GONE);
                        indexDataWrapper.setVisibility(View.GONE);

                        SharedPreferencesUtils.saveSharedPreferences(FoodRecordHomeHeaderViewHolder.this.mContext, "food_record_checked_key", 1);
                        break;
                    case R.id.index_top_wrapper:
                        indexDataWrapper.setVisibility(View.VISIBLE);
                        foodDataWrapper.setVisibility(View.GONE);
                        sportsDataWrapper.setVisibility(View.GONE);

                        SharedPreferencesUtils.saveSharedPreferences(FoodRecordHomeHeaderViewHolder.this.mContext, "food_record_checked_key", 2);
                        break;
                }

            }
        });
        // A missing key gives 0. Any value other than 1 or 2, including 0 or an unexpected number,
        // falls to the default and checks the diet tab. For example, a stored 2 checks
        // indexButton, which shows indexDataWrapper and stores 2 again.
        int checked = SharedPreferencesUtils.getSharedPreferences(mContext, "food_record_checked_key", 0);
        switch (checked) {
            case 1:
                foodButton.setChecked(false);
                sportsButton.setChecked(true);
                indexButton.setChecked(false);
                break;
            case 2:
                foodButton.setChecked(false);
                sportsButton.setChecked(false);
                indexButton.setChecked(true);
                break;
            default:
                foodButton.setChecked(true);
                sportsButton.setChecked(false);
                indexButton.setChecked(false);
                break;
        }
        eateTitle = (TextView) view.findViewById(R.id.food_eat_title);
        // The four meal values map to item_data through item_data4 (breakfast, lunch, dinner,
        // extra meal). Their empty-state labels map to no_kcal, no_kcal_2, no_kcal_3 and no_kcal_4
        // in the same order.
        breakfastKcal = (TextView) view.findViewById(R.id.item_data);
        lunchKcal = (TextView) view.findViewById(R.id.item_data2);
        dinnerKcal = (TextView) view.findViewById(R.id.item_data3);
        addAMeal = (TextView) view.findViewById(R.id.item_data4);
        dataWrapper = (LinearLayout) view.findViewById(R.id.data_wrapper);
        noaddAMeal = (TextView) view.findViewById(R.id.no_kcal_4);
        nobreakfastKcal = (TextView) view.findViewById(R.id.no_kcal);
        nolunchKcal = (TextView) view.findViewById(R.id.no_kcal_2);
        nodinnerKcal = (TextView) view.findViewById(R.id.no_kcal_3);
        qianKa = (TextView) view.findViewById(R.id.qianka);
        qianKa2 = (TextView) view.findViewById(R.id.qianka2);
        qianKa3 = (TextView) view.findViewById(R.id.qianka3);
        qianKa4 = (TextView) view.findViewById(R.id.qianka4);
        breakfastWrapper = (RelativeLayout) view.findViewById(R.id.no_name_could_use);
        lunchWrapper = (RelativeLayout) view.findViewById(R.id.no_name_could_use_2);
        dinnerWrapper = (RelativeLayout) view.findViewById(R.id.no_name_could_use_3);
        addMealWrapper = (RelativeLayout) view.findViewById(R.id.no_name_could_use_4);
        addWrapper = (RelativeLayout) view.findViewById(R.id.add_wrapper);
        foodCenterWrapper = (RelativeLayout) view.findViewById(R.id.food_diet_data_wrapper);

        recWrapper = view.findViewById(R.id.food_rec_sports_list);
        sportsRecList = (RecyclerView) view.findViewById(R.id.sports_rec_list);
        sportRecAdapter = new FoodRecordRecTrainListAdapter(mContext);
        // Each nested list gets its own vertical LinearLayoutManager, because a layout manager can
        // be attached to only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        sportsRecList.setLayoutManager(manager);
        sportsRecList.setAdapter(sportRecAdapter);
        sportRecRightIcon = (ImageView) view.findViewById(R.id.sports_right_icon);
        sportsTitle = (TextView) view.findViewById(R.id.food_sports_title);
        dataList = (RecyclerView) view.findViewById(R.id.sports_list);
        // Keeps the nested sports list from taking focus while the user is touching the screen.
        dataList.setFocusableInTouchMode(false);
        wrapper = (RelativeLayout) view.findViewById(R.id.sport_list_data_wrapper);
        mAdapter = new FoodRecordHomeSportsAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        dataList.setLayoutManager(layoutManager);
        dataList.setAdapter(mAdapter);
        addTrain = (TextView) view.findViewById(R.id.add_train);
        addPlan = (TextView) view.findViewById(R.id.add_plan);
        trainWrapper = (LinearLayout) view.findViewById(R.id.train_wrapper);
        trainRecDataWrapper = (RelativeLayout) view.findViewById(R.id.rec_data_wrapper);
        // Toggles trainRecDataWrapper. When it is visible, the click records its current height,
        // shows the expand icon, and animates the height to 0 over 500 ms. When it is hidden, the
        // click shows the close icon, makes it visible, and animates from 0 back to the recorded
        // height. For example, a 300 px panel animates 300 to 0, and the next tap animates 0 to
        // 300.
        sportRecRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainRecDataWrapper.getVisibility() == View.VISIBLE) {
                    sportHeight = trainRecDataWrapper.getHeight();

                    Drawable down = mContext.getResources().getDrawable(R.drawable.top_expand);
                    sportRecRightIcon.setImageDrawable(down);

                    ValueAnimator vm = ValueAnimator.ofInt(sportHeight, 0);
                    vm.setDuration(500);
                    vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Writing the height into the layout params and then calling
                            // requestLayout each frame is what makes the view resize. After an
                            // expand, the height stays a fixed pixel value rather than its
                            // layout-defined size.
                            trainRecDataWrapper.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            trainRecDataWrapper.requestLayout();

                            // ValueAnimator.ofInt ends exactly on its end value, so the final
                            // frame reaches 0 and only then is the panel set to GONE. That makes
                            // the next click take the expand branch.
                            if ((Integer) animation.getAnimatedValue() == 0) {
                                trainRecDataWrapper.setVisibility(View.GONE);
                                // The top-bar update runs only when the host is
                                // FoodRecordHomeActivity. It passes radioGroup so the activity can
                                // reposition against the tabs now that the panel above them has
                                // gone.
                                if (mContext instanceof FoodRecordHomeActivity) {
                                    int height =
                                            mContext.getResources().getDisplayMetrics().widthPixels - ((int) radioGroup.getY());
                                    ((FoodRecordHomeActivity) mContext).topBarChangeToTranseParentBackground(radioGroup);
                                }
                            }
                        }
                    });
                    vm.start();
                } else {

                    Drawable up = mContext.getResources().getDrawable(R.drawable.top_close);
                    sportRecRightIcon.setImageDrawable(up);

                    // Visibility must be restored before the animation starts; otherwise a GONE
                    // view would ignore the height changes and stay invisible.
                    trainRecDataWrapper.setVisibility(View.VISIBLE);
                    ValueAnimator vm = ValueAnimator.ofInt(0, sportHeight);
                    vm.setDuration(500);
                    vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            trainRecDataWrapper.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            trainRecDataWrapper.requestLayout();
                        }
                    });
                    vm.start();
                }
            }
        });
        xinlv = (TextView) view.findViewById(R.id.item_data_xinlv);
        xinzangzhishu = (TextView) view.findViewById(R.id.item_data_xinzangzhishu);
        xinlvWrapper = (RelativeLayout) view.findViewById(R.id.xinlv_wrapper);
        xinzangzhishuWrapper = (RelativeLayout) view.findViewById(R.id.xinzangzhishu_wrapper);
        curWeight = (TextView) view.findViewById(R.id.cur_weight);
        baseKcal = (TextView) view.findViewById(R.id.item_data_cost);
        bmi = (TextView) view.findViewById(R.id.item_data_bmi);
        zhiFangLv = (TextView) view.findViewById(R.id.item_data_zhifanglv);
        piXiaZhiFangLv = (TextView) view.findViewById(R.id.item_data_pixiazhifanglv);
        tiShuiFen = (TextView) view.findViewById(R.id.item_data_tishuifen);
        guGeJiLv = (TextView) view.findViewById(R.id.item_data_gugejilv);
        guLiang = (TextView) view.findViewById(R.id.item_data_guliang);
        danBaiZhi = (TextView) view.findViewById(R.id.item_data_danbaizhi);
        quZhiTiZhong = (TextView) view.findViewById(R.id.item_data_quzhitizhong);
        tiNianLin = (TextView) view.findViewById(R.id.item_data_tinianling);
        lock1 = (TextView) view.findViewById(R.id.unlock_zhifanglv);
        lock2 = (TextView) view.findViewById(R.id.unlock_pixiazhifanglv);
        lock3 = (TextView) view.findViewById(R.id.unlock_tishiufen);
        lock4 = (TextView) view.findViewById(R.id.unlock_gugejilv);
        lock5 = (TextView) view.findViewById(R.id.unlock_guliang);
        lock6 = (TextView) view.findViewById(R.id.unlock_danbaizhi);
        lock7 = (TextView) view.findViewById(R.id.unlock_quzhitizhong);
        lock8 = (TextView) view.findViewById(R.id.unlock_tinianling);
        lock9 = (TextView) view.findViewById(R.id.unlock_xinlv);
        lock10 = (TextView) view.findViewById(R.id.unlock_xinzangzhishu);
        indexWrapper = (RelativeLayout) view.findViewById(R.id.food_record_index_wrapper);
        useHandWrapper = (RelativeLayout) view.findViewById(R.id.no_name_could_use3);
        weightRecordWrapper = (RelativeLayout) view.findViewById(R.id.weight_record_wrapper);

        lock1.setOnClickListener(this);
        lock2.setOnClickListener(this);
        lock3.setOnClickListener(this);
        lock4.setOnClickListener(this);
        lock5.setOnClickListener(this);
        lock6.setOnClickListener(this);
        lock7.setOnClickListener(this);
        lock8.setOnClickListener(this);
        lock9.setOnClickListener(this);
        lock10.setOnClickListener(this);

        smartWeight = (TextView) view.findViewById(R.id.smart_weight);
        recordWeight = (TextView) view.findViewById(R.id.record_weight);
        weightWrapper = (RelativeLayout) view.findViewById(R.id.index_data_wrapper);

        smartWeightIndicator = (ImageView) view.findViewById(R.id.smart_weight_right_icon);
        topTipsWrapper = (RelativeLayout) view.findViewById(R.id.index_tips_wrapper);
        topTipsClose = (ImageView) view.findViewById(R.id.top_tips_close);

        // Same collapse and expand scheme as the sports panel, applied to weightWrapper and kept
        // in weightHeight. The two toggles share no state, so each panel remembers its own height.
        smartWeightIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weightWrapper.getVisibility() == View.VISIBLE) {
                    weightHeight = weightWrapper.getHeight();

                    Drawable down = mContext.getResources().getDrawable(R.drawable.top_expand);
                    smartWeightIndicator.setImageDrawable(down);

                    ValueAnimator vm = ValueAnimator.ofInt(weightHeight, 0);
                    vm.setDuration(500);
                    vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            weightWrapper.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            weightWrapper.requestLayout();
                            // At 0 the panel is removed from layout, which also decides the branch
                            // for the next tap. The host activity then gets the same top-bar
                            // update as in the sports toggle.
                            if ((Integer) animation.getAnimatedValue() == 0) {
                                weightWrapper.setVisibility(View.GONE);
                                int height =
                                        mContext.getResources().getDisplayMetrics().widthPixels - ((int) radioGroup.getY());
                                if (mContext instanceof FoodRecordHomeActivity) {
                                    ((FoodRecordHomeActivity) mContext).topBarChangeToTranseParentBackground(radioGroup);
                                }
                            }
                        }
                    });
                    vm.start();
                } else {

                    Drawable up = mContext.getResources().getDrawable(R.drawable.top_close);
                    smartWeightIndicator.setImageDrawable(up);

                    weightWrapper.setVisibility(View.VISIBLE);
                    // Animates back to the height recorded at the last collapse.
                    ValueAnimator vm = ValueAnimator.ofInt(0, weightHeight);
                    vm.setDuration(500);
                    vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            weightWrapper.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            weightWrapper.requestLayout();
                        }
                    });
                    vm.start();
                }
            }
        });

        // Closing the tip hides it and stores true under food_index_top_tips_displayed to record
        // that it was dismissed.
        topTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topTipsWrapper.setVisibility(View.GONE);
                SharedPreferencesUtils.saveSharedPreferences(mContext, "food_index_top_tips_displayed", true);
            }
        });
        // Tapping the tip body dismisses it the same way and then opens the profile screen through
        // GoTo.toSetMyProfileActivity.
        topTipsWrapper.setOnClickListener(v -> {
            topTipsWrapper.setVisibility(View.GONE);
            SharedPreferencesUtils.saveSharedPreferences(mContext, "food_index_top_tips_displayed", true);
            GoTo.toSetMyProfileActivity(mContext);
        });
        // This cast has no instanceof check, so the holder must be built with a
        // FoodRecordHomeActivity context for this click to work. The dialog is shown with an empty
        // tag, and the listener is set after show() so weight changes go to updateListener.
        recordWeight.setOnClickListener(v -> {

            SetWeightFragment setWeightFragment = new SetWeightFragment();
            setWeightFragment.show(((FoodRecordHomeActivity) mContext).getSupportFragmentManager(), "");
            setWeightFragment.setListener(updateListener);

        });

        // Registered once per holder. The observer is a static nested class, so it holds no
        // reference to this holder or its views.
        SPService.getUserService().addUserObserver(observer);
    }

    /**
     * Forwards a weight entered in SetWeightFragment to the host's updateWeight. It does nothing
     * when the context is not FoodRecordHomeActivity.
     */
    private SetWeightFragment.OnWeightUpdateListener updateListener = new SetWeightFragment.OnWeightUpdateListener() {
        @Override public void update(double weight) {
            // 更新体重
            if (mContext instanceof FoodRecordHomeActivity) {
                ((FoodRecordHomeActivity) mContext).updateWeight(weight);
            }
        }
    };

    /**
     * 锁住或者移除锁
     */
    public void lock(boolean needLock, boolean isToday) {
        // There are three outcomes. Locked and not today hides indexWrapper and turns lock1 to
        // lock8 gray and disabled. Locked and today shows indexWrapper and turns all ten labels
        // highlighted and enabled. Not locked shows indexWrapper, hides the labels and shows the
        // values, ignoring isToday.
        if (needLock) {
            if (!isToday) {
                // lock9 and lock10 are not restyled in this branch, so they keep whatever color,
                // background and enabled state they last had.
                indexWrapper.setVisibility(View.GONE);

                Drawable gray = mContext.getResources().getDrawable(R.drawable.food_index_lock_gray_bg);
                lock1.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock1.setBackgroundDrawable(gray);
                lock1.setEnabled(false);
                lock2.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock2.setBackgroundDrawable(gray);
                lock2.setEnabled(false);
                lock3.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock3.setBackgroundDrawable(gray);
                lock3.setEnabled(false);
                lock4.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock4.setBackgroundDrawable(gray);
                lock4.setEnabled(false);
                lock5.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock5.setBackgroundDrawable(gray);
                lock5.setEnabled(false);
                lock6.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock6.setBackgroundDrawable(gray);
                lock6.setEnabled(false);
                lock7.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock7.setBackgroundDrawable(gray);
                lock7.setEnabled(false);
                lock8.setTextColor(mContext.getResources().getColor(R.color.skin_content_divider));
                lock8.setBackgroundDrawable(gray);
                lock8.setEnabled(false);
            } else {
                // The enabled labels route taps to onClick, which sends the user to equipment
                // management.
                indexWrapper.setVisibility(View.VISIBLE);

                Drawable open = mContext.getResources().getDrawable(R.drawable.food_index_loack_bg);
                lock1.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock1.setBackgroundDrawable(open);
                lock1.setEnabled(true);
                lock2.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock2.setBackgroundDrawable(open);
                lock2.setEnabled(true);
                lock3.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock3.setBackgroundDrawable(open);
                lock3.setEnabled(true);
                lock4.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock4.setBackgroundDrawable(open);
                lock4.setEnabled(true);
                lock5.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock5.setBackgroundDrawable(open);
                lock5.setEnabled(true);
                lock6.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock6.setBackgroundDrawable(open);
                lock6.setEnabled(true);
                lock7.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock7.setBackgroundDrawable(open);
                lock7.setEnabled(true);
                lock8.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock8.setBackgroundDrawable(open);
                lock8.setEnabled(true);
                lock9.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock9.setBackgroundDrawable(open);
                lock9.setEnabled(true);
                lock10.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
                lock10.setBackgroundDrawable(open);
                lock10.setEnabled(true);
            }
            // Both locked branches end with all ten lock labels shown and all ten values hidden,
            // whatever the isToday styling was.
            lock1.setVisibility(View.VISIBLE);
            lock2.setVisibility(View.VISIBLE);
            lock3.setVisibility(View.VISIBLE);
            lock4.setVisibility(View.VISIBLE);
            lock5.setVisibility(View.VISIBLE);
            lock6.setVisibility(View.VISIBLE);
            lock7.setVisibility(View.VISIBLE);
            lock8.setVisibility(View.VISIBLE);
            lock9.setVisibility(View.VISIBLE);
            lock10.setVisibility(View.VISIBLE);

            zhiFangLv.setVisibility(View.GONE);
            piXiaZhiFangLv.setVisibility(View.GONE);
            tiShuiFen.setVisibility(View.GONE);
            guGeJiLv.setVisibility(View.GONE);
            guLiang.setVisibility(View.GONE);
            danBaiZhi.setVisibility(View.GONE);
            quZhiTiZhong.setVisibility(View.GONE);
            tiNianLin.setVisibility(View.GONE);
            xinlv.setVisibility(View.GONE);
            xinzangzhishu.setVisibility(View.GONE);
        } else {
            // Unlocking always shows the index wrapper and reverses the visibility swap. The
            // labels keep their last style, but they are hidden and cannot be tapped.
            indexWrapper.setVisibility(View.VISIBLE);
            lock1.setVisibility(View.GONE);
            lock2.setVisibility(View.GONE);
            lock3.setVisibility(View.GONE);
            lock4.setVisibility(View.GONE);
            lock5.setVisibility(View.GONE);
            lock6.setVisibility(View.GONE);
            lock7.setVisibility(View.GONE);
            lock8.setVisibility(View.GONE);
            lock9.setVisibility(View.GONE);
            lock10.setVisibility(View.GONE);

            zhiFangLv.setVisibility(View.VISIBLE);
            piXiaZhiFangLv.setVisibility(View.VISIBLE);
            tiShuiFen.setVisibility(View.VISIBLE);
            guGeJiLv.setVisibility(View.VISIBLE);
            guLiang.setVisibility(View.VISIBLE);
            danBaiZhi.setVisibility(View.VISIBLE);
            quZhiTiZhong.setVisibility(View.VISIBLE);
            tiNianLin.setVisibility(View.VISIBLE);
            xinlv.setVisibility(View.VISIBLE);
            xinzangzhishu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All ten lock labels share this handler without checking which view was tapped, so any of
     * them opens EquipsManageActivity through Generict.JumpTo.
     */
    @Override
    public void onClick(View v) {
        Generict.JumpTo(mContext, EquipsManageActivity.class);

    }

    /**
     * Initialized with the other fields before the constructor body, which registers it with the
     * user service.
     */
    private MyUserObserver observer = new MyUserObserver();

    /**
     * Turns user-info changes into EventBus events, so subscribers hear about weight changes
     * without holding a reference to this holder. Every instance is created with the same ID.
     */
    private static class MyUserObserver implements UserObserver {
        public long ID;

        public MyUserObserver() {
            // The same fixed value for every instance, which makes equals treat any two
            // MyUserObserver objects as equal.
            ID = 1052673;
        }

        /**
         * Logout needs no action from this observer.
         */
        @Override
        public void onLogout(boolean isActiveLogout) {}

        @Override
        public void onInfoChanged() {
            // Packages the change as event type 5 with the weight read from UserInfo at the moment
            // of the change, then posts it on the default EventBus.
            FoodEvent foodEvent = new FoodEvent();
            foodEvent.eventType = 5;
            foodEvent.weight = UserInfo.get().getWeight();
            EventBus.getDefault().post(foodEvent);
        }

        @Override
        public boolean equals(Object o) {
            // Objects of the same class are equal when their IDs match, which, with the fixed ID,
            // is always. For any other class it falls back to Object.equals, which is identity and
            // so false.
            if (o.getClass() == this.getClass()) {
                return ((MyUserObserver) o).ID == ID;
            } else {
                return super.equals(o);
            }
        }

        /**
         * Keeps Object's identity-based hash.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Login transitions need no action here; only info changes are forwarded as events.
         */
        @Override
        public void onLoginFromVisitor() {

        }

        /**
         * Same as onLoginFromVisitor: this observer has nothing to do on this login path.
         */
        @Override
        public void onLoginFromNobody() {

        }
    }
}
