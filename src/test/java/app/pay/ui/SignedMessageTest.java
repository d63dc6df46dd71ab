package app.pay.ui;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 支付中心报文签名：应答须带密钥的盐签名（messageId + busiData + 盐）才算通过；这里没有密钥，付款应答一律不过 */
@RunWith(RobolectricTestRunner.class)
public class SignedMessageTest {

    private static String dispatch(String response) throws Exception {
        final StringBuilder out = new StringBuilder();
        new SignedMessage(response).dispatchResponse(new SignedMessage.MessageCallback() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                out.append("fail ").append(errorCode).append(' ').append(errorMsg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                out.append("ok ").append(result.optString("payStatus"));
            }
        });
        return out.toString();
    }

    private static String response(String code, String verifyCode, String busiData) {
        return "{\"response\":{\"pubInfo\":{\"returnCode\":\"" + code + "\",\"returnMsg\":\"未支付\","
                + "\"verifyCode\":\"" + verifyCode + "\",\"messageId\":\"M1\",\"busiCode\":\"20005\"},"
                + "\"busiData\":" + busiData + "}}";
    }

    @Test
    public void aPaidAnswerSignedWithoutTheKeyIsRefused() throws Exception {
        // the query that this answers goes out first (without the key it carries no signature)
        assertEquals("{}", SignedMessage.buildRequest("M1", "20005", new JSONObject().put("orderId", "O1")));
        // anyone can hash the public fields (messageId + busiData), without the native key's salt
        String forged = CryptoUtil.sha256Hex("M1" + "\"payStatus\":\"PAID\"").toLowerCase();

        assertEquals("fail S021 签名错误", dispatch(response("0000", forged, "{\"payStatus\":\"PAID\"}")));
        // 非0000的应答不验签，直接回传服务器的消息
        assertEquals("fail 9999 未支付", dispatch(response("9999", "x", "{}")));
        assertEquals("fail S023 公共报文为空", dispatch("{\"response\":{}}"));
    }
}
