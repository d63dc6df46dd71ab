/*
 * Shows a bottom-sheet dialog for logging one food portion: it reads the food, timestamp, meal
 * type and mode from the arguments, fills the header, and builds a base FoodInfo. The unit
 * scroller and the MnScaleBar work together: the scroller sets unitPosition, and each scale move
 * recomputes weight and heat from the food's heat-per-weight ratio. Confirm writes those values
 * into the FoodInfo. Depending on changeFlag, it then either posts the FoodInfo on EventBus or
 * records it through FoodListPresenter with the meal chosen in the radio group. It then slides the
 * sheet down and dismisses it.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;
import com.milelio.shanpao.ui.training.diet.presenter.impl.FoodListPresenter;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.SearchFoodActivity;
import com.milelio.shanpao.ui.training.diet.widget.MnScaleBar;
import com.milelio.shanpao.ui.training.diet.widget.ShowCenterScroll;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddFoodFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

  private static final String TAG = "";

  View view = null;
  TextView time;
  TextView time_type;
  TextView food_name;
  TextView food_energy_number;
  TextView food_weight_danwei;
  TextView cancel_button;
  TextView confirm_button;
  ImageView food_ico_img;
  MnScaleBar mnscalebar;
  TextView kachiCount;
  TextView kachiCountUnit;//完成度的单位
  TextView kachiWeight;//完成度的重量
  TextView kachiValue_txt; //卡路里的值跟单位
  Context ctx;//获取到上下文
  /**
   * Grams (or the base unit) last chosen on the scale; zero until the scale listener runs, and
   * copied into FoodInfo.weight on confirm.
   */
  int weight = 0;//选中的重量
  /**
   * Heat for the chosen amount, rounded from weight times heat per base unit; copied into
   * FoodInfo.quantity on confirm.
   */
  int heat = 0;//选中的热量
  /**
   * Seconds since the epoch, not milliseconds: getDteToString multiplies it by 1000.
   */
  long time_food_list;//时间戳
  /**
   * Meal shown in the header (1 to 4); search mode records with mealFlag instead.
   */
  int time_type_value = 1;//餐时
  FoodInfo foodInfo = null;
  private FoodListBean foodListBean;
  private RelativeLayout titleLayout, searchTitleLayout;
  private RadioGroup radioGroup;
  private TextView searchTime;
  private int mealFlag = 1;//餐时标识
  private boolean changeFlag; //食物库更换食物 区分是我的食物 还是 食物库 0为我的食物 1为食物库
  private ArrayList<FoodInfo> foodlist = new ArrayList<>();
  /**
   * Index 0 holds the base unit (克 or 毫升) and later entries follow foodUnitBeanList in order, so
   * scroller position p > 0 maps to foodUnitBeanList entry p - 1.
   */
  private List unitList = new ArrayList();
  private ShowCenterScroll unitCenterScroll;
  /**
   * Position chosen in unitCenterScroll; 0 means the base unit.
   */
  private int unitPosition;

  /**
   * dialog fragment 实例对象
   *
   * @return dialog fragment
   */
  public static AddFoodFragment newInstance() {
    return new AddFoodFragment();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Anchors the dialog to the bottom edge at full width, and clears the default frame so only
    // the layout's own background shows.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    // 设置背景为透明色
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Arguments are read before initView because setFoodDialogStyle needs changeFlag and the
    // listeners there call foodListBean.getWeight_display(), so a FoodListBean argument is
    // required.
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      foodListBean = bundle.getParcelable("FoodListBeanBundle");
      time_food_list = bundle.getLong("TIME_FOR_LIST");
      time_type_value = bundle.getInt("TIME_TPYE");
      changeFlag = bundle.getBoolean("Change_Flag");
    }
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    view = inflater.inflate(R.layout.food_add_dialog, container, false);
    slideToUp(view);
    initView(view);
    // Must run before initUnitCenterScroll, which reads foodListBean.unit and foodUnitBeanList.
    setDadaBean(foodListBean);
    initUnitCenterScroll();
    return view;
  }


  /**
   * 显示弹出的效果
   *
   * @param v
   */
  public static void slideToUp(View v) {
    // Moves the view from one own height below its place up to its place over 400 ms; fillAfter
    // keeps it at the end position.
    Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
        Animation.RELATIVE_TO_SELF, 0f);
    slide.setDuration(400);
    slide.setFillAfter(true);
    slide.setFillEnabled(true);
    v.startAnimation(slide);
    slide.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }
    });
  }

  /**
   * 隐藏 弹出的效果
   *
   * @param v
   */
  public void startDownAnimation(View v) {
    // Reverse of slideToUp: it slides the view one own height down, and only when that ends is the
    // dialog dismissed, so the sheet leaves before it closes.
    Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f);
    slide.setDuration(400);
    slide.setFillAfter(true);
    slide.setFillEnabled(true);
    slide.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        dismiss();
      }
    });
    v.startAnimation(slide);
  }

  public void initView(View v) {
    time = (TextView) v.findViewById(R.id.time);
    time_type = (TextView) v.findViewById(R.id.time_type);
    food_name = (TextView) v.findViewById(R.id.food_name);
    food_energy_number = (TextView) v.findViewById(R.id.food_energy_number);
    food_weight_danwei = (TextView) v.findViewById(R.id.food_weight_danwei);
    cancel_button = (TextView) v.findViewById(R.id.cancel_button);
    confirm_button = (TextView) v.findViewById(R.id.confirm_button);
    food_ico_img = (ImageView) v.findViewById(R.id.food_ico_img);
    mnscalebar = (MnScaleBar) v.findViewById(R.id.mnscalebar1);
    kachiCount = (TextView) v.findViewById(R.id.kachiCount_num);
    kachiCountUnit = (TextView) v.findViewById(R.id.kachiCount_unit);
    kachiWeight = (TextView) v.findViewById(R.id.kachiWeight);
    kachiValue_txt = (TextView) v.findViewById(R.id.kachiValue_txt);

    titleLayout = (RelativeLayout) v.findViewById(R.id.title_layout);
    searchTitleLayout = (RelativeLayout) v.findViewById(R.id.title_layout_search);
    radioGroup = (RadioGroup) v.findViewById(R.id.title_layout_content_search);
    searchTime = (TextView) v.findViewById(R.id.time_search);
    setFoodDialogStyle();
    radioGroup.setOnCheckedChangeListener(this);

    unitCenterScroll = (ShowCenterScroll) v.findViewById(R.id.h_scrollview);
    // When the centred unit changes, it stores the position, shows the unit name and has the scale
    // redraw for that unit against the food's base weight.
    unitCenterScroll.setCallback(new ShowCenterScroll.Callback() {
      @Override
      public void callback(int mCurrentPosition, String string) {
        unitPosition = mCurrentPosition;

        kachiCountUnit.setText(string);
        mnscalebar.onRefreshView(mCurrentPosition, foodListBean.getWeight_display());
      }
    });


    mnscalebar.setCurrentWeight(foodListBean.getWeight_display());
    mnscalebar.setOnScrollListener(new MnScaleBar.OnScrollListener() {
      @Override
      public void onScrollScale(int currenscale) {


        if (foodListBean.getWeight_display() > 0) {
          // Heat per base unit, e.g. heat_display 200 over weight_display 100 gives 2.0; the guard
          // above avoids dividing by zero.
          float heatPerGram = (float) foodListBean.getHeat_display() / (float) foodListBean.getWeight_display();//获取每g的单位热量

          int currentHeat = (int) Math.round((double) currenscale * (double) heatPerGram); //获取当前要显示出来的热量
          if (unitPosition == 0) {//第1个元素-克
            // Base unit: the scale value is the amount itself, e.g. 150 gives weight 150 and heat
            // round(150 × 2.0) = 300.
            String textValue = String.valueOf(currenscale);
            heat = currentHeat;
            weight = currenscale;
            kachiCount.setText(textValue);
            kachiValue_txt.setText(currentHeat + "千卡");
            kachiWeight.setText(textValue + (unitList.get(0)));
          } else {//去显示其他的食物单位的时候
            // Other units: the scale counts half units, so 3 shows "1.5". The weight is that
            // amount times the unit's vagueWeight, e.g. 1.5 × 80 = 120. Heat then comes from
            // weight, so 120 × 2.0 = 240. The weight label still uses the base unit name.
            String textValue = String.valueOf(currenscale / 2f);
            weight = Math.round(currenscale / 2f * Integer.parseInt(foodListBean.foodUnitBeanList.get(unitPosition - 1).vagueWeight));
            heat = (int) Math.round((double) weight * (double) heatPerGram);
            kachiCount.setText(textValue);
            kachiValue_txt.setText(heat + "千卡");
            kachiWeight.setText(String.valueOf(weight) + unitList.get(0));
          }
        }
      }
    });

    confirm_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // My-food mode hands the edited FoodInfo to EventBus subscribers. Food-library mode sends
        // a one-item list to the presenter with the timestamp and the meal picked in the radio
        // group.
        if (!changeFlag) {
          if (foodInfo != null) {
            setFoodInfo(foodInfo);
            EventBus.getDefault().post(foodInfo);
            MiguMonitor.onEvent("4030013");
          }
        } else {
          if (foodInfo != null) {
            // Cleared first so repeated confirms send only the current food.
            foodlist.clear();
            setFoodInfo(foodInfo);
            foodlist.add(foodInfo);
            FoodListPresenter foodListPresenter = new FoodListPresenter(getContext(), new FoodListActivity());
            foodListPresenter.requestDataAboutRecord(time_food_list, foodlist, mealFlag);
          }


        }

        // The search screen is closed along with the dialog; other hosts stay open.
        if (getActivity() instanceof SearchFoodActivity) {
          getActivity().finish();
        }

        startDownAnimation(view);
      }
    });
    cancel_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startDownAnimation(view);
      }
    });
  }

  /**
   * Ignores null so the values already set are kept.
   */
  public void setDadaBean(FoodListBean dada) {
    if (dada != null) {
      foodListBean = dada;
      initViewValue(foodListBean);
    }
  }


  public void setTime_food_list(long time_food_list) {
    this.time_food_list = time_food_list;
  }


  public void initViewValue(FoodListBean foodListBean) {
    if (time_food_list > 0) {
      // Keeps only the part after 年, i.e. month and day, for both the normal and the search
      // header.
      String timeTemp = getDteToString(time_food_list, "yyyy年MM月dd日");
      time.setText(timeTemp.split("年")[1]);
      searchTime.setText(timeTemp.split("年")[1]);
    }

    // Codes 1 to 4 map to breakfast, lunch, dinner and extra meal; any other value leaves the
    // label unchanged.
    switch (time_type_value) {
      case 1:
        time_type.setText("早餐");
        break;
      case 2:
        time_type.setText("午餐");
        break;
      case 3:
        time_type.setText("晚餐");
        break;
      case 4:
        time_type.setText("加餐");
        break;
      default:
    }
    if (foodListBean.getName() != null && !"".equals(foodListBean.getName())) {
      food_name.setText(foodListBean.getName());
    }
    // Tests the heat string but displays the numeric heat_display.
    if (foodListBean.getHeat() != null && !"".equals(foodListBean.getHeat())) {
      food_energy_number.setText(String.valueOf(foodListBean.getHeat_display()));
    }
    if (foodListBean.getWeight() != null && !"".equals(foodListBean.getWeight())) {
      food_weight_danwei.setText(foodListBean.getWeight());
    }

    Glide.with(view.getContext()).load(foodListBean.getFood_img_url())
        .placeholder(R.drawable.default_1_1)
        .error(R.drawable.default_1_1)
        .into(food_ico_img);

    // Starts from the food's own base weight and heat; confirm overwrites quantity and weight with
    // the scale's values. Both quantity and unitCalories take the base heat.
    foodInfo = new FoodInfo();
    foodInfo.foodId = foodListBean.getId();
    foodInfo.quantity = foodListBean.getHeat_display();
    foodInfo.weight = foodListBean.getWeight_display();
    foodInfo.weightUnit = foodListBean.getWeight();
    foodInfo.foodName = foodListBean.getName();
    foodInfo.foodPic = foodListBean.getFood_img_url();
    foodInfo.unitCalories = foodListBean.getHeat_display();
    foodInfo.dietType = 1;
  }

  public String getDteToString(long milSecond, String pattern) {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    // Input is in seconds, hence the 1000 multiplier; formatting uses the device's default time
    // zone.
    Date date = new Date(milSecond * 1000);
    return sdf.format(date);
  }

  public void setActivity(Context activity) {
    this.ctx = activity;
  }

  /**
   * Callers pass this.foodInfo itself, so the null checks on foodInfo apply to the object being
   * updated. Fields left null stay null.
   */
  public void setFoodInfo(FoodInfo foodInfoTemp) {
    if (foodInfoTemp == null) {
      return;
    }
    if (foodInfo.quantity != null) {
      foodInfoTemp.quantity = new Long(heat);
    }
    if (foodInfo.weight != null) {
      foodInfoTemp.weight = new Long(weight);
    }
  }

  /**
   * 设置当前食物的dialog的显示样式，区分为 我的食物 食物搜索
   */
  private void setFoodDialogStyle() {
    // changeFlag true shows the search-style header with meal radio buttons; false shows the plain
    // header with the date and meal label.
    if (changeFlag) {
      titleLayout.setVisibility(View.GONE);
      searchTitleLayout.setVisibility(View.VISIBLE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
      searchTitleLayout.setVisibility(View.GONE);
    }
  }


  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Buttons map to mealFlag 1 to 4 in the same order as time_type_value labels; unknown ids keep
    // the previous value, which starts at 1.
    if (group.getId() == R.id.title_layout_content_search) {
      switch (group.getCheckedRadioButtonId()) {
        case R.id.time_first_search:
          mealFlag = 1;
          break;
        case R.id.time_lanch_search:
          mealFlag = 2;
          break;
        case R.id.time_supper_search:
          mealFlag = 3;
          break;
        case R.id.time_more_search:
          mealFlag = 4;
          break;
        default:
      }
    }
  }

  public void initUnitCenterScroll() {
    unitList.clear();
    // A missing unit or "0" means grams and "1" means millilitres; this base entry must sit at
    // index 0 for the unitPosition - 1 lookup in the scale listener.
    if (foodListBean.unit == null || "0".equals(foodListBean.unit)) {
      unitList.add("克");
    } else if ("1".equals(foodListBean.unit)) {
      unitList.add("毫升");
    }


    if (foodListBean.foodUnitBeanList != null) {
      for (int i = 0; i < foodListBean.foodUnitBeanList.size(); i++) {
        unitList.add(foodListBean.foodUnitBeanList.get(i).vagueUnit);
      }

    }
    unitCenterScroll.setValues(unitList);
  }
}
