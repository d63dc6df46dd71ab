package com.milelio.shanpao.ui.sportcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;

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

import java.io.File;
import java.io.FileOutputStream;

/** A photo taken after a run, edited and saved as the after-run camera opens the editor: it is saved and the poster shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class SportPhotoEditActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void savedPhotoIsANewAlbumPictureThatThePosterShows() throws Exception {
        File taken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "after-run.png");
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 160, 80));
        try (FileOutputStream out = new FileOutputStream(taken)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as AfterSportCameraFragment opens the editor after a run (type 1)
        Bundle bundle = new Bundle();
        CameraDateReq data = new CameraDateReq();
        data.setDistance("5.23");
        bundle.putSerializable("camera_date", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportPhotoEditActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("pic_path", taken.getAbsolutePath());
        intent.putExtra("type", 1);
        SportPhotoEditActivity editor = Robolectric.buildActivity(SportPhotoEditActivity.class, intent).setup().get();

        editor.findViewById(R.id.tv_save).performClick();
        TestApiServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent poster = shadowOf(editor).getNextStartedActivity();
        assertEquals(GeneratePosterActivity.class.getName(), poster.getComponent().getClassName());
        File saved = new File(poster.getStringExtra("pic_url"));
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals(album, saved.getParentFile());
        assertTrue(saved.isFile());
        assertNotNull(BitmapFactory.decodeFile(saved.getAbsolutePath()));

        Activity shown = Robolectric.buildActivity(GeneratePosterActivity.class, poster).setup().get();
        ImageView picture = shown.findViewById(R.id.img_pic);
        assertNotNull(picture.getDrawable());
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
        assertTrue(picture.getHeight() > 0);
    }

    @Test
    public void theBackKeyAsksBeforeTheEditsAreDropped() throws Exception {
        File taken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in-run.png");
        try (FileOutputStream out = new FileOutputStream(taken)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportPhotoEditActivity.class);
        intent.putExtra("camera_date", new CameraDateReq());
        intent.putExtra("pic_path", taken.getAbsolutePath());
        intent.putExtra("type", 1);
        SportPhotoEditActivity editor = Robolectric.buildActivity(SportPhotoEditActivity.class, intent).setup().get();

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
