/*
 * Dialog action whose constructor string is JSON holding a "url" field. Confirming opens that link
 * with a view intent, and cancelling clears the activity's pay-in-progress flag.
 */
package app.pay.ui;

import android.content.Intent;
import android.net.Uri;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenUrlAction implements DialogUtil.DialogListener {
    private UnionPayCashierActivity activity;
    private String url;

    public OpenUrlAction(UnionPayCashierActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        String link = null;
        try {
            // A string that is not JSON is logged and leaves link null, so Uri.parse below throws
            // and the download-client dialog is shown instead.
            JSONObject dirObj = new JSONObject(this.url);
            link = dirObj.optString("url");
        } catch (JSONException e) {
            Logger2.error(UnionPayCashierActivity.getLogTag(), e.getLocalizedMessage(), e);
        }

        // Any failure to parse or start the intent, including when no app can handle it, is logged
        // and falls back to the download-client dialog.
        try {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(UnionPayCashierActivity.getLogTag(), e.getLocalizedMessage(), e);
            UnionPayCashierActivity.showDownloadClientDialog(activity);
        }
    }

    @Override
    public void onCancel() {
        UnionPayCashierActivity.setPayInProgress(activity, false);
    }
}
