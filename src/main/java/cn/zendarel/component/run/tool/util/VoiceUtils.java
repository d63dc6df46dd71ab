/*
 * Builds ordered lists of raw audio resource ids that, played in sequence, speak numbers,
 * durations and run summaries. Tens are spoken as a digit plus "ten", with the one dropped for
 * 10–19 in two-digit values. parseNumToVoice(String) splits a number of up to four digits,
 * parseNumToVoice2 and parseNumToVoice3 speak a 0–99 value followed by an hour, minute or second
 * clip, and parseTimeToVoice and parseDoubleToVoice build on these. The playVoice methods join an
 * opening clip, the kilometers, the time, optionally the calories, and a closing phrase.
 */
package cn.zendarel.component.run.tool.util;

import com.milelio.shanpao.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VoiceUtils {


    /**
     * 数字转语音
     */
    public static List<Integer> parseCalorieToVoice(String strCal) {
        // Returns a fresh list holding the same ids as parseNumToVoice.
        return new ArrayList<>(parseNumToVoice(strCal));
    }

    /**
     * @param strTime 数字字符串
     * @return 需要遍历播放的语音资源
     */
    public static List<Integer> parseNumToVoice(String strTime) {
        List<Integer> calorie = new ArrayList<>();
        // parseInt throws for non-numeric text. The branch below follows the string length, not
        // the value, so the input should carry no sign or leading zeros.
        int num = Integer.parseInt(strTime);
        // Digit extraction, for example 1234 gives thousands 1, hundreds 2, tens 3 and units 4.
        int aaaa = num % 10000 / 1000;
        int aaa = num % 1000 / 100;
        int aa = num % 100 / 10;
        int a = num % 10;
        //计算长度
        switch (strTime.length()) {
            case 1: {
                calorie.add(parseNumToVoice(num));
            }
            break;
            case 2: {

                // 15 is spoken as "ten five" and 40 as "four ten", and a zero unit adds no clip.
                if (aa == 1) {
                    calorie.add(parseNumToVoice(10));
                } else {
                    calorie.add(parseNumToVoice(aa));
                    calorie.add(parseNumToVoice(10));
                }
                if (a > 0) {
                    calorie.add(parseNumToVoice(a));
                }
            }
            break;
            case 3: {
                calorie.add(parseNumToVoice(aaa));
                // 305 becomes "three hundred zero five", 350 becomes "three hundred five ten", and
                // 310 becomes "three hundred one ten", because here the one before ten is kept.
                calorie.add(R.raw.venu_hundred);
                if(aa > 0){
                    calorie.add(parseNumToVoice(aa));
                    calorie.add(R.raw.venu_ten);
                }else if(a> 0){
                    calorie.add(R.raw.girl_zero);
                }

                if (a > 0) {
                    calorie.add(parseNumToVoice(a));
                }

            }
            break;
            case 4: {
                // 1005 becomes "one thousand zero five", 1050 becomes "one thousand zero five
                // ten", and 1205 becomes "one thousand two hundred zero five". Each run of zero
                // digits yields at most one zero clip.
                calorie.add(parseNumToVoice(aaaa));
                calorie.add(R.raw.venu_thousand);
                if(aaa > 0){
                    calorie.add(parseNumToVoice(aaa));
                    calorie.add(R.raw.venu_hundred);
                }else if (aa > 0){
                    calorie.add(R.raw.girl_zero);
                }



                if(aa > 0){
                    calorie.add(parseNumToVoice(aa));
                    calorie.add(R.raw.venu_ten);
                }else if (a > 0){
                    calorie.add(R.raw.girl_zero);
                }

                if (a > 0) {
                    calorie.add(parseNumToVoice(a));
                }
            }
            break;
            // Five or more digits produce an empty list.
            case 5:
                break;
        }
        return calorie;
    }

    /**
     * 播放时长
     *
     * @param run_mile       公里数
     * @param total_usetime  总用时
     * @param recent_usetime 最近一公里用时
     * @return 需要播放的资源id
     */
    public static List<Integer> playVoiceRemind(int run_mile, String total_usetime, String recent_usetime, boolean isCycling) {
        List<Integer> res = new ArrayList<>();
        // The opening clip is chosen by isCycling, not by run type.
        res.add(isCycling ? R.raw.girl_you_have_already_cycing : R.raw.girl_you_have_already);

        // Kilometers are spoken as an integer.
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
     * 播放卡路里
     *
     * @param run_mile      公里数
     * @param total_usetime 总用时
     * @param calorie       卡路里数
     * @return 需要播放的资源id
     */
    public static List<Integer> playVoiceRemind2(int run_mile, String total_usetime, String calorie, int runType) {
        List<Integer> res = new ArrayList<>();
        // The opening clip depends on the run type, see getAlreadyRes.
        res.add(getAlreadyRes(runType));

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
     * 播报所以数据
     *
     * @param run_mile       公里数
     * @param total_usetime  总用时
     * @param recent_usetime 最近一公里用时
     * @param calorie        卡路里
     * @return 需要播放的资源id
     */
    public static List<Integer> playVoiceRemind3(int run_mile, String total_usetime, String recent_usetime, String calorie, int runType) {
        List<Integer> res = new ArrayList<>();
        List<Integer> resNum = parseNumToVoice(run_mile + "");

        res.add(getAlreadyRes(runType));
        res.addAll(resNum);
        res.add(R.raw.girl_kilometer);

        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(total_usetime));

        res.add(R.raw.a_recent_km);
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(recent_usetime));

        res.add(R.raw.has_consumed);
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);
        // The closing phrase switches to the praise clip from 4 km upward.
        if (run_mile >= 4) {
            res.add(R.raw.very_good);
        } else {
            res.add(R.raw.girl_come_on);
        }
        return res;
    }

    /**
     * 播报所有数据
     * 数据拼接规则：已运动??公里 + 用时??小时??分 + 共消耗??卡路里 + 积极性评语
     */
    public static List<Integer> playVoiceByMinute(int min,double kms,String calorie, int runType){
        List<Integer> res = new ArrayList<>();
        // Minutes are split into hours and minutes, for example 135 gives 2 hours and 15 minutes.
        // A zero part is skipped, so 0 minutes speaks no duration at all.
        int hour = min/60;
        int tmpMin = min%60;
        res.add(getAlreadyRes(runType));
        res.addAll(parseDoubleToVoice(kms));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);
        if(hour>0){
            res.addAll(parseNumToVoice(hour+""));
            res.add(R.raw.hour);
        }
        if(tmpMin>0){
            res.addAll(parseNumToVoice(tmpMin+""));
            res.add(R.raw.girl_minute);
        }
        res.add(R.raw.has_consumed);
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);
        if(kms>=4){
            res.add(R.raw.very_good);
        }else{
            res.add(R.raw.girl_come_on);
        }
        return res;
    }

    /**
     * Run type 2 uses the cycling opening, 6 uses the walking opening, and all others use the
     * default.
     */
    private static int getAlreadyRes(int runType) {
        switch (runType) {
            case 2:
                return R.raw.girl_you_have_already_cycing;
            case 6:
                return R.raw.girl_you_have_already_walk;
            default:
                return R.raw.girl_you_have_already;

        }
    }

    /**
     * 小数转拼接语音
     */
    public static List<Integer> parseDoubleToVoice(double f){
        // The cast truncates toward zero, giving the whole kilometers.
        int tmpInt = (int)f;
        List<Integer> retRes =  new ArrayList<>(parseNumToVoice(tmpInt+""));
        // Building the BigDecimal from the decimal string avoids binary fraction error, so 3.14
        // yields exactly 14. Digits past the second decimal are dropped by the int cast.
        double tmpD = new BigDecimal(String.valueOf(f)).subtract(BigDecimal.valueOf(tmpInt)).movePointRight(2).doubleValue();
        tmpInt = (int)tmpD;
        // The two decimal digits are read one by one, and a trailing zero is omitted. 3.1 becomes
        // "three point one", 3.05 becomes "three point zero five", and a zero fraction adds
        // nothing.
        if(tmpInt >0){
            int aa = tmpInt % 100 / 10;
            int a = tmpInt % 10;
            retRes.add(R.raw.point);
            retRes.add(parseNumToVoice(aa));
            if(a>0){
                retRes.add(parseNumToVoice(a));
            }
        }
        return retRes;
    }

    /**
     * 转化播放时间语音
     */
    public static List<Integer> parseTimeToVoice(String time) {
        // Accepts "mm:ss" or "hh:mm:ss". Any other number of parts returns an empty list, and each
        // part must parse as an int.
        String[] timeArry = time.split(":");
        //00:00
        List<Integer> time1 = new ArrayList<>();
        if (timeArry.length == 2) {
            int first = Integer.parseInt(timeArry[0]);
            int second = Integer.parseInt(timeArry[1]);
            //播放 分钟 秒
            time1.addAll(parseNumToVoice2(first,2));
            time1.addAll(parseNumToVoice2(second,3));
            return time1;
        } else if(timeArry.length==3){
            int hour = Integer.parseInt(timeArry[0]);
            int min = Integer.parseInt(timeArry[1]);
            int second = Integer.parseInt(timeArry[2]);
            time1.addAll(parseNumToVoice2(hour,1));
            time1.addAll(parseNumToVoice2(min,2));
            time1.addAll(parseNumToVoice2(second,3));
        }
        return time1;
    }

    /**
     * Unit code 1 maps to hour, 2 to minute and 3 to second. Any other code returns 0, which is
     * not a resource id.
     */
    public static int parseNumToVoice3(int type){
        switch(type){
            case 1:
                return R.raw.hour;
            case 2:
                return R.raw.girl_minute;
            case 3:
                return R.raw.girl_second;
            default:
                return 0;
        }
    }

    /**
     * Expects 0–99. 23 minutes becomes "two ten three minute", 5 becomes "five minute", and 0
     * produces an empty list, so zero-valued parts stay silent.
     */
    public static List<Integer> parseNumToVoice2(int num,int time){
        List<Integer> time1 = new ArrayList<>();
        int aa = num / 10;
        int a = num % 10;
        //有十位数
        if (aa > 0) {
            //播放aa a
            if (aa == 1) {
                time1.add(parseNumToVoice(10));
            } else {
                time1.add(parseNumToVoice(aa));
                time1.add(parseNumToVoice(10));
            }
            if (a > 0) {
                time1.add(parseNumToVoice(a));
            }
            time1.add(parseNumToVoice3(time));
        } else {
            if (a > 0) {
                time1.add(parseNumToVoice(a));
                time1.add(parseNumToVoice3(time));
            }
        }
        return time1;
    }


    /**
     * Only 0–10 have their own clips, and any other value falls back to the zero clip.
     */
    public static int parseNumToVoice(int num) {
        int numId = R.raw.girl_zero;
        switch (num) {
            case 0:
                numId = R.raw.girl_zero;
                break;
            case 1:
                numId = R.raw.girl_one;
                break;
            case 2:
                numId = R.raw.girl_two;
                break;
            case 3:
                numId = R.raw.girl_three;
                break;
            case 4:
                numId = R.raw.girl_four;
                break;
            case 5:
                numId = R.raw.girl_five;
                break;
            case 6:
                numId = R.raw.girl_six;
                break;
            case 7:
                numId = R.raw.girl_seven;
                break;
            case 8:
                numId = R.raw.girl_eight;
                break;
            case 9:
                numId = R.raw.girl_nine;
                break;
            case 10:
                numId = R.raw.girl_ten;
                break;

        }
        return numId;
    }

}
