package com.milelio.shanpao.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.wheel.WheelView;
import com.milelio.shanpao.ui.activity.GuideActivity;
import com.milelio.shanpao.widget.TipTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first version's settings: "help" opens the guide as help, with its title bar and no join button on the last page. */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {

    @Test
    public void helpOpensTheGuideAsHelp() {
        TestApiServer.initApp();
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        settings.findViewById(R.id.rl_help).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fromWhere", 0));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.title).getVisibility());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pager.findViewById(R.id.iv_join).getVisibility());
    }

    /** Scrolling the voice prompt wheel, cancelling and reopening: confirming saves what the wheel shows. */
    @Test
    public void reopenedVoicePickerSavesTheShownEntry() {
        TestApiServer.initApp();
        SharedPreferencesUtils.saveSharedPreferences(RuntimeEnvironment.getApplication(), "voicetype", "按距离播报");
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        settings.findViewById(R.id.rl_voice_rem).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) picker.findViewById(R.id.wheel_view);
        wheel.select(1);
        picker.findViewById(R.id.cancel).performClick();

        settings.findViewById(R.id.rl_voice_rem).performClick();
        String shown = wheel.getCurrentItemString();
        picker.findViewById(R.id.sure).performClick();
        assertEquals(shown, ((TextView) settings.findViewById(R.id.tv_voice_rem)).getText().toString());
    }

    /** A newer version known from the server with one part more than the installed 1.0 (1.0.1) puts the dot on "update". */
    @Test
    public void aNewerVersionWithMorePartsShowsTheUpdateDot() {
        TestApiServer.initApp();
        SharedPreferencesUtils.saveSharedPreferencesVersion(RuntimeEnvironment.getApplication(), "update_version", "1.0.1");
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertTrue(((TipTextView) settings.findViewById(R.id.tv_update)).getDotVisibility());
    }
}
