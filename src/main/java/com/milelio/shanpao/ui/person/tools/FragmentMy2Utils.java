/*
 * Static helpers for the personal page: they map a (section, element) pair to a unit string, icon
 * id or label, format durations, money, distances and decimals, sort card lists by weight, strip
 * whitespace from text, and report card clicks and card order to MiguMonitor. The methods share no
 * state and can be called in any order. Those that need strings read them through
 * AppUtils.getResources. The three lookup methods use the same section and element numbering, so a
 * new card item needs matching entries in each of them.
 */
package com.milelio.shanpao.ui.person.tools;

import android.content.res.Resources;
import android.text.TextUtils;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.autopoint.PointConstant;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.person.model.network.response.GetCardListResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 用于FragmentMy2数据相关的工具类
 */

public class FragmentMy2Utils {

    /**
     * 获取当前零点时刻的时间戳
     */
    public static long getTodayZeroTimeMills() {
        // Calendar.getInstance uses the default time zone and locale, so the result is local
        // midnight of today, in milliseconds since the epoch.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * 根据FragmentMy2中element和section输出对应单位
     */
    public static String getUnitStringByElement(int section, int element) {
        // Stays null for any pair without a unit, for example section 1 element 2, so callers must
        // handle a null result.
        String ret = null;
        Resources resources = AppUtils.getResources();
        switch (section) {
            case 1: {
                if (element == 1) {
                    ret = resources.getString(R.string.KM);
                } else if (element == 4) {
                    ret = resources.getString(R.string.fragment_my2_KCAL);
                }
                break;
            }
            case 2: {
                if (element == 1 || element == 2) {
                    ret = resources.getString(R.string.fragment_my2_KCAL);
                }

                break;
            }
            case 3: {
                if (element == 1) {
                    ret = resources.getString(R.string.KM);
                }
                break;
            }
        }
        return ret;
    }

    /**
     * 根据FragmentMy2中element和section输出对应图标
     */
    public static int getPicResidByElement(int section, int element) {
        // 0 means no icon; only sections 1 and 4 have icons, so any other section returns 0.
        int ret = 0;
        switch (section) {
            case 1: {
                if (element == 1) {
                    ret = R.drawable.fragment_my2_total_miles;
                } else if (element == 2) {
                    ret = R.drawable.fragment_my2_total_sporttime;
                } else if (element == 3) {
                    ret = R.drawable.fragment_my2_total_steps;
                } else if (element == 4) {
                    ret = R.drawable.fragment_my2_sport_total_carl;
                }
                break;
            }
            case 4: {
                if (element == 1) {
                    ret = R.drawable.fragment_my2_callcosts;
                } else if (element == 2) {
                    ret = R.drawable.fragment_my2_voucher;
                } else if (element == 3) {
                    ret = R.drawable.my_package_icon;
                }
            }
        }
        return ret;
    }

    /**
     * 根据FragmentMy2中element和section输出对应文字
     */
    public static String getElementStringbyElement(int section, int element) {
        // Uses the same numbering as getUnitStringByElement, and unmapped pairs such as section 3
        // element 4 leave the result null. In section 4, elements 3 and 4 map to the same string.
        String ret = null;
        Resources resources = AppUtils.getResources();
        switch (section) {
            case 1: {
                if (element == 1) {
                    ret = resources.getString(R.string.fragment_my2_total_miles);
                } else if (element == 2) {
                    ret = resources.getString(R.string.fragment_my2_total_time);
                } else if (element == 3) {
                    ret = resources.getString(R.string.fragment_my2_total_steps);
                } else if (element == 4) {
                    ret = resources.getString(R.string.fragment_my2_total_sportconsume);
                }
                break;
            }
            case 2: {
                if (element == 1) {
                    ret = resources.getString(R.string.fragment_my2_recent_consume);
                } else if (element == 2) {
                    ret = resources.getString(R.string.fragment_my2_total_consume);
                } else if (element == 3) {
                    ret = resources.getString(R.string.fragment_my2_total_body_time);
                } else if (element == 4) {
                    ret = resources.getString(R.string.fragment_my2_total_body_steps);
                }
                break;
            }
            case 3: {
                if (element == 1) {
                    ret = resources.getString(R.string.fragment_my2_single_maxstep);
                } else if (element == 2) {
                    ret = resources.getString(R.string.fragment_my2_single_maxtime);
                } else if (element == 3) {
                    ret = resources.getString(R.string.fragment_my2_single_maxavev);
                }
                break;
            }
            case 4: {
                if (element == 1) {
                    ret = resources.getString(R.string.fragment_my2_call_costs);
                } else if (element == 2) {
                    ret = resources.getString(R.string.fragment_my2_voucher);
                } else if (element == 3) {
                    ret = resources.getString(R.string.my_account_red_packages);
                } else if (element == 4) {
                    ret = resources.getString(R.string.my_account_red_packages);
                }
            }
        }
        return ret;
    }

    /**
     * 字符串秒转换为hhmmss
     */
    public static String sec2hhmmss(String ssecond) {
        long second = 0;
        try {
            // A null or non-numeric string is logged and leaves second at 0, which yields
            // "00:00:00".
            second = Long.parseLong(ssecond);
        } catch (Exception e) {
            SLog.d("sec2hhmmss: string to long err sscond: " + ssecond);
        }
        return sec2hhmmss(second);
    }

    /**
     * long秒转换为hhmmss
     */
    public static String sec2hhmmss(long second) {
        // Zero and negative inputs both give "00:00:00".
        if (second <= 0) {
            return "00:00:00";
        }
        long ss = second % 60;
        long mm = (second / 60) % 60;
        // Hours are not wrapped at 24: 3725 gives 1 h, 2 min and 5 s, so "01:02:05", while 90000
        // gives "25:00:00".
        long hh = second / 3600;
        if (hh >= 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
        } else
            return String.format(Locale.CHINA, "%02dm%02ds", mm, ss);
    }

    /**
     * 卡片按照权重排序
     */
    public static void sortCardListbyWeight(List<GetCardListResponse.CardList> mCardList) {
        // Sorts in place in ascending weight, so the lowest weight comes first. A null or empty
        // list is left as it is.
        if (mCardList != null && mCardList.size() > 0) {
            Collections.sort(mCardList, new Comparator<GetCardListResponse.CardList>() {
                @Override
                public int compare(GetCardListResponse.CardList o1, GetCardListResponse.CardList o2) {
                    return o1.weight - o2.weight;
                }
            });
        }

    }

    // 显示多行文本需要去掉文本中的特殊字符
    public static String replaceSpecialParawithBlank(String src) {
        String dest = "";
        if (TextUtils.isEmpty(src)) {
            return dest;
        }
        // \s already covers tab, CR and LF, so every whitespace character, plain spaces included,
        // is removed: "a b" followed by a newline and "c" becomes "abc".
        Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
        Matcher matcher = pattern.matcher(src);
        dest = matcher.replaceAll("");

        return dest;
    }

    /**
     * 格式化话费，保留两位小数并加上货币前缀
     */
    public static String formatCallCost(double callcosts) {
        // The "0.00" pattern always keeps two decimals, so 12.5 becomes "12.50". The currency
        // prefix comes from a string resource.
        DecimalFormat df2 = new DecimalFormat("0.00");
        String valu = df2.format(callcosts);

        return AppUtils.getResources().getString(R.string.fragment_my2_rmb_para) + valu;
    }

    /**
     * 将米转换为公里带两位小数
     */
    public static String m2kmweithAfterpoints(String longString) {
        long ret = 0;
        try {
            // Any parse failure returns "0.00" without calling SportUtils.toKM. This includes null
            // and a decimal string such as "1.5".
            ret = Long.parseLong(longString);
        } catch (Exception e) {
            return "0.00";
        }

        return SportUtils.toKM(ret);
    }

    /**
     * 将浮点数转换为带指定位数小数的字符串
     *
     * @param afterpoint 格式化到第几位小数，取值：0--整数； 1--带1位小数； 其他--带两位小数
     */
    public static String formatValuesWithPoint(Object values, int afterpoint) {
        // Only Double and Float are accepted; an Integer or a null value returns null.
        if (!(values instanceof Double) && !(values instanceof Float))
            return null;

        DecimalFormat df;
        // With 0, "#" rounds to a whole number in half-even mode, so 3.6 gives "4" and 2.5 gives
        // "2". With 1, 3.14159 gives "3.1". Any other value, negatives included, gives two
        // decimals.
        if (afterpoint == 0)
            df = new DecimalFormat("#");
        else if (afterpoint == 1)
            df = new DecimalFormat("0.0");
        else
            df = new DecimalFormat("0.00");

        return df.format(values);
    }

    /**
     * 从FragmentMy2中获取卡片
     *
     * @param cardID2 传入的tag总cardid
     */
    public static int getCardIdbyTag(Object cardID2) {
        if (cardID2 == null)
            return -1;

        int ncardID = -1;
        // -1 covers both null and any tag that is not an Integer, such as the String "5".
        if (cardID2 instanceof Integer) {
            ncardID = (int) cardID2;
        }
        return ncardID;
    }

    /**
     * 点击相应的卡片埋点
     */
    public static void CollectEventByCardClick(int card_id) {
        Map<String, String> extra = new HashMap<>();
        // Sends one event per click, with the card id as a string under the click-card key.
        extra.put(PointConstant.CLICK_CARD_EVENT_KEY, String.valueOf(card_id));
        MiguMonitor.onEvent(PointConstant.CLICK_CARD_EVENT_ID, extra);
    }

    /**
     * 点击特定类型的卡片排序显示情况
     */
    public static void CollectCardListOrder(List<GetCardListResponse.CardList> cardList) {
        // A null or empty list sends no event.
        if (cardList == null || cardList.size() <= 0) {
            return;
        }

        Map<String, String> extra = new HashMap<>();
        List<Map<String, String>> mapsList = new ArrayList<>();

        for (GetCardListResponse.CardList card : cardList) {
            // Only cards whose type is 1 are reported. If none qualify, the event is still sent
            // with an empty list.
            if (card.type == 1) {
                Map<String, String> map = new HashMap<>();

                map.put(PointConstant.CLICK_CARD_EVENT_KEY, String.valueOf(card.cardId));
                map.put(PointConstant.RANK_CARD_EVENT_KEY, String.valueOf(card.weight));
                mapsList.add(map);
            }
        }

        // The event extras map strings to strings, so GsonUtils serializes the list of
        // id-and-weight maps into one string under the bury-info key.
        extra.put(PointConstant.BURY_INFO_KEY, GsonUtils.toString(mapsList));
        MiguMonitor.onEvent(PointConstant.SAVE_CARD_EVENT_ID, extra);
    }

}
