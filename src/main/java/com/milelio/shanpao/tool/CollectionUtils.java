/*
 * Null-tolerant helpers for collections and maps. Both isEmpty overloads treat null the same as
 * size zero, and the map helpers use that check, so a null or empty map yields an empty new list
 * or is handed back as is. getMapValue and getMapkey copy the values or keys into a new ArrayList
 * in the key set's iteration order. checkMapValueNull2String changes the given map in place.
 */
package com.milelio.shanpao.tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map 和List 类型处理工具类
 * 
 * 
 */
public final class CollectionUtils {


    public static final boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static final boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }


    /**
     * 从map中获取value,返回类型是一个List
     *
     * @param map
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getMapValue(Map<?, ?> map) {
        List<Object> list = new ArrayList<Object>();
        if (!isEmpty(map)) {
            // The cast to Set<String> is unchecked, and the keys are only used as plain objects
            // afterward.
            Set<String> key = (Set<String>) map.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                // One lookup per key, so the list has one entry per map entry, and equal values
                // stay repeated.
                Object obj = map.get(it.next());
                list.add(obj);
            }
            return list;
        }
        return list;
    }

    /**
     * 从map中获取key,返回类型是一个List
     *
     * @param map
     * @return
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getMapkey(Map<?, ?> map) {
        List<Object> list = new ArrayList<Object>();
        if (!isEmpty(map)) {
            Set<String> key = (Set<String>) map.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                list.add(obj);
            }
            return list;
        }
        return list;
    }
    
    /**
     * 把map中为null的value变成空字符串,返回类型是一个Map
     *
     * @param map
     * @return
     */
    public static Map<String, String> checkMapValueNull2String(Map<String, String> map) {
        if (!isEmpty(map)) {
            Set<String> key = map.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                String mapkey = it.next();
                String value = map.get(mapkey);
                // Only null values are replaced; existing empty strings and other values are
                // written back unchanged.
                if (value == null) {
                    value = "";
                }
                // Putting a value under a key that is already present does not change the
                // structure of maps such as HashMap, so this iteration over the key set can
                // continue.
                map.put(mapkey, value);
            }
            // The same map instance the caller passed is returned, and a null map comes back as
            // null.
            return map;
        }
        return map;
    }

}
