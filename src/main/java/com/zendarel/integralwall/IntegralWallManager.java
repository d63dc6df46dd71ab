/*
 * Loads integral wall entries from the asset file data.txt, parses them with IntegralWallResponse,
 * wraps each one as an IntegralWallItemImpl and passes the list to the listener. It also reads and
 * spends the point balance in the PREFS_NAME preferences. Each item adds to that same balance when
 * it is claimed.
 */
package com.zendarel.integralwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.core.IntegralWallResponse;
import com.zendarel.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IntegralWallManager {
    private Context context;
    private IntegralWallResponse dataLoader;
    private IntegralWallListener listener;

    public IntegralWallManager(Context context, IntegralWallListener listener) {
        this.context = context;
        this.listener = listener;
        dataLoader = new IntegralWallResponse(this.context);
    }

    /**
     * Items are built only when responseCode equals 70200. If any element is not a JSON object,
     * the listener gets error 70500 instead, and no partial list is delivered.
     */
    private void parseResponse(String data) throws MIGUAdError {
        dataLoader.parse(data);
        if (70200 == dataLoader.responseCode) {
            List<IntegralWallItemImpl> results = new ArrayList<IntegralWallItemImpl>();
            try {
                int len = dataLoader.items.length();
                for (int i = 0; i < len; i++) {
                    results.add(new IntegralWallItemImpl(dataLoader.items.getJSONObject(i), context));
                }
                listener.onItemsLoaded(results);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onLoadFailed(new MIGUAdError(70500));
            }
        } else {
            listener.onLoadFailed(new MIGUAdError(dataLoader.responseCode));
        }
    }


    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it as UTF-8; any IOException,
     * such as a missing file, makes it return null.
     */
    private String readAssetData() {
        String data;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open("data.txt");
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, len);
            }
            byte[] bytes = baos.toByteArray();
            data = new String(bytes, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        } finally {
            Logger2.logVerbose("Ad_Android_SDK", "释放io资源");

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * With no data, nothing happens and the listener is not called; an error thrown while parsing
     * is only printed and is not passed to the listener.
     */
    public void loadData() {
        String data = readAssetData();
        if (!TextUtils.isEmpty(data)) {
            try {
                parseResponse(data);
            } catch (MIGUAdError e) {
                e.printStackTrace();
            }
        }
    }

    public void setParameter(String key, String value) {

    }

    /**
     * Succeeds only when 0 ≤ amount ≤ balance. For example, with a balance of 50, spending 20
     * stores 30 and returns true, while spending 60 returns false and leaves 50.
     */
    public boolean spendIntegral(int amount) {
        SharedPreferences sp = context.getSharedPreferences(IntegralWallConstants.PREFS_NAME, Context.MODE_PRIVATE);
        int integral = sp.getInt(IntegralWallConstants.KEY_INTEGRAL, 0);
        if (integral >= amount && amount >= 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(IntegralWallConstants.KEY_INTEGRAL, integral - amount);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 if no points have ever been added.
     */
    public int getIntegral() {
        SharedPreferences sp = context.getSharedPreferences(IntegralWallConstants.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(IntegralWallConstants.KEY_INTEGRAL, 0);
    }
}
