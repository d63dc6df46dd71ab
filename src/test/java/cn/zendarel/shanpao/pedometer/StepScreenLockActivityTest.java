package cn.zendarel.shanpao.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.service.WallpaperLoadService;
import com.milelio.shanpao.wallpaper.IWallpaperLoadBinder;
import com.milelio.shanpao.wallpaper.IWallpaperLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step screen, opened as the running step service opens it when the screen goes off: it shows the day's step target. */
@RunWith(RobolectricTestRunner.class)
public class StepScreenLockActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void showsTheStepServiceTarget() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StepService.class);
        start.setAction("com.milelio.shanpao.step.start");
        StepService service = Robolectric.buildService(StepService.class, start).create().startCommand(0, 1).get();
        service.setTodayTargetSteps(12000);

        // the wallpaper service that the screen binds to (its own process on a device) answers and loads nothing here
        Application app = RuntimeEnvironment.getApplication();
        Intent wallpaper = new Intent(app, WallpaperLoadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(wallpaper, new ComponentName(app, WallpaperLoadService.class),
                new IWallpaperLoadBinder.Stub() {
                    @Override public void loadWallpaper() { }
                    @Override public boolean isRunning() { return false; }
                    @Override public void stop() { }
                    @Override public void registerCallback(IWallpaperLoadCallback cb) { }
                    @Override public void unregisterCallback(IWallpaperLoadCallback cb) { }
                });

        Intent intent = new Intent(app, StepScreenLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", 0);
        StepScreenLockActivity activity = Robolectric.buildActivity(StepScreenLockActivity.class, intent).setup().get();

        assertEquals("运动目标 12000步", ((TextView) activity.findViewById(R.id.target_step_num)).getText().toString());
    }
}
