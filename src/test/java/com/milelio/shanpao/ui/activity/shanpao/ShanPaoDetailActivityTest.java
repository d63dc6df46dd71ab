package com.milelio.shanpao.ui.activity.shanpao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A charity run's detail page: the item the list passed on is fetched and its title shown. */
@RunWith(RobolectricTestRunner.class)
public class ShanPaoDetailActivityTest {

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
    public void theItemIsFetchedAndItsTitleShown() throws Exception {
        server.serve("10000", "{\"item_id\":8,\"title\":\"为山区孩子跑\",\"is_open\":1}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShanPaoDetailActivity.class).putExtra("item_id", 8);
        ShanPaoDetailActivity activity = Robolectric.buildActivity(ShanPaoDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.item_title);
        TestApiServer.waitFor(() -> "为山区孩子跑".equals(title.getText().toString()));

        assertEquals("为山区孩子跑", title.getText().toString());
        assertEquals("为山区孩子跑", ((TextView) activity.findViewById(R.id.center_txt)).getText().toString());
        assertEquals(8, server.sent.getInt("item_id"));
    }

    @Test
    public void shareWithoutAUserToastsInsteadOfCrashing() throws Exception {
        server.serve("10000", "{\"item_id\":8,\"title\":\"为山区孩子跑\",\"is_open\":1}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShanPaoDetailActivity.class).putExtra("item_id", 8);
        ShanPaoDetailActivity activity = Robolectric.buildActivity(ShanPaoDetailActivity.class, intent).setup().get();
        ShanPaoApplication.sUserInfo = null;

        activity.findViewById(R.id.right_txt).performClick();

        assertEquals("数据库异常", ShadowToast.getTextOfLatestToast());
    }
}
