package com.milelio.shanpao.external.choosephotoforavater;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The folder list of the avatar photo picker. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoFolderForAvaterAdapterTest {

    /** Marking a picked folder keeps every folder in the list. */
    @Test
    public void showingAPickedFolderKeepsTheRows() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        ChoosePhotoFolderForAvaterAdapter adapter = new ChoosePhotoFolderForAvaterAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        adapter.addAll(Arrays.asList(new MediaFolder("A", new ArrayList<>()), new MediaFolder("B", new ArrayList<>())));
        adapter.notifyDataSetChanged();

        adapter.showPosition(1);
        assertEquals(2, list.getCount());
        assertEquals(1, adapter.getCurrentPosition());
    }
}
