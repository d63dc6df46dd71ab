/*
 * Parses a weekly statistics reply into four top-level integers and a list of per-day values.
 * parse copies motion_type, total_record, max_record and todayValue when present and not null,
 * then maps the "weekValue" array into WeekValueBean pairs of day_of_week and value. Missing keys
 * keep their defaults of 0 or a null list, and any exception during parsing makes parse return
 * null.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import com.milelio.shanpao.ui.motion.bean.WeekValueBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWeekStaticsResponse {
    private int motion_type;
    private int total_record;
    private int max_record;

    public int getMotion_type() {
        return motion_type;
    }

    public void setMotion_type(int motion_type) {
        this.motion_type = motion_type;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public int getMax_record() {
        return max_record;
    }

    public void setMax_record(int max_record) {
        this.max_record = max_record;
    }

    /**
     * Matches the camelCase JSON key "todayValue", unlike the snake_case keys beside it.
     */
    public int getTodayValue() {
        return todayValue;
    }

    public void setTodayValue(int todayValue) {
        this.todayValue = todayValue;
    }

    public List<WeekValueBean> getWeekValue() {
        return weekValue;
    }

    public void setWeekValue(List<WeekValueBean> weekValue) {
        this.weekValue = weekValue;
    }

    private int todayValue;
    /**
     * Null after parse when "weekValue" is absent or JSON null; an empty array gives an empty
     * list.
     */
    private List<WeekValueBean> weekValue;

    /**
     * Example: {"max_record":9,"weekValue":[{"day_of_week":1,"value":4}]} gives max_record 9, one
     * entry (1, 4), and the other three integers 0.
     */
    public static GetWeekStaticsResponse parse(String str) {
        GetWeekStaticsResponse obj = new GetWeekStaticsResponse();
        List<WeekValueBean> beans = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("motion_type") && !json.isNull("motion_type")) {
                obj.setMotion_type(json.getInt("motion_type"));
            }
            if (json.has("total_record") && !json.isNull("total_record")) {
                obj.setTotal_record(json.getInt("total_record"));
            }
            if (json.has("max_record") && !json.isNull("max_record")) {
                obj.setMax_record(json.getInt("max_record"));
            }
            if (json.has("todayValue") && !json.isNull("todayValue")) {
                obj.setTodayValue(json.getInt("todayValue"));
            }

            // The array key differs from the field-list name "list" used by the other parsers; it
            // must be "weekValue".
            if (json.has("weekValue") && !json.isNull("weekValue")) {
                JSONArray array = json.getJSONArray("weekValue");
                for (int i = 0; i < array.length(); i++) {
                    WeekValueBean sport = new WeekValueBean();
                    JSONObject sub = array.getJSONObject(i);
                    if (sub.has("day_of_week") && !sub.isNull("day_of_week")) {
                        sport.setDay_of_week(sub.getInt("day_of_week"));
                    }
                    if (sub.has("value") && !sub.isNull("value")) {
                        sport.setValue(sub.getInt("value"));
                    }
                    // Entries are kept in JSON order with no sorting or de-duplication, so a
                    // repeated day_of_week produces two entries.
                    beans.add(sport);
                }
                obj.setWeekValue(beans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }
}
