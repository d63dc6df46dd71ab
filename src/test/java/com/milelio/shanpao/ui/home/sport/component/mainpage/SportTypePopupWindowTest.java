package com.milelio.shanpao.ui.home.sport.component.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The sport tab's type chooser: the current type is left out, and a choice reports its type code. */
@RunWith(RobolectricTestRunner.class)
public class SportTypePopupWindowTest {

    @Test
    public void hidesTheCurrentTypeAndReportsTheChosenOne() {
        // The app sets this context when it starts; the popup's dimensions read it.
        AppUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        SportTypePopupWindow popup = new SportTypePopupWindow(activity);
        final List<Integer> chosen = new ArrayList<>();
        popup.setListener(chosen::add);

        popup.showPopupWindow(anchor, 2);
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, content.findViewById(R.id.ll_popup_ride).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_popup_outrun).getVisibility());

        content.findViewById(R.id.ll_popup_inrun).performClick();
        assertEquals(1, chosen.size());
        assertEquals(3, (int) chosen.get(0));
        assertFalse(popup.isShowing());

        popup.showPopupWindow(anchor, 3);
        content.findViewById(R.id.ll_popup_walk).performClick();
        assertEquals(6, (int) chosen.get(1));
    }
}
