/*
 * Handles the sign-contract reply for a ContractSigner: it closes the loading dialog, reads
 * appSignature and opens the signing step that fits the signer's bankCode. AP opens appSignature
 * with a VIEW intent. WX opens it inside the WeChat app, or shows an alert when WeChat is missing
 * or too old. Any other code starts SignPageWebActivity for a result with request code 6. A
 * failure shows its message as a toast.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.NotSignedActivity;
import com.cmcc.migupaysdk.activity.SignPageWebActivity;
import com.cmcc.migupaysdk.activity.UnionPayActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

final class SignResultListener implements PaymentRequest.ResultCallback2 {
    private ContractSigner owner;

    SignResultListener(ContractSigner owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(String code, String message) {
        (new CustomToast(this.owner.context, message)).show();
        this.owner.uiHelper.dismiss();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        owner.uiHelper.dismiss();
        String appSignature = response.optString("appSignature");
        String bankCode = this.owner.bankCode;
        // 65535 is char -1, which matches neither case below, so it selects the default branch
        // when bankCode is neither AP nor WX.
        char bankType = 65535;
        // The cases are the String hash codes of the two codes, for example 'A'*31+'P' = 65*31+80
        // = 2095; equals then rules out other strings with the same hash. bankCode must not be
        // null here.
        switch (bankCode.hashCode()) {
            case 2095:
                if (bankCode.equals("AP")) {
                    bankType = 0;
                }
                break;
            case 2785:
                if (bankCode.equals("WX")) {
                    bankType = 1;
                }
        }

        switch (bankType) {
            case 0: {
                // For AP, appSignature is used directly as the URI of an ACTION_VIEW intent, so
                // whichever app handles that URI opens it.
                Uri uri = Uri.parse(appSignature);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                this.owner.context.startActivity(viewIntent);
                break;
            }
            case 1:
                // An empty signature on WX does nothing, and no alert is shown.
                if (!TextUtils.isEmpty(appSignature)) {
                    this.owner.wxApi = WXAPIFactory.createWXAPI(this.owner.context, "YOUR_WECHAT_APP_ID", false);
                    this.owner.wxApi.registerApp(PayConfig.getInstance().wxAppId);
                    // Both checks must pass, WeChat installed and a support API level at or above
                    // the fixed threshold; wechatSignFlag in PayConfig records whether the request
                    // was sent.
                    if (this.owner.wxApi.isWXAppInstalled() && this.owner.wxApi.getWXAppSupportAPI() >= 570556416) {
                        PayConfig.getInstance().wechatSignFlag = true;
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = appSignature;
                        this.owner.wxApi.sendReq(req);
                    } else {
                        PayConfig.getInstance().wechatSignFlag = false;
                        String message = this.owner.context
                                .getString(ResourceLookup.getStringId(this.owner.context, "union_pay_alert_weichat_not_install"));
                        new ChoiceDialog(this.owner.context, message, 1, "", null).show();
                    }
                }
                break;
            default: {
                Intent intent = new Intent(this.owner.context, SignPageWebActivity.class);
                intent.putExtra("appSignature", appSignature);
                intent.putExtra("bankCode", this.owner.bankCode);
                intent.putExtra("returnUrl", this.owner.pageUrl);
                // The entrance and idValue extras are added only for the two cashier screens, 1
                // for UnionPayCashierActivity and 0 for NotSignedActivity. A UnionPayActivity gets
                // only the three base extras, and any other context starts nothing.
                if ((Activity) owner.context instanceof UnionPayCashierActivity) {
                    intent.putExtra("entrance", 1);
                    intent.putExtra("idValue", this.owner.idValue);
                    ((UnionPayCashierActivity) this.owner.context).startActivityForResult(intent, 6);
                } else if ((Activity) owner.context instanceof NotSignedActivity) {
                    intent.putExtra("entrance", 0);
                    intent.putExtra("idValue", this.owner.idValue);
                    ((NotSignedActivity) this.owner.context).startActivityForResult(intent, 6);
                } else if (this.owner.context instanceof UnionPayActivity) {
                    ((Activity) this.owner.context).startActivityForResult(intent, 6);
                }
            }
        }

    }
}
