package com.milelio.shanpao.tool.run;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceUtil {
    public static List<Integer> parseCalorieToVoice(String strTime){
        List<Integer> calorie = new ArrayList<Integer>();
        calorie.addAll(parseNumToVoice(strTime));
        return calorie;
    }
    
    /**
     * Splits a number of up to four digits into the voice resources that read it aloud.
     */
    public static List<Integer> parseNumToVoice(String strTime){
        List<Integer> calorie = new ArrayList<Integer>();
        int num = Integer.valueOf(strTime);
        int aaaa = (num % 10000) / 1000;
        int aaa = (num % 1000) / 100;
        int aa = (num % 100) / 10;
        int a = num % 10;
        
        switch (strTime.length()) {
        case 1:
            calorie.add(parseNumToVoice(num));
            break;
        case 2:
            if (aa == 1) {
                calorie.add(parseNumToVoice(10));
            }else {
                calorie.add(parseNumToVoice(aa));
                calorie.add(parseNumToVoice(10));
            }
            if (a > 0) {
                calorie.add(parseNumToVoice(a));
            }
            break;
        case 3:
            calorie.add(parseNumToVoice(aaa));
            calorie.add(R.raw.venu_hundred);
            
            if (aa > 0) {
                calorie.add(parseNumToVoice(aa));
                calorie.add(R.raw.venu_ten);
            }else {
                if (a > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            if (a > 0) {
                calorie.add(parseNumToVoice(a));
            }
            break;
        case 4:
            calorie.add(parseNumToVoice(aaaa));
            calorie.add(R.raw.venu_thousand);
            
            if (aaa > 0) {
                calorie.add(parseNumToVoice(aaa));
                calorie.add(R.raw.venu_hundred);
            }else {
                if (aa > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            if (aa > 0) {
                calorie.add(parseNumToVoice(aa));
                calorie.add(R.raw.venu_ten);
            }else {
                if (a > 0) {
                    calorie.add(R.raw.venu_zero);
                }
            }
            
            if (a > 0) {
                calorie.add(parseNumToVoice(a));
            }
            break;
        }
        return calorie;
    }
    
    public static List<Integer> playVoiceRemind(int run_mile, String total_usetime, String recent_usetime){
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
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
    
    public static List<Integer> playVoiceRemind2(int run_mile, String total_usetime, String calorie){
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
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
     * Reads a time given as "mm:ss" or "HH:mm:ss".
     */
    public static List<Integer> parseTimeToVoice(String strTime){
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
        int aa = num / 10;
        int a = num % 10;
        if (aa > 0) {
            if (aa == 1) {
                time.add(parseNumToVoice(10));
            }else {
                time.add(parseNumToVoice(aa));
                time.add(parseNumToVoice(10));
            }
            if (a > 0) {
                time.add(parseNumToVoice(a));
            }
            
            time.add(parseNumToVoice3(type));
        }else {
            if (a > 0) {
                time.add(parseNumToVoice(a));
                time.add(parseNumToVoice3(type));
            }
        }
        return time;
    }
    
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
