package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The scale's trend, opened from 体质管理's 更多, draws the week's weighings with its high and low marks. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicStatisticsActivityTest {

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

    /** Two days of this week other than today, 08:00, in seconds. */
    private static long[] twoDaysOfThisWeek() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        long[] days = new long[2];
        for (int dow = Calendar.SUNDAY, n = 0; n < 2; dow++) {
            if (dow == today) continue;
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, dow - today);
            day.set(Calendar.HOUR_OF_DAY, 8);
            days[n++] = day.getTimeInMillis() / 1000L;
        }
        return days;
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void theTrendDrawsTwoWeighingsWithTheirHighAndLowMarks() throws Exception {
        long[] days = twoDaysOfThisWeek();
        // One answer for the page's requests: the weight records, the last weighing and the week's statistics.
        server.serve("10000", "{\"current_time\":" + System.currentTimeMillis() / 1000L + ",\"weight_id\":12,\"data_type\":1,\"weight\":65.2,\"BMI\":22.5,\"fat_rate\":20.8,"
                + "\"time\":" + days[1] * 1000L + ",\"record_days\":2,\"list\":["
                + "{\"record_id\":11,\"num_time\":" + days[0] + ",\"weight\":66.4,\"bmi\":22.9,\"bodyfat\":21.5,\"data_type\":1},"
                + "{\"record_id\":12,\"num_time\":" + days[1] + ",\"weight\":65.2,\"bmi\":22.5,\"bodyfat\":20.8,\"data_type\":1}]}");
        // 体质管理, as GoTo.toDetailElectronicActivity opens it
        CorporeityManageActivity manage = open(CorporeityManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorporeityManageActivity.class)
                        .putExtra("electronic_type", 1).putExtra("hadtest", 1));
        TextView more = manage.findViewById(R.id.body_weight_more);
        TestApiServer.waitFor(() -> more.getText().length() > 0);
        TestApiServer.layOut(manage.getWindow().getDecorView());
        TestApiServer.tap(more);
        Intent trend = shadowOf(manage).getNextStartedActivity();
        assertEquals(ElectronicStatisticsActivity.class.getName(), trend.getComponent().getClassName());

        ElectronicStatisticsActivity activity = open(ElectronicStatisticsActivity.class, trend);
        ViewGroup chart = activity.findViewById(R.id.drawlayout);
        TestApiServer.waitFor(() -> chart.getChildCount() == 3);

        // the curve and two marks: the high one over 66.4 and the low one over 65.2, each with its picture
        assertEquals(3, chart.getChildCount());
        assertEquals("66.4", ((TextView) chart.getChildAt(1).findViewById(R.id.textValue)).getText().toString());
        assertEquals("65.2", ((TextView) chart.getChildAt(2).findViewById(R.id.textValue)).getText().toString());
        for (int i = 1; i <= 2; i++) {
            assertNotNull(((ImageView) chart.getChildAt(i).findViewById(R.id.tag_img)).getDrawable());
            assertNotNull(((ImageView) chart.getChildAt(i).findViewById(R.id.point_highlight_img)).getDrawable());
        }
    }
}
