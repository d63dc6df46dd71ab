package com.milelio.shanpao.ui.training.playing.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The finish page of a training, as a finished training opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrainingFinishDialogFragmentTest {

    /** Keeps the plan-finished events that the page posts. */
    public static class PlanEvents {
        final List<TrainEvent> got = new ArrayList<>();

        public void onEvent(TrainEvent event) {
            if (event.getKey() == 1) got.add(event);
        }
    }

    @Before
    public void setUp() {
        TestApiServer.initApp();
        DiskCacheManager.init(RuntimeEnvironment.getApplication());
    }

    private static void store(long courseId, long trainId, long recordId, String identifyKey, long cal) {
        PlayResultBean bean = new PlayResultBean();
        bean.course_id = courseId;
        bean.train_id = trainId;
        bean.record_id = recordId;
        bean.identifyKey = identifyKey;
        bean.count_cal = cal;
        DiskCacheManager.getInstance().saveObjToSdCard("key_play_record" + trainId + recordId + identifyKey, bean);
    }

    @Test
    public void closingAFinishedPlanCourseAddsUpOnlyThatCoursesTrainings() {
        // the plan has no record id yet (0), like the other stored trainings with record id 0
        store(7, 15, 0, "100", 30);
        store(7, 16, 0, "200", 20);
        store(0, 30, 0, "300", 1000);
        store(8, 25, 9, "400", 500);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreferencesUtils.saveSharedPreferences(activity, "7_first", 1700000000000L);
        SharedPreferencesUtils.saveSharedPreferences(activity, "7_last", 1700000000000L);
        PlanEvents events = new PlanEvents();
        EventBus.getDefault().register(events);

        Bundle args = new Bundle();
        args.putLong(TrainingFinishDialogFragment.KEY_COURSE_REAL_ID, 7);
        args.putLong(TrainingFinishDialogFragment.KEY_COURSE_ID, 15);
        args.putLong(TrainingFinishDialogFragment.KEY_RECORD_ID, 0);
        args.putString(TrainingFinishDialogFragment.KEY_IDENTIFIED, "100");
        args.putString(TrainingFinishDialogFragment.KEY_PLAN_COURSE_NAME, "十周减脂");
        TrainingFinishDialogFragment fragment = new TrainingFinishDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "finish");
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.finish_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.got.size());
        assertEquals(50L, (long) ReflectionHelpers.getField(events.got.get(0), "kcal"));
    }
}
