package com.milelio.shanpao.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jump requests that links leave for the home screen's sport tab. */
public class UriParserHelperTest {

    @Test
    public void routeHomeRequestIsTakenOnceAndKeepsTheHotChoice() {
        UriParserHelper.setNeedJump2RouteHome(true);
        assertTrue(UriParserHelper.isNeedJump2RouteHome());
        assertFalse(UriParserHelper.isNeedJump2RouteHome());
        // The route home is built after the request is taken, and still opens on the hot list.
        assertTrue(UriParserHelper.isNeedJump2RouteHomeHot());

        UriParserHelper.setNeedJump2RouteHome();
        assertFalse(UriParserHelper.isNeedJump2RouteHomeHot());
        assertTrue(UriParserHelper.isNeedJump2RouteHome());
    }

    @Test
    public void runPlanRequestIsTakenOnce() {
        UriParserHelper.setNeedJump2RunPlanHome();
        assertTrue(UriParserHelper.isNeedJump2RunPlanHome());
        assertFalse(UriParserHelper.isNeedJump2RunPlanHome());
    }
}
