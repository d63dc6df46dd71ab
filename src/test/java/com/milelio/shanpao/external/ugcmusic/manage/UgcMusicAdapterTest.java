package com.milelio.shanpao.external.ugcmusic.manage;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.external.ugcmusic.model.UgcMusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The song list of the music sheet: head, songs, and the "loading more" rear row. */
@RunWith(RobolectricTestRunner.class)
public class UgcMusicAdapterTest {

    /** Showing the rear row reports it inserted after the last song, and hiding it reports it removed. */
    @Test
    public void rearRowIsReportedWhereItComesAndGoes() {
        TestApiServer.initApp();
        UgcMusicAdapter adapter = new UgcMusicAdapter();
        UgcMusicInfo info = new UgcMusicInfo();
        info.count = 5;
        info.list = Arrays.asList(new UgcMusicInfo.MusicData(), new UgcMusicInfo.MusicData());
        adapter.updateData(info);
        adapter.showRear(false);
        final List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart);
            }
        });

        adapter.showRear(true);
        adapter.showRear(false);
        assertEquals(Arrays.asList("inserted 3", "removed 3"), told);
    }
}
