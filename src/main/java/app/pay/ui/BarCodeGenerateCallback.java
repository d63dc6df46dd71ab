/*
 * Handles the result of a barcode-creation request for the barcode exchange screen and keeps the
 * code refreshed. On success it stores the auth code, decodes the Base64 image into the barcode
 * view, restarts the payment poller and schedules BarCodeRefreshTask to request a new code after
 * 60 seconds. On failure it shows a confirm dialog and schedules BarCodeExpireTask to retry after
 * the same delay. Both paths are skipped once the activity is finishing, and both tasks read the
 * activity field to call back in.
 */
package app.pay.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

import org.json.JSONObject;

public final class BarCodeGenerateCallback implements DialogUtil.DialogListener2, SignedMessage.MessageCallback {
    /**
     * Package-private so the delayed refresh and expiry tasks can reach the activity.
     */
    final MiguMoneyBarCodeExchangeActivity activity;

    public BarCodeGenerateCallback(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String code, String msg) {
        Logger2.warn(MiguMoneyBarCodeExchangeActivity.getLogTag(), "createBarCode" + " code = " + code + ", msg = " + msg);
        if (!activity.isFinishing()) {
            // This object is passed as the dialog listener, and its confirm and cancel do nothing,
            // so the retry comes only from the task posted below.
            DialogUtil.showConfirmDialog(MiguMoneyBarCodeExchangeActivity.getContext(activity), ResourceLookup.getLayoutId(MiguMoneyBarCodeExchangeActivity.getContext(activity), "union_pay_common_dialog"), "", "", msg, false, false, true, false, false, activity.getString(ResourceLookup.getStringId(MiguMoneyBarCodeExchangeActivity.getContext(activity), "button_text_confirm")), this);
            MiguMoneyBarCodeExchangeActivity.getHandler(activity).postDelayed(new BarCodeExpireTask(this), 60000);
        }
    }

    @Override
    public final void onSuccess(JSONObject data) {
        if (activity.isFinishing()) {
            return;
        }
        MiguMoneyBarCodeExchangeActivity.setBarCodeContent(activity, data.optString("authCode"));
        Bitmap codeImage;
        String b64Image = data.optString("qrCodeImage");
        try {
            codeImage = Base64Util.decodeBase64Bitmap(b64Image);
        } catch (Exception e) {
            // A failed decode leaves codeImage null, so the old image and the loading view stay as
            // they are.
            Logger2.error(MiguMoneyBarCodeExchangeActivity.getLogTag(), e.getLocalizedMessage(), e);
            codeImage = null;
        }
        if (null != codeImage) {
            MiguMoneyBarCodeExchangeActivity.getBarCodeView(activity).setImageBitmap(codeImage);
            if (MiguMoneyBarCodeExchangeActivity.getLoadingView(activity).getVisibility() != View.GONE) {
                MiguMoneyBarCodeExchangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        }
        if (null != MiguMoneyBarCodeExchangeActivity.getBarCodeTimer(activity)) {
            // The old poller is stopped before a new one starts.
            MiguMoneyBarCodeExchangeActivity.getBarCodeTimer(activity).stopPolling();
        }
        MiguMoneyBarCodeExchangeActivity.startBarCodeTimer(activity);
        // Clears all pending callbacks and messages on this handler, such as a retry queued by an
        // earlier failure, so only the new refresh remains queued.
        MiguMoneyBarCodeExchangeActivity.getHandler(activity).removeCallbacksAndMessages(null);
        MiguMoneyBarCodeExchangeActivity.getHandler(activity).postDelayed(new BarCodeRefreshTask(this), 60000L);
    }
}
