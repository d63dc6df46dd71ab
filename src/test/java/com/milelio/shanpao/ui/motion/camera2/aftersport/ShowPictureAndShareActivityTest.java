package com.milelio.shanpao.ui.motion.camera2.aftersport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The picture taken after a run is shown fitted into the screen, keeping its shape, before it is shared. */
@RunWith(RobolectricTestRunner.class)
public class ShowPictureAndShareActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void aTallPictureIsFittedIntoTheScreenKeepingItsShape() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap shown = BitmapFactory.decodeFile(file.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPictureAndShareActivity.class)
                .putExtra(ShowPictureAndShareActivity.EXTRA_IMAGE_PATH, file.getAbsolutePath());
        ActivityController<ShowPictureAndShareActivity> controller = Robolectric.buildActivity(ShowPictureAndShareActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ShowPictureAndShareActivity activity = controller.setup().get();

        View wrapper = (View) activity.mImageView.getParent();
        ViewGroup.LayoutParams size = activity.mImageView.getLayoutParams();
        // bound by the wrapper's height (the picture is taller than the screen), with the width in proportion
        assertTrue(wrapper.getHeight() > 0);
        assertEquals(wrapper.getHeight(), size.height);
        assertEquals((int) (wrapper.getHeight() / ((float) shown.getHeight() / shown.getWidth())), size.width);
        assertEquals(size.height, activity.mImageView.getHeight());
    }
}
