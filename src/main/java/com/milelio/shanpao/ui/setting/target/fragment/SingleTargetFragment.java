/*
 * Fragment where the user sets one sport target: a mileage, a duration or a calorie count. Each
 * category keeps its typed characters in its own list in mTargetData, keyed by the enum's category
 * number. Keyboard callbacks edit the current list and redraw it through the setting layout. An
 * empty list is shown from mDefaultData instead. initData fills a list from the repository's
 * cached target and selects its tab. onPause turns the current list into a SingleTarget and stores
 * it only when the hosting activity is finishing after the user confirmed.
 */
package com.milelio.shanpao.ui.setting.target.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import cn.zendarel.component.base.BaseFragment;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainRepository;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;
import com.milelio.shanpao.ui.setting.target.iinterface.TargetSettingConfirmCallback;
import com.milelio.shanpao.ui.setting.target.ui.SportTargetSettingActivity;
import com.milelio.shanpao.ui.setting.target.view.NumberInputKeyBoard;
import com.milelio.shanpao.ui.setting.target.view.SingleTargetSettingLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 设置运动目标fragment
 *
 */

public class SingleTargetFragment extends BaseFragment {

    /**
     * Display-only placeholders, one per category, shown while that category's typed list is
     * empty; they are never parsed into a value.
     */
    private static final List<String> DEFAULT_MILEAGE_DATA =
            Arrays.asList("0", ".", "0", "0");
    private static final List<String> DEFAULT_TIME_DATA =
            Arrays.asList("0", "0", "0", "0");
    private static final List<String> DEFAULT_CALORIES_DATA =
            Collections.singletonList("0");
    private static final String KEY_DOT = ".";
    private static final String KEY_ZERO = "0";

    /**
     * The category numbers 0, 1 and 2 are the keys of both SparseArrays and the cases of every
     * switch in this class, so they must stay in step with the instance initializer.
     */
    public enum TargetType {
        /**
         * Labels are resolved once, when the enum is first used, through application resources
         * rather than a fragment context.
         */
        MILEAGE(getTabString(R.string.target_mileage),
                0, getTabString(R.string.target_mileage_unit_ch),
                getSlogan(R.string.target_mileage_max, R.string.target_mileage)),

        TIME(getTabString(R.string.target_time),
                1, getTabString(R.string.target_time_unit),
                getSlogan(R.string.target_time_max, R.string.target_time)),

        CALORIES(getTabString(R.string.target_calories),
                2, getTabString(R.string.target_calories_unit),
                getSlogan(R.string.target_calories_max, R.string.target_calories));

        public String tab;
        public int category;
        public String unit;
        public String slogan;


        TargetType(String tab, int category, String unit, String slogan) {
            this.tab = tab;
            this.category = category;
            this.unit = unit;
            this.slogan = slogan;
        }
    }

    /**
     * One flag for the whole fragment: the first digit pressed in mileage or calories replaces the
     * cached digits instead of appending to them; later presses append.
     */
    private boolean mIsFirstInput = true;
    private TargetType mTargetType = TargetType.MILEAGE;
    //里程、时间、卡路里的数据
    private SparseArray<List<String>> mTargetData = new SparseArray<>();
    //默认里程、时间、卡路里显示数据
    private SparseArray<List<String>> mDefaultData = new SparseArray<>();
    //键盘控件
    private NumberInputKeyBoard mKeyBoard;
    private SingleTargetSettingLayout mGainLayout;

    private int mSportType;
    private SportMainRepository mRepository;

    /**
     * The sport type travels in the arguments Bundle under "type" and is read back in receiveArgs.
     */
    public static Fragment create(int type) {
        SingleTargetFragment fragment = new SingleTargetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        // Reading the arguments here sets mSportType before initData uses it to look up the cached
        // target.
        receiveArgs();
        return R.layout.fragment_sport_single_target;
    }

    private void receiveArgs() {
        if (getArguments() == null) {
            return;
        }
        // When no Bundle was supplied, mSportType keeps its default of 0.
        mSportType = getArguments().getInt("type");
    }

