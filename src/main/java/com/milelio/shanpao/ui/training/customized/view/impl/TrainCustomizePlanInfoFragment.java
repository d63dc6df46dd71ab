/*
 * Shows and edits the personal profile for a training plan: sex, age, height, weight, a percentage
 * value and a running ability level. onCreateView reads the original profile from the arguments,
 * builds the widgets, then copies the profile into mTempBean. Every picker, scale, wheel and
 * checkbox writes into mTempBean, while personalInfo stays as it was read. Tapping a value row
 * opens its panel through itemMap, so only one panel is open at a time; the age row opens a date
 * wheel dialog instead. The next button hands mTempBean to the hosting activity and shows the next
 * step's fragment, chosen by the activity's getComefrom value.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.ui.guide.view.adapter.ScaleView;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;
import com.milelio.shanpao.ui.training.customized.view.CustomizePlanBMITipDialog;
import com.milelio.shanpao.ui.training.diet.view.fragment.DietSettingsChoosePlanTime;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Step fragment holding the profile form; it must be hosted by TrainCustomizeTrainingPlanActivity
 * for the ability visibility rule and the next button to take effect.
 */
public class TrainCustomizePlanInfoFragment extends BaseFragment {

    /**
     * Argument key under which the caller stores the serializable PersonalInfo that initData
     * copies from.
     */
    public static final String TRAINING_PERSON_INFO = "person_info";
    /**
     * Root of the inflated layout; displaySelectView and the age click look up the expandable
     * panels through it.
     */
    View view;
    ScrollView mScrollView;

    private TextView mSex;
    private RadioButton mMale;
    private RadioButton mFemale;
    private TextView mAge;
    private TextView mHeight;
    private ScaleView mHeightScaleView;
    private TextView mHeightScaleValue;
    private TextView mWeight;
    private ScaleView mWeightScaleView;
    private TextView mWeightScaleValue;
    private TextView mBMI;
    private ScaleView mBMIScaleView;
    private TextView mBMIScaleValue;
    private CheckBox mAbFirst;
    private CheckBox mAbSecond;
    private CheckBox mAbThird;
    private CheckBox mAbFourth;
    private TextView mAbility;
    private TextView mAbDesc;
    private RelativeLayout mAbWrapper;
    private RelativeLayout mScrollWrapper;

    /**
     * Maps each tappable value TextView id to the id of the panel it expands; its key set is what
     * gets iterated to close every panel.
     */
    Map<Integer, Integer> itemMap = new HashMap<>();
    /**
     * Used to post the scroll-to-bottom so it runs after the ability panel has been made visible
     * and laid out.
     */
    Handler mHandler = new Handler();

    /**
     * Profile as received in the arguments; it is read but never written, and changeBirthday
     * compares the picked day against its age.
     */
    private CustomizedTrainingChoiceResponse.PersonalInfo personalInfo;

