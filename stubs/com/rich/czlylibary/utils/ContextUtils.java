// Stand-in for the Migu music content SDK utilities (com.rich.czlylibary.utils): the application context.
package com.rich.czlylibary.utils;

import android.app.Application;
import android.content.Context;

public class ContextUtils {
    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        return sContext;
    }
}
