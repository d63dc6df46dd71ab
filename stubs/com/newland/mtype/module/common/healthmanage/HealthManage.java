// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.healthmanage;

import java.util.Set;

public interface HealthManage {
    HealthParam getAllPersonalHealthParam();

    HealthParam getPersonalHealthParam(Set<Integer> tags);

    void setPersonalHealthParam(HealthParam param);

    void setPersonalHealthParam(byte[] data);
}