    @Override
    protected void initView(View contentView) {
        mKeyBoard = contentView.findViewById(R.id.key_board);
        mGainLayout = contentView.findViewById(R.id.gain_setting_layout);
        // Lets the keyboard follow indicator changes in the setting layout.
        mGainLayout.setIndicatorChangeListener(mKeyBoard);
    }

    @Override
    protected void bindEvent() {
        mKeyBoard.setOnKeyBoardPressListener(mBoardListener);
        mGainLayout.setOnTargetTypeChangeListener(mTypeChangeListener);
    }

    @Override
    protected void initData() {
        //获取缓存本地的类型、值
        mRepository = SPRepository.get(SportMainRepository.class);
        // Fills one category list and may change mTargetType, so this must run before the layout
        // and keyboard are given the type below.
        getCacheTargetValue(mRepository.getSingleTargetByType(mSportType));
        //更新UI
        mGainLayout.setTargetType(mTargetType);
        mGainLayout.showData(getDisplayValue());
        mKeyBoard.setTargetType(mTargetType);
    }

    @Override
    public void onPause() {
        // Builds the target on every pause. It is only written when the fragment is the visible
        // page and the activity is finishing after the user confirmed. A value of 0 yields null,
        // which is what gets stored then.
        SingleTarget target = getSingleTarget();
        if (getUserVisibleHint() && getActivity() instanceof TargetSettingConfirmCallback
                && getActivity().isFinishing()
                && ((SportTargetSettingActivity)getActivity()).isUserConfirmed()) {
            mRepository.updateSingleTarget(mSportType, target);
        }
        super.onPause();
    }

    /**
     * The display is built from the newly selected category's list before every list is cleared,
     * so the next key press starts from an empty list.
     */
    private SingleTargetSettingLayout.OnTypeChangeListener mTypeChangeListener = type -> {
        mTargetType = type;
        mKeyBoard.setTargetType(mTargetType);
        mGainLayout.setTargetType(mTargetType);
        mGainLayout.showData(getDisplayValue());
        clearCurrentTarget();
    };

    private NumberInputKeyBoard.OnKeyBoardPressListener mBoardListener = new NumberInputKeyBoard.OnKeyBoardPressListener() {
        @Override
        public void onNumberPressed(int number) {
            //新输入的数字和当前目标数据合并逻辑
            if (mIsFirstInput && mTargetType != TargetType.TIME) {
                // For TIME the digits are never cleared here, because time input overwrites digits
                // at the cursor.
                mTargetData.get(mTargetType.category).clear();
                mIsFirstInput = false;
            }
            List<String> data = mTargetData.get(mTargetType.category);
            //已经填满了，不能再继续输入
            if ((mTargetType == TargetType.MILEAGE && data.size() >= 5) || (mTargetType == TargetType.CALORIES && data.size() >= 4)) {
                return;
            }

            String strNumber = String.valueOf(number);
            switch (mTargetType.category) {
                //里程 范围： 0.10 ~ 99.99
                case 0:
                    data.add(strNumber);
                    String tempValueString = dataToString(0);
                    //输入以0开头的数字
                    //或者取值超大 剔除输入的最大值
                    if ((!data.contains(KEY_DOT) && Integer.parseInt(tempValueString) >= 100)
                            || (data.contains(KEY_DOT) && Float.parseFloat(tempValueString) < 0.10f)
                            //里程数限制4个位数
                            || (data.contains(KEY_DOT) && tempValueString.length() == 5 && tempValueString.indexOf(KEY_DOT) == 1)
                            //首次输入0
                            || (data.size() == 1 && data.get(0).equals(KEY_ZERO))) {
                        data.remove(data.size() - 1);
                    }
                    break;
                //时间
                case 1:
                    // The time list holds HHMM digits. The cursor comes from the layout's time
                    // view and may lie past the end of the list.
                    int index = mGainLayout.getTimeTargetView().getCurrentIndex();
                    if (index >= data.size()) {
                        //时间补0逻辑
                        for (int i = data.size(); i < index; i++) {
                            // Pads with zeros up to the cursor. For example, an empty list with
                            // the cursor at 2 and 5 pressed becomes ["0","0","5"].
                            data.add(i, KEY_ZERO);
                        }
                        data.add(index, strNumber);
                    } else {
                        data.set(index, strNumber);
                    }
                    // Moves the layout's cursor on after each digit, so the next press goes to the
                    // next position.
                    mGainLayout.getTimeTargetView().indexGrow();
                    break;
                //卡路里 最多四位数
                case 2:
                    data.add(strNumber);
                    //不能以0开头
                    if (data.size() == 1 && data.get(0).equals(KEY_ZERO)) {
                        data.remove(0);
                    }
                    break;
            }
            mGainLayout.showData(getDisplayValue());
            SLog.i("onNumberPressed: " + dataToString(mTargetType.category));
        }

        @Override
        public void onDotPressed() {
            //现阶段只有里程输入了小数点
            if (mTargetType.category != 0) {
                return;
            }
            List<String> mileageData = mTargetData.get(0);
            // A dot on an empty mileage list becomes "0.". It also counts as the first input, so a
            // following digit appends, as in "0.1", instead of clearing.
            if (mileageData.isEmpty()) {
                mileageData.add(KEY_ZERO);
                mileageData.add(KEY_DOT);
                mIsFirstInput = false;
            } else if (!mileageData.contains(KEY_DOT)) {
                // A second dot is ignored, so the mileage string keeps at most one.
                mileageData.add(KEY_DOT);
            }
            mGainLayout.showData(getDisplayValue());
            SLog.i("onNumberPressed: " + dataToString(mTargetType.category));
        }

        @Override
        public void onDeletePressed() {
            // Delete clears the whole current category, not one character, and sends the time
            // cursor back to its start.
            mTargetData.get(mTargetType.category).clear();
            mGainLayout.getTimeTargetView().resetIndex();
            mGainLayout.showData( getDisplayValue());
            SLog.i("onNumberPressed: " + dataToString(mTargetType.category));
        }
    };

