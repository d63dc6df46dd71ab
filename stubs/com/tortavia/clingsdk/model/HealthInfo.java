// Stand-in for the Cling band SDK's HealthInfo (not in this tree): the health block of a user profile.
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

public class HealthInfo {
    private transient UserProfileModel owner;
    public Map<String, Object> values = new HashMap<String, Object>();

    public HealthInfo(UserProfileModel owner) {
        this.owner = owner;
    }

    public HealthInfo(UserProfileModel owner, Map map) {
        this(owner);
        setContentWithMap(map);
    }

    public void setContentWithMap(Map map) {
        values.clear();
        if (map != null) {
            values.putAll(map);
        }
    }
}
