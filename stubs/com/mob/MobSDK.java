// Stand-in for the MobSDK core (com.mob): share service not available here.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
