package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A route's contributors (routeDetailService/getContributorList), each with the pictures they gave. */
@RunWith(RobolectricTestRunner.class)
public class RouteContributorListActivityTest {

    @Test
    public void aContributionWithTenPicturesShowsTheFirstNine() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        StringBuilder pictures = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            pictures.append(i == 0 ? "" : ",").append("\"http://127.0.0.1:1/p").append(i).append(".png\"");
        }
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"contributor_list\":[{\"id\":3,\"user_id\":5,\"user_name\":\"晨跑者\",\"remark\":\"湖边的路\","
                    + "\"create_time\":1500000000,\"ugc_url\":[" + pictures + "]}],\"page\":0,\"perpage\":10}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteContributorListActivity.class)
                    .putExtra("route_id", 11L).putExtra("user_id", 7L);
            RouteContributorListActivity contributors = Robolectric.buildActivity(RouteContributorListActivity.class, intent).setup().get();
            View root = contributors.getWindow().getDecorView();
            for (int i = 0; i < 50 && find(root, "晨跑者") == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                TestApiServer.layOut(root);
            }

            assertNotNull(find(root, "晨跑者"));
            assertEquals(9, shownPictures(root));
        }
    }

    /** The picture tiles that show a picture: each carries its picture's index. */
    private static int shownPictures(View view) {
        if (view instanceof ImageView) {
            return view.getTag() instanceof Integer && view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int count = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shownPictures(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
