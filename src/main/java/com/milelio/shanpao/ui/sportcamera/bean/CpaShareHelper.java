/*
 * Reports share and click statistics: cpaShare sends a user_share event whose map holds the given
 * platform under the key share_paltform.
 */
package com.milelio.shanpao.ui.sportcamera.bean;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaStatistician;

import java.util.HashMap;
import java.util.Map;

public class CpaShareHelper {

    private static String ACTION_SHARE = "user_share";
    public static String ACTION_SHARE_PALTFORM;


    public static void cpaShare(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("share_paltform", type);
        CpaStatistician.onEvent(ACTION_SHARE, map);
    }

    /**
     * Any sport_type other than 1 sends nothing; otherwise the id goes to MiguMonitor unchanged.
     */
    public static void cpaClick(String id, int sport_type) {
        if (sport_type == 1) {
           MiguMonitor.onEvent(id);
        }
    }
}
