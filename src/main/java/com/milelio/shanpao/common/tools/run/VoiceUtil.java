/*
 * Turns whole numbers, decimals and clock strings into ordered lists of raw audio resource ids,
 * which are voiced one after another. The playVoiceRemind methods and playVoiceByMinute build
 * whole sentences by mixing fixed phrase clips with the lists from parseNumToVoice(String),
 * parseDoubleToVoice and parseTimeToVoice. Those reduce every digit to parseNumToVoice(int), and
 * they add unit clips such as venu_hundred or the hour, minute and second clips from
 * parseNumToVoice3. No state is kept: every method is static and builds a new list.
 */
package com.milelio.shanpao.common.tools.run;

import com.milelio.shanpao.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 语音转换
 */
public class VoiceUtil {
    /**
     * Only whole numbers are accepted, because a value such as "12.5" makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static List<Integer> parseCalorieToVoice(String strTime) {
        List<Integer> voices = new ArrayList<Integer>();
        voices.addAll(parseNumToVoice(strTime));
        return voices;
    }

    public static List<Integer> parseNumToVoice(String strTime) {
        List<Integer> voices = new ArrayList<Integer>();
        int num = Integer.valueOf(strTime);
        int thousand = num % 10000 / 1000;
        int hundred = num % 1000 / 100;
        int ten = num % 100 / 10;
        int one = num % 10;
        // The digits come from the parsed value, but the branch is chosen by string length, so
        // leading zeros or a sign change the branch; a length outside 1 to 4 yields an empty list.
        switch (strTime.length()) {
            // "1205" gives one, venu_thousand, two, venu_hundred, girl_zero, five; a run of zeros
            // is voiced once, so "1005" gives one, venu_thousand, girl_zero, five.
            case 4:
                voices.add(parseNumToVoice(thousand));
                voices.add(R.raw.venu_thousand);
                if (hundred > 0) {
                    voices.add(parseNumToVoice(hundred));
                    voices.add(R.raw.venu_hundred);
                } else {
                    if (ten > 0) {
                        voices.add(R.raw.girl_zero);
                    }
                }
                if (ten > 0) {
                    voices.add(parseNumToVoice(ten));
                    voices.add(R.raw.venu_ten);
                } else {
                    if (one > 0) {
                        voices.add(R.raw.girl_zero);
                    }
                }
                if (one > 0) {
                    voices.add(parseNumToVoice(one));
                }
                break;
            // "305" gives three, venu_hundred, girl_zero, five, and "300" stops after
            // venu_hundred.
            case 3:
                voices.add(parseNumToVoice(hundred));
                voices.add(R.raw.venu_hundred);
                if (ten > 0) {
                    voices.add(parseNumToVoice(ten));
                    voices.add(R.raw.venu_ten);
                } else {
                    if (one > 0) {
                        voices.add(R.raw.girl_zero);
                    }
                }
                if (one > 0) {
                    voices.add(parseNumToVoice(one));
                }
                break;
            // Uses girl_ten rather than venu_ten and drops a leading one, so "15" gives ten, five
            // and "25" gives two, ten, five.
            case 2:
                if (ten == 1) {
                    voices.add(parseNumToVoice(10));
                } else {
                    voices.add(parseNumToVoice(ten));
                    voices.add(parseNumToVoice(10));
                }
                if (one > 0) {
                    voices.add(parseNumToVoice(one));
                }
                break;
            case 1:
                voices.add(parseNumToVoice(num));
                break;
        }
        return voices;
    }


    /**
     * 依次为：你已经、里程、公里、花费了、总时间、最近一公里、花费了、最近用时、加油
     */
    public static List<Integer> playVoiceRemind(int run_mile, String total_usetime, String recent_usetime, boolean isCycling) {
        // A distance of five or more digits adds no number clips, and a time string that is
        // neither "mm:ss" nor "hh:mm:ss" adds nothing.
        List<Integer> res = new ArrayList<Integer>();
        res.add(isCycling ? R.raw.girl_you_have_already_cycing : R.raw.girl_you_have_already);
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(total_usetime));
        res.add(R.raw.a_recent_km);
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(recent_usetime));
        res.add(R.raw.girl_come_on);
        return res;
    }

    /**
     * 依次为：你已经、里程、公里、花费了、总时间、消耗了、卡路里数值、卡路里、加油
     */
    public static List<Integer> playVoiceRemind2(int run_mile, String total_usetime, String calorie, boolean isCycling) {
        List<Integer> res = new ArrayList<Integer>();
        res.add(isCycling ? R.raw.girl_you_have_already_cycing : R.raw.girl_you_have_already);
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(total_usetime));
        res.add(R.raw.has_consumed);
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);
        res.add(R.raw.girl_come_on);
        return res;
    }

    /**
     * 依次为：你已经、里程、公里、花费了、总时间、最近一公里、花费了、最近用时、
     * 消耗了、卡路里数值、卡路里，最后为加油，里程不少于 4 时为非常好
     */
    public static List<Integer> playVoiceRemind3(int run_mile, String total_usetime, String recent_usetime, String calorie, boolean isCycling) {
        List<Integer> res = new ArrayList<Integer>();
        // The distance goes through the string path, so values up to 9999 are spoken in full.
        List<Integer> resNum = parseNumToVoice(run_mile + "");
        res.add(isCycling ? R.raw.girl_you_have_already_cycing : R.raw.girl_you_have_already);
        for (Integer i : resNum) {
            res.add(i);
        }
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);

        res.addAll(parseTimeToVoice(total_usetime));

        res.add(R.raw.a_recent_km);
        res.add(R.raw.girl_spend_time);

        res.addAll(parseTimeToVoice(recent_usetime));

        res.add(R.raw.has_consumed);
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);

        // The praise clip is picked from the whole kilometres; playVoiceByMinute makes the same
        // test on the fractional distance.
        if (run_mile >= 4) {
            res.add(R.raw.very_good);
        } else {
            res.add(R.raw.girl_come_on);
        }

        return res;
    }


    /**
     * 你已经跑了多少公里多长时间消耗了多少卡路里，最后为加油或非常好
     */
    public static List<Integer> playVoiceByMinute(int minute, double kms, String calorie, boolean isCycling) {
        List<Integer> res = new ArrayList<>();
        // For minute 135, h is 2 and m is 15, which gives two, hour, ten, five, girl_minute; for
        // minute 0 no time is spoken at all.
        int h = minute / 60;
        int m = minute % 60;
        res.add(isCycling ? R.raw.girl_you_have_already_cycing : R.raw.girl_you_have_already);
        res.addAll(parseDoubleToVoice(kms));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);

        if (h > 0) {
            res.addAll(parseNumToVoice(h + ""));
            res.add(R.raw.hour);
        }
        if (m > 0) {
            res.addAll(parseNumToVoice(m + ""));
            res.add(R.raw.girl_minute);
        }

        res.add(R.raw.has_consumed);
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);

        if (kms >= 4) {
            res.add(R.raw.very_good);
        } else {
            res.add(R.raw.girl_come_on);
        }

        return res;
    }

    /**
     * Voices the integer part, then point and at most two decimal digits, which are cut off rather
     * than rounded.
     */
    public static List<Integer> parseDoubleToVoice(double v) {
        List<Integer> retRes = new ArrayList<>();
        int prefix = (int) v;
        retRes.addAll(parseNumToVoice(prefix + ""));
        // The decimal text of the double is parsed, so 3.57 gives 0.57 and then 57; new
        // BigDecimal(double) would use the binary expansion, which can sit just below the written
        // value and cut to one less.
        double tmpSuffix = new BigDecimal(String.valueOf(v)).subtract(BigDecimal.valueOf(prefix)).movePointRight(2).doubleValue();
        int suffix = (int) tmpSuffix;
        // A zero suffix voices no point, so 3.0 gives three; 3.05 gives point, zero, five and 3.5
        // gives suffix 50, which is point, five.
        if (suffix > 0) {
            int ten = suffix % 100 / 10;
            int one = suffix % 10;
            retRes.add(R.raw.point);
            retRes.add(parseNumToVoice(ten));
            if (one > 0) {
                retRes.add(parseNumToVoice(one));
            }
        }
        return retRes;
    }

    /**
     * 00:00:00这样的语音解析
     */
    public static List<Integer> parseTimeToVoice(String strTime) {
        //27:03:20
        String[] timeArry = strTime.split(":");
        List<Integer> time = new ArrayList<Integer>();
        // Two fields are read as minutes and seconds, three as hours, minutes and seconds; any
        // other count returns an empty list, and a non-numeric field makes Integer.parseInt throw.
        if (timeArry.length == 2) {
            int min = Integer.parseInt(timeArry[0]);
            int sec = Integer.parseInt(timeArry[1]);
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        } else if (timeArry.length == 3) {
            int hour = Integer.parseInt(timeArry[0]);
            int min = Integer.parseInt(timeArry[1]);
            int sec = Integer.parseInt(timeArry[2]);
            // "01:05:30" gives one, hour, five, girl_minute, three, ten, girl_second; a field of
            // zero adds nothing.
            time.addAll(parseNumToVoice2(hour, 1));
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        }
        return time;
    }

    /**
     * Turns unit code 1, 2 or 3 into the hour, minute or second clip, and returns 0 for any other
     * code.
     */
    public static int parseNumToVoice3(int n) {
        int num = 0;
        switch (n) {
            case 1:
                num = R.raw.hour;
                break;
            case 2:
                num = R.raw.girl_minute;
                break;
            case 3:
                num = R.raw.girl_second;
                break;
        }
        return num;
    }

    /**
     * The unit clip is added only when a digit is spoken, so 0 returns an empty list; 27 gives
     * two, ten, seven, unit, and 10 gives ten, unit.
     */
    public static List<Integer> parseNumToVoice2(int min, int n) {
        List<Integer> time = new ArrayList<Integer>();
        int ten = min / 10;
        int one = min % 10;
        if (ten > 0) {
            if (ten == 1) {
                time.add(parseNumToVoice(10));
            } else {
                time.add(parseNumToVoice(ten));
                time.add(parseNumToVoice(10));
            }
            if (one > 0) {
                time.add(parseNumToVoice(one));
            }
            time.add(parseNumToVoice3(n));
        } else {
            if (one > 0) {
                time.add(parseNumToVoice(one));
                time.add(parseNumToVoice3(n));
            }
        }

        return time;
    }

    /**
     * Maps 0 to 10 to one clip each; any other value keeps the starting girl_zero.
     */
    public static int parseNumToVoice(int ten) {
        int num = R.raw.girl_zero;
        switch (ten) {
            case 1:
                num = R.raw.girl_one;
                break;
            case 2:
                num = R.raw.girl_two;
                break;
            case 3:
                num = R.raw.girl_three;
                break;
            case 4:
                num = R.raw.girl_four;
                break;
            case 5:
                num = R.raw.girl_five;
                break;
            case 6:
                num = R.raw.girl_six;
                break;
            case 7:
                num = R.raw.girl_seven;
                break;
            case 8:
                num = R.raw.girl_eight;
                break;
            case 9:
                num = R.raw.girl_nine;
                break;
            case 10:
                num = R.raw.girl_ten;
                break;
            case 0:
                num = R.raw.girl_zero;
                break;
        }
        return num;
    }
}
