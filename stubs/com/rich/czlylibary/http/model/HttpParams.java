// Stand-in for the OkGo-style HTTP layer of the Migu music SDK (com.rich.czlylibary.http): hands on to okhttp3.
package com.rich.czlylibary.http.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Query parameters; a key may hold several values. isReplace[0] true replaces the earlier values. */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        List<String> values = urlParamsMap.get(key);
        if (values == null || (isReplace.length > 0 && isReplace[0])) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }
}
