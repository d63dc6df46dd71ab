package com.milelio.shanpao.external.choosephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen of a post. */
@RunWith(RobolectricTestRunner.class)
public class ComuCameraActivityTest {

    /** Leaving the screen while a taken photo waits for confirmation drops it and leaves the preview stopped. */
    @Test
    public void leavingWithAPhotoShownLeavesThePreviewStopped() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComuCameraActivity.launch(caller, path -> { });
        ActivityController<ComuCameraActivity> controller =
                Robolectric.buildActivity(ComuCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ComuCameraActivity screen = controller.get();
        screen.findViewById(R.id.iv_capture).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_capture_cancel).getVisibility());

        controller.pause();
        Camera camera = ReflectionHelpers.getField(screen.findViewById(R.id.cameraPreview), "camera");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_capture_cancel).getVisibility());
        assertFalse(shadowOf(camera).isPreviewing());
    }
}
