package com.milelio.shanpao.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.FileTraversal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Picking pictures of a folder (as ImgFileListActivity opens it): the ticked paths go back under "files". */
@RunWith(RobolectricTestRunner.class)
public class ImgsActivityTest {

    @Test
    public void tickedPictureIsHandedBack() {
        FileTraversal folder = new FileTraversal();
        folder.filecontent.addAll(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgsActivity.class)
                .putExtra("data", folder).putExtra("count", 2);
        ImgsActivity activity = Robolectric.buildActivity(ImgsActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_send).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> files = shadowOf(activity).getResultIntent().getStringArrayListExtra("files");
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), files);
    }

    @Test
    public void aPictureSwappedOutOfASinglePickIsDeletedOnSendAfterARun() throws Exception {
        File a = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        File b = new File(RuntimeEnvironment.getApplication().getFilesDir(), "b.jpg");
        assertTrue(a.createNewFile() && b.createNewFile());
        FileTraversal folder = new FileTraversal();
        folder.filecontent.addAll(Arrays.asList(a.getPath(), b.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgsActivity.class)
                .putExtra("data", folder).putExtra("count", 1).putExtra("fromwhere", "NewRunningActivity");
        ImgsActivity activity = Robolectric.buildActivity(ImgsActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_send).performClick();

        assertFalse(a.exists());
        assertTrue(b.exists());
    }
}
