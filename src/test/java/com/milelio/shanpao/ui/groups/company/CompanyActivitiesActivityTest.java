package com.milelio.shanpao.ui.groups.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Company activities: the screen lists the company's activities that the server sends for its circle, one row each. */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivitiesActivityTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCompanysActivities() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{\"count\":2,\"page\":0,\"perpage\":10,\"list\":[{\"circle_activity_id\":1,\"title\":\"春季跑\"},"
                + "{\"circle_activity_id\":2,\"title\":\"夜跑\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivitiesActivity.class)
                .putExtra("circle_id", 9).putExtra("circle_name", "公司");
        ActivityController<CompanyActivitiesActivity> controller = Robolectric.buildActivity(CompanyActivitiesActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final ListView list = controller.setup().get().findViewById(R.id.xlist);
        // the list asks for its first page a moment after it is set up
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        TestApiServer.waitFor(() -> items(list) == 2);
        assertEquals(2, items(list));
        assertEquals(9, server.sent.getInt("circle_id"));
        // the rows are drawn with each activity's title
        View root = controller.get().getWindow().getDecorView();
        TestApiServer.layOut(root);
        List<String> titles = texts(list, R.id.tv_title);
        assertEquals(2, titles.size());
        assertEquals("春季跑", titles.get(0));
        assertEquals("夜跑", titles.get(1));
        controller.pause().stop().destroy();
    }

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    private static int items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }
}
