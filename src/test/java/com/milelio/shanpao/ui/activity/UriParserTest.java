package com.milelio.shanpao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** shanpao:// links routed to the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class UriParserTest {

    @Test
    public void routeHomeLinkOpensTheHomeScreenWithTheRouteJump() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(activity, Uri.parse("shanpao://luxian/home/hot")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UriParserHelper.isNeedJump2RouteHome());
        assertTrue(UriParserHelper.isNeedJump2RouteHomeHot());
    }

    @Test
    public void otherSchemesAreNotParsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(UriParser.parseUri(activity, Uri.parse("https://example.org/luxian/home")));
        assertFalse(UriParser.parseUri(activity, null));
    }
}
