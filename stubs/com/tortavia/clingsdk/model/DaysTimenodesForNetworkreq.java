// Stand-in for the Cling band SDK's DaysTimenodesForNetworkreq (not in this tree): the day ranges of a sport data download.
package com.tortavia.clingsdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DaysTimenodesForNetworkreq {
    private final List<Map<String, Object>> timenodes = new ArrayList<Map<String, Object>>();

    public List<Map<String, Object>> gettimenodes() {
        return timenodes;
    }
}
