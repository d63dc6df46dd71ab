/*
 * Builds signed request envelopes and checks and dispatches signed replies. buildRequest puts the
 * business data in request.busiData and a pubInfo block in request.pubInfo, with a verifyCode from
 * signMessage. dispatchResponse checks a reply's pubInfo, recomputes the signature over the raw
 * busiData text and calls one MessageCallback method. The signature is a lowercase SHA-256 hex
 * digest of the message id, the busiData text without its outer braces, a salt from a native call,
 * and the static suffix. Each buildRequest call sets that suffix, and reply checks read it too.
 */
package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.migusso.auth.http.KeyHandlerNative;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedMessage {
    private String json;

    public static String buildRequest(String requestId, String busiCode, JSONObject busiData) {
        return buildRequest(requestId, busiCode, busiData, "");
    }

    private static String suffix;
    public static String buildRequest(String requestId, String busiCode, JSONObject busiData, String suffix) {
        // Every later signature uses this value, including reply checks in dispatchResponse, until
        // the next buildRequest call.
        SignedMessage.suffix = suffix; // set static suffix
        JSONObject params = new JSONObject();
        JSONObject busiDataEnvelope = new JSONObject();
        JSONObject envelope = new JSONObject();
        try {
            // The signature covers busiData.toString(), and the same object is serialized into the
            // envelope below, so both carry the same key order.
            String verifyCode = signMessage(requestId, busiCode, busiData.toString());

            params.put("version", PayConfig.getInstance().version);
            params.put("sdkVersion", "UnionSDK-20AndroidV4.2.2");
            // The local time is written as fourteen digits, from year down to second.
            params.put("transactionDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
            params.put("busiCode", busiCode);
            params.put("originId", PayConfig.getInstance().originId);
            params.put("messageId", requestId);
            params.put("verifyCode", verifyCode);
            busiDataEnvelope.put("pubInfo", params);
            busiDataEnvelope.put("busiData", busiData);
            envelope.put("request", busiDataEnvelope);
        } catch (JSONException e) {
            Logger2.error("genRequestParaments", String.valueOf(params), e);
        } catch (Exception e2) {
            Logger2.error(e2.getLocalizedMessage(), e2);
        }
        // When signing or a put throws, the partly filled envelope is still returned, which is
        // "{}" if signMessage failed.
        return String.valueOf(envelope);
    }

    // Returns the raw text between the braces of the object that follows the first "busiData", or null.
    private static String extractBusiData(String json) {
        String result = null;
        int pos = json.indexOf("busiData");
        if (pos < 0) {
            return result;
        }
        json = json.substring(pos);
        pos = json.indexOf('{');
        if (pos < 0) {
            return result;
        }
        int endPos = -1;
        int stackCount = 1;
        // The brace count starts at 1 for the opening brace. For busiData":{"a":{"b":1}} it goes
        // 1, 2, 1, 0 and stops at the last brace, giving "a":{"b":1}. Braces inside string values
        // count too.
        for (int i = pos + 1; i < json.length(); ++i) {
            if (json.charAt(i) == '}') {
                --stackCount;
            }
            if (json.charAt(i) == '{') {
                ++stackCount;
            }
            if (stackCount == 0) {
                endPos = i;
                break;
            }
        }
        // An unclosed object leaves endPos at -1, and an empty {} gives endPos == pos + 1. Both
        // return null.
        if (endPos <= pos + 1) {
            return result;
        }
        result = json.substring(pos + 1, endPos);
        return result;
    }

    /**
     * The salt comes from a native call on originId + requestId + busiCode. For requestId R and
     * busiData {"k":"v"}, the hashed text is R"k":"v" + salt + suffix.
     */
    private static String signMessage(String requestId, String busiCode, String busiData) {
        String signOrigin = PayConfig.getInstance().originId + requestId + busiCode;
        String salt = KeyHandlerNative.miguPayEncrypt(signOrigin);
        Logger2.debug("PAYTEST", "originMessage=" + signOrigin);
        String rawMessage = requestId;
        if (!TextUtils.isEmpty(busiData)) {
            // The braces are stripped only from text starting with { that is longer than two
            // characters, so "{}" is signed as is. Empty or null busiData leaves only requestId.
            if (busiData.startsWith("{") && busiData.length() > 2) {
                busiData = busiData.substring(1, busiData.length() - 1);
            }
            // JSON text may write / as \/, and replacing it makes both forms sign the same.
            busiData = busiData.replaceAll("\\\\/", "/");
            rawMessage = requestId + busiData;
        }
        rawMessage = rawMessage + salt + suffix;
        String hash = CryptoUtil.sha256Hex(rawMessage);
        Logger2.debug("PAYTEST", "signKey=" + hash.toLowerCase());
        return hash.toLowerCase();
    }

    public SignedMessage() {}

    public SignedMessage(String json) {
        this.json = json;
    }

    /**
     * Calls exactly one callback method, or throws JSONException. That happens when the text is
     * not an object or lacks response, or when pubInfo lacks returnCode, returnMsg or verifyCode, or on success
     * lacks messageId or busiCode.
     */
    public final void dispatchResponse(MessageCallback callback) throws JSONException {
        JSONObject extracted = null;
        // Throws JSONException when the text is not an object or has no response object.
        JSONObject envelope = new JSONObject(this.json);
        extracted = envelope.getJSONObject("response");
        Logger2.debug("\u8fd4\u56de\u62a5\u6587:" + extracted);
        JSONObject pubInfo = extracted.optJSONObject("pubInfo");
        JSONObject busiData = extracted.optJSONObject("busiData");
        String errorCode;
        String message;
        if (pubInfo != null) {
            errorCode = pubInfo.getString("returnCode");
            message = pubInfo.getString("returnMsg");
            String verifyCode = pubInfo.getString("verifyCode");
            // An empty returnCode or verifyCode falls through to S026.
            if (!(TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(verifyCode))) {
                // 0000 marks success. Any other code goes to onFailure with the server's own
                // message.
                if ("0000".equals(errorCode)) {
                    String requestId = pubInfo.getString("messageId");
                    String busiCode = pubInfo.getString("busiCode");
                    String rawBusiData = "";
                    if (busiData != null) {
                        // The check runs on the raw reply text rather than the parsed busiData, so
                        // key order and spacing stay as sent. When busiData is missing or not an
                        // object, rawBusiData stays empty.
                        rawBusiData = extractBusiData(json);
                    }
                    String expected = null;
                    try {
                        expected = signMessage(requestId, busiCode, rawBusiData);
                    } catch (IllegalStateException e) {
                        // No signing key: the answer cannot be verified, so it counts as a bad signature.
                        Logger2.error(e.getLocalizedMessage(), e);
                    }
                    Logger2.debug("PAYTEST", "localVerifyCde=" + expected);
                    // A mismatch, or an expected value left null by a missing key, gives S021.
                    if ("0".equals("2") || (!TextUtils.isEmpty(verifyCode) && verifyCode.equals(expected))) {
                        // busiData is null here when the reply has no busiData object.
                        callback.onSuccess(busiData);
                        return;
                    } else {
                        callback.onFailure("S021", "签名错误");
                        return;
                    }
                } else {
                    callback.onFailure(errorCode, message);
                    return;
                }
            }
            errorCode = "S026";
            message = "公共报文解析失败";
        } else {
            errorCode = "S023";
            message = "公共报文为空";
        }
        callback.onFailure(errorCode, message);
    }

    /**
     * onSuccess may receive null when a verified reply has no busiData object.
     */
    public interface MessageCallback {
        void onFailure(String errorCode, String errorMsg);

        void onSuccess(JSONObject result);
    }
}