    @Override
    public void onClick(View v) {

    }

    private String getDisplayValue() {
        List<String> values = mTargetData.get(mTargetType.category);
        // An empty list falls back to the placeholder, e.g. "0.00" for mileage or "0000" for time.
        values = values.isEmpty() ? mDefaultData.get(mTargetType.category) : values;
        StringBuilder builder = new StringBuilder();
        for (String v : values) {
            builder.append(v);
        }
        return builder.toString();
    }

    {
        // Runs at construction, so every category has a list before any callback or cache load
        // reads one with get.
        mDefaultData.append(0, DEFAULT_MILEAGE_DATA);
        mDefaultData.append(1, DEFAULT_TIME_DATA);
        mDefaultData.append(2, DEFAULT_CALORIES_DATA);
        mTargetData.append(0, new LinkedList<String>());
        mTargetData.append(1, new LinkedList<String>());
        mTargetData.append(2, new LinkedList<String>());
    }

    /**
     * Empties the list of every category, not only the current one.
     */
    private void clearCurrentTarget() {
        for (int i = 0; i < mTargetData.size(); i++) {
            int key = mTargetData.keyAt(i);
            mTargetData.get(key).clear();
        }
    }

    /**
     * 获取里程数值
     */
    public long getMileageValue() {
        String dataString = dataToString(0);
        // The mileage string is multiplied by 1000 and truncated, e.g. "12.5" gives 12500. A
        // trailing dot still parses: "12." gives 12000.
        return TextUtils.isEmpty(dataString) ? 0 : (long) (Float.parseFloat(dataString) * 1000);
    }

