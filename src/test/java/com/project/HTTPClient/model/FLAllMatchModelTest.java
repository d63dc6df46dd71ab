package com.project.HTTPClient.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milelio.jni.des.DESUtils;
import cn.zendarel.component.network.TestApiServer;
import com.project.HTTPClient.Node.AMFilterData;
import com.project.HTTPClient.Node.MatchNode;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Race search: the encrypted request to the configured server, the decrypted match list back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class FLAllMatchModelTest {

    private TestApiServer server;

    private List<MatchNode> found;
    private Boolean foundNext;
    private Boolean doneNext;
    private String error;

    private final FLAllMatchModelListener listener = new FLAllMatchModelListener() {
        @Override
        public void onHttpDone(boolean isNext) {
            doneNext = isNext;
        }

        @Override
        public void onSearchHttpDone(List<MatchNode> list, boolean isNext) {
            found = list;
            foundNext = isNext;
        }

        @Override
        public void onHttpErr(String err) {
            error = err;
        }
    };

    @Before
    public void setUp() {
        System.setProperty("shanpao.des.key.1", "0f1e2d3c4b5a6978");
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        System.clearProperty("shanpao.des.key.1");
    }

    /** The APIDATA field of the form the server got */
    private String sentApiData() throws Exception {
        for (String pair : server.body.split("&")) {
            if (pair.startsWith("APIDATA=")) return URLDecoder.decode(pair.substring(8), "UTF-8");
        }
        return null;
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 250 && found == null && doneNext == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchPostsEncryptedQueryAndHandsBackDecryptedMatches() throws Exception {
        String info = "{\"info\":{\"next\":\"1\",\"list\":[{\"id\":\"7\",\"title\":\"城市马拉松\",\"matchtime\":\"2016-10-16\"}]}}";
        server = new TestApiServer().serveRaw(200, new JSONObject().put("APIDATA", DESUtils.encryptDES(info)).toString());
        AMFilterData.getInstance().selectType = "3,5,";

        FLAllMatchModel.getInstance().SearchInfo("42", 1, 116.4, 39.9, "马拉松", listener);
        awaitAnswer();

        assertNotNull("no answer, error " + error, found);
        assertEquals(1, found.size());
        assertEquals(7, found.get(0).ID);
        assertEquals("城市马拉松", found.get(0).title);
        assertTrue(foundNext);
        // the query goes out DES-encrypted; the trailing comma of the chosen types is cut
        JSONObject sent = new JSONObject(DESUtils.decryptDES(sentApiData()));
        assertEquals("getSearchMatchInfo", sent.getString("opt"));
        assertEquals("42", sent.getString("user_id"));
        assertEquals("马拉松", sent.getString("key"));
        assertEquals("3,5", sent.getString("matchType"));
    }

    @Test
    public void serverFailureReachesTheErrorCallback() throws Exception {
        server = new TestApiServer().serveRaw(500, "");

        FLAllMatchModel.getInstance().SearchInfo("42", 1, 0, 0, "", listener);
        awaitAnswer();

        assertNotNull(error);
    }

    @Test
    public void loadMoreAnswersTheListenerItIsGiven() throws Exception {
        String info = "{\"info\":{\"next\":\"0\",\"list\":[{\"id\":\"8\",\"title\":\"山地越野\",\"matchtime\":\"2016-11-20\"}]}}";
        server = new TestApiServer().serveRaw(200, new JSONObject().put("APIDATA", DESUtils.encryptDES(info)).toString());

        FLAllMatchModel.getInstance().getMoreAllMatchInfo(listener);
        awaitAnswer();

        assertNotNull("no answer, error " + error, doneNext);
        List<MatchNode> shown = FLAllMatchModel.getInstance().dataList();
        assertEquals(8, shown.get(shown.size() - 1).ID);
    }

    @Test
    public void aReplyThatDoesNotParseIsAnErrorNotAnEmptyList() throws Exception {
        server = new TestApiServer().serveRaw(200, new JSONObject().put("APIDATA", DESUtils.encryptDES("{\"msg\":\"busy\"}")).toString());

        FLAllMatchModel.getInstance().getAllMatchInfo("42", 1, 0, 0, "", true, listener);
        awaitAnswer();

        assertNotNull(error);
        assertNull(doneNext);
    }
}
