package com.milelio.shanpao.ui.redbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.redbag.cash.send.DistributeRedBagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The red packet home, as a group chat's plug-in opens it: its title's 我的红包 offers the lists, 拼手气红包 goes to sending. */
@RunWith(RobolectricTestRunner.class)
public class RedBagActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void theTitleOffersMyPacketsAndALuckyPacketIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedBagActivity.class)
                .putExtra("flow_type", 3).putExtra("group_name", "晨跑团").putExtra("target_id", "run_group_9")
                .putExtra("from_conversation", true);
        RedBagActivity activity = Robolectric.buildActivity(RedBagActivity.class, intent).setup().get();

        assertEquals("红包", ((CommonTitle) activity.findViewById(R.id.title)).getCenterText().getText().toString());
        named(activity.getWindow().getDecorView(), "我的红包").get(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(1, named(sheet.getWindow().getDecorView(), "收到的红包").size());
        assertEquals(1, named(sheet.getWindow().getDecorView(), "发出的红包").size());
        sheet.dismiss();

        named(activity.getWindow().getDecorView(), "拼手气红包").get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributeRedBagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("hongbaoType", 0));
        assertEquals("run_group_9", next.getStringExtra("target_id"));
    }

    private static ArrayList<View> named(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
