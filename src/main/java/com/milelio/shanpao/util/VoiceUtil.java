/*
 * Builds ordered lists of voice clip names that speak workout progress: distance, elapsed time,
 * recent-kilometre time and calories, framed by fixed phrase clips. The playVoiceRemind variants
 * and playVoiceByMinute append fixed clips around lists from the number and time helpers.
 * parseNumToVoice(String) spells integers of one to four digits by position. parseTimeToVoice
 * splits colon-separated times into parts spelled by parseNumToVoice2, and every digit ends in the
 * single-value mapping parseNumToVoice(int). No state is shared, and each list-building method
 * returns a new list.
 */
package com.milelio.shanpao.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VoiceUtil {
    /**
     * Calories are spelled like any integer, so the string must be whole-number text; a value such
     * as "12.5" makes Integer.valueOf throw NumberFormatException.
     */
    public static List<String> parseCalorieToVoice(String strTime) {
        List<String> calorie = new ArrayList<>();
        calorie.addAll(parseNumToVoice(strTime));
        return calorie;
    }

    // Spells out a number of up to four digits as a list of voice clip names.
    public static List<String> parseNumToVoice(String strTime) {
        List<String> calorie = new ArrayList<>();
        // The switch below chooses its branch by the string's length, not the parsed value, so the
        // text is expected without sign or leading zeros; lengths outside one to four add nothing
        // and the list comes back empty.
        int num = Integer.valueOf(strTime).intValue();
        int thousands = (num % 10000) / 1000;
        int hundreds = (num % 1000) / 100;
        int tens = (num % 100) / 10;
        int units = num % 10;
        switch (strTime.length()) {
            case 1:
                calorie.add(parseNumToVoice(num));
                break;
            case 2:
                // A tens digit of 1 is spoken as plain "ten": "15" gives girl_ten, girl_five,
                // while "35" gives girl_three, girl_ten, girl_five and "20" stops at girl_two,
                // girl_ten.
                if (tens != 1) {
                    calorie.add(parseNumToVoice(tens));
                    calorie.add(parseNumToVoice(10));
                } else {
                    calorie.add(parseNumToVoice(10));
                }
                if (units > 0) {
                    calorie.add(parseNumToVoice(units));
                    break;
                }
                break;
            case 3:
                calorie.add(parseNumToVoice(hundreds));
                calorie.add("venu_hundred");
                // A zero tens digit with nonzero units inserts a zero clip: "305" gives
                // girl_three, venu_hundred, girl_zero, girl_five, while "300" stops after
                // venu_hundred.
                if (tens > 0) {
                    calorie.add(parseNumToVoice(tens));
                    calorie.add("venu_ten");
                } else if (units > 0) {
                    calorie.add("girl_zero");
                }
                if (units > 0) {
                    calorie.add(parseNumToVoice(units));
                    break;
                }
                break;
            case 4:
                calorie.add(parseNumToVoice(thousands));
                calorie.add("venu_thousand");
                // Zero clips appear only before a nonzero lower digit: "2050" gives girl_two,
                // venu_thousand, girl_zero, girl_five, venu_ten, and "2005" gets its single
                // girl_zero from the tens check below.
                if (hundreds > 0) {
                    calorie.add(parseNumToVoice(hundreds));
                    calorie.add("venu_hundred");
                } else if (tens > 0) {
                    calorie.add("girl_zero");
                }
                if (tens > 0) {
                    calorie.add(parseNumToVoice(tens));
                    calorie.add("venu_ten");
                } else if (units > 0) {
                    calorie.add("girl_zero");
                }
                if (units > 0) {
                    calorie.add(parseNumToVoice(units));
                    break;
                }
                break;
        }
        return calorie;
    }

    /**
     * Speaks distance, total time and recent-kilometre time, then always closes with girl_come_on.
     * Both time strings go through parseTimeToVoice, so they need "mm:ss" or "hh:mm:ss" form.
     */
    public static List<String> playVoiceRemind(int run_mile, String total_usetime, String recent_usetime, boolean isCycling) {
        List<String> res = new ArrayList<>();
        res.add(isCycling ? "girl_you_have_already_cycing" : "girl_you_have_already");
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add("girl_kilometer");
        res.add("girl_spend_time");
        res.addAll(parseTimeToVoice(total_usetime));
        res.add("a_recent_km");
        res.add("girl_spend_time");
        res.addAll(parseTimeToVoice(recent_usetime));
        res.add("girl_come_on");
        return res;
    }

    /**
     * Same opening as playVoiceRemind, but reports calories in place of the recent-kilometre time.
     */
    public static List<String> playVoiceRemind2(int run_mile, String total_usetime, String calorie, boolean isCycling) {
        List<String> res = new ArrayList<>();
        res.add(isCycling ? "girl_you_have_already_cycing" : "girl_you_have_already");
        res.addAll(parseNumToVoice(run_mile + ""));
        res.add("girl_kilometer");
        res.add("girl_spend_time");
        res.addAll(parseTimeToVoice(total_usetime));
        res.add("has_consumed");
        res.addAll(parseCalorieToVoice(calorie));
        res.add("girl_calories");
        res.add("girl_come_on");
        return res;
    }

    /**
     * Reports distance, both times and calories; the closing clip depends on distance, with
     * very_good from 4 upward and girl_come_on below.
     */
    public static List<String> playVoiceRemind3(int run_mile, String total_usetime, String recent_usetime, String calorie, boolean isCycling) {
        List<String> res = new ArrayList<>();
        List<String> resNum = parseNumToVoice(run_mile + "");
        res.add(isCycling ? "girl_you_have_already_cycing" : "girl_you_have_already");
        for (String i : resNum) {
            res.add(i);
        }
        res.add("girl_kilometer");
        res.add("girl_spend_time");
        res.addAll(parseTimeToVoice(total_usetime));
        res.add("a_recent_km");
        res.add("girl_spend_time");
        res.addAll(parseTimeToVoice(recent_usetime));
        res.add("has_consumed");
        res.addAll(parseCalorieToVoice(calorie));
        res.add("girl_calories");
        if (run_mile >= 4) {
            res.add("very_good");
        } else {
            res.add("girl_come_on");
        }
        return res;
    }

    public static List<String> playVoiceByMinute(int minutes, double kms, String calorie, boolean isCycling) {
        List<String> res = new ArrayList<>();
        // Minutes are split into hours and a remainder, for example 135 gives 2 and 15, spoken as
        // girl_two, hour, girl_ten, girl_five, girl_minute. A zero part is skipped, so 0 minutes
        // speaks no time at all.
        int hour = minutes / 60;
        int i = minutes % 60;
        res.add(isCycling ? "girl_you_have_already_cycing" : "girl_you_have_already");
        res.addAll(parseDoubleToVoice(kms));
        res.add("girl_kilometer");
        res.add("girl_spend_time");
        if (hour > 0) {
            res.addAll(parseNumToVoice(hour + ""));
            res.add("hour");
        }
        if (i > 0) {
            res.addAll(parseNumToVoice(i + ""));
            res.add("girl_minute");
        }
        res.add("has_consumed");
        res.addAll(parseCalorieToVoice(calorie));
        res.add("girl_calories");
        if (kms >= 4.0d) {
            res.add("very_good");
        } else {
            res.add("girl_come_on");
        }
        return res;
    }

    // Spells out the integer part, then up to two decimal digits after "point".
    public static List<String> parseDoubleToVoice(double value) {
        List<String> retRes = new ArrayList<>();
        int intValue = (int) value;
        retRes.addAll(parseNumToVoice(intValue + ""));
        // Building the BigDecimal from the decimal string avoids binary rounding: 3.45 gives 0.45,
        // moved two places to 45. intValue truncates further digits, so 3.456 also gives 45.
        int tmpInt = new BigDecimal(String.valueOf(value)).subtract(BigDecimal.valueOf(intValue)).movePointRight(2).intValue();
        if (tmpInt > 0) {
            // 45 speaks point, four, five; 5 (from 3.05) speaks point, zero, five; 50 (from 3.5)
            // speaks point, five, because a zero hundredths digit is dropped.
            int tenths = (tmpInt % 100) / 10;
            int hundredths = tmpInt % 10;
            retRes.add("point");
            retRes.add(parseNumToVoice(tenths));
            if (hundredths > 0) {
                retRes.add(parseNumToVoice(hundredths));
            }
        }
        return retRes;
    }

    public static List<String> parseTimeToVoice(String strTime) {
        // Two parts are read as minutes and seconds, three as hours, minutes and seconds; any
        // other count returns an empty list. Integer.parseInt throws NumberFormatException on a
        // non-numeric part.
        String[] timeArry = strTime.split(":");
        List<String> time = new ArrayList<>();
        if (timeArry.length == 2) {
            int min = Integer.parseInt(timeArry[0]);
            int sec = Integer.parseInt(timeArry[1]);
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        } else if (timeArry.length == 3) {
            int hour = Integer.parseInt(timeArry[0]);
            int min2 = Integer.parseInt(timeArry[1]);
            int sec2 = Integer.parseInt(timeArry[2]);
            time.addAll(parseNumToVoice2(hour, 1));
            time.addAll(parseNumToVoice2(min2, 2));
            time.addAll(parseNumToVoice2(sec2, 3));
        }
        return time;
    }

    // Unit clip for a time part: 1 hour, 2 minute, 3 second.
    public static String parseNumToVoice3(int type) {
        switch (type) {
            case 1:
                return "hour";
            case 2:
                return "girl_minute";
            case 3:
                return "girl_second";
            default:
                // Callers in this class pass only 1, 2 or 3.
                return null;
        }
    }

    /**
     * Spells a time part below 100 followed by its unit clip. 15 gives girl_ten, girl_five, unit;
     * 42 gives girl_four, girl_ten, girl_two, unit; 0 returns an empty list, so a zero part is
     * silent with no unit either.
     */
    public static List<String> parseNumToVoice2(int num, int type) {
        List<String> time = new ArrayList<>();
        int tens = num / 10;
        int units = num % 10;
        if (tens > 0) {
            if (tens == 1) {
                time.add(parseNumToVoice(10));
            } else {
                time.add(parseNumToVoice(tens));
                time.add(parseNumToVoice(10));
            }
            if (units > 0) {
                time.add(parseNumToVoice(units));
            }
            time.add(parseNumToVoice3(type));
        } else if (units > 0) {
            time.add(parseNumToVoice(units));
            time.add(parseNumToVoice3(type));
        }
        return time;
    }

    /**
     * Maps 0 through 10 to one clip each; any other value falls back to girl_zero, so callers must
     * split numbers into digits first.
     */
    public static String parseNumToVoice(int num) {
        switch (num) {
            case 0:
                return "girl_zero";
            case 1:
                return "girl_one";
            case 2:
                return "girl_two";
            case 3:
                return "girl_three";
            case 4:
                return "girl_four";
            case 5:
                return "girl_five";
            case 6:
                return "girl_six";
            case 7:
                return "girl_seven";
            case 8:
                return "girl_eight";
            case 9:
                return "girl_nine";
            case 10:
                return "girl_ten";
            default:
                return "girl_zero";
        }
    }
}
