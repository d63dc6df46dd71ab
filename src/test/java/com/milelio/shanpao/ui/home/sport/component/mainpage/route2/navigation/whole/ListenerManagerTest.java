package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The navigation's events reach every registered listener, as the navigation panel registers them. */
public class ListenerManagerTest {

    @After
    public void tearDown() {
        ListenerManager.release();
    }

    @Test
    public void aListenerThatStopsTheNavigationOnCompletionLeavesTheOthersTheirEvents() {
        ListenerManager.init();
        List<String> heard = new ArrayList<>();
        ListenerManager.get().addListener(new WholeNaviListener() {
            @Override
            public void onNaviCompleted(int type) {
                heard.add("panel completed");
                // the panel ends the navigation when it is told the navigation is complete
                ListenerManager.get().onStopNavi();
            }

            @Override
            public void onStopNavi() {
                heard.add("panel stopped");
            }
        });
        ListenerManager.get().addListener(new WholeNaviListener() {
            @Override
            public void onNaviCompleted(int type) {
                heard.add("map completed");
            }

            @Override
            public void onStopNavi() {
                heard.add("map stopped");
            }
        });

        ListenerManager.get().onNaviCompleted(WholeNaviListener.TYPE_SDK);

        assertEquals(Arrays.asList("panel completed", "panel stopped", "map stopped", "map completed"), heard);
    }
}
