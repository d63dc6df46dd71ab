package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 设置 → 微信账号找回, as the settings open it once WeChat has named an old account (the WeChat stand-in
 * never signs in, so the screen is opened with the settings' intent).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatFindBackActivityTest {

    @Test
    public void theCurrentAndTheOldAccountBothShow() throws Exception {
        TestApiServer.initApp();
        UserInfo me = new UserInfo();
        me.setUser_id(42);
        me.setUser_token("token-42");
        me.setNick_name("新跑友");
        cn.zendarel.component.communication.SPService.getUserService().saveUserInfo(me);
        UserInfo.InnerUser old = new UserInfo.InnerUser();
        old.user_id = 7;
        old.nick_name = "老跑友";
        ArrayList<UserInfo.InnerUser> oldList = new ArrayList<>();
        oldList.add(old);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatFindBackActivity.class)
                .putExtra("oldList", oldList).putExtra("oldUuid", "union-1");
        WeChatFindBackActivity activity = Robolectric.buildActivity(WeChatFindBackActivity.class, intent).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());

        RecyclerView accounts = activity.findViewById(R.id.classification_select);
        assertEquals(2, accounts.getChildCount());
        String[] names = {"昵称：新跑友", "昵称：老跑友"};
        for (int i = 0; i < 2; i++) {
            View row = accounts.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
            assertTrue(row.isShown() && row.getHeight() > 0 && row.getTop() < accounts.getHeight());
        }
    }
}
