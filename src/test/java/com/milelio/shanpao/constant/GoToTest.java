package com.milelio.shanpao.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity1;
import com.milelio.shanpao.ui.charity.CharityTreeActivity;
import com.milelio.shanpao.ui.groups.company.CompanyMembersRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GoTo, the navigation hub: the right screen with the right extras. */
@RunWith(RobolectricTestRunner.class)
public class GoToTest {

    @Test
    public void toCharityTreeActivityOpensTheTreePageAsShareableWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCharityTreeActivity(activity, "https://example.org/tree", "tree");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CharityTreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/tree", next.getStringExtra("url")); // not a run-app host: unchanged
        assertTrue(next.getBooleanExtra("is_share", false));
        assertEquals("tree", next.getStringExtra("title"));
    }

    @Test
    public void toCompanyMembersActivtyOpensSearchableListWithItsRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyMembersActivty(activity, 12, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonSearchXListActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("search_name", next.getStringExtra("setkeyword_str"));
        assertEquals(CompanyMembersRequest.class.getName(), next.getStringExtra("request_type"));
        assertTrue(next.getStringExtra("request_str").contains("\"circle_id\":12"));
    }
}
