package com.milelio.shanpao.ui.run.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.ui.motion.camera.CameraActivity;
import com.milelio.shanpao.ui.run.runresult.RunResultActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The old submit screen, as the old run screen's 结束 opens it: it shows the stored run, sends it with its path and opens its result. */
@RunWith(RobolectricTestRunner.class)
public class RunSubmitActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storedRunIsShownAndSentWithItsPathAndItsResultOpened() throws Exception {
        RunSubmitActivity activity = startOnStoredRun("run-old-1");
        // the values page of its pager
        View pager = activity.findViewById(R.id.myViewPager);
        TextView distance = pager.findViewById(R.id.tv_distances);
        TestApiServer.waitFor(() -> distance.getText().length() > 0);
        int[] ids = {R.id.tv_distances, R.id.tv_time_use, R.id.tv_average_speed};
        String[] shown = {"5.23", "00:30:00", null};
        int[] labels = {R.string.unit_km, R.string.run_unit_duration, R.string.run_unit_speeding};
        for (int i = 0; i < ids.length; i++) {
            TextView value = pager.findViewById(ids[i]);
            if (shown[i] != null) assertEquals(shown[i], value.getText().toString());
            assertTrue(value.getText().length() > 0);
            assertEquals(activity.getString(labels[i]), ((TextView) ((ViewGroup) value.getParent()).getChildAt(1)).getText().toString());
        }

        tapInWindow(activity, activity.findViewById(R.id.button_upload));
        final Intent[] next = new Intent[1];
        TestApiServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals("UserMotionRecord", server.sent.getString("cmd"));
        assertEquals("addUserRecord", server.sent.getString("opt"));
        assertEquals("run-old-1", server.sent.getString("only_num"));
        assertEquals(2, server.sent.getJSONArray("path").length());
        assertEquals(2, server.sent.getJSONArray("kms").length());
        assertNotNull(next[0]);
        assertEquals(RunResultActivity2.class.getName(), next[0].getComponent().getClassName());
        assertEquals("77", next[0].getStringExtra("motion_id"));
    }

    @Test
    public void addTileOpensThePickerAndNotSaveItsDialog() throws Exception {
        RunSubmitActivity activity = startOnStoredRun("run-old-3");
        ViewGroup gallery = activity.findViewById(R.id.pic_gallery);
        tapInWindow(activity, gallery.getChildAt(0).findViewById(R.id.img_user_people));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof AutoBottomMenuDialog && picker.isShowing());

        tapInWindow(activity, activity.findViewById(R.id.tv_not_save));
        AlertDialog notSave = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notSave.isShowing());
        assertEquals(activity.getString(R.string.delete_run_exp),
                ((TextView) notSave.getWindow().findViewById(R.id.textView_message)).getText().toString());

        ImageView km = activity.findViewById(R.id.image_view_km);
        tapInWindow(activity, km);
        assertEquals(R.drawable.image_kilometer2, shadowOf(km.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsOnlyItsOwnControlsAndItsCameraOpensTheCamera() throws Exception {
        RunSubmitActivity activity = startOnStoredRun("run-old-4");
        // the new engine's submit screen's 返回, 删除, map, 拍照 and faces are not on this screen
        for (int id : new int[] {R.id.imageView_back, R.id.imageView_not_save, R.id.motion_mapView, R.id.imageView_camera, R.id.imageView_face1}) {
            assertNull(activity.findViewById(id));
        }
        tapInWindow(activity, activity.findViewById(R.id.btn_camera));
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoTileOpensTheEditorAndComesBackWithThePhotoKept() throws Exception {
        RunCameraPicDir photos = new RunCameraPicDir(RuntimeEnvironment.getApplication());
        photos.setRunId("run-old-photo");
        for (String name : new String[] {"1.jpg", "2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(photos.addNewFile(name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        RunSubmitActivity activity = startOnStoredRun("run-old-photo");
        ViewGroup gallery = activity.findViewById(R.id.pic_gallery);
        View tile = gallery.getChildAt(1).findViewById(R.id.img_user_people);

        tapInWindow(activity, tile);

        assertFalse(activity.isFinishing());
        assertEquals(2, photos.getAllFils().size());
        assertNotNull(BitmapFactory.decodeFile(((File) tile.getTag()).getAbsolutePath()));
    }

    /** A run of two path points and two kilometre marks, stored as the old run screen leaves it (the database outlives a test: an id each), and the screen its 结束 opens on it. */
    private RunSubmitActivity startOnStoredRun(String runId) throws Exception {
        Runs run = new Runs();
        run.setRun_id(runId);
        run.setUser_id(42);
        run.setRun_type(0);
        run.setRun_starttime(1700000000L);
        run.setRun_stoptime(1700001800L);
        run.setRun_distance(5230);
        run.setRun_duration(1800);
        RunInfoDBHelper.insertOrUpdateRun(run);
        for (int i = 1; i <= 2; i++) {
            RunPaths point = new RunPaths();
            point.setRun_id(runId);
            point.setLat(31.99 + i * 0.01);
            point.setLon(118.74);
            point.setTime(1700000000L + i * 900);
            RunPathsDBManage.shareManage(RuntimeEnvironment.getApplication()).insert(point);
            Kilometer km = new Kilometer();
            km.setRun_id(runId);
            km.setKm(i);
            km.setD(i * 1000);
            KilometerDBManage.shareManage(RuntimeEnvironment.getApplication()).insert(km);
        }
        server.serve("10000", "{\"motion_id\":77,\"item_id\":0,\"earning_money\":0}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunSubmitActivity.class)
                .putExtra("shanpao_item_id", "").putExtra("run_id", runId).putExtra("run_type", 0);
        return Robolectric.buildActivity(RunSubmitActivity.class, intent).setup().get();
    }

    /** Lays the window out at 480x800, scrolls the page until the view is in it, as a finger would, and taps it there. */
    private static void tapInWindow(RunSubmitActivity activity, View view) {
        TestApiServer.layOut(activity.getWindow().getDecorView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        TestApiServer.tap(view);
    }
}
