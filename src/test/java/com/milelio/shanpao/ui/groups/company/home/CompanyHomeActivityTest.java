package com.milelio.shanpao.ui.groups.company.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SPUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.setting.CompanySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Company home: 返回 closes it; a department's 更多 and chat buttons show before any scroll and open their pages. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFingerOnBackClosesTheHome() throws Exception {
        // One answer serves the company's home and its ranking of two members.
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲公司\",\"is_top\":0,\"is_down\":0,\"is_in_circle\":1,"
                + "\"join_type\":1,\"is_rank_public\":1,\"list\":[{\"user_id\":1,\"nick_name\":\"小明\",\"rank\":1,\"my_value\":8000},"
                + "{\"user_id\":2,\"nick_name\":\"小红\",\"rank\":2,\"my_value\":3000}]}");
        ActivityController<CompanyHomeActivity> controller = start();
        CompanyHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.tv_holder_name);
        TestApiServer.waitFor(() -> "甲公司".contentEquals(name.getText()));
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);

        TestApiServer.tap(activity.findViewById(R.id.rl_back));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDepartmentsMoreAndChatShowBeforeAnyScrollAndOpenTheirPages() throws Exception {
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲部门\",\"is_top\":0,\"is_down\":1,\"is_in_circle\":1,"
                + "\"join_type\":1,\"is_rank_public\":1,\"circle_info\":[],\"list\":[{\"user_id\":1,\"nick_name\":\"小明\",\"rank\":1,"
                + "\"my_value\":8000},{\"user_id\":2,\"nick_name\":\"小红\",\"rank\":2,\"my_value\":3000}]}");
        ActivityController<CompanyHomeActivity> controller = start();
        CompanyHomeActivity activity = controller.get();
        ImageView more = activity.findViewById(R.id.peoplep_img_more);
        ImageView chat = activity.findViewById(R.id.iv_group_img);
        TestApiServer.waitFor(() -> more.getVisibility() == View.VISIBLE && chat.getVisibility() == View.VISIBLE);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        assertNotNull(more.getDrawable());
        assertNotNull(chat.getDrawable());
        TestApiServer.tap(more);
        assertEquals(CompanySettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApiServer.tap(chat);
        assertEquals("circle_5", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("targetId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnThePostMenuBringsThePostButtonBack() throws Exception {
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲公司\",\"is_top\":0,\"is_down\":0,\"is_in_circle\":1,"
                + "\"join_type\":1,\"is_rank_public\":1,\"list\":[]}");
        SPUtils.put(RuntimeEnvironment.getApplication(), "isOpenVideo", true);
        ActivityController<CompanyHomeActivity> controller = start();
        CompanyHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.tv_holder_name);
        TestApiServer.waitFor(() -> "甲公司".contentEquals(name.getText()));
        View post = activity.findViewById(R.id.iv_post_dynamic);

        post.performClick();
        // The back key closes the menu through its window's dismiss, as here.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(View.VISIBLE, post.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRankingAnswerWithNoListShowsTheNoRankNotice() throws Exception {
        // One answer serves the company's home and its ranking, which carries no list.
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲公司\",\"is_top\":0,\"is_down\":0,\"is_in_circle\":1,"
                + "\"join_type\":1,\"is_rank_public\":1}");
        ActivityController<CompanyHomeActivity> controller = start();
        CompanyHomeActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        String noRank = activity.getString(R.string.company_no_rank);
        ArrayList<View> found = new ArrayList<>();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            root.findViewsWithText(found, noRank, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });

        assertFalse(found.isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aMembersMoreNoticeLinkOpensTheNoticeList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyHomeTitleViewHolder holder = new CompanyHomeTitleViewHolder();
        holder.initView(host);
        CompanyHomeData data = new CompanyHomeData();
        data.headtype = CompanyHomeData.HeadType_Notice;
        data.info = new CompanyHomeInfoResponse();
        data.info.circle_id = 5;
        data.info.is_in_circle = 1;
        holder.setData(data);

        holder.lable.getRightView().performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyInformActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("circle_id", 0));
    }

    /** Opens the home of company 5 as the app does. */
    private ActivityController<CompanyHomeActivity> start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyHomeActivity(host, 5);
        ActivityController<CompanyHomeActivity> controller = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }
}
