/*
 * Parses a JSON reply whose "list" array holds per-day step records into StepRecord objects. Only
 * "list" is read, so count, page and perpage stay 0 unless set later. Each element's date parts,
 * user id, step count and is_month_max flag are copied when present and not null, and any parsing
 * exception makes parse return null.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import com.milelio.shanpao.ui.groups.bean.StepRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStepListResponse {
  private int count;
  private int page;
  private int perpage;

  /**
   * Null after parse when the reply lacks a usable "list" key.
   */
  private List<StepRecord> list;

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

  public List<StepRecord> getList() {
    return list;
  }

  public void setList(List<StepRecord> list) {
    this.list = list;
  }

  /**
   * Example: {"list":[{"day":3,"step_num":800}]} gives one StepRecord with day 3 and step_num 800,
   * and every other field 0.
   */
  public static GetStepListResponse parse(String str) {
    GetStepListResponse response = new GetStepListResponse();
    List<StepRecord> beans = new ArrayList<>();
    try {
      JSONObject json = new JSONObject(str);
      if (json.has("list") && !json.isNull("list")) {
        JSONArray array = json.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
          StepRecord sport = new StepRecord();
          JSONObject sub = array.getJSONObject(i);
          // Every field is read with getInt, so a value that getInt cannot convert throws and
          // voids the whole response.
          if (sub.has("year") && !sub.isNull("year")) {
            sport.setYear(sub.getInt("year"));
          }
          if (sub.has("month") && !sub.isNull("month")) {
            sport.setMonth(sub.getInt("month"));
          }
          if (sub.has("day") && !sub.isNull("day")) {
            sport.setDay(sub.getInt("day"));
          }
          if (sub.has("week") && !sub.isNull("week")) {
            sport.setWeek(sub.getInt("week"));
          }
          if (sub.has("user_id") && !sub.isNull("user_id")) {
            sport.setUser_id(sub.getInt("user_id"));
          }
          if (sub.has("step_num") && !sub.isNull("step_num")) {
            sport.setStep_num(sub.getInt("step_num"));
          }
          if (sub.has("is_month_max") && !sub.isNull("is_month_max")) {
            sport.setIs_month_max(sub.getInt("is_month_max"));
          }
          // Elements are appended in array order, and no sorting or merging by date is done here.
          beans.add(sport);
        }
        response.setList(beans);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      response = null;
    } catch (Exception e) {
      e.printStackTrace();
      response = null;
    }
    return response;
  }
}
