package com.milelio.shanpao.external.ugcvideo.meicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The video recorder, opened as the photo picker's video entry opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void flashButtonShowsTheFlashOffImageFromTheStart() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();

        ImageButton flash = activity.findViewById(R.id.flash_lamp_switch);
        assertNotNull(flash.getDrawable());
        assertEquals(R.drawable.flash_close, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordDeleteAndCountdownShowTheirPicturesAndTheCountdownOptionsOpenOnTheFirstTap() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();

        int fingerSize = activity.findViewById(R.id.capture_switch).getHeight();
        int[][] controlsAndPictures = {{R.id.capture_record, R.drawable.video_start},
                {R.id.capture_delete, R.drawable.video_delete}, {R.id.video_countdown, R.drawable.countdown_now}};
        for (int[] controlAndPicture : controlsAndPictures) {
            ImageView control = activity.findViewById(controlAndPicture[0]);
            assertEquals(controlAndPicture[1], shadowOf(control.getDrawable()).getCreatedFromResId());
            assertEquals(fingerSize, control.getHeight());
        }
        View group = activity.findViewById(R.id.countdown_group);
        int[] options = {R.id.countdown_3ms, R.id.countdown_5ms, R.id.countdown_now};
        assertEquals(View.GONE, group.getVisibility());
        for (int option : options) {
            assertFalse(activity.findViewById(option).isShown());
        }

        activity.findViewById(R.id.video_countdown).performClick();
        for (int option : options) {
            assertTrue(activity.findViewById(option).isShown());
        }
    }

    @Test
    public void deleteAndCompleteStayHiddenUntilSomethingIsRecorded() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();

        assertFalse(activity.findViewById(R.id.capture_delete).isShown());
        assertFalse(activity.findViewById(R.id.capture_complete).isShown());
    }

    @Test
    public void aRecordingTheEngineCannotStartBringsBackTheStartButtonOnTheScreen() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);

        ImageView record = activity.findViewById(R.id.capture_record);
        record.performClick();
        TestApiServer.layOut(root);

        assertEquals(R.drawable.video_start, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertFalse(activity.findViewById(R.id.capture_delete).isShown());
        int[] at = new int[2];
        record.getLocationInWindow(at);
        assertTrue(record.getHeight() > 0 && at[1] + record.getHeight() <= 800);
    }

    @Test
    public void aMusicSheetClosedWhileMoreSongsLoadStaysClosed() throws Exception {
        StringBuilder songs = new StringBuilder("{\"name\":\"s0\",\"mid\":\"0\"}");
        for (int i = 1; i < 20; i++) songs.append(",{\"name\":\"s").append(i).append("\",\"mid\":\"").append(i).append("\"}");
        try (TestApiServer server = new TestApiServer().serve("10000", "{\"count\":40,\"list\":[" + songs + "]}")) {
            LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
            activity.findViewById(R.id.music).performClick();
            TestApiServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rv_sheet) != null);
            Dialog sheet = ShadowDialog.getLatestDialog();
            TestApiServer.layOut(sheet.getWindow().getDecorView());
            RecyclerView list = sheet.findViewById(R.id.rv_sheet);
            list.scrollBy(0, 100000);
            sheet.dismiss();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TestApiServer.waitFor(() -> list.getAdapter().getItemCount() >= 40);

            assertTrue(list.getAdapter().getItemCount() >= 40);
            assertFalse(sheet.isShowing());
        }
    }
}
