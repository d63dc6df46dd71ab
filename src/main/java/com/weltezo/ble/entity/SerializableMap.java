/*
 * Wraps a string-keyed map so it can be passed where a Serializable is required.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public SerializableMap(Map<String, Object> map){
        // Keeps the given reference, so later changes to that map are seen through getMap.
        this.map = map;
    }

    public Map<String,Object> getMap(){
        return map;
    }
}
