/*
 * Starts and routes payment, recharge, signing and asset-page requests. Public entry points copy
 * the caller's JSON into the shared PaySdk singleton and into instance fields, check the network,
 * show the progress dialog, and send a signed request through a client object, passing a listener
 * built around this manager. Static helpers take a manager plus a response JSON object, and end by
 * starting an activity, starting a third-party payment SDK, or reporting a code through
 * PayUtils.showPayResult. The cashier helpers read fields such as holdpay, isShowCashier, message
 * and redFlagOpen, and PaySdk.totalPrice. These are filled by parseSdkJson or by the flow methods,
 * so those must run before the cashier helpers. The constructor loads a native library at most
 * once per process.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.cmcc.migupaysdk.activity.UnionPayActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;
import com.cmcc.migupaysdk.activity.UnionPayWebActivity;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.interfaces.SignDialogCallback;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.CommonInfo;
import com.zendarel.sdk.api.MiguSdk;
import com.zendarel.sdk.api.PayInfo;
import com.zendarel.sdk.api.ReadingContinuousBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager2 implements MiguUnionPayApi {

    /**
     * Tag passed to every logger call, request client and showPayResult call in this class.
     */
    static final String logTag = PayManager2.class.getSimpleName();
    
    /**
     * True after pay and startPhonePayCashier. Set to false by noPhonePay, userSign and
     * startPopupCashier. Forwarded unchanged into both cashier intents.
     */
    boolean phonePayNeed;
    /**
     * Holds the callback from the most recent entry point. getSEPayinfo overwrites it with
     * whatever callback it is given, so it can differ from PaySdk's payCallback.
     */
    PayCallback payCallback;
    private int payState = -1;
    private int payStatus = -1;
    SunEnum sunEnum;
    PhonePayBean phonePayBean;
    /**
     * Used for dialogs, intents and native-library paths. startMocamPay and the AP signing branch
     * cast it to Activity, so those paths need an Activity here.
     */
    Context context;
    /**
     * Shown before each network request. Dismissed by the helpers just before they open a cashier
     * page or report certain results.
     */
    LoadingDialog progressDialog;
    /**
     * Built with this manager at construction time and not referenced again in this class.
     */
    CallBack.IPayCallback sdkCallback = new MiguPayCallback(this);
    /**
     * These four values come from parseSdkJson (userSign forces holdpay to "2"). handleAuthResult
     * reads isShowCashier and holdpay to pick a branch, and the cashier intents carry the others.
     */
    String isShowCashier;
    String preferential;
    String holdpay;
    String showSignTip;
    /**
     * Taken from a response's busiData by handleAuthResult, handleSpecialPay and openPopupCashier,
     * and always copied into PaySdk at the same time.
     */
    String privateKey;
    /**
     * Set together with message by startPayFlow and cleared together by requestUnifiedAuth. Both
     * are then forwarded to whichever cashier opens next.
     */
    boolean redFlagOpen;
    String message;

    /**
     * The merchant id becomes the process-wide PaySdk appId, so building a second manager replaces
     * the first one's value. The version is fixed at "2.0", the same value parseSdkJson and
     * userSign write again.
     */
    public PayManager2(Context context, String merchantId) {
        this.context = context;
        this.progressDialog = new LoadingDialog(this.context);
        PaySdk.getInstance().appId = merchantId;
        PaySdk.getInstance().version = "2.0";
        loadNativeLibrary();
    }

    /**
     * Each call makes a fresh order id and uses it both to encode the id value and as the
     * transaction code of the signed message. The encoded value, token, product id and id type
     * become the request body. Returns null if building the JSON throws.
     */
    private static String buildAssetsRequest(String value, String token, String productId, int activeType) {
        String transactionCode = PayUtils.generateOrderId();
        PaySdk.getInstance();
        // "20009" is also the code given to PaymentRequest in queryUserAssets and queryAssets.
        // Keep the encoding code and the request code the same.
        String encodedParam = PaymentRequest.encodeParam(value, transactionCode, "20009");
        try {
            JSONObject params = new JSONObject();
            params.put("idValue", encodedParam);
            params.put("token", token);
            params.put("productId", productId);
            params.put("idType", activeType);
            return SignedMessage.buildRequest(transactionCode, "20009", params);
        } catch (JSONException ex) {
            Logger2.error(logTag, ex.getLocalizedMessage(), ex);
            return null;
        }
    }

    /**
     * Sends payment request type 18 for one channel and hands the reply to CashierListener. Unlike
     * the other flows, this one shows the dialog with true. handleAuthResult calls it for the AP
     * and WX channels when their free flag is 0 and holdpay is not "2".
     */
    final void startSdkPay(String channelCode) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }

        progressDialog.show(true);
        PaymentRequest2 request = new PaymentRequest2(context, logTag);
        String payload = request.sendPayment(18, channelCode, "", "", "");
        Logger2.debug("发送信息为" + payload);
        request.submitPaymentRequest(payload, new CashierListener(this, channelCode));
    }

    /**
     * Requests unified auth for the popup cashier. It clears message and redFlagOpen first,
     * because openPopupCashier copies both into its intent. Without the reset, values from an
     * earlier startPayFlow would carry over.
     */
    private void requestUnifiedAuth(String channelCode, String productCode) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }

        progressDialog.show(false);
        this.message = null;
        this.redFlagOpen = false;
        UnionAuthClient authClient = new UnionAuthClient(context, logTag);
        String payload = authClient.buildSignedRequest(productCode, 1, "");
        Logger2.debug("获取统一认证 发送信息为" + payload);
        authClient.requestUnionAuth(payload, new ChannelCallback(this, channelCode, productCode));
    }

    /**
     * Callers pass the channel code in productCode and the "pay"/"recharge" type in totalPrice.
     * For example, noPhonePay with bankCode "WX" ends up calling startPayFlow("WX", "pay", null,
     * false, 1, sePay), and the auth request is built from "pay". The message and red-flag
     * arguments are stored so a later cashier intent can carry them.
     */
    final void startPayFlow(String productCode, String totalPrice, String message, boolean redFlag, int idType, String sePay) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }
        progressDialog.show(false);
        this.message = message;
        this.redFlagOpen = redFlag;
        UnionAuthClient authClient = new UnionAuthClient(context, logTag);

        // sePay "1" is also the default every caller uses when the key is missing. It sends the
        // auth request at once. Any other value first runs getSEPayinfo with an AuthTokenCallback
        // that holds the prepared client and arguments.
        if ("1".equals(sePay)) {
            String payload = authClient.buildSignedRequest(totalPrice, idType, "");
            Logger2.debug("获取统一认证 发送信息为" + payload);
            authClient.requestUnionAuth(payload, new BankPayListener(this, productCode, totalPrice));
            return;
        }

        // getSEPayinfo stores its argument in this.payCallback, so from here on the field holds
        // the AuthTokenCallback and not the caller's callback. PaySdk.payCallback still holds the
        // caller's.
        getSEPayinfo(new AuthTokenCallback(this, authClient, totalPrice, idType, productCode));
    }

    /**
     * Fixes the id type at 1. startPayFlowForIdType2 is the path that uses 2.
     */
    private void startDefaultPayFlow(String channelCode, String totalPrice, String message, boolean redFlag, String sePay) {
        startPayFlow(channelCode, totalPrice, message, redFlag, 1, sePay);
    }

    // Keeps only the "phonepay" entries of the property list and marks the order as a combination pay.
    static void filterPhonePayProperties(JSONObject busiData) {
        try {
            Logger2.debug("mBusiDataJson is " + maskSecrets(busiData));
            // getJSONArray throws when the key is missing, so a missing list ends in the catch and
            // busiData is not changed.
            JSONArray propertyList = busiData.getJSONArray("propertyList");
            if (propertyList == null) {
                return;
            }
            // The filtered list is written back only after the loop finishes. An entry without a
            // propertyName throws and leaves the original list and flag untouched. Example:
            // entries named phonepay, other, phonepay become a two-entry list, and
            // isCombinationPay becomes 1.
            JSONArray phonePayList = new JSONArray();
            if (propertyList.length() > 0) {
                for (int index = 0; index < propertyList.length(); index++) {
                    if ("phonepay".equals(propertyList.getJSONObject(index).getString("propertyName"))) {
                        phonePayList.put(propertyList.getJSONObject(index));
                    }
                }
            }
            busiData.put("propertyList", phonePayList);
            busiData.put("isCombinationPay", 1);
        } catch (JSONException ex) {
            Logger2.debug("JSon 解析错误" + ex.getMessage());
        }
    }

    final void openUnionPayCashier(JSONObject payParams, String channelCode, String productCode) {
        // PaySdk.totalPrice is filled by parseSdkJson or userSign. When it is empty, no cashier
        // opens and S004 is reported instead.
        if (TextUtils.isEmpty(PaySdk.getInstance().totalPrice)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        // This method does not dismiss the progress dialog, so the helpers that call it dismiss it
        // first. The intent carries the request JSON together with the instance state that the
        // latest entry point and flow left behind.
        Intent intent = new Intent(context, UnionPayCashierActivity.class);
        intent.putExtra("requestJson", payParams.toString());
        intent.putExtra("bankCode", channelCode);
        intent.putExtra("type", productCode);
        intent.putExtra("preferential", preferential);
        intent.putExtra("phonePayNeed", phonePayNeed);
        intent.putExtra("phonePayBean", phonePayBean);
        intent.putExtra("sunEnum", sunEnum);
        intent.putExtra("message", message);
        intent.putExtra("holdpay", holdpay);
        intent.putExtra("showSignTip", showSignTip);
        intent.putExtra("redFlagOpen", redFlagOpen);
        // The new-task flag lets the activity start when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // pageType: 0 = migu money, 1 = choose recharge amount, 2 = union pay card page
    static void openAssetPage(PayManager2 manager, int pageType, JSONObject busiData) {
        // These page numbers are the same values the entry points pass as payType to
        // queryUserAssets: invokeMyMiguMoney passes 0, invokeChooseRechargeNum 1,
        // showUnionCardSignPage 2. Any other value opens nothing.
        switch (pageType) {
            case 0: {
                // optInt gives 0 for a missing key, so absent limits and flags reach the activity
                // as 0. msisdn and email are kept SDK-wide for later screens.
                int isBarCodePay = busiData.optInt("isBarCodePay");
                int passwdIsExist = busiData.optInt("passwdIsExist");
                int type = busiData.optInt("type");
                int miguBarPayLimit = busiData.optInt("miguBarPayLimit");
                int miguBarPayUsed = busiData.optInt("miguBarPayUsed");
                String activityUrl = busiData.optString("activityUrl");
                PaySdk.getInstance().msisdn = busiData.optString("msisdn");
                PaySdk.getInstance().email = busiData.optString("email");
                List<FreePayItem> freePayList = new ArrayList<>();
                try {
                    JSONArray freePayArray = busiData.getJSONArray("miguFreePayJson");
                    if (freePayArray != null && freePayArray.length() > 0) {
                        freePayList.clear();
                        // If any entry throws, the loop stops but the items already added stay,
                        // and the page still opens with that partial list.
                        for (int index = 0; index < freePayArray.length(); index++) {
                            FreePayItem item = new FreePayItem();
                            JSONObject itemJson = freePayArray.getJSONObject(index);
                            // entries are keyed by their 1-based position
                            item.amount = itemJson.getString(String.valueOf(index + 1));
                            item.isDefault = freePayArray.getJSONObject(index).getInt("isDefault");
                            freePayList.add(item);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(manager.context, MiguMoneyManageActivity.class);
                intent.putExtra("idValue", PaySdk.getInstance().idValue);
                intent.putExtra("entrance", 4);
                intent.putExtra("isBarCodePay", isBarCodePay);
                intent.putExtra("passwdIsExist", passwdIsExist);
                intent.putExtra("miguBarPayLimit", miguBarPayLimit);
                intent.putExtra("miguBarPayUsed", miguBarPayUsed);
                intent.putExtra("type", type);
                intent.putExtra("freePayList", (Serializable) freePayList);
                intent.putExtra("activityUrl", activityUrl);
                manager.context.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(manager.context, ChooseRechargeNumActivity.class);
                intent.putExtra("idValue", PaySdk.getInstance().idValue);
                intent.putExtra("entrance_type", 4);
                manager.context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(manager.context, UnionPayActivity.class);
                intent.putExtra("idValue", PaySdk.getInstance().idValue);
                manager.context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards its arguments with id type 2, no message and the red flag off. channelCode goes
     * into startPayFlow's productCode slot and productCode into its totalPrice slot.
     */
    static void startPayFlowForIdType2(PayManager2 manager, String channelCode, String productCode, String sePay) {
        manager.startPayFlow(channelCode, productCode, null, false, 2, sePay);
    }

    /**
     * Forwards with a null channel, so startPayFlow goes on without a preselected bank.
     */
    static void startPayFlowWithoutBank(PayManager2 manager, String productCode, String message, boolean redFlag, String sePay) {
        manager.startDefaultPayFlow(null, productCode, message, redFlag, sePay);
    }

    static void startSignaturePay(PayManager2 manager, JSONObject busiData) {
        try {
            // When appSignature is missing, the exception is only logged and no payment starts.
            String appSignature = busiData.getString("appSignature");
            new PayManager(manager.context).pay(appSignature);
        } catch (JSONException ex) {
            Logger2.error(logTag, ex.getLocalizedMessage(), ex);
        }
    }

    static void openCashierWithoutBank(PayManager2 manager, JSONObject busiData, String productCode) {
        // Opens the full cashier with no preselected bank code.
        manager.openUnionPayCashier(busiData, null, productCode);
    }

    static void handleAuthResult(PayManager2 manager, JSONObject busiData, String channelCode, String payType) {
        // First saves the response's idValue and privateKey into PaySdk, because the signing and
        // payment steps below read them from there.
        Logger2.debug("mBusiDataJson is " + maskSecrets(busiData));
        // A missing free flag reads as 0 through optInt. In the direct-channel branch below, 0
        // means a normal SDK payment, or a signing success report when holdpay is "2".
        int isAlipayFree = busiData.optInt("isAlipayFree");
        int isWeChatFree = busiData.optInt("isWeChatFree");
        String idValue = busiData.optString("idValue");
        PaySdk.getInstance().idValue = idValue;
        manager.privateKey = busiData.optString("privateKey");
        PaySdk.getInstance().privateKey = manager.privateKey;
        // For recharge with a channel, payment request type 19 is sent and the dialog is left up
        // for SimplePayStatusCallback. Without a channel, the dialog is dismissed and the cashier
        // opens in recharge mode.
        if ("recharge".equals(payType)) {
            if (!TextUtils.isEmpty(channelCode)) {
                if (!"AP".equals(channelCode) && !"WX".equals(channelCode) && !"MO".equals(channelCode)) {
                    PayUtils.showPayResult(manager.context, null, "S004", "输入参数不合法", null, null, logTag);
                }
                PaymentRequest2 request = new PaymentRequest2(manager.context, logTag);
                String payload = request.sendPayment(19, channelCode, "", "", "");
                Logger2.debug("发送信息为" + payload);
                request.submitPaymentRequest(payload, new SimplePayStatusCallback(manager, channelCode));
                return;
            }
            manager.progressDialog.dismiss();
            manager.openUnionPayCashier(busiData, null, "recharge");
            return;
        }
        // The direct-channel path runs only when the caller asked for isShowCashier "1", named a
        // channel, and set holdpay to "0" or "2" (userSign forces "2"). Every other pay request
        // goes to the full cashier at the end. Example: "1", "0", "WX" with isWeChatFree 0 calls
        // startSdkPay("WX").
        if ("1".equals(manager.isShowCashier) && !TextUtils.isEmpty(channelCode)
                && ("0".equals(manager.holdpay) || "2".equals(manager.holdpay))) {
            if ("AP".equals(channelCode)) {
                if (isAlipayFree == 0) {
                    // holdpay "2" with the free flag already 0 reports S007 and starts no payment.
                    if ("2".equals(manager.holdpay)) {
                        manager.progressDialog.dismiss();
                        PayUtils.showPayResult(manager.context, null, "S007", "签约成功", "AP", null, logTag);
                        return;
                    }
                    manager.startSdkPay("AP");
                    return;
                }
                // Free flag 1 starts contract signing with request type 11, using the transaction
                // code and private key saved above. This branch needs the app to be installed. A
                // free-flag value other than 0 or 1 takes neither branch and reaches the return
                // below.
                if (1 == isAlipayFree) {
                    manager.progressDialog.dismiss();
                    if (PayUtils2.isAlipayInstalled(manager.context)) {
                        new ContractSigner((Activity) manager.context, PaySdk.getInstance().idValue,
                                PaySdk.getInstance().transactionCode, manager.privateKey, 11, "AP").start();
                        return;
                    }
                    PayUtils.showPayResult(manager.context, null, "S005",
                            "暂时无法使用支付宝支付，请安装支付宝或选择其他支付方式",
                            "AP", null, logTag);
                    return;
                }
            } else if ("WX".equals(channelCode)) {
                if (isWeChatFree == 0) {
                    if ("2".equals(manager.holdpay)) {
                        manager.progressDialog.dismiss();
                        PayUtils.showPayResult(manager.context, null, "S007", "签约成功", "WX", null, logTag);
                        return;
                    }
                    manager.startSdkPay("WX");
                    return;
                }
                if (1 == isWeChatFree) {
                    manager.progressDialog.dismiss();
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(manager.context, "", false);
                    // 570556416 is the lowest WeChat API level that supports payment
                    if (!(wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570556416)) {
                        PayUtils.showPayResult(manager.context, null, "S006",
                                "暂时无法使用微信支付，请安装新版微信或选择其他支付方式",
                                "WX", null, logTag);
                        return;
                    }
                    new ContractSigner(manager.context, PaySdk.getInstance().idValue,
                            PaySdk.getInstance().transactionCode, manager.privateKey, 11, "WX").start();
                    return;
                }
            } else {
                // Channels other than AP and WX are rejected with S004 on this path.
                manager.progressDialog.dismiss();
                PayUtils.showPayResult(manager.context, null, "S004", "输入参数不合法", null, null, logTag);
            }
            return;
        }
        manager.progressDialog.dismiss();
        manager.openUnionPayCashier(busiData, null, "pay");
    }

    /**
     * Returns false only when there is no network, and the result is then reported as S002. The
     * invoke methods ignore the return value. payType goes to AssetInfoCallback to choose the
     * follow-up page.
     */
    private boolean queryUserAssets(String token, String idValue, String productId, int payType, int idType) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return false;
        }
        progressDialog.show(false);
        String payload = buildAssetsRequest(idValue, token, productId, idType);
        PaymentRequest request = new PaymentRequest(context, logTag, "20009");
        request.sendRequest("/user/queryAssets.do", payload, new AssetInfoCallback(this, payType));
        return true;
    }

    /**
     * The PayUtils2 flag is set only after System.load succeeds, so a failed load is tried again
     * the next time a manager is built.
     */
    private void loadNativeLibrary() {
        if (PayUtils2.getInstance().enabled) {
            //already loaded
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String soPath = "armeabi/libkhmigu.so";
            Logger2.info("start to load so");
            // The library is copied into the app's files directory because System.load needs an
            // absolute file path.
            File componentDirectory = new File(context.getFilesDir() + "/armeabi");
            if (!componentDirectory.exists()) {
                componentDirectory.mkdir();
            }
            File shareSo = new File(componentDirectory, "/libkhmigu.so");
            if (!shareSo.exists()) {
                shareSo.createNewFile();
            }
            // The asset is copied only while the target file is empty. A file that is already
            // non-empty is reused as is, without comparing it to the asset.
            if (shareSo.length() <= 0) {
                is = context.getAssets().open(soPath);
                fos = new FileOutputStream(shareSo.getAbsoluteFile());
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                // sync writes the copied bytes to storage before the load that follows.
                fos.getFD().sync();
            }
            Logger2.info("move so from assets to " + shareSo.getAbsoluteFile());
        } catch (Exception ex) {
            Logger2.error(ex.getLocalizedMessage(), ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger2.error(ex.getLocalizedMessage(), ex);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    Logger2.error(ex.getLocalizedMessage(), ex);
                }
            }
        }

        try {
            System.load(context.getFilesDir() + "/armeabi/libkhmigu.so");
            PayUtils2.getInstance().enabled = true;
        } catch (Exception | UnsatisfiedLinkError ex) {
            Logger2.error(ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * Takes a payload that is already built and reports through AssetInfoListener. queryUserAssets
     * builds its own payload and uses AssetInfoCallback.
     */
    private void queryAssets(String payload) {
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }

        progressDialog.show(false);
        PaymentRequest request = new PaymentRequest(context, logTag, "20009");
        request.sendRequest("/user/queryAssets.do", payload, new AssetInfoListener(this));
    }

    static void startWeChatPay(PayManager2 manager, JSONObject busiData) {
        // An empty appSignature returns without any result report. The WX not-installed result is
        // sent only when the app check fails.
        if (PayUtils2.isWeChatInstalled(manager.context)) {
            String appSignature = busiData.optString("appSignature");
            if (!TextUtils.isEmpty(appSignature)) {
                // payMode "3" is set in PaySdk before launching, so code that runs after the
                // launch can see which mode started it.
                PaySdk.getInstance().payMode = "3";
                WeChatPay.getInstance();
                WeChatPay.launchWeChatPay(manager.context, appSignature);
            }
            return;
        }
        PayUtils.showPayResult(manager.context, null, "S006",
                "暂时无法使用微信支付，请安装新版微信或选择其他支付方式",
                "WX", null, logTag);
    }

    static void openUnionPayWeb(PayManager2 manager, JSONObject busiData, String channelCode) {
        try {
            String url = busiData.optString("appSignature");
            // The web page opens only with a non-empty URL. It gets the caller's returnUrl, which
            // parseSdkJson stored in PaySdk.
            if (!PayUtils.isEmpty(url)) {
                Intent intent = new Intent(manager.context, UnionPayWebActivity.class);
                intent.putExtra("bankCode", channelCode);
                intent.putExtra("url", url);
                intent.putExtra("intentFrom", 3);
                intent.putExtra("returnUrl", PaySdk.getInstance().returnUrl);
                manager.context.startActivity(intent);
            }
        } catch (Exception ex) {
            Logger2.error(logTag, ex.getLocalizedMessage(), ex);
        }
    }

    static void handleSpecialPay(PayManager2 manager, JSONObject busiData, String channelCode, String sePay) {
        // The private key is saved before branching, so both the MGB path and request type 20 can
        // use it.
        manager.privateKey = busiData.optString("privateKey");
        PaySdk.getInstance().privateKey = manager.privateKey;
        if ("MGB".equals(channelCode)) {
            manager.progressDialog.dismiss();
            // MGB opens the cashier only when the caller supplied a token (stored by
            // parseSdkJson). Otherwise S004 is reported.
            if (!TextUtils.isEmpty(PaySdk.getInstance().token)) {
                manager.openUnionPayCashier(busiData, "MGB", "pay");
                return;
            }
            PayUtils.showPayResult(manager.context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }
        PaymentRequest2 request = new PaymentRequest2(manager.context, logTag);
        // Other channels send payment request type 20, with sePay in the last slot, and
        // ChannelPayStatusCallback receives the channel and sePay.
        String payload = request.sendPayment(20, channelCode, "", "", sePay);
        Logger2.debug("发送信息为" + payload);
        request.submitPaymentRequest(payload, new ChannelPayStatusCallback(manager, channelCode, sePay));
    }

    /**
     * Overwrites every listed PaySdk field and the four instance fields on each call, so values
     * from an earlier request are replaced, not merged. The opt getters don't throw on missing
     * keys. Missing keys keep their defaults, and idType defaults to 1. The false result comes
     * only from the catch.
     */
    private boolean parseSdkJson(JSONObject postSdkJson) {
        try {
            Logger2.debug("postSdkJson is" + maskSecrets(postSdkJson));
            PaySdk.getInstance().idType = postSdkJson.optInt("idType", 1);
            PaySdk.getInstance().bankCode = postSdkJson.optString("bankCode");
            // The keys are companyID and productID, in that casing, while PaySdk fields use
            // companyId and productId.
            PaySdk.getInstance().companyId = postSdkJson.optString("companyID");
            PaySdk.getInstance().productId = postSdkJson.optString("productID");
            PaySdk.getInstance().version = "2.0";
            PaySdk.getInstance().idValue = postSdkJson.optString("idValue");
            PaySdk.getInstance().token = postSdkJson.optString("token");
            PaySdk.getInstance().totalPrice = postSdkJson.optString("totalPrice");

            PaySdk.getInstance().transactionCode = postSdkJson.optString("transactionCode");
            PaySdk.getInstance().productInfo = postSdkJson.optString("productInfo");
            PaySdk.getInstance().returnUrl = postSdkJson.optString("returnUrl");
            PaySdk.getInstance().identityId = postSdkJson.optString("identityId");

            this.holdpay = postSdkJson.optString("holdpay");
            PaySdk.getInstance().holdPay = this.holdpay;

            this.isShowCashier = postSdkJson.optString("isShowCashier");
            this.preferential = postSdkJson.optString("preferential");
            this.showSignTip = postSdkJson.optString("showSignTip");

            PaySdk.getInstance().unionPayType = postSdkJson.optString("unionPayType");
            PaySdk.getInstance().transactionId = postSdkJson.optString("transactionId");
            return true;
        } catch (Exception ex) {
            Logger2.debug("postSdkJson error" + ex.getMessage());
            return false;
        }
    }

    static void startMocamPay(PayManager2 manager, JSONObject busiData) {
        // The listener is registered before pay is called so that the result reaches this manager.
        // The context must be an Activity for the cast.
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(new MocamPayListener(manager));
        String appSignature = busiData.optString("appSignature");
        MocamOpenPayManager.getInstance().pay((Activity) manager.context, appSignature, "MIGU_ACCOUNT");
    }

    static void startUnionSePay(PayManager2 manager, JSONObject busiData, String seType) {
        String appSignature = busiData.optString("appSignature");
        // Without an appSignature, the SE payment does not start and S009 is reported for the UP
        // channel.
        if (!TextUtils.isEmpty(appSignature)) {
            UPPayAssistEx.startSEPay(manager.context, null, null, appSignature, "00", seType);
            return;
        }
        PayUtils.showPayResult(manager.context, null, "S009", "订单处理失败", "UP", null, logTag);
    }

    static void openPopupCashier(PayManager2 manager, JSONObject busiData, String channelCode, String payType) {
        Logger2.debug("mBusiDataJson is " + maskSecrets(busiData));
        Logger2.debug("bankCode=" + channelCode + ",type=" + payType);
        String idValue = busiData.optString("idValue");
        PaySdk.getInstance().idValue = idValue;
        manager.privateKey = busiData.optString("privateKey");
        PaySdk.getInstance().privateKey = manager.privateKey;
        // The dialog is dismissed before the price check, so it closes whether the cashier opens
        // or S004 is reported.
        manager.progressDialog.dismiss();
        if (TextUtils.isEmpty(PaySdk.getInstance().totalPrice)) {
            PayUtils.showPayResult(manager.context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }
        Intent intent = new Intent(manager.context, UnionPayPopupCashierActivity.class);
        intent.putExtra("requestJson", busiData.toString());
        // This popup variant always passes a null bank code and the pay type, unlike
        // openUnionPayCashier, which takes both from its caller.
        intent.putExtra("bankCode", (String) null);
        intent.putExtra("type", "pay");
        intent.putExtra("preferential", manager.preferential);
        intent.putExtra("phonePayNeed", manager.phonePayNeed);
        intent.putExtra("phonePayBean", manager.phonePayBean);
        intent.putExtra("sunEnum", manager.sunEnum);
        intent.putExtra("message", manager.message);
        intent.putExtra("holdpay", manager.holdpay);
        intent.putExtra("showSignTip", manager.showSignTip);
        intent.putExtra("redFlagOpen", manager.redFlagOpen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
    }

    static void startUnionPay(PayManager2 manager, JSONObject busiData) {
        String appSignature = busiData.optString("appSignature");
        // Same check as startUnionSePay, but without an SE type.
        if (!TextUtils.isEmpty(appSignature)) {
            UPPayAssistEx.startPay(manager.context, null, null, appSignature, "00");
            return;
        }
        PayUtils.showPayResult(manager.context, null, "S009", "订单处理失败", "UP", null, logTag);
    }

    // Reports the free-pay (password-free) state of the supported platforms back to the caller.
    static void returnFreePayState(PayManager2 manager, JSONObject busiData) {
        String supportFreeTerrace = busiData.optString("supportFreeTerrace");
        boolean empty = TextUtils.isEmpty(supportFreeTerrace);
        String isWeChatFree = null;
        String isAlipayFree;
        // The terrace string is searched by substring. For example, "AP,WX" reads both flags,
        // while "AP" leaves isWeChatFree null.
        if (!empty) {
            isAlipayFree = supportFreeTerrace.contains("AP") ? busiData.optString("isAlipayFree") : null;
            if (supportFreeTerrace.contains("WX")) {
                isWeChatFree = busiData.optString("isWeChatFree");
            }
        } else {
            isAlipayFree = null;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("supportFreeTerrace", supportFreeTerrace);
            // With org.json, putting null removes the key, so unsupported platforms are left out
            // of extra instead of being written as null.
            extra.put("isAlipayFree", isAlipayFree);
            extra.put("isWeChatFree", isWeChatFree);
        } catch (JSONException ex) {
            Logger2.error(logTag, ex.getLocalizedMessage(), ex);
        }
        JSONObject result = new JSONObject();
        try {
            // extra is nested as a string, not as an object, and is reported with code 0000.
            result.put("extra", extra.toString());
        } catch (JSONException ex) {
            Logger2.error(logTag, ex.getLocalizedMessage(), ex);
        }
        PayUtils.showPayResult(manager.context, result, "0000", null, null, null, logTag);
    }

    static void openAssetsManage(PayManager2 manager, JSONObject assetsJson) {
        Intent intent = new Intent(manager.context, AssetsManageActivity.class);
        // String.valueOf turns a null assetsJson into the string "null" instead of throwing.
        intent.putExtra("assetsJson", String.valueOf(assetsJson));
        manager.context.startActivity(intent);
    }

    // Copy of the json for logging, with credentials hidden.
    private static String maskSecrets(JSONObject json) {
        try {
            // Works on a re-parsed copy so that the caller's object keeps its real values. Only
            // the top-level privateKey and token keys are replaced.
            JSONObject copy = new JSONObject(json.toString());
            if (copy.has("privateKey")) {
                copy.put("privateKey", "***");
            }
            if (copy.has("token")) {
                copy.put("token", "***");
            }
            return copy.toString();
        } catch (JSONException ex) {
            return "";
        }
    }

    /**
     * Calls MiguSdk.exitApp only while the PayStatus flag is on, then clears the flag so a repeat
     * call does nothing.
     */
    @Override
    public void exitSunPlan() {
        if (PayStatus.getInstance().enabled) {
            MiguSdk.exitApp(context);
            PayStatus.getInstance().enabled = false;
        }
    }


    /**
     * Returns the SDK-wide callback, not the instance field, and after getSEPayinfo the two can
     * differ.
     */
    @Override
    public PayCallback getPayCallback() {
        return PaySdk.getInstance().payCallback;
    }

    /**
     * Overwrites the stored callback before the SE query, so the UnionPaySeCallback built around
     * this manager can reach the callback it was given.
     */
    @Override
    public void getSEPayinfo(PayCallback payCallback) {
        this.payCallback = payCallback;
        UPPayAssistEx.getSEPayInfo(context, new UnionPaySeCallback(this));
    }

    /**
     * Sets the phone number as the SDK id value and queries assets with payType 1 and id type 1.
     */
    @Override
    public void invokeChooseRechargeNum(@NonNull String token, @NonNull String phoneNumber
            , @NonNull String channel, @NonNull String serialNumber, @NonNull PayCallback payCallback) {
        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().payCallback = payCallback;
        this.payCallback = payCallback;
        queryUserAssets(token, phoneNumber, serialNumber, 1, 1);
    }

    /**
     * Same as the five-argument overload, and also records the identity id in PaySdk.
     */
    @Override
    public void invokeChooseRechargeNum(@NonNull String token, @NonNull String phoneNumber
            , @NonNull String channel, @NonNull String serialNumber, String identityID, @NonNull PayCallback payCallback) {
        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().payCallback = payCallback;
        PaySdk.getInstance().identityId = identityID;
        this.payCallback = payCallback;
        queryUserAssets(token, phoneNumber, serialNumber, 1, 1);
    }

    /**
     * Rejects an empty phone number, channel, serial number or display name with S004 before
     * changing any SDK state. Only the instance callback is stored, not PaySdk's.
     */
    @Override
    public void invokeMyAssets(String token, String phoneNumber, String channel, String serialNumber, int accountType, String displayName, int idType, String signURL, PayCallback payCallback) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(channel) ||
                TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(displayName)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }

        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().accountType = accountType;
        PaySdk.getInstance().accountName = displayName;
        PaySdk.getInstance().idType = idType;
        PaySdk.getInstance().signNoticeUrl = signURL;
        this.payCallback = payCallback;
        String payload = buildAssetsRequest(phoneNumber, token, serialNumber, idType);
        queryAssets(payload);
    }

    @Override
    public void invokeMyAssets(String token, String phoneNumber, String channel, String serialNumber, int accountType, String displayName, PayCallback payCallback) {
        // Fills in id type 1 and a null sign URL.
        invokeMyAssets(token, phoneNumber, channel, serialNumber, accountType, displayName, 1, null, payCallback);
    }

    @Override
    public void invokeMyAssets(JSONObject postJson, PayCallback payCallback) {
        this.payCallback = payCallback;
        if (postJson == null || !parseSdkJson(postJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }

        String phoneNumber = postJson.optString("idValue");
        String token = postJson.optString("token");
        String channel = postJson.optString("companyID");
        String serialNumber = postJson.optString("productID");
        int idType = postJson.optInt("idType");
        String displayName = postJson.optString("accountName");
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(channel) ||
                TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(displayName)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }

        PaySdk.getInstance().accountType = postJson.optInt("accountType");
        PaySdk.getInstance().signNoticeUrl = postJson.optString("signNoticeURL");
        PaySdk.getInstance().identityId = postJson.optString("identityId");

        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().idType = idType;
        PaySdk.getInstance().accountName = displayName;

        String payload = buildAssetsRequest(phoneNumber, token, serialNumber, idType);
        queryAssets(payload);
    }

    /**
     * Same as invokeChooseRechargeNum except payType is 0.
     */
    @Override
    public void invokeMyMiguMoney(@NonNull String token, @NonNull String phoneNumber
            , @NonNull String channel, @NonNull String serialNumber, @NonNull PayCallback payCallback) {
        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().payCallback = payCallback;
        this.payCallback = payCallback;
        queryUserAssets(token, phoneNumber, serialNumber, 0, 1);
    }

    /**
     * Like the overload above, and also stores the identity id.
     */
    @Override
    public void invokeMyMiguMoney(@NonNull String token, @NonNull String phoneNumber
            , @NonNull String channel, @NonNull String serialNumber, String identityID, @NonNull PayCallback payCallback) {
        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().payCallback = payCallback;
        PaySdk.getInstance().identityId = identityID;
        this.payCallback = payCallback;
        queryUserAssets(token, phoneNumber, serialNumber, 0, 1);
    }

    @Override
    public void noPhonePay(JSONObject postSdkJson, PayCallback payCallback) {
        Logger2.info("pay noPhonePay start.");
        PaySdk.getInstance().payCallback = payCallback;
        this.phonePayBean = null;
        sunEnum = null;
        this.payCallback = payCallback;//临时被存储
        this.phonePayNeed = false;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        String channelCode = postSdkJson.optString("bankCode");
        String sePay = postSdkJson.optString("sePay", "1");
        Logger2.debug(" json is" + maskSecrets(postSdkJson));
        startDefaultPayFlow(channelCode, "pay", null, false, sePay);

    }

    @Override
    public void pay(JSONObject postSdkJson, PhonePayBean phonePayBean, SunEnum sunEnum, PayCallback payCallback) {
        Logger2.info("pay start.");
        this.phonePayNeed = true;
        this.payCallback = payCallback;
        this.phonePayBean = phonePayBean;
        this.sunEnum = sunEnum;
        PaySdk.getInstance().payCallback = payCallback;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        String channelCode = postSdkJson.optString("bankCode");
        String sePay = postSdkJson.optString("sePay", "1");

        // With no bank code, the policy query runs only when the PayStatus flag is on, a bean
        // exists, and its first PayInfo holds a ReadingContinuousBean. Otherwise the default flow
        // starts with a null channel.
        if (TextUtils.isEmpty(channelCode)) {
            if (PayStatus.getInstance().enabled && phonePayBean != null) {
                CommonInfo commonInfo = phonePayBean.getCommonInfo();
                PayInfo[] payInfos = phonePayBean.getPayInfo();
                if (payInfos != null && payInfos[0].getPayBean() instanceof ReadingContinuousBean) {
                    MiguSdk.queryPolicy(context, commonInfo, payInfos, new PolicyCallback2(this, phonePayBean, commonInfo, sePay));
                    return;
                }
            }
            startDefaultPayFlow(null, "pay", null, false, sePay);
            return;
        }
        startDefaultPayFlow(channelCode, "pay", null, false, sePay);
    }

    @Override
    public void queryUserState(JSONObject postSdkJson, PayCallback payCallback) {
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }
        this.payCallback = payCallback;
        Logger2.debug(" json is" + maskSecrets(postSdkJson));
        UnionAuthClient authClient = new UnionAuthClient(context, logTag);
        String payload = authClient.buildSignedRequest("pay", 1, "");
        Logger2.debug("发送信息为" + payload);
        progressDialog.show(false);
        authClient.requestUnionAuth(payload, new PayOrderCallback(this));
    }

    @Override
    public void recharge(JSONObject postSdkJson, PayCallback payCallback) {
        Logger2.info("start to charge");
        PaySdk.getInstance().payCallback = payCallback;
        this.phonePayBean = null;
        sunEnum = null;
        this.payCallback = payCallback;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        String channelCode = postSdkJson.optString("bankCode");
        String sePay = postSdkJson.optString("sePay", "1");

        if (TextUtils.isEmpty(channelCode) || "AP".equals(channelCode) || "WX".equals(channelCode) || "MO".equals(channelCode)) {
            Logger2.debug(" json is" + maskSecrets(postSdkJson));
            startDefaultPayFlow(channelCode, "recharge", null, false, sePay);
            return;

        }
        PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
    }

    /**
     * Stored SDK-wide, not on this manager.
     */
    @Override
    public void setSignDialog(SignDialogCallback signDialogCallback) {
        PaySdk.getInstance().signDialogCallback = signDialogCallback;
    }

    @Override
    public void showUnionCardSignPage(String token, String phoneNumber, String channel, String serialNumber, int idType, String signURL, PayCallback payCallback) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(channel)
                || TextUtils.isEmpty(serialNumber)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "UP", null, logTag);
            return;
        }
        PaySdk.getInstance().idValue = phoneNumber;
        PaySdk.getInstance().companyId = channel;
        PaySdk.getInstance().productId = serialNumber;
        PaySdk.getInstance().idType = idType;
        PaySdk.getInstance().signNoticeUrl = signURL;
        PaySdk.getInstance().payCallback = payCallback;
        this.payCallback = payCallback;
        queryUserAssets(token, phoneNumber, serialNumber, 2, idType);

    }

    @Override
    public void specialpay(JSONObject postSdkJson, PayCallback payCallback) {
        PaySdk.getInstance().payCallback = payCallback;
        this.payCallback = payCallback;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
            return;
        }
        String channelCode = postSdkJson.optString("bankCode");
        String sePay = postSdkJson.optString("sePay", "1");


        if ("MGB".equals(channelCode) || "WX".equals(channelCode) || "AP".equals(channelCode)  || "MO".equals(channelCode) || "UP".equals(channelCode)) {
            progressDialog.show(true);
            UnionAuthClient authClient = new UnionAuthClient(context, logTag);
            String payload = authClient.buildSignedRequest("pay", 1, "");
            Logger2.debug("发送信息为" + payload);
            authClient.requestUnionAuth(payload, new PaymentChannelCallback(this, channelCode, sePay));
            return;
        }
        PayUtils.showPayResult(context, null, "S004", "输入参数不合法", null, null, logTag);
    }

    @Override
    public void startPhonePayCashier(JSONObject postSdkJson, PhonePayBean phonePayBean, SunEnum sunEnum, PayCallback payCallback) {
        Logger2.info("pay start.");
        phonePayNeed = true;
        this.payCallback = payCallback;
        this.phonePayBean = phonePayBean;
        this.sunEnum = sunEnum;
        PaySdk.getInstance().payCallback = payCallback;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }
        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }
        progressDialog.show(false);
        StrategyQueryClient strategyClient = new StrategyQueryClient(logTag);
        String payload = strategyClient.buildStrategyParams("pay", "");
        Logger2.debug("发送信息为" + payload.trim());
        strategyClient.queryStrategy(payload.trim(), new CashierInfoCallback(this));

    }

    @Override
    public void startPopupCashier(JSONObject postSdkJson, PayCallback payCallback) {
        Logger2.info("startPopupCashier start.");
        phonePayNeed = false;
        this.payCallback = payCallback;
        this.phonePayBean = null;
        PaySdk.getInstance().payCallback = payCallback;
        if (postSdkJson == null || !parseSdkJson(postSdkJson)) {
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        String channelCode = postSdkJson.optString("bankCode");
        if (TextUtils.isEmpty(channelCode)) {
            requestUnifiedAuth(null, "pay");
            return;
        }
        requestUnifiedAuth(channelCode, "pay");
    }

    @Override
    public void userSign(JSONObject postSdkJson, PayCallback payCallback) {
        Logger2.info("userSign start.");
        PaySdk.getInstance().payCallback = payCallback;
        this.phonePayBean = null;
        sunEnum = null;
        this.payCallback = payCallback;//临时被存储
        this.phonePayNeed = false;

        try {
            Logger2.debug("postSdkJson is" + maskSecrets(postSdkJson));
            PaySdk.getInstance().idType = postSdkJson.optInt("idType", 1);
            PaySdk.getInstance().bankCode = postSdkJson.optString("bankCode");
            PaySdk.getInstance().companyId = postSdkJson.optString("companyID");
            PaySdk.getInstance().productId = postSdkJson.optString("productID");
            PaySdk.getInstance().version = "2.0";
            PaySdk.getInstance().idValue = postSdkJson.optString("idValue");
            PaySdk.getInstance().token = postSdkJson.optString("token");
            PaySdk.getInstance().totalPrice = postSdkJson.optString("totalPrice");

            PaySdk.getInstance().transactionCode = postSdkJson.optString("transactionCode");
            PaySdk.getInstance().productInfo = postSdkJson.optString("productInfo");
            PaySdk.getInstance().returnUrl = postSdkJson.optString("returnUrl");
            PaySdk.getInstance().identityId = postSdkJson.optString("identityId");

            this.holdpay = "2";
            PaySdk.getInstance().holdPay = this.holdpay;

            this.isShowCashier = postSdkJson.optString("isShowCashier");
            this.preferential = postSdkJson.optString("preferential");
            this.showSignTip = postSdkJson.optString("showSignTip","1");
            PaySdk.getInstance().unionPayType = "2";
            PaySdk.getInstance().signNoticeUrl = postSdkJson.optString("signNoticeURL");

            PaySdk.getInstance().transactionId = postSdkJson.optString("transactionId");
        } catch (Exception ex) {
            Logger2.debug("postSdkJson error" + ex.getMessage());
            PayUtils.showPayResult(context, null, "S004", "输入参数不合法", "", "", logTag);
            return;
        }

        String channelCode = postSdkJson.optString("bankCode");
        String sePay = postSdkJson.optString("sePay", "1");


        Logger2.debug(" json is" + maskSecrets(postSdkJson));

        if (!PayUtils2.isNetworkAvailable(context)) {
            PayUtils.showPayResult(context, null, "S002", "网络异常，请稍后重试~", null, null, logTag);
            return;
        }

        String idValue = PaySdk.getInstance().idValue;
        // Sends a pre-order query for the stored id value. TransactionCodeCallback receives the
        // channel and sePay.
        PaymentRequest request = new PaymentRequest(context, logTag, "20027");
        String payload = request.queryPayItem(idValue, String.valueOf("22"));
        Logger2.debug("preOrderRequestParams = " + payload);
        request.sendRequest("/query/preOrderPay.do", payload, new TransactionCodeCallback(this, channelCode, sePay));
    }
}
