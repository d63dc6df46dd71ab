package com.milelio.shanpao.ui.community.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.send.service.CService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A text post written on the publish screen (as Comu.toCreatePostActivity opens it) is checked and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ComuSendActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The title bar's action showing this text. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getTag() instanceof BaseTitle.BaseAction) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aWrittenPostIsSent() throws Exception {
        server.serve("10000", "{\"check_result\":0,\"id\":99}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Comu.toCreatePostActivity(caller, null, new ArrayList<String>(), 101);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ComuSendActivity activity = Robolectric.buildActivity(ComuSendActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天跑了10公里");
        findText(activity.getWindow().getDecorView(), "发布").performClick();
        TestApiServer.waitFor(() -> server.firstSent("sendPostV2") != null);

        JSONObject post = server.firstSent("sendPostV2");
        assertEquals("SnsApi", post.getString("cmd"));
        assertEquals("今天跑了10公里", post.getString("contents"));
        assertEquals(3021, post.getInt("user_id"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ComuSendActivity.STATUS_SUCCESS, shadowOf(activity).getResultIntent().getIntExtra("postStatus", 0));
        TestApiServer.waitFor(CService.downloadTasks::isEmpty);
    }

    /** The phone's media store as the picker reads it: the photos in PHOTOS. */
    public static class PhotosProvider extends ContentProvider {
        static final ArrayList<File> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (File photo : PHOTOS) {
                    cursor.addRow(new Object[]{photo.getPath(), photo.getName(), photo.getName(), "image/jpeg",
                            photo.lastModified() / 1000, photo.length()});
                }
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

    private static File photo(String name, int width, int height) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void twoPicturesChosenInThePickerJoinThePost() throws Exception {
        server.serve("10000", "{}");
        PhotosProvider.PHOTOS.clear();
        PhotosProvider.PHOTOS.add(photo("run1.jpg", 600, 400));
        PhotosProvider.PHOTOS.add(photo("run2.jpg", 400, 600));
        Robolectric.setupContentProvider(PhotosProvider.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Comu.toCreatePostActivity(caller, null, new ArrayList<String>(), 101);
        ComuSendActivity send = Robolectric.buildActivity(ComuSendActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        ViewGroup nine = send.findViewById(R.id.nine);
        nine.getChildAt(0).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(ChoosePhotoActivity.class.getName(), pick.getComponent().getClassName());
        ChoosePhotoActivity picker = Robolectric.buildActivity(ChoosePhotoActivity.class, pick).setup().get();
        final GridView grid = picker.findViewById(R.id.grid);
        TestApiServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        View root = picker.getWindow().getDecorView();
        TestApiServer.layOut(root);
        View preview = picker.findViewById(R.id.photoView);
        assertEquals(preview.getWidth(), preview.getHeight());
        assertTrue(grid.getChildAt(0).getWidth() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.finish).performClick();
        TestApiServer.waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("choose_images");
        assertEquals(2, chosen.size());
        for (String path : chosen) assertTrue(path, new File(path).length() > 0);
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(3, nine.getChildCount());
        assertEquals(0, nine.getChildAt(0).getTag());
        assertEquals(1, nine.getChildAt(1).getTag());
        assertEquals(null, nine.getChildAt(2).getTag());
    }

    /** The row of the who-can-see list showing this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text);
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aPostShownToTheUsersTwoGroupsIsSentSo() throws Exception {
        server.serve("10000", "{\"check_result\":0,\"Group\":[{\"id\":31,\"title\":\"晨跑集团\",\"type\":2},"
                + "{\"id\":32,\"title\":\"夜跑集团\",\"type\":2}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Comu.toCreatePostActivity(caller, null, new ArrayList<String>(), 101);
        ComuSendActivity send = Robolectric.buildActivity(ComuSendActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        send.findViewById(R.id.item_right).performClick();
        Intent look = shadowOf(send).getNextStartedActivity();
        ComuAuthorityActivity authority = Robolectric.buildActivity(ComuAuthorityActivity.class, look).setup().get();
        final RecyclerView list = authority.findViewById(R.id.recyclerview);
        TestApiServer.waitFor(() -> server.firstSent("getUserGroupInfo") != null && list.getAdapter().getItemCount() == 7);
        View root = authority.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertTrue(row(list, "夜跑集团") != null);

        row(list, "所有集团").performClick();
        findText(root, authority.getString(R.string.complete)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(authority).getResultCode());
        shadowOf(send).receiveResult(look, Activity.RESULT_OK, shadowOf(authority).getResultIntent());
        ((EditText) send.findViewById(R.id.et_content)).setText("周末一起跑");
        findText(send.getWindow().getDecorView(), "发布").performClick();
        TestApiServer.waitFor(() -> server.firstSent("sendPostV2") != null);

        JSONObject post = server.firstSent("sendPostV2");
        assertEquals(2, post.getInt("show_public"));
        assertEquals("[31,32,]", post.getString("show_to_group"));
        // The upload queue is the app's own (static): let this post's upload end before the next test posts.
        TestApiServer.waitFor(CService.downloadTasks::isEmpty);
    }
}
