/*
 * Drives a contract-signing request for one id value and bank code, showing a loading dialog while
 * the request runs. start signs at once when a transaction code and a private key are both known.
 * Otherwise it first queries the pre-order endpoint, and onSuccess stores the returned
 * transactionCode and privateKey before signing. SignResultListener handles the signing reply and
 * reads the context, bankCode, pageUrl and idValue fields kept here. Both failure paths show a
 * toast with the server message and dismiss the dialog.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

public final class ContractSigner implements PaymentRequest.ResultCallback2 {
    private String TAG = "ContractSignUtil";
    Context context;
    String idValue;
    private String privateKey;
    private int signType;
    String bankCode;
    LoadingDialog uiHelper;
    private String transactionCode;
    String pageUrl;
    IWXAPI wxApi;
    // Receives the responses parsed by SignHandler
    private SignedMessage.MessageCallback passwordCallback;

    public ContractSigner(Context context, String idValue, String transactionCode, String privateKey, int signType, String bankCode) {
        this.context = context;
        this.idValue = idValue;
        this.transactionCode = transactionCode;
        this.privateKey = privateKey;
        this.signType = signType;
        this.bankCode = bankCode;
        uiHelper = new LoadingDialog(this.context);
    }

    private void requestSign() {
        PaymentRequest mPaymentRequest = new PaymentRequest(context, TAG, "20011");
        // Uses the pageUrl that start chose; the reply goes to SignResultListener, which dismisses
        // the loading dialog.
        mPaymentRequest.signContract(idValue, transactionCode, signType, bankCode, privateKey, pageUrl, new SignResultListener(this));
    }

    public final void start() {
        // Both values must be non-empty to skip the pre-order query; if either one is empty, the
        // query path runs.
        if (!TextUtils.isEmpty(transactionCode) && !TextUtils.isEmpty(privateKey)) {
            if ("AP".equals(bankCode)) {
                pageUrl = "unionpay://" + context.getPackageName();
                Logger2.debug("mPageNoticeUrl = " + pageUrl);
            } else {
                pageUrl = PayConfig.getInstance().returnUrl;
            }

            uiHelper.show(false);
            requestSign();
        } else {
            if ("AP".equals(bankCode)) {
                // On the query path only AP gets a pageUrl, here with the assetmanage scheme; for
                // other banks pageUrl keeps its value, which is null on a new signer.
                pageUrl = "assetmanage://" + context.getPackageName();
            }

            PaymentRequest mPaymentRequest = new PaymentRequest(context, TAG, "20027");
            String requestParams = mPaymentRequest.queryPayItem(idValue, "22");
            Logger2.debug(TAG, "preOrderRequestParams = " + requestParams);
            uiHelper.show(false);
            // The reply to this query comes back to this object's onSuccess or onFailure.
            mPaymentRequest.sendRequest("/query/preOrderPay.do", requestParams, this);
        }

    }

    @Override
    public final void onFailure(String code, String message) {
        (new CustomToast(context, message)).show();
        // Closes the loading dialog that start showed, so a failed query does not leave it on
        // screen.
        uiHelper.dismiss();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // optString returns an empty string for a missing key, so a reply without these fields
        // still leads to requestSign, with empty values.
        transactionCode = response.optString("transactionCode");
        privateKey = response.optString("privateKey");
        requestSign();
    }

    /**
     * Maps a raw HTTP outcome on the given looper to passwordCallback: what 1000 becomes network
     * error S002, 2000 becomes server error S003, and any other message is parsed as a
     * SignedMessage.
     */
    final class SignHandler extends Handler {
        private ContractSigner owner;

        public SignHandler(Looper looper) {
            super(looper);
            this.owner = ContractSigner.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignedMessage passwordSetter;
            switch (msg.what) {
                case 1000:
                    this.owner.passwordCallback.onFailure("S002", "网络异常，请稍后重试~");
                    break;
                case 2000:
                    this.owner.passwordCallback.onFailure("S003", "服务器异常，请稍后重试~");
                    break;
                default:
                    // String.valueOf turns a null obj into the text null instead of throwing.
                    passwordSetter = new SignedMessage(String.valueOf(msg.obj));

                    try {
                        passwordSetter.dispatchResponse(this.owner.passwordCallback);
                        // Returning here skips the fallback below, so the fallback is reached only
                        // when parsing or dispatch threw.
                        return;
                    } catch (Exception e) {
                        Logger2.error("msg = " + msg.obj);
                        Logger2.error(e.getLocalizedMessage(), e);
                    }

                    this.owner.passwordCallback.onFailure("S003", "服务器异常，请稍后重试~");
            }

        }
    }
}
