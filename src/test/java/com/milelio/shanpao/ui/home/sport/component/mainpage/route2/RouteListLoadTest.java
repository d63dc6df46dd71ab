package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.old.net.Request;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The nearby route list (routeListService/getMoreRouteInfo, as MoreRouteFragmentNearby asks it) loads from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RouteListLoadTest {

    private final List<String> calls = new ArrayList<>();
    private final List<RouteItem> routes = new ArrayList<>();
    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void nearbyRoutesLoadFromTheServerAnswer() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"route_num\":2,\"list\":["
                + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35},"
                + "{\"type\":2,\"route_id\":12,\"route_name\":\"明城墙\",\"mileage\":5200,\"complete_num\":8}]}}");

        Map<String, Object> params = Request.createParams("routeListService", "getMoreRouteInfo");
        params.put("perpage", 40);
        params.put("page", 0);
        params.put("type", 2);
        Request.postNoCache(RuntimeEnvironment.getApplication(), params, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                calls.add("failure:" + responseString);
            }

            @Override
            public void onSuccess(RouteListResp object, String responseString) {
                calls.add("success");
                routes.addAll(object.list);
            }

            @Override
            public void onErrCode(String code, String msg) {
                calls.add("err:" + code);
            }
        });
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("success", calls.get(0));
        assertEquals(2, routes.size());
        assertEquals("玄武湖环湖", routes.get(0).route_name);
        assertEquals(9800, routes.get(0).mileage);
        assertEquals(35, routes.get(0).dakaCount);
        assertEquals(12, routes.get(1).route_id);
        assertNotNull(server.body);
        String apiData = URLDecoder.decode(server.body.split("&")[0].substring("APIDATA=".length()), "UTF-8");
        String sent = DESUtils.decryptDES(apiData);
        assertTrue(sent, sent.contains("getMoreRouteInfo") && sent.contains("routeListService"));
    }
}
