package com.milelio.shanpao.ui.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.medal.ui.LevelThreeMedalActivity;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another runner's medal wall shows their header and one page per medal category, without share or rules. */
@RunWith(RobolectricTestRunner.class)
public class MedalWallActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherRunnersWallShowsTheirMedalsByCategory() throws Exception {
        // One answer serves the header (medal count), the category and the category pages' requests alike.
        server.serve("10000", "{\"user_nickname\":\"小林\",\"user_get_medal_num\":4,\"counts\":30,\"list\":["
                + "{\"medal_category_id\":3,\"medal_category_name\":\"跑步\",\"medalCategoryThreeInfoResp\":[]},"
                + "{\"medal_category_id\":5,\"medal_category_name\":\"挑战\",\"medalCategoryThreeInfoResp\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalWallActivity.class)
                .putExtra(MedalWallActivity.INTENT_OTHER_USER_ID, 77);
        MedalWallActivity activity = Robolectric.buildActivity(MedalWallActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView name = activity.findViewById(R.id.tv_name);

        TestApiServer.waitFor(() -> pager.getAdapter() != null && "小林".contentEquals(name.getText()));
        assertEquals("小林", name.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("挑战", pager.getAdapter().getPageTitle(1).toString());
        // the categories are asked for that runner (the banner's request, which may come last, names nobody)
        assertEquals(77, server.firstSent("userMedalCategory").getInt("third_user_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
        // the white name and count read on the header's ground
        float ground = Color.luminance(((ColorDrawable) activity.findViewById(R.id.header).getBackground()).getColor());
        assertTrue((Color.luminance(name.getCurrentTextColor()) + 0.05f) / (ground + 0.05f) >= 4.5f);
    }

    @Test
    public void theWallShowsEachGroupsMedalsUnderItsTitle() throws Exception {
        // The same answer serves the categories and the first category's medal groups.
        server.serve("10000", "{\"user_nickname\":\"小林\",\"user_get_medal_num\":2,\"counts\":30,\"list\":["
                + "{\"medal_category_id\":3,\"medal_category_name\":\"跑步\",\"category_two_id\":31,\"category_two_name\":\"距离勋章\","
                + "\"medalCategoryThreeInfoResp\":[{\"category_three_id\":301,\"category_three_name\":\"五公里\",\"userMedal\":{\"medal_name\":\"5K\"}},"
                + "{\"category_three_id\":302,\"category_three_name\":\"十公里\",\"userMedal\":{\"medal_name\":\"10K\"}}]},"
                + "{\"medal_category_id\":5,\"medal_category_name\":\"挑战\",\"category_two_id\":51,\"category_two_name\":\"挑战勋章\","
                + "\"medalCategoryThreeInfoResp\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalWallActivity.class)
                .putExtra(MedalWallActivity.INTENT_OTHER_USER_ID, 77);
        MedalWallActivity activity = Robolectric.buildActivity(MedalWallActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            RecyclerView wall = root.findViewById(R.id.recyclerview);
            return wall != null && wall.getAdapter() != null && wall.getAdapter().getItemCount() == 3;
        });
        RecyclerView wall = root.findViewById(R.id.recyclerview);
        assertEquals(3, wall.getAdapter().getItemCount());

        TestApiServer.layOut(root);
        // both titles and the row of medals between them are laid out
        assertEquals(3, wall.getChildCount());
        assertEquals("距离勋章", ((TextView) wall.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        View medals = wall.getChildAt(1);
        assertEquals("5K", ((TextView) medals.findViewById(R.id.tv_medal_name_first)).getText().toString());
        assertEquals("十公里", ((TextView) medals.findViewById(R.id.tv_medal_cate_name_second)).getText().toString());
        assertEquals(View.INVISIBLE, medals.findViewById(R.id.ll_medal_third).getVisibility());
        assertEquals("挑战勋章", ((TextView) wall.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aTappedMedalOpensItsGroupAndThenTheMedalsDetail() throws Exception {
        server.serve("10000", "{\"user_nickname\":\"小林\",\"user_get_medal_num\":2,\"counts\":30,\"list\":["
                + "{\"medal_category_id\":3,\"medal_category_name\":\"跑步\",\"category_two_id\":31,\"category_two_name\":\"距离勋章\","
                + "\"medalCategoryThreeInfoResp\":[{\"category_three_id\":301,\"category_three_name\":\"五公里\",\"userMedal\":{\"medal_name\":\"5K\"}}]}]}");
        MedalWallActivity wall = Robolectric.buildActivity(MedalWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedalWallActivity.class)).setup().get();
        View root = wall.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        TestApiServer.layOut(root);
        ((RecyclerView) root.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.ll_medal_first).performClick();
        Intent group = shadowOf(wall).getNextStartedActivity();
        assertEquals(LevelThreeMedalActivity.class.getName(), group.getComponent().getClassName());

        server.serve("10000", "{\"medal_list\":[{\"medal_id\":5,\"medal_name\":\"5K\"},{\"medal_id\":8,\"medal_name\":\"10K\"}]}");
        LevelThreeMedalActivity medals = Robolectric.buildActivity(LevelThreeMedalActivity.class, group).setup().get();
        ListView list = medals.findViewById(R.id.fade_listview);
        TestApiServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(medals).getNextStartedActivity();
        assertEquals(MedalInfoActivity.class.getName(), detail.getComponent().getClassName());

        // the detail asks for both medals and shows the tapped one's page
        server.serve("10000", "{\"list\":[{\"medal_id\":5,\"medal_name\":\"5K\",\"medal_desc\":\"跑满五公里\"},"
                + "{\"medal_id\":8,\"medal_name\":\"10K\",\"medal_desc\":\"跑满十公里\"}]}");
        MedalInfoActivity info = Robolectric.buildActivity(MedalInfoActivity.class, detail).setup().get();
        ViewPager pager = info.findViewById(R.id.rl_content);
        TestApiServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals(true, server.allSent.stream().anyMatch(sent -> "5,8".equals(sent.optString("medal_ids"))));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.append(((TextView) pager.getChildAt(i).findViewById(R.id.tv_medal_name)).getText()).append(' ');
        }
        assertEquals(true, names.toString().contains("10K"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv_right).getVisibility());
    }
}
