/*
 * On confirm, reads a "url" field from the stored order info JSON and opens it with a VIEW intent.
 * If that fails it shows the download-client dialog instead; cancel does nothing.
 */
package app.pay.ui;

import android.content.Intent;
import android.net.Uri;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayUrlOpenTask implements DialogUtil.DialogListener2 {
    private RechargeOrPayBackActivity activity;
    private String orderInfo;

    public final void onCancel() {
    }

    public PayUrlOpenTask(RechargeOrPayBackActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public final void onConfirm() {
        String url;
        try {
            // optString yields an empty string when the key is absent, and order info that cannot
            // be parsed leaves url null.
            url = (new JSONObject(this.orderInfo)).optString("url");
        } catch (JSONException e) {
            Logger2.error(RechargeOrPayBackActivity.getLogTag(), e.getLocalizedMessage(), e);
            url = null;
        }

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception while parsing the uri or starting the activity, such as no app able to
            // view it, is logged and replaced by the download-client dialog.
            Logger2.error(RechargeOrPayBackActivity.getLogTag(), e.getLocalizedMessage(), e);
            RechargeOrPayBackActivity.showDownloadClientDialog(this.activity);
        }

    }
}
