package com.milelio.shanpao.external.previewphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A picked picture of a new post opened from its thumbnail (ComuNineUtils): deleting it hands its position back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPhotoActivityTest {

    @Test
    public void theDeletedPictureGoesBackAsItsPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("image_paths", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        intent.putExtra("image_pos", 1);
        intent.putExtra("image_type_del", 2);
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());

        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("1/1", title.getText().toString());
        activity.findViewById(R.id.btn_left).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(1), shadowOf(activity).getResultIntent().getIntegerArrayListExtra("image_del_position"));
    }
}
