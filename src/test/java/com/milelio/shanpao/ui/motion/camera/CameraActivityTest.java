package com.milelio.shanpao.ui.motion.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.activity.ImgsActivity2;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sport camera, opened as the indoor run opens it: the shutter refuses once the run's photo quota is used up. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void shutterRefusesPastThePhotoQuota() {
        RunCameraPicDir dir = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        dir.setRunId("run77");
        for (int i = 0; i < 5; i++) dir.addNewFile(i + ".jpg");

        Bundle bundle = new Bundle();
        bundle.putString("run_id", "run77");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("currPhotoCount", 4);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_shutter_camera).performClick();

        assertEquals("您已经拍的够多啦(5张)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_shutter_camera).isClickable());
    }

    @Test
    public void backDeleteAndFlashShowAndFlashStartsOnTheCamerasMode() {
        Bundle bundle = new Bundle();
        bundle.putString("run_id", "run78");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtras(bundle);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        float density = activity.getResources().getDisplayMetrics().density;
        for (int id : new int[]{R.id.back, R.id.imageView_delete, R.id.btn_flash_mode}) {
            ImageView button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertNotNull(button.getDrawable());
            assertTrue(button.getHeight() >= 48 * density && button.getWidth() >= 48 * density);
        }
        ImageView flash = activity.findViewById(R.id.btn_flash_mode);
        assertEquals(R.drawable.btn_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.btn_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePhotosThumbnailAndCountOpenTheViewerAndGoWithTheLastPhoto() {
        RunCameraPicDir dir = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        dir.setRunId("run79");
        dir.addNewFile("1.jpg");
        dir.addNewFile("2.jpg");
        Bundle bundle = new Bundle();
        bundle.putString("run_id", "run79");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtras(bundle);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        TextView count = activity.findViewById(R.id.text_view_pic_num);
        ImageView picture = activity.findViewById(R.id.image_view_pic);
        assertEquals("2", count.getText().toString());
        assertTrue(count.isShown() && picture.isShown() && picture.getHeight() > 0);
        activity.findViewById(R.id.layout_pic).performClick();
        assertEquals(ImgsActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageView_delete).performClick();
        activity.findViewById(R.id.imageView_delete).performClick();
        assertFalse(count.isShown() || picture.isShown());
    }

    @Test
    public void photosOfARunWhoseIdHoldsThisOneAreNotCounted() {
        RunCameraPicDir dir = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        dir.setRunId("run81");
        dir.addNewFile("1.jpg");
        Bundle bundle = new Bundle();
        bundle.putString("run_id", "run8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtras(bundle);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        assertFalse(activity.findViewById(R.id.text_view_pic_num).isShown());
    }
}
