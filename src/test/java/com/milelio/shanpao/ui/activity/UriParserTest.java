package com.milelio.shanpao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milelio.shanpao.ui.first.StartupActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
    public void aShanpaoLinkOpensTheLauncherWhichOpensTheLinkedScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shanpao://luxian/home"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes shanpao:// links", handler);
        assertEquals(StartupActivity.class.getName(), handler.activityInfo.name);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, link).setup().get();
        // the launcher's init and its ForwardThread run on background threads and post back
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the link went nowhere", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UriParserHelper.isNeedJump2RouteHome());
        assertFalse(UriParserHelper.isNeedJump2RouteHomeHot());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void indoorRecordLinkIsReportedHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(activity,
                Uri.parse("shanpao://indoorrunrecord/motionrecorddetail?record_id=7")));
    }

    @Test
    public void groupHallInvitationOpensTheRunGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.systemHandlerUri(activity,
                Uri.parse("https://example.org/groupinvitation/group.html?group_id=5")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherSchemesAreNotParsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(UriParser.parseUri(activity, Uri.parse("https://example.org/luxian/home")));
        assertFalse(UriParser.parseUri(activity, null));
    }
}
