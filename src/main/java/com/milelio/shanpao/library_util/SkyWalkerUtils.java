/*
 * Detects at runtime, by reflection, whether either of two optional agent classes can be loaded,
 * and forwards an activity's onResume to whichever one loaded, so the app keeps working when
 * neither is present.
 */
package com.milelio.shanpao.library_util;

import android.app.Activity;

import java.lang.reflect.Method;

public class SkyWalkerUtils {

    static Object agent;
    static Object agent_2_7;
    static Boolean enabled;

    /**
     * The outcome is cached in enabled after the first call, so class lookup happens once; any
     * failure to load or instantiate a class counts as absent.
     */
    public static boolean isEnabled() {
        if (enabled == null) {
            try {
                agent = Class.forName("com.library.skywalker.SkyWalkerAgent").newInstance();
                enabled = (agent != null);
            } catch (Exception e) {
                enabled = false;
            }
            // fall back to the 2.7 agent when the default one is not present
            if (!enabled) {
                try {
                    agent_2_7 = Class.forName("com.midaza.library_skywalker_2_7.SkyWalkerAgent_2_7").newInstance();
                    enabled = (agent_2_7 != null);
                } catch (Exception e) {
                    enabled = false;
                }
            }
        }
        return enabled;
    }

    /**
     * Returns true only when the agent's onResume was found and invoked without error; the default
     * agent is tried before the 2.7 one, and any reflection failure is swallowed and yields false.
     */
    public static boolean onResume(Activity activity) {
        if (isEnabled()) {
            if (agent != null) {
                try {
                    Method method = agent.getClass().getDeclaredMethod("onResume", new Class[]{Activity.class});
                    method.setAccessible(true);
                    method.invoke(agent, new Object[]{activity});
                    return true;
                } catch (Exception e) {
                }
            } else if (agent_2_7 != null) {
                try {
                    Method method = agent_2_7.getClass().getDeclaredMethod("onResume", new Class[]{Activity.class});
                    method.setAccessible(true);
                    method.invoke(agent_2_7, new Object[]{activity});
                    return true;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
