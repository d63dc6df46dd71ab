/*
 * Builds ordered lists of raw audio resource IDs that, played in sequence, speak a run summary
 * aloud. Numbers are read as digit clips joined by ten, hundred and thousand clips, with zero
 * clips filling gaps, so 23 becomes two, ten, three. The playVoiceRemind methods chain fixed
 * phrase clips around number and time sequences from parseNumToVoice and parseTimeToVoice. Those
 * rely on the single-digit lookup parseNumToVoice(int). A lookup that finds no clip yields 0.
 */
package com.milelio.shanpao.tool.run;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceUtil {
    public static List<Integer> parseCalorieToVoice(String strTime){
        List<Integer> calorie = new ArrayList<Integer>();
        // Integer.valueOf inside parseNumToVoice throws NumberFormatException for non-numeric
        // text.
        calorie.addAll(parseNumToVoice(strTime));
        return calorie;
    }
    
    /**
     * Splits a number of up to four digits into the voice resources that read it aloud.
     */
    public static List<Integer> parseNumToVoice(String strTime){
        List<Integer> calorie = new ArrayList<Integer>();
        int num = Integer.valueOf(strTime);
        int thousands = (num % 10000) / 1000;
        int hundreds = (num % 1000) / 100;
        int tens = (num % 100) / 10;
        int units = num % 10;
        
        // Branches on the text length, not the value. Leading zeros therefore change the reading,
        // and strings longer than four characters give an empty list.
        switch (strTime.length()) {
        case 1:
            calorie.add(parseNumToVoice(num));
            break;
        case 2:
            // Ten to nineteen drop the leading one, so "15" gives ten, five and "20" gives two,
            // ten.
            if (tens == 1) {
                calorie.add(parseNumToVoice(10));
            }else {
                calorie.add(parseNumToVoice(tens));
                calorie.add(parseNumToVoice(10));
            }
            if (units > 0) {
                calorie.add(parseNumToVoice(units));
            }
            break;
        case 3:
            calorie.add(parseNumToVoice(hundreds));
            // Three- and four-digit numbers use the venu_ten, venu_hundred and venu_thousand
            // clips, unlike the two-digit case.
            calorie.add(R.raw.venu_hundred);
            
            if (tens > 0) {
                calorie.add(parseNumToVoice(tens));
                calorie.add(R.raw.venu_ten);
            }else {
                // A zero inside the number is spoken once, so "305" gives three, hundred, zero,
                // five.
                if (units > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            if (units > 0) {
                calorie.add(parseNumToVoice(units));
            }
            break;
        case 4:
            calorie.add(parseNumToVoice(thousands));
            calorie.add(R.raw.venu_thousand);
            
            if (hundreds > 0) {
                calorie.add(parseNumToVoice(hundreds));
                calorie.add(R.raw.venu_hundred);
            }else {
                // With no hundreds, a zero clip bridges to the tens. "1005" skips this step and
                // gets its single zero from the tens check: one, thousand, zero, five.
                if (tens > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            // Here a tens digit of one is read as one, ten, unlike the two-digit case. "1010"
            // gives one, thousand, zero, one, ten.
            if (tens > 0) {
                calorie.add(parseNumToVoice(tens));
                calorie.add(R.raw.venu_ten);
            }else {
                if (units > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            if (units > 0) {
                calorie.add(parseNumToVoice(units));
            }
            break;
        }
        return calorie;
    }
    
    public static List<Integer> playVoiceRemind(int run_mile, String total_usetime, String recent_usetime){
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
        // Distance is read as a whole number. A distance of 0 becomes "0", which maps to clip ID
        // 0.
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add(R.raw.girl_kilometer);
        
        res.add(R.raw.girl_spend_time);
        // Speaks the total time, then the recent-kilometer phrase, then the recent split's time.
        res.addAll(parseTimeToVoice(total_usetime));
        res.add(R.raw.a_recent_km);
        
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(recent_usetime));
        res.add(R.raw.girl_come_on);
        return res;
    }
    
    public static List<Integer> playVoiceRemind2(int run_mile, String total_usetime, String calorie){
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add(R.raw.girl_kilometer);
        
        res.add(R.raw.girl_spend_time);
        res.addAll(parseTimeToVoice(total_usetime));
        // Calories take the place of the recent split used in playVoiceRemind.
        res.add(R.raw.has_consumed);
        
        res.addAll(parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);
        res.add(R.raw.girl_come_on);
        return res;
    }
    
    /**
     * Reads a time given as "mm:ss" or "HH:mm:ss".
     */
    public static List<Integer> parseTimeToVoice(String strTime){
        // Two fields mean minutes and seconds, and three mean hours, minutes and seconds; any
        // other count gives an empty list. "05:30" gives five, minute, three, ten, second.
        String[] timeArry = strTime.split(":");
        List<Integer> time = new ArrayList<Integer>();
        if (timeArry.length == 2) {
            int min = Integer.parseInt(timeArry[0]);
            int sec = Integer.parseInt(timeArry[1]);
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        }else if (timeArry.length == 3) {
            int hour = Integer.parseInt(timeArry[0]);
            int min = Integer.parseInt(timeArry[1]);
            int sec = Integer.parseInt(timeArry[2]);
            time.addAll(parseNumToVoice2(hour, 1));
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        }
        return time;
    }
    
    /**
     * Unit voice: 1 hour, 2 minute, 3 second.
     */
    public static int parseNumToVoice3(int type){
        // Any type other than 1 to 3 returns 0.
        int resVoice = 0;
        switch (type) {
        case 1:
            resVoice = R.raw.hour;
            break;
        case 2:
            resVoice = R.raw.girl_minute;
            break;
        case 3:
            resVoice = R.raw.girl_second;
            break;
        }
        return resVoice;
    }
    
    public static List<Integer> parseNumToVoice2(int num, int type){
        List<Integer> time = new ArrayList<Integer>();
        // Meant for values 0 to 99. A value of 0 adds nothing, not even its unit, so "01:00:20"
        // reads one, hour, two, ten, second. 35 with type 2 gives three, ten, five, minute.
        int tens = num / 10;
        int units = num % 10;
        if (tens > 0) {
            if (tens == 1) {
                time.add(parseNumToVoice(10));
            }else {
                time.add(parseNumToVoice(tens));
                time.add(parseNumToVoice(10));
            }
            if (units > 0) {
                time.add(parseNumToVoice(units));
            }
            
            time.add(parseNumToVoice3(type));
        }else {
            if (units > 0) {
                time.add(parseNumToVoice(units));
                time.add(parseNumToVoice3(type));
            }
        }
        return time;
    }
    
    /**
     * Maps 1 to 10 to a clip. 0 and any other value give 0, which callers add to their lists
     * unchanged.
     */
    public static int parseNumToVoice(int num){
        int calResource = 0;
        switch (num) {
        case 1:
            calResource = R.raw.girl_one;
            break;
        case 2:
            calResource = R.raw.girl_two;
            break;
        case 3:
            calResource = R.raw.girl_three;
            break;    
        case 4:
            calResource = R.raw.girl_four;
            break;
        case 5:
            calResource = R.raw.girl_five;
            break;
        case 6:
            calResource = R.raw.girl_six;
            break;
        case 7:
            calResource = R.raw.girl_seven;
            break;
        case 8:
            calResource = R.raw.girl_eight;
            break;
        case 9:
            calResource = R.raw.girl_nine;
            break;
        case 10:
            calResource = R.raw.girl_ten;
            break;
       default:
           break;
        }
        return calResource;
    }
}
