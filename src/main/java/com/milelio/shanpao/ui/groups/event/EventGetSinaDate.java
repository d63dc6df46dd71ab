/*
 * Event object pairing a boolean flag with a string-keyed map, both passed to the constructor and
 * left public.
 */
package com.milelio.shanpao.ui.groups.event;

import java.util.Map;

public class EventGetSinaDate {
    public boolean is_get_date;
    public Map<String, Object> userdate;

    public EventGetSinaDate(boolean is_get_date, Map<String, Object> userdate) {
        this.is_get_date = is_get_date;
        this.userdate = userdate;
    }
}
