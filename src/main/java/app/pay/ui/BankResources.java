package app.pay.ui;

import android.content.Context;

import java.util.HashMap;

/**
 * Drawables of the bank card rows by bank code (background by pay type, logo, watermark), filled
 * by BankCardAdapter2 on its first bind and shared by every adapter.
 */
final class BankResources {

    static HashMap<String, Integer> payTypeMap;
    static HashMap<String, Integer> bankLogoMap;
    static HashMap<String, Integer> bankMarkMap;

    private BankResources() {
    }

    /**
     * The card type label of a bank type code, as PayUtils gives it.
     */
    static String getBankCardName(Context context, String bankType) {
        return PayUtils.getBankCardName(context, bankType);
    }
}
