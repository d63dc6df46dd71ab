package com.milelio.shanpao.ui.home.faxian.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.webview.MyWebViewActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news screen: the server's columns become tabs, the recommended articles are listed and one opens in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void columnsBecomeTabsAndAnArticleOpens() throws Exception {
        // One answer for both requests: the column list and the article list.
        server.serve("10000", "{\"perpage\":10,\"list\":[{\"consult_cate_id\":2,\"cate_name\":\"训练\","
                + "\"consult_id\":5,\"title\":\"跑前热身\",\"content\":\"五个动作\",\"url\":\"http://news.example/5\"}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.line);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The list asks for its first page 100 ms after it is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> tabs.getChildCount() > 1
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);

        assertEquals("训练", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://news.example/5"));
        assertEquals("跑前热身", web.getStringExtra("share_content"));
    }
}
