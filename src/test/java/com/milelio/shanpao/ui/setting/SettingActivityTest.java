package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.common.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's wifi-download switch is stored and shown again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    /** The wifi-download row's position in the screen's list. */
    private static int wifiRow(HeaderViewListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ListItem && ((ListItem) item).getText() != null
                    && title.contentEquals(((ListItem) item).getText())) return i;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theWifiDownloadSwitchIsStored() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = activity.mListView;
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        int row = wifiRow(adapter, activity.getString(R.string.setting_wifi_download_title));
        View view = adapter.getView(row, null, list);
        ToggleButton toggle = view.findViewById(R.id.toggleButton);
        // Never set: downloads over wifi are on.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(SharedPreferencesUtils.getSharedPreferences(activity, SettingActivity.WIFI_DOWNLOAD_SET, true));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HeaderViewListAdapter againAdapter = (HeaderViewListAdapter) again.mListView.getAdapter();
        assertFalse(((ListItem) againAdapter.getItem(row)).getToggleStatus());
    }

    @Test
    public void aSignedInUserOpensFeedback() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = activity.mListView;
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        int row = wifiRow(adapter, activity.getString(R.string.feedback));
        list.performItemClick(adapter.getView(row, null, list), row, adapter.getItemId(row));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