    /**
     * 获取时间数值
     */
    public long getTimeValue() {
        //补0
        String timeDataString = dataToString(1);
        StringBuilder builder = new StringBuilder(timeDataString);
        // Pads on the right to four digits, so a partial entry like "13" reads as "1300", that is
        // 13 h 00 min = 46,800,000 ms. An empty list becomes "0000", which gives 0.
        for (int i = 0; i < 4 - timeDataString.length(); i++) {
            builder.append("0");
        }
        String formatString = builder.toString();
        String hourString = formatString.substring(0, 2);
        String minuteString = formatString.substring(2);
        long total = 60 * 1000 * 60 * Integer.parseInt(hourString) + 1000 * 60 * Integer.parseInt(minuteString);
        // The cap is 99 h 59 min = 359,940,000 ms. The largest entry, "9999", would give 99 h 99
        // min = 362,340,000 ms, so it is clamped to 99 h 59 min.
        final long MAX = 100 * 60 * 60 * 1000L - 60 * 1000L;
        return total > MAX ? MAX : total;
    }

    /**
     * 获取卡路里数值
     */
    private long getCaloriesValue() {
        String valueString = dataToString(2);
        // The keypad allows at most four digits, so the parsed value stays at most 9999.
        return TextUtils.isEmpty(valueString) ? 0 : Integer.parseInt(valueString);
    }

    private SingleTarget getSingleTarget() {
        int category = mTargetType.category;
        long value = mTargetType.category == 0 ? getMileageValue() :
                mTargetType.category == 1 ? getTimeValue() : getCaloriesValue();
        // A zero value, from an empty list or a zero entry, gives no target at all.
        return value == 0 ? null: new SingleTarget(category, value);
    }

    private String dataToString(int type) {
        List<String> data = mTargetData.get(type);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            builder.append(data.get(i));
        }
        return builder.toString();
    }

    private void getCacheTargetValue(SingleTarget target) {
        if (target == null) {
            return;
        }
        int category = target.category;
        switch (category) {
            //里程数m转换为km
            case 0:
                // Turns the stored value back into typed characters. 12500 gives "12.50", then
                // loses its trailing 0 and becomes "12.5". 3000 gives "3.00", which is cut back to
                // "3". The US locale keeps the separator a '.', to match KEY_DOT.
                float origin = target.value / 1000.0f;
                DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                String targetValue = format.format(origin);
                //去除小数点后两位的0
                if (targetValue.contains(".00")) {
                    targetValue = targetValue.substring(0, targetValue.indexOf("."));
                }
                if (targetValue.contains(KEY_DOT) && targetValue.charAt(targetValue.length() - 1) == '0') {
                    targetValue = targetValue.substring(0, targetValue.length() - 1);
                }
                char[] tempMileage = targetValue.toCharArray();
                for (char c : tempMileage) {
                    mTargetData.get(0).add(String.valueOf(c));
                }
                mTargetType = TargetType.MILEAGE;
                break;
            //时间ms转换为时分
            case 1:
                long time = target.value;
                // Splits milliseconds into hours and minutes and joins them as HHMM. For example,
                // 5,400,000 ms gives 1 h 30 min, then 130, then "130", which is left-padded below
                // to "0130".
                int high = (int) (time / (60 * 1000 * 60));
                int low = (int) ((time - high * (60 * 1000 * 60)) / (1000 * 60));
                String timeStr = String.valueOf(high * 100 + low);
                char[] tempTimeArray = timeStr.toCharArray();
                List<String> data = mTargetData.get(1);
                for (char c : tempTimeArray) {
                    data.add(String.valueOf(c));
                }
                //补0
                for (int i = 0; i < 4 - timeStr.length(); i++) {
                    data.add(0, "0");
                }
                mTargetType = TargetType.TIME;
                break;
            case 2:
                String calories = String.valueOf(target.value);
                char[] tempCalories = calories.toCharArray();
                for (char c : tempCalories) {
                    mTargetData.get(2).add(String.valueOf(c));
                }
                // Opening on the cached target's tab; with no cached target the type stays
                // MILEAGE.
                mTargetType = TargetType.CALORIES;
                break;
        }
    }

    private static String getTabString(@StringRes int res) {
        return AppUtils.getResources().getString(res);
    }

    private static String getSlogan(@StringRes int max, @StringRes int res) {
        // The slogan is the shared format string with the category name and its maximum text
        // filled in, in that order.
        return String.format(getTabString(R.string.target_sport_slogan),
                getTabString(res), getTabString(max));
    }
}
