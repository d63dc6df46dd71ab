package com.milelio.shanpao.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.model.bean.FileTraversal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A run's photos (更多), as the old submit screen's 更多 tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImgsActivity2Test {

    @Test
    public void photoOpensTheEditorAndComesBackWithThePhotoKept() throws Exception {
        RunCameraPicDir photos = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        photos.setRunId("run-9");
        FileTraversal data = new FileTraversal();
        for (String name : new String[] {"1.jpg", "2.jpg"}) {
            File photo = photos.addNewFile(name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photo.setLastModified(1000000000L);
            data.filecontent.add(photo.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgsActivity2.class)
                .putExtra("run_id", "run-9").putExtra("data", data);
        ImgsActivity2 activity = Robolectric.buildActivity(ImgsActivity2.class, intent).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        GridView grid = activity.findViewById(R.id.gridView1);
        File tapped = (File) grid.getItemAtPosition(0);
        // the tap opens the editor on a thread of its own: a crash there ends the app
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            TestApiServer.tap(grid.getChildAt(0));
            // the edited photo is put in the tapped one's place
            TestApiServer.waitFor(() -> crash[0] != null || tapped.lastModified() != 1000000000L);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertNull(crash[0]);
        assertFalse(activity.isFinishing());
        assertEquals(2, grid.getCount());
        assertNotNull(BitmapFactory.decodeFile(tapped.getAbsolutePath()));
    }

    @Test
    public void photosStayInReverseOrderAfterTheScreenResumes() {
        RunCameraPicDir photos = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        photos.setRunId("run-7");
        FileTraversal data = new FileTraversal();
        photos.addNewFile("1.jpg");
        photos.addNewFile("2.jpg");
        List<File> listed = photos.getAllFils();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgsActivity2.class)
                .putExtra("run_id", "run-7").putExtra("data", data);
        ImgsActivity2 activity = Robolectric.buildActivity(ImgsActivity2.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);

        assertEquals(listed.get(1), grid.getItemAtPosition(0));
        assertEquals(listed.get(0), grid.getItemAtPosition(1));
    }
}
