package com.milelio.shanpao.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.discovery.DiscoveryFragment;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: its tabs in content_frame, switching them, and the tab an intent asks for. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Fragment shown(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_frame && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnTheSportTabAndSwitchesTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SportFragment);
        assertTrue(activity.findViewById(R.id.home_tab_sport).isSelected());

        activity.findViewById(R.id.home_tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DiscoveryFragment);
        assertTrue(activity.findViewById(R.id.home_tab_discovery).isSelected());
        assertFalse(activity.findViewById(R.id.home_tab_sport).isSelected());
    }

    @Test
    public void intentExtrasPickTheTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        assertEquals(HomeFragmentManager.INDEX_SPORT, HomeActivity.getTabIndex(intent));
        assertEquals(HomeFragmentManager.INDEX_ASSOCIATION, HomeActivity.getTabIndex(new Intent(intent).putExtra("notify_type", 1)));
        assertEquals(HomeFragmentManager.INDEX_SPORT, HomeActivity.getTabIndex(new Intent(intent).putExtra("notify_type", 3)));
        assertEquals(HomeFragmentManager.INDEX_TRAINING, HomeActivity.getTabIndex(new Intent(intent).putExtra("train_need_checked", true)));
        assertEquals(HomeFragmentManager.INDEX_TRAINING, HomeActivity.getTabIndex(new Intent(intent).putExtra("isGuideToPlan", true)));
        assertEquals(HomeFragmentManager.INDEX_ASSOCIATION, HomeActivity.getTabIndex(new Intent(intent).putExtra("jump_community", true)));
    }
}
