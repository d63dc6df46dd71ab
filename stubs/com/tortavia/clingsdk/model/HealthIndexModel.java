// Stand-in for the Cling band SDK's HealthIndexModel (not in this tree): one day's health index from the server.
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

public class HealthIndexModel {
    public Map<String, Object> values = new HashMap<String, Object>();

    public HealthIndexModel(Map<String, Object> map) {
        if (map != null) {
            values.putAll(map);
        }
    }
}
