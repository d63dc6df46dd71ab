// Stand-in for the UEM analytics SDK page tracker (an analytics service): it keeps the page that
// is in front and reports nothing.
package com.zendarel.uem.statistics.page;

import android.app.Activity;

public final class PageAgent {

    private static String currentPage;

    private PageAgent() {
    }

    public static void onResume(Activity activity) {
        currentPage = activity != null ? activity.getClass().getName() : null;
    }

    public static void onPause(Activity activity) {
        if (activity != null && activity.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }
}
