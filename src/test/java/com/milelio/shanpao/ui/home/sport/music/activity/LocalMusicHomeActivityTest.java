package com.milelio.shanpao.ui.home.sport.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local music screen (电台 → 本地音乐): the songs the phone's media store holds. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicHomeActivityTest {

    /** The phone's media store as the local music query reads it: two songs over a minute long. */
    public static class SongsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "晨跑", "/sdcard/Music/chenpao.mp3", 11, "跑步歌单", "林一", 21, 200000, 3200000});
                cursor.addRow(new Object[]{2, "夜跑", "/sdcard/Music/yepao.mp3", 12, "夜曲", "王二", 22, 240000, 3800000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The song row (ll_item) that holds this name. */
    private static View row(View root, String song) {
        View name = findText(root, song);
        while (name != null && name.getId() != R.id.ll_item) {
            name = (View) name.getParent();
        }
        return name;
    }

    /** Local music opened as the music pages open it, once its scan has listed both songs. */
    private static LocalMusicHomeActivity openedWithItsSongsListed() throws Exception {
        TestApiServer.initApp();
        Robolectric.setupContentProvider(SongsProvider.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocalMusicHomeActivity.launch(caller, caller.getIntent());
        LocalMusicHomeActivity local = Robolectric.buildActivity(LocalMusicHomeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = local.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(root);
            return row(root, "晨跑") != null && row(root, "夜跑") != null;
        });
        return local;
    }

    /** Whether a row of the list, lying wholly within it, holds this text. */
    static boolean inList(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null && row.isShown() && row.getHeight() > 0
                    && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void singersAndAlbumsShowBothOfTheirRows() throws Exception {
        LocalMusicHomeActivity local = openedWithItsSongsListed();
        final View root = local.getWindow().getDecorView();

        ViewPager pages = local.findViewById(R.id.vp_local);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        TestApiServer.tap(findText(root, "歌手2"));
        assertEquals(1, pages.getCurrentItem());
        ViewGroup singers = (ViewGroup) tabs.getItem(1).getView();
        assertTrue(inList(singers, "林一") && inList(singers, "王二"));

        TestApiServer.tap(findText(root, "专辑2"));
        assertEquals(2, pages.getCurrentItem());
        ViewGroup albums = (ViewGroup) tabs.getItem(2).getView();
        assertTrue(inList(albums, "跑步歌单") && inList(albums, "夜曲"));
    }

    @Test
    public void thePlayingSongsWhiteWordsStandOnAColouredRow() throws Exception {
        LocalMusicHomeActivity local = openedWithItsSongsListed();
        final View root = local.getWindow().getDecorView();
        // the scanner goes with the scan; the songs' tabs take its place
        assertFalse(local.findViewById(R.id.msv).isShown());

        TestApiServer.tap(row(root, "晨跑"));
        TestApiServer.layOut(root);

        View playing = row(root, "晨跑");
        assertTrue(playing.isSelected());
        TextView name = playing.findViewById(R.id.tv_song_name);
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        Drawable ground = playing.getBackground();
        assertNotNull("the playing row has no ground under its white words", ground);
        int colour = ((ColorDrawable) ground.getCurrent()).getColor();
        assertEquals(255, Color.alpha(colour));
        assertNotEquals(Color.WHITE, colour);
        // the other song's row stays as it was, on the page's white
        View other = row(root, "夜跑");
        assertFalse(other.isSelected());
        assertEquals(0, Color.alpha(((ColorDrawable) other.getBackground().getCurrent()).getColor()));
    }
}
