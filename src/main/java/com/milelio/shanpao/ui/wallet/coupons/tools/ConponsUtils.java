/*
 * Static helpers that turn coupon timestamps into display text and decide whether a coupon is
 * available. All formatting and day arithmetic use the device's default time zone. getZeroTime
 * truncates a millisecond instant to local midnight, and notYetAvailable and dateFormat compare
 * those midnights using a fixed one-day constant. Callers pass the current time in explicitly.
 */
package com.milelio.shanpao.ui.wallet.coupons.tools;

import android.content.Context;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 *
 * <pre>
 *     desc   : 优惠券相关工具类
 * </pre>
 */
public class ConponsUtils {

    /**
     * Equals 86,400,000 ms; the int product fits before it widens to long.
     */
    private static final long ONE_DAY_MILLISECOND = 1000 * 60 * 60 * 24;

    /**
     * 根据时间获取日期
     * @param data
     * @return
     */
    public static String timestamp2Date(long data){
        // A new formatter is created on each call so SimpleDateFormat's mutable state is never
        // shared. The boxed long is formatted as epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return simpleDateFormat.format(data);
    }



    /**
     * 优惠券已使用时间格式化
     * @param data
     * @return
     */
    public static String formatUsedData(long data){
        SimpleDateFormat usedDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        return usedDateFormat.format(data);
    }



    /**
     * 获取优惠券是否可立即使用
     * @param coupon
     * @return
     */
    public static boolean canUseNow(CouponBean coupon) {
        // A null coupon throws. Types 1, 2, 3, 5, 7 and 8 return true; exchange (4) and any other
        // code, such as 6, fall through to false.
        switch (coupon.getType()) {
            case CouponBean.COUPONS_TYPE_DISCOUNT:
            case CouponBean.COUPONS_TYPE_VOUCHER:
            case CouponBean.COUPONS_TYPE_AMOUNT:
            case CouponBean.COUPONS_TYPE_AMOUNT_NEW:
            case CouponBean.COUPONS_TYPE_ACTIVITY_GENERAL:
            case CouponBean.COUPONS_TYPE_ACTIVITY_SPECIAL:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 判断是否为 即将使用
     * @param now_time
     * @return
     */
    public static boolean notYetAvailable(long now_time,long notYetAvailableTime) {
        long nowTime = getZeroTime(now_time);
        long tomorrow = nowTime + ONE_DAY_MILLISECOND;
        // The first test uses the raw now_time, while the others use its local midnight. Example:
        // now 10:00 and start 15:00 the same day gives true. A start of 09:00 tomorrow is within
        // 24 h but not before tomorrow's midnight, so it gives false.
        if( notYetAvailableTime - now_time < ONE_DAY_MILLISECOND  && notYetAvailableTime > nowTime && notYetAvailableTime < tomorrow) {
            return true;
        }
        return false;
    }


    /**
     * @param nowTime   当前时间
     * @param useTime   可用时间
     * @param expireTime  过期时间
     * @return
     */
    public static String dateFormat(Context context, long nowTime,long useTime,long expireTime){
        long now = getZeroTime(nowTime);
        long use = getZeroTime(useTime);
        long expire = getZeroTime(expireTime);

        // Rounding absorbs 23- or 25-hour days at daylight-saving shifts. Example: now at any time
        // on the 1st and use on the 3rd gives usable = 2.
        long usable = Math.round((double) (use - now) / ONE_DAY_MILLISECOND);
        long remainDay = Math.round((double) (expire - now) / ONE_DAY_MILLISECOND);

        String result = "";
        // A future start takes precedence over expiry text. If the start is not in the future and
        // remainDay is negative, the result stays an empty string.
        if(usable>0){
            if(usable == 1){
                result = context.getString(R.string.account_coupons_usable_date_tomorrow);
            }else {
                result = context.getString(R.string.account_coupons_can_use,String.valueOf(usable));
            }
        }else if(remainDay == 0){
            result = context.getString(R.string.account_coupons_expired_date_today);
        }else if(remainDay>0){
            result = context.getString(R.string.account_coupons_expired_date,String.valueOf(remainDay));
        }
        return result;
    }

    /**
     * clear() resets every field before the instant is set, and the local midnight is computed in
     * the default time zone.
     */
    private static long getZeroTime(long nowTime) {
        Calendar todayDate = Calendar.getInstance();
        todayDate.clear();
        todayDate.setTimeInMillis(nowTime);
        // 将小时至0
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        todayDate.set(Calendar.MINUTE, 0);
        // 将秒至0
        todayDate.set(Calendar.SECOND, 0);
        // 将毫秒至0
        todayDate.set(Calendar.MILLISECOND, 0);
        // 获得全时间
        return todayDate.getTimeInMillis();
    }

}
