package app.pay.ui;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 支付中心报文签名：应答的签名须与请求同序（messageId + busiData + 盐）才算通过 */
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
    public void responseSignedLikeRequest_passes_tamperedOrFailed_doesNot() throws Exception {
        // 计费替身答未支付，按请求的签名规则签名
        JSONObject busiData = new JSONObject().put("payStatus", "UNPAID");
        String request = SignedMessage.buildRequest("M1", "20005", busiData);
        String verifyCode = new JSONObject(request).getJSONObject("request")
                .getJSONObject("pubInfo").getString("verifyCode");
        assertEquals(64, verifyCode.length());

        assertEquals("ok UNPAID", dispatch(response("0000", verifyCode, "{\"payStatus\":\"UNPAID\"}")));
        assertEquals("fail S021 签名错误", dispatch(response("0000", verifyCode, "{\"payStatus\":\"PAID\"}")));
        // 非0000的应答不验签，直接回传服务器的消息
        assertEquals("fail 9999 未支付", dispatch(response("9999", "x", "{}")));
        assertEquals("fail S023 公共报文为空", dispatch("{\"response\":{}}"));
    }
}
