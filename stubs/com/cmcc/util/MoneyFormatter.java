// Stand-in for the Migu pay SDK's money formatter: a migu money count with thousands separators (12345 -> 12,345).
package com.cmcc.util;

import java.text.DecimalFormat;

public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static String format(Long count) {
        return new DecimalFormat("#,##0").format(count);
    }
}
