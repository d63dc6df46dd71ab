/*
 * Turns training durations in seconds and kilocalorie counts into display strings or small value
 * holders, and styles TextViews by splitting text at a marker character and giving the number part
 * and the unit part different text appearances. Time markers are 分, 秒 and 天, the title marker is
 * 第, and the delimiter methods take the marker from the caller. A string from getDisplayTimeFormat
 * such as "11分32秒" can be passed straight into one of the formatTime methods. All members are
 * static and keep no state. Each span method builds a SpannableString, adds spans, and sets it on
 * the TextView as SPANNABLE.
 */
package com.milelio.shanpao.ui.training.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.text.DecimalFormat;

public class StringFormatUtils {

    /**
     * 格式化时间 11分32秒
     */
    public static void formatTime(Context mContext, TextView textView, String displayString) {
        // Spans go onto this copy, not the String, and the copy is what the TextView receives at
        // the end.
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("分") && displayString.contains("秒")) {
            // indexOf finds the first occurrence of each marker, so the ranges below expect 分
            // before 秒; if 秒 came first, the second number range would have its start after its
            // end.
            int separaterIndex_minute = displayString.indexOf("分");
            int separaterSecondIndex_second = displayString.indexOf("秒");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedBigNumber), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The +2 treats the minute unit as two characters. For "11分钟32秒", 分 is at 2, so "分钟"
            // (2..4) gets the small style, "32" (4..6) the big bold style, and "秒" (6..7) the
            // small style.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText), separaterIndex_minute, separaterIndex_minute + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second number starts right after the two-character minute unit and ends at the
            // seconds marker.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedBigNumber), separaterIndex_minute + 2, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), separaterIndex_minute + 2, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The seconds unit range runs to the end of the string, so any trailing text gets the
            // small style as well.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("分")) {
            int separaterIndex_minute = displayString.indexOf("分");

            // With only minutes, the number before 分 is styled. The next span needs at least two
            // characters from 分 onward, as in "25分钟", or its end passes the string length.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedBigNumber), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText), separaterIndex_minute, separaterIndex_minute + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("秒")) {
            int separaterSecondIndex_second = displayString.indexOf("秒");

