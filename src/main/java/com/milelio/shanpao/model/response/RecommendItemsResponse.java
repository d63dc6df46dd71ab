package com.milelio.shanpao.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * One ShanPao item recommended after a run (RunItem/recommendItems): its id, title, sponsor,
 * picture, target amount and the cash it pays per kilometre (amounts in fen).
 */
public class RecommendItemsResponse {

    private int item_id;
    private String title;
    private String sponsor;
    private String icon_src;
    private long target_amount;
    private long donate_price;

    /** The items of a reply's data: a JSON array, or an object holding it under "list". */
    public static ArrayList<RecommendItemsResponse> parse(String data) {
        ArrayList<RecommendItemsResponse> items = new ArrayList<RecommendItemsResponse>();
        if (data == null || data.trim().isEmpty()) {
            return items;
        }
        JsonElement root = new JsonParser().parse(data);
        JsonArray array = root.isJsonArray() ? root.getAsJsonArray()
                : root.isJsonObject() && root.getAsJsonObject().has("list") ? root.getAsJsonObject().getAsJsonArray("list") : null;
        if (array != null) {
            Gson gson = new Gson();
            for (JsonElement element : array) {
                items.add(gson.fromJson(element, RecommendItemsResponse.class));
            }
        }
        return items;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public long getTarget_amount() {
        return target_amount;
    }

    public long getDonate_price() {
        return donate_price;
    }
}