    /**
     * Working copy created in initData; the scale listeners dereference it, so they must not fire
     * before initData has run.
     */
    CustomizedTrainingChoiceResponse.PersonalInfo mTempBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.train_customize_training_info, container, false);

        // Without arguments personalInfo stays null, and initData reads its fields directly, so
        // callers are expected to supply TRAINING_PERSON_INFO.
        if (getArguments() != null) {
            personalInfo = (CustomizedTrainingChoiceResponse.PersonalInfo) getArguments().getSerializable(TRAINING_PERSON_INFO);
        }
        // Order matters: initView finds the widgets that initData then fills, and initData creates
        // mTempBean, which the listeners set up in initView write to.
        initView(view);
        initData();
        return view;
    }

    /**
     * Wires the next button and each section, then shows the ability section only when the host
     * activity's getComefrom is not 1.
     */
    private void initView(View view) {
        mScrollView = view.findViewById(R.id.scrollview);
        mScrollWrapper = view.findViewById(R.id.scrollview_wrapper);
        TextView mNext = view.findViewById(R.id.next);
        mNext.setOnClickListener(onClickListener);

        initSexView(view);
        initAgeView(view);
        initHeightView(view);
        initWeightView(view);
        initBMIView(view);
        initAbilityView(view);

        //初始化对应布局显现
        if (getActivity() instanceof TrainCustomizeTrainingPlanActivity) {
            if (((TrainCustomizeTrainingPlanActivity) getActivity()).getComefrom() == 1) {
                mAbWrapper.setVisibility(View.GONE);
            } else {
                mAbWrapper.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * The radio group listener maps the male button to 1 and any other checked id to 2, routing
     * both through initSexSelectedState.
     */
    private void initSexView(View view) {

        mSex = view.findViewById(R.id.sex_value);
        mSex.setOnClickListener(onClickListener);

        RadioGroup mSexGroup = view.findViewById(R.id.sex_group);
        mMale = view.findViewById(R.id.male);
        mFemale = view.findViewById(R.id.female);
        // This fires again when initSexSelectedState checks a button, but the nested call
        // re-checks an already checked button, which raises no further change, so it ends there.
        mSexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.male) {
                initSexSelectedState(1);
            } else {
                initSexSelectedState(2);
            }
        });

    }

    private void initAgeView(View view) {
        mAge = view.findViewById(R.id.age_value);
        mAge.setOnClickListener(onClickListener);
    }

    private void initHeightView(View view) {

        mHeight = view.findViewById(R.id.height_value);
        mHeight.setOnClickListener(onClickListener);

        mHeightScaleView = view.findViewById(R.id.height_scaleview);
        mHeightScaleValue = view.findViewById(R.id.height_sv_value);

        // Height runs from 20 to 220 in steps of 1 and is stored as whole centimetres.
        mHeightScaleView.setMaxNumber(220);
        mHeightScaleView.setMinNumber(20);
        mHeightScaleView.setScaleNumber(1);
        mHeightScaleView.setAllBlockNum(30);
        mHeightScaleView.setTextSize(30);
        mHeightScaleView.setBgColor(Color.WHITE);

        // Each scale stop writes the height to mTempBean and refreshes both the scale caption (for
        // example 170 gives "170/cm") and the row text ("170cm").
        mHeightScaleView.setNumberListener(mCurrentNum -> {
            mTempBean.height = mCurrentNum;
            setFormatData(mTempBean.height, mHeightScaleValue, "/cm");
            mHeight.setText(FormatUtils.format("%scm", mTempBean.height));
        });
    }

    private void initWeightView(View view) {

        mWeight = view.findViewById(R.id.weight_value);
        mWeight.setOnClickListener(onClickListener);

        mWeightScaleView = view.findViewById(R.id.weight_scaleview);
        mWeightScaleValue = view.findViewById(R.id.weight_sv_value);

        // Weight is counted in tenths of a kilogram, so 200 to 2200 covers 20.0 to 220.0 kg with a
        // resolution of 0.1 kg.
        mWeightScaleView.setMaxNumber(2200);
        mWeightScaleView.setMinNumber(200);
        mWeightScaleView.setScaleNumber(1);
        mWeightScaleView.setAllBlockNum(30);
        mWeightScaleView.setTextSize(30);
        mWeightScaleView.setBgColor(Color.WHITE);

        mWeightScaleView.setNumberListener(mCurrentNum -> {
            // Converts the tenths back to kilograms rounded half up to one decimal; for example a
            // scale value of 655 becomes 65.5.
            mTempBean.weight = BigDecimal.valueOf(mCurrentNum / 10f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            String s = String.valueOf(BigDecimal.valueOf(mTempBean.weight).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "/kg");
            StringFormatUtils.formatDelimiterUnitData(getContext(), mWeightScaleValue, s, "/");

            // Re-centres the scale on the rounded weight times ten, truncated to int, so the
            // pointer matches the stored value.
            mWeightScaleView.setCenterNum((int) (mTempBean.weight * 10));
            mWeight.setText(FormatUtils.format("%.1fkg", mTempBean.weight));
        });
    }

    private void initBMIView(View view) {
        TextView mBMIName = view.findViewById(R.id.bmi_name);
        mBMIName.setOnClickListener(onClickListener);

        mBMI = view.findViewById(R.id.bmi_value);
        mBMI.setOnClickListener(onClickListener);

        mBMIScaleView = view.findViewById(R.id.bmi_scaleview);
        mBMIScaleValue = view.findViewById(R.id.bmi_sv_value);

        // This scale runs from 1 to 99, and its value is stored in fatRate and shown as a
        // percentage.
        mBMIScaleView.setMaxNumber(99);
        mBMIScaleView.setMinNumber(1);
        mBMIScaleView.setScaleNumber(1);
        mBMIScaleView.setAllBlockNum(30);
        mBMIScaleView.setTextSize(30);
        mBMIScaleView.setBgColor(Color.WHITE);

        // For example a stop at 25 sets fatRate to 25, the caption to "25/%" and the row text to
        // "25%".
        mBMIScaleView.setNumberListener(mCurrentNum -> {
            mTempBean.fatRate = mCurrentNum;
            setFormatData(mTempBean.fatRate, mBMIScaleValue, "/%");
            mBMI.setText(FormatUtils.format("%d%%", mTempBean.fatRate));
        });
    }

    /**
     * Each of the four checkboxes uses onAbClickListener, which maps it to ability type 1 to 4.
     */
    private void initAbilityView(View view) {

        mAbWrapper = view.findViewById(R.id.ab_wrapper);

        mAbility = view.findViewById(R.id.ab_value);
        mAbility.setOnClickListener(onClickListener);

        mAbFirst = view.findViewById(R.id.train_ability_first);
        mAbFirst.setOnClickListener(onAbClickListener);

        mAbSecond = view.findViewById(R.id.train_ability_second);
        mAbSecond.setOnClickListener(onAbClickListener);

        mAbThird = view.findViewById(R.id.train_ability_third);
        mAbThird.setOnClickListener(onAbClickListener);

        mAbFourth = view.findViewById(R.id.train_ability_fourth);
        mAbFourth.setOnClickListener(onAbClickListener);

        mAbDesc = view.findViewById(R.id.ability_desc);
    }

    /**
     * Left empty; widget setup runs through the initView(View) overload that onCreateView calls.
     */
    @Override
    protected void initView() {
    }

    /**
     * Fills every widget from a fresh copy of personalInfo, so edits made here never touch the
     * original object.
     */
    @Override
    protected void initData() {

        mTempBean = new CustomizedTrainingChoiceResponse.PersonalInfo();

        mTempBean.sex = personalInfo.sex;
        mTempBean.age = personalInfo.age;
        mTempBean.height = personalInfo.height;
        mTempBean.weight = personalInfo.weight;
        mTempBean.fatRate = personalInfo.fatRate;
        mTempBean.abType = personalInfo.abType;
        mTempBean.abName = personalInfo.abName;
        // The list reference itself is shared with personalInfo, not its entries copied.
        mTempBean.abilityList = personalInfo.abilityList;

        // Age is left out because it uses a dialog rather than an inline panel.
        itemMap.put(R.id.sex_value, R.id.sex_select);
        itemMap.put(R.id.height_value, R.id.height_scale);
        itemMap.put(R.id.weight_value, R.id.weight_scale);
        itemMap.put(R.id.bmi_value, R.id.bmi_scale);
        itemMap.put(R.id.ab_value, R.id.ab_select);

        // Normalises sex: any value other than 1 is stored and shown as 2.
        initSexSelectedState(mTempBean.sex);

        // ageNum holds the age in years as text, derived from the stored birthday timestamp.
        mTempBean.ageNum = initAge(mTempBean.age);
        mAge.setText(mTempBean.ageNum);

        mHeight.setText(FormatUtils.format("%scm", mTempBean.height));
        setFormatData(mTempBean.height, mHeightScaleValue, "/cm");
        mHeightScaleView.setCenterNum(mTempBean.height);

        mWeight.setText(FormatUtils.format("%.1fkg", mTempBean.weight));
        String s = BigDecimal.valueOf(mTempBean.weight).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "/kg";
        StringFormatUtils.formatDelimiterUnitData(getContext(), mWeightScaleValue, s, "/");
        // Weight needs the times-ten conversion because its scale is counted in tenths; height and
        // the percentage use their stored values directly.
        mWeightScaleView.setCenterNum((int) (mTempBean.weight * 10));

        mBMI.setText(FormatUtils.format("%d%%", mTempBean.fatRate));
        setFormatData(mTempBean.fatRate, mBMIScaleValue, "/%");
        mBMIScaleView.setCenterNum(mTempBean.fatRate);

        // Assumes abilityList has at least four entries, one per checkbox, in checkbox order.
        mAbFirst.setText(mTempBean.abilityList.get(0).abilityName);
        mAbSecond.setText(mTempBean.abilityList.get(1).abilityName);
        mAbThird.setText(mTempBean.abilityList.get(2).abilityName);
        mAbFourth.setText(mTempBean.abilityList.get(3).abilityName);
        mAbDesc.setText(mTempBean.abDesc);

        // Also overwrites abType, abName and abDesc from the list entry, replacing the copied
        // values.
        initAbSelectedState(mTempBean.abType);

    }

    @Override
    protected void bindListener() {
    }

    /**
     * Checks the matching radio button, stores 1 or 2 in mTempBean.sex and sets the row label for
     * male or female.
     */
    private void initSexSelectedState(int type) {
        if (type == 1) {
            mMale.setChecked(true);
            mTempBean.sex = 1;
        } else {
            mFemale.setChecked(true);
            mTempBean.sex = 2;
        }

        if (mTempBean.sex == 1) {
            mSex.setText("男");
        } else {
            mSex.setText("女");
        }
    }

    /**
     * Converts a birthday timestamp into an age in whole years, counting a year only once this
     * year's birthday has been reached.
     */
    private String initAge(long time) {

        // Timestamps here are in seconds, as the fallback built from currentTimeMillis divided by
        // 1000 shows; if formatting throws, the current time is used, giving age 0.
        String birthday = null;
        try {
            birthday = SportUtils.getFormatDate(time);
        } catch (Exception e) {
            birthday = SportUtils.getFormatDate(System.currentTimeMillis() / 1000);
        }

        // Defaults stay in effect for any field the substring parsing cannot read; the offsets
        // expect a year-month-day text with the year in the first four characters.
        int birthYear = 1970;
        int birthMonth = 1;
        int birthDay = 1;
        try {
            birthYear = Integer.parseInt(birthday.substring(0, 4));
            birthMonth = Integer.parseInt(birthday.substring(5, 7));
            birthDay = Integer.parseInt(birthday.substring(8, 10));
        } catch (Exception e) {
        }
        // Starts from the plain difference in calendar years, then takes one off if the birthday
        // has not yet come this year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;

        // Same birth year and current year needs no month check, so 0 is returned at once.
        if (age == 0) {  // 出生年与当前年相同
            return String.valueOf(age);
        }

        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Example: a year difference of 24 with birth month 8 and current month 3 gives 23; with
        // equal months, a current day below the birth day also gives 23.
        if (currMonth < birthMonth) {
            return String.valueOf(age - 1);
        } else if (birthMonth == currMonth) {
            if (currDay < birthDay) {
                return String.valueOf(age - 1);
            } else {
                return String.valueOf(age);
            }

        } else {
            return String.valueOf(age);
        }

    }

    /**
     * Checks exactly one of the four boxes and copies the chosen list entry's type, name and
     * description into mTempBean; type must be 1 to 4 because it indexes abilityList at type - 1.
     */
    private void initAbSelectedState(int type) {

        switch (type) {
            case 1:
                mAbFirst.setChecked(true);
                mAbSecond.setChecked(false);
                mAbThird.setChecked(false);
                mAbFourth.setChecked(false);
                break;
            case 2:
                mAbFirst.setChecked(false);
                mAbSecond.setChecked(true);
                mAbThird.setChecked(false);
                mAbFourth.setChecked(false);
                break;
            case 3:
                mAbFirst.setChecked(false);
                mAbSecond.setChecked(false);
                mAbThird.setChecked(true);
                mAbFourth.setChecked(false);
                break;
            case 4:
                mAbFirst.setChecked(false);
                mAbSecond.setChecked(false);
                mAbThird.setChecked(false);
                mAbFourth.setChecked(true);
                break;
            default:
                break;
        }

        // abType takes the entry's abilityType, which can differ from the position number passed
        // in.
        mTempBean.abType = mTempBean.abilityList.get(type - 1).abilityType;
        mTempBean.abName = mTempBean.abilityList.get(type - 1).abilityName;
        mTempBean.abDesc = mTempBean.abilityList.get(type - 1).abilityDesc;

        mAbility.setText(mTempBean.abName);
        mAbDesc.setText(mTempBean.abDesc);
    }

    /**
     * Turns a checkbox tap into its position 1 to 4, so tapping a checked box keeps it checked
     * rather than clearing it.
     */
    View.OnClickListener onAbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.train_ability_first:
                    initAbSelectedState(1);
                    break;
                case R.id.train_ability_second:
                    initAbSelectedState(2);
                    break;
                case R.id.train_ability_third:
                    initAbSelectedState(3);
                    break;
                case R.id.train_ability_fourth:
                    initAbSelectedState(4);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Routes taps from the value rows, the percentage title and the next button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sex_value:
                    displaySelectView(v.getId());
                    break;
                case R.id.height_value:
                    displaySelectView(v.getId());
                    break;
                case R.id.weight_value:
                    displaySelectView(v.getId());
                    break;
                case R.id.bmi_value:
                    displaySelectView(v.getId());
                    break;
                case R.id.ab_value:
                    displaySelectView(v.getId());
                    // Posted so the full scroll runs after the newly visible ability panel has
                    // been measured, letting the view reach its real bottom.
                    mHandler.post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
                    break;
                case R.id.age_value:
                    // Closes every inline panel before opening the birthday dialog, so no panel
                    // stays open behind it.
                    for (int i : itemMap.keySet()) {
                        view.findViewById(itemMap.get(i)).setVisibility(View.GONE);
                    }
                    changeBirthday();
                    break;
                case R.id.bmi_name:

                    // The tip dialog receives the current sex from mTempBean, not from the
                    // original profile.
                    CustomizePlanBMITipDialog dialogFragment = new CustomizePlanBMITipDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sex", mTempBean.sex);
                    dialogFragment.setArguments(bundle);
                    if (getActivity() != null) {
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    }
                    break;
                // Passes the edited profile to the activity first, then shows the next step on the
                // activity's fragment manager.
                case R.id.next:
                    if (getActivity() != null && getActivity() instanceof TrainCustomizeTrainingPlanActivity) {
                        ((TrainCustomizeTrainingPlanActivity) getActivity()).collectInfoData(mTempBean);
                        FragmentManager mManager = ((TrainCustomizeTrainingPlanActivity) getActivity()).getManager();
                        FragmentTransaction mTransaction = mManager.beginTransaction();

                        // getComefrom 0 leads to the choice settings fragment with the activity's
                        // data, and 1 leads to the diet plan time fragment; any other value adds
                        // nothing but still hides this fragment.
                        if (((TrainCustomizeTrainingPlanActivity) getActivity()).getComefrom() == 0) {
                            TrainCustomizePlanChoiceSettingFragment choiceSettingFragment = new TrainCustomizePlanChoiceSettingFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("train_choice_setting", ((TrainCustomizeTrainingPlanActivity) getActivity()).getData());
                            choiceSettingFragment.setArguments(bundle2);
                            mTransaction.add(R.id.content_wrapper, choiceSettingFragment, "choiceSettingFragment");
                        } else if (((TrainCustomizeTrainingPlanActivity) getActivity()).getComefrom() == 1) {
                            DietSettingsChoosePlanTime dietSettingsChoosePlanTime = new DietSettingsChoosePlanTime();
                            mTransaction.add(R.id.content_wrapper, dietSettingsChoosePlanTime, "choice_time");
                        }

                        // Hiding instead of removing keeps this fragment's widget state, and the
                        // back stack entry lets back navigation show it again.
                        mTransaction.hide(mManager.findFragmentByTag("infoFragment"));
                        mTransaction.addToBackStack(null);
                        mTransaction.commit();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends a unit such as "/cm" to the number; the slash in it matches the delimiter passed to
     * the formatter.
     */
    private void setFormatData(int mCurrentNum, TextView textView, String unit) {
        String s = String.valueOf(mCurrentNum) + unit;
        StringFormatUtils.formatDelimiterUnitData(getContext(), textView, s, "/");
    }

    /**
     * Works as an accordion: tapping the row of an open panel closes all panels, and tapping any
     * other row closes all and opens that row's panel; viewId must be a key of itemMap.
     */
    final void displaySelectView(int viewId) {
        if (view.findViewById(itemMap.get(viewId)).getVisibility() == View.VISIBLE) {
            for (int i : itemMap.keySet()) {
                view.findViewById(itemMap.get(i)).setVisibility(View.GONE);
            }
        } else {

            for (int i : itemMap.keySet()) {
                view.findViewById(itemMap.get(i)).setVisibility(View.GONE);
            }

            view.findViewById(itemMap.get(viewId)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a full-width date dialog with year, month and day wheels, starting at the stored
     * birthday, and on confirm writes a new birthday and age into mTempBean.
     */
    void changeBirthday() {
        View ageView = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_dialog, null);
        WheelView yearView = ageView.findViewById(R.id.year);
        WheelView monthView = ageView.findViewById(R.id.month);
        WheelView dayView = ageView.findViewById(R.id.day);

        if (getContext() != null) {
            Dialog dialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);

            dialog.setContentView(ageView);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.time_cancel) {
                        dialog.dismiss();
                    } else if (view.getId() == R.id.time_sure) {
                        dialog.dismiss();

                        // Wheel positions are zero-based offsets from the adapters' starts: year
                        // 1900, month 1 and day 1.
                        int year = yearView.getCurrentItem() + 1900;
                        int month = monthView.getCurrentItem() + 1;
                        int day = dayView.getCurrentItem() + 1;

                        // Builds a date text without zero padding, for example year 1990, month 5
                        // and day 3 give "1990-5-3", which is then converted to a seconds
                        // timestamp.
                        String birthdayStr = year + "-" + month + "-" + day;

                        long birthdayTime = SportUtils.convertTimeToTimeStamp(birthdayStr);
                        // A birthday at or after the current second is rejected with a toast; the
                        // dialog has already been dismissed and mTempBean keeps its previous age.
                        if (birthdayTime >= System.currentTimeMillis() / 1000) {
                            ToastUtils.show(R.string.personal_info_birthday_invalid);
                            return;
                        }

                        // The stored birthday is replaced only when the picked day differs from
                        // the day in the original personalInfo.age.
                        if (!DateUtil.isSameDayOfMillis(birthdayTime, personalInfo.age)) {
                            mTempBean.age = birthdayTime;
                        }

                        mTempBean.ageNum = (initAge(mTempBean.age));
                        mAge.setText(mTempBean.ageNum);

                    }
                }
            };
            ageView.findViewById(R.id.time_sure).setOnClickListener(onClickListener);
            ageView.findViewById(R.id.time_cancel).setOnClickListener(onClickListener);

            // Fallback start position, used only when the stored birthday cannot be formatted into
            // three parts.
            int year = 1990;
            int month = 0;
            int day = 1;

            try {
                String[] strArray = SportUtils.getFormatDate(mTempBean.age).split("-");
                if (strArray.length == 3) {
                    year = Integer.parseInt(strArray[0]);
                    month = Integer.parseInt(strArray[1]);
                    day = Integer.parseInt(strArray[2]);
                }
            } catch (Exception e) {
            }

            OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                }

                // When the year or month wheel stops, the day wheel is rebuilt with that month's
                // length so February offers 28 or 29 days.
                public void onScrollingFinished(WheelView wheel) {
                    if (wheel == yearView || wheel == monthView) {
                        dayView.setAdapter(new NumericWheelAdapter(1, getDays(yearView.getCurrentItem() + 1900, monthView.getCurrentItem() + 1), "%d"));
                    }
                }
            };

            // 适配器
            yearView.setAdapter(new NumericWheelAdapter(1900, Calendar.getInstance().get(Calendar.YEAR)));
            yearView.setLabel(getString(R.string.year));
            yearView.setCyclic(false);
            yearView.addScrollingListener(onWheelScrollListener);

            monthView.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
            monthView.setLabel(getString(R.string.month));
            monthView.setCyclic(false);
            monthView.addScrollingListener(onWheelScrollListener);

            // The first day range comes from the starting year and month; later changes are
            // handled by the scroll listener.
            dayView.setAdapter(new NumericWheelAdapter(1, getDays(year, month), "%d"));
            dayView.setLabel(getString(R.string.day));
            dayView.setCyclic(false);
            dayView.addScrollingListener(onWheelScrollListener);

            // Converts the starting date into zero-based wheel positions, the reverse of the
            // confirm calculation.
            yearView.setCurrentItem(year - 1900);
            monthView.setCurrentItem(month - 1);
            dayView.setCurrentItem(day - 1);


            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.milelio_dialog_animation);
            WindowManager.LayoutParams params = window.getAttributes();
            // The y offset set to the screen height places the dialog at the bottom; the later
            // MATCH_PARENT width replaces the pixel width set here.
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.x = 0;
            params.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1.0f;

            window.setAttributes(params);

            dialog.show();
        }
    }

    /**
     * Returns the number of days in a month of the given year, using the Gregorian leap year rule
     * for February.
     */
    int getDays(int year, int month) {// 获得相应月份的天数

        // Leap when divisible by 4 and not by 100, unless divisible by 400: 2000 is leap and gives
        // 29, while 1900 is not and gives 28.
        boolean isLeapyear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);// 是否为闰年

        int days = 31;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
            // Any month outside 1 to 12 also falls through to 30, so month 0 yields 30.
            default:
                days = 30;
                break;
            case 2:
                if (isLeapyear) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }
}