            // With only seconds, everything before 秒 is the number and everything from 秒 to the
            // end is the unit.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedBigNumber), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Reached in every case, so text with neither marker is still shown, just without spans.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 格式化时间 11分32秒
     */
    public static void formatTimeMid(Context mContext, TextView textView, String displayString) {
        // Same splitting as formatTime, including the two-character minute unit, but with the
        // MidSPNumber and feedSmall9SPText styles.
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("分") && displayString.contains("秒")) {
            int separaterIndex_minute = displayString.indexOf("分");
            int separaterSecondIndex_second = displayString.indexOf("秒");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.MidSPNumber), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmall9SPText), separaterIndex_minute, separaterIndex_minute + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.MidSPNumber), separaterIndex_minute + 2, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), separaterIndex_minute + 2, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmall9SPText),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("分")) {
            int separaterIndex_minute = displayString.indexOf("分");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.MidSPNumber), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmall9SPText), separaterIndex_minute, separaterIndex_minute + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("秒")) {
            int separaterSecondIndex_second = displayString.indexOf("秒");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.MidSPNumber), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmall9SPText),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    /**
     * 格式化时间 11分32秒
     */
    public static void formatTime21SP(Context mContext, TextView textView, String displayString) {
        // Same three cases as formatTime, except that the minute unit here is one character.
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("分") && displayString.contains("秒")) {
            int separaterIndex_minute = displayString.indexOf("分");
            int separaterSecondIndex_second = displayString.indexOf("秒");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.number21), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The +1 treats the minute unit as just 分. For "11分32秒", 分 (2..3) is small, "32"
            // (3..5) is big and bold, and "秒" (5..6) is small.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text13), separaterIndex_minute, separaterIndex_minute + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.number21), separaterIndex_minute + 1, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), separaterIndex_minute + 1, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text13),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("分")) {
            int separaterIndex_minute = displayString.indexOf("分");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.number21), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With only minutes, just the one 分 character gets the unit style, so it fits strings
            // like "25分" without reading past the end.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text13), separaterIndex_minute, separaterIndex_minute + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (displayString.contains("秒")) {
            int separaterSecondIndex_second = displayString.indexOf("秒");

            // With only seconds, the number runs from 0 up to 秒 and the unit from 秒 to the end.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.number21), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterSecondIndex_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text13),
                    separaterSecondIndex_second, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    /**
     * 格式化时间 500天
     */
    public static void formatTime21SPByDay(Context mContext, TextView textView, String displayString) {
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("天")) {
            // For "500天", 天 is at 3, so "500" (0..3) gets number21 in bold and "天" (3..4) gets
            // text13. Text with no 天 is set without spans.
            int separaterIndex_days = displayString.indexOf("天");

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.number21), 0, separaterIndex_days, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex_days, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text13), separaterIndex_days, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    /**
     * 培训完成页面标题
     */
    public static void formatTrainFinishPageTitle(Context mContext, TextView textView, String displayString) {
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains("第")) {
            // Text before the first 第 is bold in one style, and 第 through the end is in the other.
            // Without 第 the title is shown unstyled.
            int separaterIndex = displayString.indexOf("第");
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText_17SP), 0, separaterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.feedSmallText_13SP), separaterIndex, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 格式化要显示时间
     * <p>
     * 返回为国际化格式
     */
    public static String getDisplayTimeFormat(Context context, long secoond) {
        // Larger units are chosen tier by tier, with unit words read from string resources. Under
        // a minute it shows seconds, under an hour minutes with optional seconds, under a day
        // hours with optional minutes, and from a day up whole days only. Negative input falls
        // into the first branch.
        if (secoond < 60) {
            return secoond + context.getResources().getString(R.string.training_second);
        } else if (secoond < 3600) {
            // Example: 90 gives minute 1 and second 30, so it prints 1 minute and 30 seconds. 120
            // gives second 0, so only the minutes are printed.
            long second = secoond % 60;
            long minute = secoond / 60;
            if (second == 0) {
                return minute + context.getResources().getString(R.string.training_mimutes);
            } else {
                return minute + context.getResources().getString(R.string.training_mimutes) + second + context.getResources().getString(R.string.training_second);
            }
        } else if (secoond < 86400) {
            // The remainder after whole hours is turned into minutes and leftover seconds are
            // dropped. For 3725, hour = 1 and minute = 125 / 60 = 2.
            long minute = secoond % 3600 / 60;
            long hour = secoond / 3600;

            if (minute == 0) {
                return hour + context.getResources().getString(R.string.training_hours);
            } else {
                return hour + context.getResources().getString(R.string.training_hours) + minute + context.getResources().getString(R.string.training_mimutes);
            }
        } else {
            // Only whole days are shown, so 172799 seconds prints as 1 day.
            long day = secoond / 86400;
            return day + context.getResources().getString(R.string.training_days);
        }
    }

    /**
     * 格式化要显示时间
     * <p>
     * 返回为汉字格式
     */
    public static String getDisplayTimeFormat(long secoond) {
        // Same thresholds and arithmetic as the resource-based overload, but with literal 秒/分/时
        // units. At 86400 or more it returns an empty string, not a day count.
        if (secoond < 60) {
            return secoond + "秒";
        } else if (secoond < 3600) {
            long second = secoond % 60;
            long minute = secoond / 60;
            if (second == 0) {
                return minute + "分";
            } else {
                return minute + "分" + second + "秒";
            }
        } else if (secoond < 86400) {
            long minute = secoond % 3600 / 60;
            long hour = secoond / 3600;

            if (minute == 0) {
                return hour + "时";
            } else {
                return hour + "时" + minute + "分";
            }
        } else {
            return "";
        }
    }

    /**
     * Unit codes stored in TrainDisplayTime.type by getTrainDisplayTime.
     */
    public static final int TYPE_MINUTES = 0;
    public static final int TYPE_HOURS = 1;
    public static final int TYPE_DAYS = 2;
    public static final int TYPE_YEARS = 3;

    /**
     * 统一 时间的格式
     * 分钟，小时，天，年 四种单位
     * TYPE_MINUTES，TYPE_HOURS,TYPE_DAYS,TYPE_YEARS
     */
    public static TrainDisplayTime getTrainDisplayTime(long secoond) {
        // Integer division drops leftover seconds, so anything below 60 gives 0 minutes and
        // TYPE_MINUTES.
        long minute = secoond / 60;

        long time = 0;
        TrainDisplayTime displayTime = new TrainDisplayTime();
        time = minute;
        // The value is moved to the next larger unit while it has more than four digits: minutes
        // to hours (/60), hours to days (/24), days to years (/365). Each step truncates. For
        // 1,000,000 seconds, 16666 minutes is too long, so it becomes 277 hours, TYPE_HOURS.
        if (time > 9999) {
            time = time / 60;

            if (time > 9999) {
                time = time / 24;

                // Years is the last unit, so a year count above 9999 is kept as it is.
                if (time > 9999) {
                    time = time / 365;
                    displayTime.type = TYPE_YEARS;
                } else {
                    displayTime.type = TYPE_DAYS;
                }
            } else {
                displayTime.type = TYPE_HOURS;
            }
        } else {
            displayTime.type = TYPE_MINUTES;
        }

        // time is always in the unit named by type, never the raw seconds.
        displayTime.time = time;

        return displayTime;
    }


    /**
     * Result of getTrainDisplayTime: type is one of the TYPE_ constants and time is the truncated
     * count in that unit.
     */
    public static class TrainDisplayTime {
        public int type;

        public long time;
    }


    /**
     * 千卡 格式化
     */
    public static final int KCAL_TYPE_NORMAL = 0;
    /**
     * Unit codes stored in TrainDisplayKcal.type by getTrainDisplayKcal.
     */
    public static final int KCAL_TYPE_BIG = 1;

    public static TrainDisplayKcal getTrainDisplayKcal(long kcal) {

        TrainDisplayKcal displayKcal = new TrainDisplayKcal();

        // Only counts with six or more digits are shortened. Smaller counts get KCAL_TYPE_NORMAL,
        // and displayKcal stays null, so the caller must show the raw count itself.
        if (kcal > 99999) {
            displayKcal.type = KCAL_TYPE_BIG;

            // The ".00" pattern forces exactly two fraction digits. The separator follows the
            // default locale.
            DecimalFormat df = new DecimalFormat(".00");

            // Float division scales to units of ten thousand. For 123456 that is 12.3456,
            // formatted as "12.35".
            displayKcal.displayKcal = df.format(kcal/10000F);
        } else {
            displayKcal.type = KCAL_TYPE_NORMAL;
        }

        return displayKcal;
    }

    /**
     * Result of getTrainDisplayKcal: type is one of the KCAL_TYPE_ constants, and displayKcal is
     * set only for KCAL_TYPE_BIG.
     */
    public static class TrainDisplayKcal {
        public int type;
        public String displayKcal;
    }


    /**
     * 格式化两段TextView，按照指定符号分割
     */
    public static void formatDelimiterData(Context mContext, TextView textView, String displayString, String delimiter) {
        SpannableString spannableString = new SpannableString(displayString);
        if (displayString.contains(delimiter)) {
            // Only the first occurrence splits the text. The delimiter itself belongs to the
            // second span, so for "3/10" with "/", "3" gets the first style and "/10" the second.
            int separaterIndex = displayString.indexOf(delimiter);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.train_plan_detail_progress_first), 0, separaterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separaterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.train_plan_detail_progress_second), separaterIndex, displayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 格式化两段TextView，按照指定符号分割
     * 并删除分隔符所在的字符
     */
    public static void formatDelimiterUnitData(Context mContext, TextView textView, String displayString, String delimiter) {
        // The single character at the delimiter's index is removed from the displayed text, and no
        // span here is bold.
        if (displayString.contains(delimiter)) {
            int separaterIndex = displayString.indexOf(delimiter);
            // Exactly one character is cut out, so the shown string is one character shorter than
            // displayString. For "170|cm" with "|", the text becomes "170cm".
            SpannableString spannableString = new SpannableString(displayString.substring(0, separaterIndex) + displayString.substring(separaterIndex + 1));

            // separaterIndex now marks where the unit begins in the shortened text. In "170cm",
            // "170" (0..3) gets the value style and "cm" (3..5) gets the unit style.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.train_customize_info_height_value), 0, separaterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // displayString.length() - 1 is the length of the shortened string, so the unit span
            // ends exactly at its end.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.train_customize_info_height_unit), separaterIndex,
                    displayString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            // Without the delimiter the text is shown whole and unstyled.
            SpannableString spannableString = new SpannableString(displayString);
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }
}
