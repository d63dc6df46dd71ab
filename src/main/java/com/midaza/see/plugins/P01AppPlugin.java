/*
 * Plugin entry with the fixed name P01. setWorkspace stores the workspace in a static field, and
 * getMenu returns null instead of a list.
 */
package com.midaza.see.plugins;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.List;

public class P01AppPlugin {
    private static FrameLayout workspace;

    public static CharSequence getName() {

        return "P01";
    }

    public static void setWorkspace(FrameLayout workspace) {
        P01AppPlugin.workspace = workspace;
    }

    public static List<Pair<CharSequence, Runnable>> getMenu(Context context) {

        return null;
    }
}
