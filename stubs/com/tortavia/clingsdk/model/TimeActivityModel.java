// Stand-in for the Cling band SDK's TimeActivityModel (not in this tree): one sport record (a timeline bubble) as exchanged with the server.
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class TimeActivityModel {
    public long starttime;
    public Map<String, Object> values = new HashMap<String, Object>();

    public TimeActivityModel() {
    }

    public TimeActivityModel(Map<String, Object> map) {
        if (map != null) {
            values.putAll(map);
            starttime = MapValues.getLong(map, "starttime");
        }
    }

    public Map<String, Object> translateToUploadMap() {
        Map<String, Object> map = new HashMap<String, Object>(values);
        map.put("starttime", starttime);
        return map;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeActivityModel && ((TimeActivityModel) o).starttime == starttime;
    }

    @Override
    public int hashCode() {
        return (int) (starttime ^ (starttime >>> 32));
    }
}
