package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.model.FreeCustomRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The free plan's task editor, reached from the plan list through its add action and a task row: its target picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FreeCustomEditActivityTest {
    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
        FreeCustomRepository.get(FreeCustomRepository.class).unregister();
    }

    @Test
    public void theTimeTargetPickerShowsItsTitleThenHourMinuteSecondSideBySide() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        server.serve("10000", "{\"custom_train_list\":[]}");
        Activity home = Robolectric.buildActivity(FreeCustomHomeActivity.class).setup().get();
        TestApiServer.waitFor(() -> server.sent != null);
        TestApiServer.layOut(home.getWindow().getDecorView());
        TestApiServer.tap(home.findViewById(R.id.title_right_action_0));
        server.serve("10000", "{\"default_option\":[{\"id\":0,\"name\":\"慢跑\",\"sustained_default\":1,\"target_value\":3725,\"is_default\":1},"
                + "{\"id\":1,\"name\":\"中速慢跑\",\"sustained_default\":0,\"target_value\":5300,\"is_default\":1}],"
                + "\"sustained_type\":{\"0\":\"距离\",\"1\":\"时间\"}}");
        Activity create = Robolectric.buildActivity(FreeCustomCreateActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup tasks = create.findViewById(R.id.recyclerview);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(create.getWindow().getDecorView());
            return tasks.getChildCount() == 2;
        });
        TestApiServer.tap(tasks.getChildAt(0).findViewById(R.id.main));
        Activity edit = Robolectric.buildActivity(FreeCustomEditActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        TestApiServer.layOut(edit.getWindow().getDecorView());
        TestApiServer.tap(edit.findViewById(R.id.ll_set_target));

        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.getWindow().getDecorView();
        // The test's window manager gives this bottom dialog (put at y = the screen's height, which a device pulls
        // back onto the screen) a navigation-bar inset as wide as the screen: drop it.
        ((View) dialog.findViewById(android.R.id.content).getParent()).setPadding(0, 0, 0, 0);
        TestApiServer.layOut(picker);
        View[] row = {picker.findViewById(R.id.left_wheel), picker.findViewById(R.id.first_label),
                picker.findViewById(R.id.middle_right_wheel), picker.findViewById(R.id.third_label),
                picker.findViewById(R.id.right_wheel)};
        TextView title = picker.findViewById(R.id.title);
        assertEquals("设置目标(时:分:秒)", title.getText().toString());
        // title first, then the wheels and their colons side by side, each on the right of the one before
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int titleBottom = at[1] + title.getHeight(), right = 0, firstBottom = -1;
        for (View view : row) {
            view.getLocationInWindow(at);
            assertTrue(view.isShown() && at[1] >= titleBottom && at[0] >= right);
            right = at[0] + view.getWidth();
            firstBottom = firstBottom < 0 ? at[1] + view.getHeight() : firstBottom;
            assertTrue(at[1] < firstBottom);
        }
        // the minute wheel turned up by one item (2 -> 3) through the window, then 确定
        row[2].getLocationInWindow(at);
        float x = at[0] + row[2].getWidth() / 2f, y = at[1] + row[2].getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y - 45, 0));
        }
        TestApiServer.tap(picker.findViewById(R.id.mutil_sure));
        assertEquals("1小时3分钟5秒", ((TextView) edit.findViewById(R.id.target_value)).getText().toString());
    }
}
