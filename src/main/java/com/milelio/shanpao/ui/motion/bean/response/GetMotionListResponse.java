/*
 * Converts a JSON reply holding a "list" array into SportBean objects wrapped in a
 * GetMotionListResponse. parse reads only the "list" key. count, page and perpage change only
 * through their setters, so after parse they hold 0. Each array element maps key by key, skipping
 * absent or null keys, and any exception returns null rather than a partial object.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import com.milelio.shanpao.ui.motion.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMotionListResponse {
    /**
     * Not read by parse; it holds 0 unless a caller sets it.
     */
    private int count;
    private int page;
    private int perpage;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public List<SportBean> getList() {
        return list;
    }

    public void setList(List<SportBean> list) {
        this.list = list;
    }

    /**
     * Null after parse when "list" is absent or JSON null; an empty array gives an empty list.
     */
    private List<SportBean> list;

    /**
     * Example: {"list":[{"motion_id":5,"sys_type":"x"}]} yields one SportBean with motion_id 5 and
     * sys_type "x", its other fields at defaults, and count, page and perpage at 0.
     */
    public static GetMotionListResponse parse(String str) {
        GetMotionListResponse obj = new GetMotionListResponse();
        List<SportBean> beans = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("list") && !json.isNull("list")) {
                JSONArray array = json.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    SportBean sport = new SportBean();
                    JSONObject sub = array.getJSONObject(i);
                    if (sub.has("motion_id") && !sub.isNull("motion_id")) {
                        sport.setMotion_id(sub.getInt("motion_id"));
                    }
                    if (sub.has("time_use") && !sub.isNull("time_use")) {
                        sport.setTime_use(sub.getInt("time_use"));
                    }
                    // average_speed is the only fractional field here and is read with getDouble.
                    if (sub.has("average_speed") && !sub.isNull("average_speed")) {
                        sport.setAverage_speed(sub.getDouble("average_speed"));
                    }
                    if (sub.has("start_time") && !sub.isNull("start_time")) {
                        sport.setStart_time(sub.getInt("start_time"));
                    }
                    if (sub.has("finish_time") && !sub.isNull("finish_time")) {
                        sport.setFinish_time(sub.getInt("finish_time"));
                    }
                    if (sub.has("valid_distance") && !sub.isNull("valid_distance")) {
                        sport.setValid_distance(sub.getInt("valid_distance"));
                    }
                    if (sub.has("week") && !sub.isNull("week")) {
                        sport.setWeek(sub.getInt("week"));
                    }
                    if (sub.has("status") && !sub.isNull("status")) {
                        sport.setStatus(sub.getInt("status"));
                    }
                    // sys_type and pc_type are read as strings with getString, unlike the numeric
                    // fields.
                    if (sub.has("sys_type") && !sub.isNull("sys_type")) {
                        sport.setSys_type(sub.getString("sys_type"));
                    }
                    if (sub.has("pc_type") && !sub.isNull("pc_type")) {
                        sport.setPc_type(sub.getString("pc_type"));
                    }
                    // Each element becomes one entry even if it carried none of the keys, so order
                    // and length follow the JSON array.
                    beans.add(sport);
                }
                obj.setList(beans);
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
