/*
 * On confirm, reads the "url" field from the stored JSON text and opens it with an ACTION_VIEW
 * intent, falling back to a download tip when that fails. Both buttons make the root view visible
 * again, and cancel also clears the pay-in-progress flag.
 */
package app.pay.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog callback that opens the "url" from the given JSON with a view intent.
 */
public final class OpenUrlCallback implements DialogUtil.DialogListener2 {

    private UnionPayPopupCashierActivity activity;
    private String jsonData;

    public OpenUrlCallback(UnionPayPopupCashierActivity activity,
            String jsonData) {
        this.activity = activity;
        this.jsonData = jsonData;
    }

    @Override
    public void onConfirm() {
        String url = null;
        // A parse error is only logged, which leaves url null for the next step.
        try {
            JSONObject json = new JSONObject(jsonData);
            url = json.optString("url");
        } catch (JSONException e) {
            Logger2.error(UnionPayPopupCashierActivity.getTag(),
                    e.getLocalizedMessage(), e);
        }
        // Any exception from parsing the uri or starting the activity is logged, and the download
        // tip is shown instead.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(UnionPayPopupCashierActivity.getTag(),
                    e.getLocalizedMessage(), e);
            UnionPayPopupCashierActivity
                    .showCmpayDownloadTip(activity);
        }
        // Runs whether or not the launch succeeded.
        UnionPayPopupCashierActivity.getRootView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        UnionPayPopupCashierActivity.setPayInProgress(activity, false);
        UnionPayPopupCashierActivity.getRootView(activity).setVisibility(View.VISIBLE);
    }
}
