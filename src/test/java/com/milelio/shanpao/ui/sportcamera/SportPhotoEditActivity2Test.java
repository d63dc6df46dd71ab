package com.milelio.shanpao.ui.sportcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The poster editor, as the after-run share's poster tab opens it without posters: the last watermark and colour are chosen on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SportPhotoEditActivity2Test {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theLastWatermarkAndColourAreChosenOnScreen() {
        CameraDateReq data = new CameraDateReq();
        data.setDistance("5.23");
        Bundle bundle = new Bundle();
        bundle.putString("pic_path", null);
        bundle.putInt("click_position", 0);
        bundle.putSerializable("camera_date", data);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportPhotoEditActivity2.launch(host, bundle);
        Activity editor = Robolectric.buildActivity(SportPhotoEditActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = editor.getWindow().getDecorView();
        TestApiServer.layOut(root);

        ViewGroup watermarks = editor.findViewById(R.id.ll_watermark);
        ((View) watermarks.getParent()).scrollTo(watermarks.getWidth(), 0);
        TestApiServer.layOut(root);
        TestApiServer.tap(watermarks.getChildAt(7));
        TestApiServer.layOut(root);
        TextView km = editor.findViewById(R.id.wm4_km_tv);
        assertEquals("5.23", km.getText().toString());
        int[] at = new int[2];
        km.getLocationInWindow(at);
        assertTrue(km.isShown() && km.getHeight() > 0 && at[1] + km.getHeight() <= 800);

        ViewGroup colours = editor.findViewById(R.id.ll_watermark_color2);
        TestApiServer.tap(colours.getChildAt(7));
        assertEquals(editor.getResources().getColor(R.color.camera_water_color_yellow), km.getCurrentTextColor());
    }

    @Test
    public void theBackKeyAsksBeforeTheEditorCloses() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera_date", new CameraDateReq());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportPhotoEditActivity2.launch(host, bundle);
        Activity editor = Robolectric.buildActivity(SportPhotoEditActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
