package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.run.model.RunDataRepository;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 运动节拍器, opened from the outdoor run's settings (sport tab → 设置). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SportsBeatsActivityTest {

    @Test
    public void aBeatDraggedToTheWheelsMiddleIsStored() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"group_share\":\"0\",\"circle_sync\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetupActivity.class);
            intent.putExtra("run_type", 1);
            SportSetupActivity setup = Robolectric.buildActivity(SportSetupActivity.class, intent).setup().visible().get();
            TestApiServer.tap(setup.findViewById(R.id.item_step_beat));
            Intent beats = shadowOf(setup).getNextStartedActivity();
            SportsBeatsActivity activity = Robolectric.buildActivity(SportsBeatsActivity.class, beats).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            TestApiServer.layOut(root);

            // a new user's wheel stands on 关闭; two rows (18sp each twice over) up is 131
            View wheel = activity.findViewById(R.id.ww_beats);
            int[] at = new int[2];
            wheel.getLocationInWindow(at);
            float x = at[0] + wheel.getWidth() / 2f;
            float y = at[1] + wheel.getHeight() / 2f;
            float rows = 2 * 36;
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - rows / 2, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y - rows, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - rows, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(131, RunDataRepository.getRunPreferenceHelper(1).getMetronome());
        }
    }
}
