// Stand-in for the Cling band SDK's ContactInfoModel (not in this tree): an emergency contact for SOS messages.
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class ContactInfoModel {
    public String mstrName;
    public String mstrPhone;
    public boolean mbEnabled = true;

    public ContactInfoModel() {
    }

    public ContactInfoModel(Map map) {
        mstrName = MapValues.getString(map, "name");
        mstrPhone = MapValues.getString(map, "phone");
        if (map != null && map.get("enabled") != null) {
            mbEnabled = MapValues.getInt(map, "enabled") != 0;
        }
    }

    /** null when there is no number to send to */
    public Map<String, Object> toUploadMap() {
        if (mstrPhone == null || mstrPhone.length() == 0) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", mstrName);
        map.put("phone", mstrPhone);
        return map;
    }
}
