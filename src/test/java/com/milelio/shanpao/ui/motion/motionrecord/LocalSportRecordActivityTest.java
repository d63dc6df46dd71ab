package com.milelio.shanpao.ui.motion.motionrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The local record list (as LocalSportRecordActivity.launch opens it) shows a stored run not yet uploaded. */
@RunWith(RobolectricTestRunner.class)
public class LocalSportRecordActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void storedRunIsListed() throws Exception {
        RunModel run = new RunModel();
        run.runId = "run-local-1";
        run.userId = 7;
        run.runType = 6;
        run.runState = 4;
        run.mileage = 5230;
        run.duration = 1800000;
        run.currentTime = 1700000000000L;
        run.hasUpload = false;
        run.save();

        LocalSportRecordActivity activity = Robolectric.buildActivity(LocalSportRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalSportRecordActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        TestApiServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0 || layout(list));

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("5.23km", ((TextView) row.findViewById(R.id.tv_mileage)).getText().toString());
        assertEquals("步行", ((TextView) row.findViewById(R.id.tv_sport_type)).getText().toString());
        // the mileage, time and pace each take the width of their whole text
        for (int value : new int[] {R.id.tv_mileage, R.id.tv_time_use, R.id.tv_speed}) {
            TextView shown = row.findViewById(value);
            assertTrue(shown.getWidth() >= Layout.getDesiredWidth(shown.getText(), shown.getPaint()));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void runStoredAfterAnEmptyLoadShowsTheUploadButton() throws Exception {
        ActivityController<LocalSportRecordActivity> controller = Robolectric.buildActivity(LocalSportRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalSportRecordActivity.class)).setup();
        View upload = controller.get().findViewById(R.id.btn_upload);
        TestApiServer.waitFor(() -> upload.getVisibility() == View.GONE);
        assertEquals(View.GONE, upload.getVisibility());

        RunModel run = new RunModel();
        run.runId = "run-local-2";
        run.userId = 7;
        run.runType = 6;
        run.runState = 4;
        run.mileage = 5230;
        run.duration = 1800000;
        run.currentTime = 1700000000000L;
        run.hasUpload = false;
        run.save();
        controller.pause().resume();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerview);
        TestApiServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, upload.getVisibility());
    }

    /** Lays the list out so that its rows are bound; never done by itself. */
    private static boolean layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return false;
    }
}
