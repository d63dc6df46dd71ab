package com.milelio.shanpao.ui.wallet.fee.utils;

import java.util.Calendar;

public class WalletServiceUtils {
    /**
     * Reads the day of the month from the device's default time zone, so the answer follows the
     * local calendar.
     */
    public static boolean isPauseRecharge(){

        boolean tag = false;
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        // recharge is paused on the first three days of each month
        int[] pauseDays = {1, 2, 3};
        for (int i : pauseDays) {
            if (date == i) {
                tag = true;
                break;
            }
        }
        return tag;
    }
}
