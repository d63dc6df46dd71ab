package app.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.zendarel.component.network.NetworkConfig;

import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** 我的咪咕币：如应用所调 (MiguPayUtils)，经 MiguUnionPayFactory 的 PayManager2 查询资产，本机计费替身答未开通 */
@RunWith(RobolectricTestRunner.class)
public class PayManager2Test {

    private HttpServer server;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 计费替身：任何查询都答未支付/未开通 (非 0000 的公共报文)
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = ("{\"response\":{\"pubInfo\":{\"returnCode\":\"0102\",\"returnMsg\":\"未开通\","
                    + "\"verifyCode\":\"0\"}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    @Test
    public void myMiguMoney_queriesAssets_andReportsTheRefusal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<JSONObject> results = new ArrayList<>();
        MiguUnionPayFactory.createUnionPayApi(activity, null)
                .invokeMyMiguMoney("token", "13800000000", "04", "010", results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("/web/user/queryAssets.do", paths.get(0));
        assertEquals("0102", results.get(0).optString("returnCode"));
        assertEquals("未开通", results.get(0).optString("returnMsg"));
    }

    /** 渠道、银行支付、统一认证的请求成功而业务报文为空：报服务器异常前关掉进度框 */
    @Test
    public void anEmptyAnswerClosesTheProgressDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager2 manager = new PayManager2(activity, "m1");
        SignedMessage.MessageCallback[] callbacks = {
                new ChannelCallback(manager, "WX", "o1"),
                new BankPayListener(manager, "UP", "t1"),
                new AuthTokenResultCallback(new AuthTokenCallback(manager, null, "WX", 1, "o1"))};
        for (SignedMessage.MessageCallback callback : callbacks) {
            manager.progressDialog.show(false);
            callback.onSuccess(null);
            ShadowLooper.idleMainLooper();
            assertFalse(callback.getClass().getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** 咪咕币余额：应答缺余额字段或不是数字时报解析失败，不显示 0 */
    @Test
    public void aBalanceAnswerWithoutCountsIsAnError() throws Exception {
        final List<String> results = new ArrayList<>();
        BalanceQuery query = new BalanceQuery(Robolectric.buildActivity(Activity.class).setup().get(), "13800000000");
        query.callback = new BalanceQuery.BalanceCallback() {
            @Override
            public void onBalance(Long totalCount, Long moneyCount, Long marketingCount, String expireTotal) {
                results.add(totalCount + " " + moneyCount + " " + marketingCount + " " + expireTotal);
            }

            @Override
            public void onError(String errorMsg) {
                results.add(errorMsg);
            }
        };
        BalanceParser parser = new BalanceParser(new BalanceHandler(query));
        parser.onSuccess(new JSONObject("{\"miguTotalCount\":\"x\",\"miguMoneyCount\":5}"));
        parser.onSuccess(null);
        parser.onSuccess(new JSONObject("{\"miguTotalCount\":0,\"miguMoneyCount\":0,\"miguMarketingCount\":0}"));
        assertEquals("[业务报文解析失败, 业务报文解析失败, 0 0 0 ]", results.toString());
    }
}
