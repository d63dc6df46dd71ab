package com.milelio.shanpao.ui.motion.motionresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.network.TestApiServer;

import com.amap.api.maps.AMap;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.widget.SportPullLayout;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionAMapView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A server run's result, opened as its record opens it (GoTo.toRunResultNewActivity). */
@RunWith(RobolectricTestRunner.class)
public class MotionResultActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void overviewsMoreOpensItsOptionsWithThePhotoEntry() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            MotionResultActivity screen = open(server, "}");
            ViewPager tabs = screen.findViewById(R.id.vp_runresult_viewpager);
            assertEquals(0, tabs.getCurrentItem());

            // 概况's 更多 opens its options: the photo entry stands in its frame, and with no photos it says so
            TestApiServer.tap(tabs.findViewById(R.id.imageView_moreitem));
            PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(options.isShowing());
            View photos = options.getContentView().findViewById(R.id.layout_photo);
            View photo = photos.findViewById(R.id.imageView_photo);
            assertTrue(photo.isShown());
            assertEquals(View.INVISIBLE, photos.findViewById(R.id.rl_photo_count).getVisibility());
            TestApiServer.tap(photo);
            assertEquals(screen.getString(R.string.result_no_photo), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void overviewsSecondCardNamesAltitudeAndBothHeartRates() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            MotionResultActivity screen = open(server, ",\"altitude\":35,\"max_hr\":172,\"avg_hr\":150.4}");
            View card = screen.findViewById(R.id.vp_runresult_viewpager).findViewById(R.id.follow_layout);
            card.scrollBy(0, card.getHeight()); // the second card stands below the base card
            int[] values = {R.id.tv_altitude, R.id.tv_max_hr, R.id.tv_avg_hr};
            int[] names = {R.string.route_altitude, R.string.sport_detail_max_hr, R.string.sport_detail_avg_hr};
            String[] shown = {"35", "172", "150.4"};
            for (int i = 0; i < values.length; i++) {
                // each value stands in its row after its name
                TextView value = card.findViewById(values[i]);
                TextView name = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
                assertEquals(shown[i], value.getText().toString());
                assertEquals(screen.getString(names[i]), name.getText().toString());
                assertTrue(value.isShown() && name.getRight() <= value.getLeft() && name.getTop() == value.getTop());
            }
        }
    }

    @Test
    public void eachFigureOfTheDataTabOpensItsExplanation() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            MotionResultActivity screen = open(server, "}");
            ViewPager tabs = screen.findViewById(R.id.vp_runresult_viewpager);
            tabs.setCurrentItem(1, false);
            TestApiServer.layOut(screen.getWindow().getDecorView());

            int[] rows = {R.id.tvSpeedClick, R.id.rlFastSpeedClick, R.id.rlSlowSpeedClick, R.id.rlAvgSpeedClick,
                    R.id.rlCumulativeClimbClick, R.id.rlStepFrequencyClick, R.id.rlStrideClick,
                    R.id.rlAvgHeartRateClick, R.id.rlMaxHeartRateClick};
            String[] anchors = {"averagePace", "fastPace", "slowPace", "averageSpeed", "climb", "stepRate",
                    "stepRange", "averageHeartRate", "bigHeartRate"};
            for (int i = 0; i < rows.length; i++) {
                TestApiServer.tap(tabs.findViewById(rows[i]));
                Intent page = shadowOf(screen).getNextStartedActivity();
                assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
                assertTrue(page.getStringExtra("url").endsWith("explan.html#" + anchors[i]));
            }
        }
    }

    @Test
    public void theTracksMapTypeChoiceChangesTheMapAndItsTipShowsItsWords() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // two track points for ten minutes: too few, so the question mark shows its tip
            MotionResultActivity screen = open(server, ",\"path\":[{\"lat\":30.5,\"lon\":114.3,\"time\":1710899400},"
                    + "{\"lat\":30.51,\"lon\":114.31,\"time\":1710900000}]}");
            ViewPager tabs = screen.findViewById(R.id.vp_runresult_viewpager);

            TestApiServer.tap(tabs.findViewById(R.id.imageView_choosemaptype));
            View satellite = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.imageView2);
            assertTrue(satellite.isShown() && satellite.getHeight() > 0);
            TestApiServer.tap(satellite);
            ViewGroup map = tabs.findViewById(R.id.motion_mapView);
            assertEquals(AMap.MAP_TYPE_SATELLITE, ((MotionAMapView) map.getChildAt(0)).getAMap().getMapType());

            TestApiServer.tap(tabs.findViewById(R.id.iv_question_mark));
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView words = tip.getContentView().findViewById(R.id.tv_gps);
            assertEquals(screen.getString(R.string.sport_question_mark_tip), words.getText().toString());
            assertTrue(words.getHeight() > 0);
            assertEquals(words.getHeight(), tip.getContentView().getHeight());
        }
    }

    @Test
    public void theTracksCardsComeWhenTheCardAnswerNamesNoMode() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // the card answer lists the mood card and an empty mode list
            MotionResultActivity screen = open(server, ",\"card_list\":[{\"card_id\":3,\"is_show\":1}],\"mode_list\":[]}");
            SportPullLayout cards = screen.findViewById(R.id.vp_runresult_viewpager).findViewById(R.id.follow_layout);
            boolean mood = false;
            for (MotionCardBean card : cards.getAdapter().getAll()) mood |= card.motionFeeling != null;
            assertTrue(mood);
        }
    }

    @Test
    public void aStoppedRunShorterThanAKilometreIsUploaded() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"motion_id\":9002}");
            // a stopped 300 m run: no kilometre was recorded
            RunModel run = new RunModel();
            run.runId = "short-run";
            run.userId = 42;
            run.runType = RunModel.RunType.TYPE_RUN_OUTDOOR;
            run.startTime = System.currentTimeMillis() - 120000;
            run.mileage = 300;
            run.runState = 4;
            run.save();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionResultActivity.class);
            intent.putExtra("isLocal", true);
            intent.putExtra("only_num", run.runId);
            intent.putExtra("run_type", run.runType);
            intent.putExtra("isFormSubmit", true);
            Robolectric.buildActivity(MotionResultActivity.class, intent).setup().get();
            JSONObject[] upload = new JSONObject[1];
            TestApiServer.waitFor(() -> {
                for (JSONObject request : server.allSent) if (request.has("only_num")) upload[0] = request;
                return upload[0] != null;
            });
            assertNotNull(upload[0]);
            assertEquals("short-run", upload[0].getString("only_num"));
        }
    }

    /** Opens a stored run's result as the run records open it, once its tabs have come. */
    private static MotionResultActivity open(TestApiServer server, String restOfRun) throws Exception {
        server.serve("10000", "{\"motion_id\":501,\"user_id\":42,\"run_mileage\":2000,\"time_use\":620,"
                + "\"average_speed\":3.2,\"finish_time\":1710900000" + restOfRun);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionResultActivity.class);
        intent.putExtra("motion_id", "501");
        intent.putExtra("run_type", 1);
        intent.putExtra("isFormSubmit", false);
        MotionResultActivity screen = Robolectric.buildActivity(MotionResultActivity.class, intent).setup().visible().get();
        ViewPager tabs = screen.findViewById(R.id.vp_runresult_viewpager);
        TestApiServer.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }
}
