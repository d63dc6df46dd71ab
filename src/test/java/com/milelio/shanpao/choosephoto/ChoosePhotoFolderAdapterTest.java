package com.milelio.shanpao.choosephoto;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The folder list of the photo picker's dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoFolderAdapterTest {

    /** Marking a picked folder keeps every folder in the list that the dialog shows again. */
    @Test
    public void showingAPickedFolderKeepsTheRows() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        ChoosePhotoFolderAdapter adapter = new ChoosePhotoFolderAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(new Folder(), new Folder()));
        adapter.notifyDataSetChanged();

        adapter.showPosition(1);
        assertEquals(2, list.getCount());
    }
}
