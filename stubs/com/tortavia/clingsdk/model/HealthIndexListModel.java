// Stand-in for the Cling band SDK's HealthIndexListModel (not in this tree): one entry of the server's health index list.
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

public class HealthIndexListModel {
    public Map<String, Object> values = new HashMap<String, Object>();

    public HealthIndexListModel(Map<String, Object> map) {
        if (map != null) {
            values.putAll(map);
        }
    }
}
