/*
 * One integral wall entry built from a JSON object. The constructor copies the fields and marks
 * the entry claimed if the database already holds a row with the same active_id. The first click
 * on an unclaimed entry adds its points to the balance in SharedPreferences, saves the record and
 * notifies the listener. IntegralWallManager reads and spends that same balance.
 */
package com.zendarel.integralwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.utils.browser.BrowserLauncher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralWallItemImpl implements IntegralWallItem, IntegralWallItemEvents {
    private IntegralWallItemRecord itemData;
    private Context context;
    private MIGUAdItemEventListener eventListener;

    private JSONArray cachedImprUrls;
    private JSONArray cachedClickUrls;

    private JSONArray imprUrls;
    private JSONArray clickUrls;

    private JSONArray rawUrls;
    private JSONArray rawUrlsExtra;

    /**
     * Missing fields become "" or 0; an entry without active_id therefore gets 0, and it counts as
     * claimed if any row with active_id 0 has been saved. Building an entry opens the database on
     * the calling thread.
     */
    public IntegralWallItemImpl(JSONObject json, Context context) {
        this.context = context;
        itemData = new IntegralWallItemRecord();

        itemData.landingUrl = json.optString("landing_url");
        itemData.adType = json.optString("adtype");
        itemData.icon = json.optString("icon");
        itemData.title = json.optString("title");
        itemData.subTitle = json.optString("sub_title");
        itemData.deepLink = json.optString("deep_link");
        itemData.deepLinkDownload = json.optString("deep_link_download");
        itemData.dialNumber = json.optString("dial_number");
        itemData.duration = json.optString("duration");
        itemData.integral = json.optInt("integral");
        itemData.activeId = json.optInt("active_id");

        // Must come after activeId is set, because isRecorded queries the database by that value.
        if (isRecorded()) {
            itemData.claimed = true;
        }

        // Saved as JSON text so the database can store the arrays as TEXT columns.
        itemData.imprUrls = json.optJSONArray("impr_url") != null ? json.optJSONArray("impr_url").toString() : null;
        itemData.clickUrls = json.optJSONArray("click_url") != null ? json.optJSONArray("click_url").toString() : null;

        imprUrls = json.optJSONArray("impr_url");
        clickUrls = json.optJSONArray("click_url");
    }


    /**
     * Reads the balance, adds the amount and writes it back with a blocking commit; for example,
     * 40 plus 10 stores 50.
     */
    private void addIntegral(int integral) {
        SharedPreferences sp = context.getSharedPreferences(IntegralWallConstants.PREFS_NAME, Context.MODE_PRIVATE);
        int i = sp.getInt(IntegralWallConstants.KEY_INTEGRAL, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(IntegralWallConstants.KEY_INTEGRAL, i + integral);
        editor.commit();
    }

    /**
     * Opens, queries and closes a fresh database object on every call.
     */
    private boolean isRecorded() {
        IntegralWallDatabase db = new IntegralWallDatabase(context);
        List<IntegralWallItemRecord> list = db.queryByActiveId(itemData.activeId);
        db.close();
        return list != null && list.size() > 0;
    }

    @Override
    public String getTitle() {
        return itemData.title;
    }

    @Override
    public void handleClick(View v) {
        //判断领取条件，然后获取积分数量，并保存数据
        if (!TextUtils.isEmpty(itemData.landingUrl)) {
            // The landing page opens on every click, whether or not the entry was already claimed.
            BrowserLauncher.openInBrowser(context, null, itemData.landingUrl, null, null, null, null, getTitle(), getSubTitle());
        }
        // claimed comes from the constructor's database check or from an earlier click on this
        // same object.
        if (isClaimed()) {
            return;
        }
        IntegralWallDatabase db = new IntegralWallDatabase(context);
        // Points are added before the row is saved, and claimed is set only after the listener has
        // been called.
        addIntegral(getIntegral());
        db.saveItem(itemData);
        if (eventListener != null) {
            // The listener is called with two null arguments.
            eventListener.onAdClick(null, null);
        }
        itemData.claimed = true;
        db.close();
    }

    @Override
    public void setEventListener(MIGUAdItemEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public String getSubTitle() {
        return itemData.subTitle;
    }

    @Override
    public void onShown(View view) {
    }

    @Override
    public String getIcon() {
        return itemData.icon;
    }

    @Override
    public int getIntegral() {
        return itemData.integral;
    }

    @Override
    public boolean isClaimed() {
        return itemData.claimed;
    }
}
