package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SPUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.common.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages the me tab's 设置 opens with rows of their own: each row reads its name, and a tap is stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    /** Taps the settings row of this title and opens the page it starts, laid out at 480x800. */
    private static <T extends Activity> T open(int title, Class<T> page) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ListView list = settings.mListView;
        int row = 0;
        for (Object item; !((item = list.getItemAtPosition(row)) instanceof ListItem && ((ListItem) item).getText() != null
                && settings.getString(title).contentEquals(((ListItem) item).getText())); ) row++;
        list.setSelection(row);
        TestApiServer.layOut(settings.getWindow().getDecorView());
        TestApiServer.tap(list.getChildAt(row - list.getFirstVisiblePosition()));
        T activity = Robolectric.buildActivity(page, shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static MenuItem[] rows(Activity activity, int[] ids, String[] titles) {
        MenuItem[] rows = new MenuItem[ids.length];
        int width = activity.findViewById(android.R.id.content).getWidth();
        for (int i = 0; i < ids.length; i++) {
            rows[i] = activity.findViewById(ids[i]);
            assertEquals(titles[i], rows[i].getTitleText().getText().toString());
            assertEquals(width, rows[i].getWidth());
        }
        return rows;
    }

    @Test
    public void eachSourceShowsItsSwitchAndATapIsStored() {
        SportSourceActivity activity = open(R.string.sport_data_source, SportSourceActivity.class);
        MenuItem[] rows = rows(activity, new int[] {R.id.source_local, R.id.source_xiaomi, R.id.source_garmin,
                R.id.source_suunto, R.id.source_fenvetix, R.id.source_ezon, R.id.source_coros, R.id.source_weloop},
                new String[] {"本机", "小米运动", "佳明", "颂拓", "FenveTix", "宜准", "高驰", "唯乐"});
        for (MenuItem row : rows) {
            assertTrue(row.getRightToggleButton().isShown() && row.getRightToggleButton().isChecked());
        }

        TestApiServer.tap(rows[2].getRightToggleButton());
        assertFalse(activity.getSharedPreferences("DataSource", Context.MODE_PRIVATE).getBoolean("Source_Garmin", true));
    }

    @Test
    public void theChosenStepModeIsMarkedAndATapIsStored() {
        StepSetActivity activity = open(R.string.step_setting, StepSetActivity.class);
        MenuItem[] rows = rows(activity, new int[] {R.id.type_auto, R.id.type_normal, R.id.type_power, R.id.type_super_power},
                new String[] {"智能模式", "普通模式", "省电模式", "超级省电模式"});
        // no step sensors here: the auto mode is stored as the normal one, which the mark shows
        assertEquals(2, (int) (Integer) SPUtils.get(activity, "step_set", 1));
        assertTrue(rows[1].getmRightArrow().isShown());
        assertFalse(rows[0].getmRightArrow().isShown());

        TestApiServer.tap(rows[0]);
        assertEquals(1, (int) (Integer) SPUtils.get(activity, "step_set", 2));
        assertTrue(rows[0].getmRightArrow().isShown());
        assertFalse(rows[1].getmRightArrow().isShown());
    }
}
