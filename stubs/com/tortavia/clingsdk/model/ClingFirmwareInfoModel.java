// Stand-in for the Cling band SDK's ClingFirmwareInfoModel (not in this tree): the firmware offer returned by the server.
package com.tortavia.clingsdk.model;

import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class ClingFirmwareInfoModel {
    public String mstrVersion;
    public String mstrFirmwareUrl;

    public ClingFirmwareInfoModel(Map map) {
        mstrVersion = MapValues.getString(map, "version");
        mstrFirmwareUrl = MapValues.getString(map, "url");
    }

    @Override
    public String toString() {
        return "version=" + mstrVersion + ", url=" + mstrFirmwareUrl;
    }
}
