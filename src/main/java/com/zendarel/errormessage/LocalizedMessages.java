/*
 * Looks up message text by index, picking the English tables when the locale equals Locale.US and
 * the Chinese tables otherwise; the locale starts as Locale.US.
 */
package com.zendarel.errormessage;

import java.util.Locale;

public class LocalizedMessages {

    public static final int ERROR_CODE_LABEL_INDEX = 0;
    public static final int UNEXPECTED_ERROR_INDEX = 1;

    private static Locale locale = Locale.US;

    private LocalizedMessages() {
    }

    public static String getAdMessage(int errorCode) {
        String adMessage[] = ChineseMessages.AD_MESSAGES;
        if (locale.equals(Locale.US)) {
            adMessage = EnglishMessages.AD_MESSAGES;
        }
        // Only codes 1 through length minus one index the table; with the English tables, 2
        // returns "server error", while 0, negatives or 15 return the unexpected-error label from
        // getErrorInfo.
        if (errorCode > 0 && errorCode < adMessage.length) {
            return adMessage[errorCode];
        } else {
            return getErrorInfo(UNEXPECTED_ERROR_INDEX);
        }
    }

    public static String getErrorInfo(int ID) {
        String errorLabels[] = ChineseMessages.ERROR_LABELS;
        if (locale.equals(Locale.US)) {
            errorLabels = EnglishMessages.ERROR_LABELS;
        }
        if (ID >= 0 && ID < errorLabels.length) {
            return errorLabels[ID];
        } else {
            return "";
        }
    }

}
