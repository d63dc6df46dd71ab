/*
 * Turns one JSON reply string into a day summary: six running totals plus a list of per-motion
 * entries. parse creates an empty instance, copies each top-level key that is present and not JSON
 * null through its setter, then converts the "list" array into TodayData objects. Keys that are
 * absent or null leave Java defaults: 0, 0.0, or a null list. Any exception during parsing makes
 * parse return null instead of a partly filled object, so callers must null-check the result.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import com.milelio.shanpao.ui.motion.bean.TodayData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDayMotionsResponse {
    private int sum_run_mileage;
    /**
     * The only fractional total; parse reads it with getDouble, while every other total is read
     * with getInt.
     */
    private double average_speed;
    private int use_calorie;
    private int sum_step_num;
    private int sum_indoor_mileage;
    private int sum_riding_mileage;

    public int getSum_run_mileage() {
        return sum_run_mileage;
    }

    public void setSum_run_mileage(int sum_run_mileage) {
        this.sum_run_mileage = sum_run_mileage;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(int use_calorie) {
        this.use_calorie = use_calorie;
    }

    public int getSum_step_num() {
        return sum_step_num;
    }

    public void setSum_step_num(int sum_step_num) {
        this.sum_step_num = sum_step_num;
    }

    public int getSum_indoor_mileage() {
        return sum_indoor_mileage;
    }

    public void setSum_indoor_mileage(int sum_indoor_mileage) {
        this.sum_indoor_mileage = sum_indoor_mileage;
    }

    public int getSum_riding_mileage() {
        return sum_riding_mileage;
    }

    public void setSum_riding_mileage(int sum_riding_mileage) {
        this.sum_riding_mileage = sum_riding_mileage;
    }

    public List<TodayData> getList() {
        return list;
    }

    public void setList(List<TodayData> list) {
        this.list = list;
    }

    /**
     * Stays null when the reply has no "list" key or it is JSON null; an empty JSON array instead
     * gives a non-null empty list.
     */
    private List<TodayData> list;

    /**
     * Example: {"sum_step_num":1200,"list":[]} yields sum_step_num 1200, all other totals 0 and
     * average_speed 0.0, and an empty, non-null list.
     */
    public static final GetDayMotionsResponse parse(String str) {
        GetDayMotionsResponse bean = new GetDayMotionsResponse();
        // Built before the try, but attached to the bean only when the "list" key is usable;
        // otherwise it is dropped.
        List<TodayData> beanList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(str);
            // has() and !isNull() are both checked, because getInt on a JSON null throws, and that
            // exception would discard the whole response.
            if (obj.has("sum_run_mileage") && !obj.isNull("sum_run_mileage")) {
                bean.setSum_run_mileage(obj.getInt("sum_run_mileage"));
            }
            if (obj.has("average_speed") && !obj.isNull("average_speed")) {
                bean.setAverage_speed(obj.getDouble("average_speed"));
            }
            if (obj.has("use_calorie") && !obj.isNull("use_calorie")) {
                bean.setUse_calorie(obj.getInt("use_calorie"));
            }
            if (obj.has("sum_step_num") && !obj.isNull("sum_step_num")) {
                bean.setSum_step_num(obj.getInt("sum_step_num"));
            }
            if (obj.has("sum_indoor_mileage") && !obj.isNull("sum_indoor_mileage")) {
                bean.setSum_indoor_mileage(obj.getInt("sum_indoor_mileage"));
            }
            if (obj.has("sum_riding_mileage") && !obj.isNull("sum_riding_mileage")) {
                bean.setSum_riding_mileage(obj.getInt("sum_riding_mileage"));
            }

            if (obj.has("list") && !obj.isNull("list")) {
                JSONArray data = obj.getJSONArray("list");
                for (int i = 0; i < data.length(); i++) {
                    TodayData todayData = new TodayData();
                    // getJSONObject throws if an element is not an object, and then the entire
                    // result becomes null.
                    JSONObject dataAt = data.getJSONObject(i);
                    if (dataAt.has("motion_id") && !dataAt.isNull("motion_id")) {
                        todayData.setMotion_id(dataAt.getInt("motion_id"));
                    }
                    if (dataAt.has("motion_type") && !dataAt.isNull("motion_type")) {
                        todayData.setMotion_type(dataAt.getInt("motion_type"));
                    }
                    if (dataAt.has("start_time") && !dataAt.isNull("start_time")) {
                        todayData.setStart_time(dataAt.getInt("start_time"));
                    }
                    if (dataAt.has("finish_time") && !dataAt.isNull("finish_time")) {
                        todayData.setFinish_time(dataAt.getInt("finish_time"));
                    }
                    if (dataAt.has("time_use") && !dataAt.isNull("time_use")) {
                        todayData.setTime_use(dataAt.getInt("time_use"));
                    }
                    // Added even when none of its keys were present, so the list length always
                    // matches the JSON array length.
                    beanList.add(todayData);
                }
                bean.setList(beanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
