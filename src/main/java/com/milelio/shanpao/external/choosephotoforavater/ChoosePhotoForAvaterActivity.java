/*
 * Lets the user pick photos or a single video from the device's media folders, or take a new
 * photo, and then hands the choice back to the caller or on to a posting or video screen. Intent
 * extras are read first in onCreate, because the footer layout and the media loader depend on
 * them. A background thread then loads the folder list and posts back to the main thread to show
 * the first folder in the grid. Every check in the grid passes through a callback that applies the
 * selection limits in showMaxSelectedTip and the video length range, then updates the preview and
 * next-step buttons. Results from the preview, camera and local-video screens come back through
 * onActivityResult by request code, where they either edit the selection or end the activity with
 * a result.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.cache.old.SPUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.previewphoto.PreviewVideoActivity;
import com.milelio.shanpao.external.ugcvideo.meicamera.LocalVideoActivity;
import com.milelio.shanpao.external.ugcvideo.meicamera.PreVideoActivity;
import com.milelio.shanpao.ui.community.Comu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class ChoosePhotoForAvaterActivity extends SPBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra keys the caller may set; handleIntent reads each one only if it is present, otherwise
     * the field defaults below apply. EXTRA_OUT_PICS and EXTRA_OUT_VIdEOS instead name the result
     * extras.
     */
    public static final String EXTRA_CACHE_DIR = "cachedir";
    public static final String EXTRA_COUNT = "filecount";
    public static final String EXTRA_OUT_PICS = "choose_images";
    public static final String EXTRA_OUT_VIdEOS = "choose_videos";
    public static final String EXTRA_SHOW_CAMERA = "showcamera";
    public static final String EXTRA_SHOW_GIF = "showgif";
    public static final String EXTRA_SHOW_VIDEO = "showvideo";
    public static final String EXTRA_VIDEO_FOOTER = "videofooter";
    private static final String TAG = "ChoosePhoto";
    /**
     * Grid adapter holding the current folder's media and the selected list; a new one is created
     * each time handleData runs.
     */
    private ChoosePhotoForAvaterAdapter adapter;
    /**
     * Created on the first popup open and null before that, which setFolderItem checks before
     * touching it.
     */
    private ChoosePhotoFolderForAvaterAdapter folderAdapter;
    private GridView grid;
    private TextView title;
    private TextView finish, back;
    /**
     * 相簿列表
     */
    private List<MediaFolder> folders;
    private Button category_btn, preview;
    /**
     * Directory passed through to the media loader; it stays null when the caller sends no cache
     * extra.
     */
    private String mCacheDir;
    /**
     * Dim overlay shown with the folder popup; tapping it dismisses the popup, and the popup's
     * dismiss listener hides it again.
     */
    private View mGrayLayout;
    private PopupWindow mPopupWindow;
    private View toper;
    /**
     * Main-thread handler used to return from the folder-loading thread to the UI.
     */
    private Handler handler;
    /**
     * Selection limits: one photo and no video by default, with a video limit of 1 set only when
     * the caller enables video. Their sum caps the total selection in showMaxSelectedTip.
     */
    private int mMaxPic = 1;
    private int mMaxVideo = 0;
    private boolean mIsShowGif = false;
    private boolean mIsShowVideo = false;
    private boolean mIsShowCamera = false;
    /**
     * By default the video footer, with its camera, photo and video buttons, is shown instead of
     * the plain footer.
     */
    private boolean mIsShowVideoFooter = true;
    private Button tocamera;
    private Button tophoto;
    private Button tovideo;

    /**
     * Toast reused for every limit tip by changing its text; it is obtained in handleData, so it
     * must not be used before that runs.
     */
    private Toast toast;
    private View videofooter;
    private View footer;

    /**
     * Group type and id from the extras "gtype" and "gid", 0 when absent; both must be positive
     * for the dynamic-post route to be taken.
     */
    private int gtype;
    private int gid;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before the layout and data setup because bindViews uses the footer
        // flag and handleData uses the gif, video, camera and cache settings.
        handler = new Handler(Looper.getMainLooper());
        handleIntent();
        setContentView(R.layout.choosephoto_for_avater);
        bindViews();
        handleData();
    }

    public void onClickCamera() {
        // The camera adds one photo, so it opens only when another photo could still be selected;
        // the photo is written under the album's Camera folder and comes back with request code
        // 4099.
        if (!showMaxSelectedTip((byte) 1, adapter.getSelected())) {
            SystemIntent.openCameraActivity(this, AlbumHelper.getAlbumFile("Camera").getAbsolutePath(), 4099);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaInfo info = adapter.getItem(position);
        // Tapping an entry of type 4 opens the camera, type 2 previews the video from its file
        // path, and any other type previews that single photo; checking goes through the adapter's
        // callback, not this tap.
        if (info.type == (byte) 4) {
            onClickCamera();
        } else {
            if (info.type == 2) {
                PreviewVideoActivity.jump(this, Uri.parse("file://" + info.path));
            } else {
                ArrayList<String> pics = new ArrayList<>();
                pics.add(info.path);
                Intent intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("image_paths",
                        pics);
                intent.putExtra("image_pos", 0);
                // Delete mode 1 is used here, versus 2 from the preview button, and the preview is
                // started without a result, so it cannot change the selection.
                intent.putExtra("image_type_del", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * 绑定视图
     */
    protected void bindViews() {
        toper = findViewById(R.id.toper);
        mGrayLayout = findViewById(R.id.gray_layout);
        grid = (GridView) findViewById(R.id.grid);
        footer = findViewById(R.id.footer);
        preview = (Button) findViewById(R.id.preview);
        finish = (TextView) findViewById(R.id.finish);
        back = (TextView) findViewById(R.id.back);
        category_btn = (Button) findViewById(R.id.category_btn);
        title = (TextView) findViewById(R.id.title);
        videofooter = findViewById(R.id.videofooter);
        tocamera = (Button) findViewById(R.id.tocamera);
        tophoto = (Button) findViewById(R.id.tophoto);
        tovideo = (Button) findViewById(R.id.tovideo);
        preview.setOnClickListener(this);
        finish.setOnClickListener(this);
        back.setOnClickListener(this);
        category_btn.setOnClickListener(this);
        title.setOnClickListener(this);
        mGrayLayout.setOnClickListener(this);
        tocamera.setOnClickListener(this);
        tophoto.setOnClickListener(this);
        tovideo.setOnClickListener(this);
        // Runs after all views are found because it toggles both footers and the video button.
        isShowVideoFooter(mIsShowVideoFooter);
    }

    /**
     * 获取数据
     */
    protected void handleData() {
        toast = ToastUtils.getToast();
        // On Android newer than KitKat, a denied storage op shows a dialog where either button
        // finishes this activity; the setup below still runs while the dialog is showing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // 59：读取存储空间的 AppOps 操作
            if (PermissionUtils.checkOp(59) != AppOpsManager.MODE_ALLOWED) {
                new AlertDialog.Builder(this).setTitle("存储空间权限未开启")
                        .setMessage("读取存储空间权限被手动禁止，请进入应用设置页面打开读取存储空间权限然后重新进入。")
                        .setPositiveButton("去设置", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }).setNegativeButton("取消", (dialog, which) -> finish()).show();
            }
        }
        // Starts with nothing selected, so preview and next step begin disabled.
        updateSelectedUI(0);
        // grid
        adapter = new ChoosePhotoForAvaterAdapter(ChoosePhotoForAvaterActivity.this, (position, isChecked) -> {
            // Check callback: false is returned for every rejected toggle. Camera entries can
            // never be checked, and only a check, not an uncheck, is tested against the limits.
            byte selectType = adapter.getItem(position).type;
            if (selectType == 4) {
                return false;
            }
            if (isChecked && showMaxSelectedTip(selectType, adapter.getSelected())) {
                return false;
            }
            if (selectType == 2) {
                // Videos are accepted from 3000 ms up to 30999 ms; for example 2500 ms and 31000
                // ms are both refused with a tip, while 30000 ms passes.
                if (adapter.getItem(position).duration < 3000) {// 3000毫秒，3秒
                    ToastUtils.show(R.string.video_duration_limit_3);
                    return false;
                }
                if (adapter.getItem(position).duration >= 31000) {// 31000毫秒
                    ToastUtils.show(R.string.video_duration_limit_30);
                    return false;
                }
            }
            // The shown count is the selected size plus one for a check or minus one for an
            // uncheck; for example, 2 selected plus a new check shows 3.
            int size = adapter.getSelected().size();
            if (isChecked)
                size++;
            else
                size--;
            updateSelectedUI(size);
            return true;
        });
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // Media scanning runs off the main thread. folders is null until the first load returns,
        // and setFolderItem and the folder popup both return early on null or empty, so opening
        // the popup before then does nothing.
        new Thread(() -> {
            // 开新线程初始化数据
            folders = new ListMediaUtils(mIsShowGif, mIsShowVideo, mIsShowCamera, mCacheDir).getData(getApplicationContext());
            // 回到主线程改变UI
            handler.post(() -> setFolderItem(0));
        }).start();
    }

    /**
     * Index of the folder shown in the grid; used to highlight that row when the popup is first
     * built.
     */
    private int currentFolderPosition;

    // 设置当前文件夹
    private void setFolderItem(int position) {
        // Out-of-range positions fall back to the first folder instead of failing; for example,
        // position 5 with 3 folders shows folder 0.
        if (folders == null || folders.size() == 0)
            return;
        if (position >= folders.size() || position < 0)
            position = 0;
        currentFolderPosition = position;
        category_btn.setText(folders.get(position).getTitle());
        title.setText(folders.get(position).getTitle());
        // Replaces the grid contents with the chosen folder's media and shows its title on both
        // the button and the title.
        adapter.clear();
        adapter.addAll(folders.get(position).getImages());
        adapter.notifyDataSetChanged();
        if (folderAdapter != null) {
            folderAdapter.showPosition(position);
            folderAdapter.notifyDataSetChanged();
        }
    }

    private void updateSelectedUI(int size) {
        // Zero disables both buttons and shows plain labels; any other count enables them, formats
        // the count into the labels and gives next step the primary color. This keeps finish and
        // preview from being pressed with an empty selection.
        if (size == 0) {
            preview.setText(SportUtils.toString(R.string.preview));
            preview.setEnabled(false);
            finish.setEnabled(false);
            finish.setText(SportUtils.toString(R.string.next_step));
            finish.setTextColor(getResources().getColor(R.color.skin_text_third));
        } else {
            preview.setText(SportUtils.format(R.string.photo_preview, size));
            preview.setEnabled(true);
            finish.setEnabled(true);
            finish.setText(FormatUtils.format(R.string.photo_next_step, size));
            finish.setTextColor(getResources().getColor(R.color.btn_primary));

        }
    }

    // 显示 文件夹选项
    private void showPopupFolderList() {
        if (folders == null || folders.size() == 0)
            return;
        // The popup is built once, on first open, and reused afterwards; its rows are filled from
        // folders as they are at that moment.
        if (mPopupWindow == null) {
            // 初始化
            ListView listview = new ListView(this);
            listview.setBackgroundColor(DisplayUtils.getColor(R.color.transparent));
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(DisplayUtils.getColor(R.color.skin_content_divider));
            listview.setDivider(drawable);
            listview.setDividerHeight(1);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            folderAdapter = new ChoosePhotoFolderForAvaterAdapter(this);
            folderAdapter.showPosition(currentFolderPosition);
            listview.setAdapter(folderAdapter);
            listview.setOnItemClickListener((parent, view, position, id) -> {
                setFolderItem(position);
                dismissPopupWindow();
            });
            folderAdapter.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            int height;
            // Popup height is the list's full height capped at 40% of the screen; for example, on
            // a 2000 px screen a 1200 px list gets 800 px, while a 500 px list keeps 500.
            if (ListViewUtils.getTotalHeightofListView(listview) >= DimensionUtils.getScreenHeight() * 0.4) {
                height = (int) (DimensionUtils.getScreenHeight() * 0.4);
            } else {
                height = ListViewUtils.getTotalHeightofListView(listview);
            }
            mPopupWindow = new PopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT, height);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明
            mPopupWindow.setOutsideTouchable(false); // 设置点击外部不能获得事件。
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.downUpAnimation);
            // Hiding the overlay on dismiss pairs with showPopupWindow, which shows it, so every
            // way of closing the popup clears the dim.
            mPopupWindow.setOnDismissListener(() -> mGrayLayout.setVisibility(View.GONE));
        }
        showPopupWindow();
    }

    /**
     * 判断是否选择了能选择的最大照片数
     *
     * @param selectType 照片类型
     * @param list       照片
     * @return true 表示已经到了选择上限 ；false没有到上限
     */
    private boolean showMaxSelectedTip(byte selectType, List<MediaInfo> list) {
        // Counts selected photos (type 1) and videos (type 2) while scanning; a second video is
        // refused at once, since at most one video may be picked.
        int currentImageSize = 0;
        int currentVideoSize = 0;
        for (MediaInfo info : list) {
            if (info.type == 2) {
                currentVideoSize++;
                if (selectType == 2) {
                    toast.setText(SportUtils.format(R.string.choose_video_at_most_one));
                    toast.show();
                    return true;
                }
            } else if (info.type == 1) {
                currentImageSize++;
            }
            // Mixing is refused: a photo when a video is already counted, or a video when a photo
            // is. For example, one photo selected and selectType 2 returns true with the
            // can-not-both tip.
            if (!(currentVideoSize <= 0 || selectType != 1) || (currentImageSize > 0 && selectType == 2)) {

                toast.setText(SportUtils.format(R.string.choose_can_not_both));
                toast.show();
                return true;
            }
        }
        // 选中的图数量超过规定数量
        if (selectType == 1 && currentImageSize == mMaxPic) {

            if (mMaxPic == 0) {
                toast.setText(R.string.photo_number_max);
            } else {
                toast.setText(SportUtils.format(R.string.choose_photo_number, mMaxPic));
            }

            // 选中的资源数量超过规定数量
        } else if (list.size() == mMaxPic + mMaxVideo) {

            if (mMaxPic == 0) {
                toast.setText(R.string.resources_number_max);
            } else {
                toast.setText(SportUtils.format(R.string.choose_resources_number, mMaxPic + mMaxVideo));
            }
        } else {
            return false;
        }
        toast.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.category_btn:
            case R.id.title:
                // The category button and the title both toggle the folder popup.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    dismissPopupWindow();
                } else {
                    showPopupFolderList();
                }
                break;
            case R.id.finish:
                // When started with fromWhere "moreDynamic", a video goes to the video preview
                // with the group data. Photos go to the dynamic post screen when gtype and gid are
                // both positive, and to the community send screen otherwise. Only the photo route
                // finishes this activity. get(0) relies on next step being enabled only for a
                // non-empty selection.
                if ("moreDynamic".equals(getIntent().getStringExtra("fromWhere"))) {
                    if (2 == adapter.getSelected().get(0).type) {//视频
                        ArrayList<String> list = new ArrayList<>();
                        list.add(adapter.getSelected().get(0).path);
                        PreVideoActivity.actionStart(ChoosePhotoForAvaterActivity.this, list, TAG, gtype, gid);
                    } else {
                        ArrayList<String> images = new ArrayList<>();
                        for (MediaInfo ii : adapter.getSelected()) {
                            if (ii.type == 1) {
                                images.add(ii.path);
                            }
                        }
                        if (gtype > 0 && gid > 0) {
                            GoTo.toDynamicPostActivity(this, images, gtype, gid);
                        } else {
                            Comu.toComuSendActivity(this, images, 0);
                        }
                        finish();
                    }
                } else {
                    // For other callers a video also goes to the video preview, while photos end
                    // the activity with the selection as its result.
                    if (2 == adapter.getSelected().get(0).type) {//视频
                        ArrayList<String> list = new ArrayList<>();
                        list.add(adapter.getSelected().get(0).path);
                        PreVideoActivity.actionStart(ChoosePhotoForAvaterActivity.this, list, TAG);
                    } else {//图片
                        finishSuccess();
                    }
                }
                break;
            case R.id.gray_layout:
                dismissPopupWindow();
                break;
            case R.id.preview:
                // Previews every selected item in delete mode 2 and waits on request code 2000,
                // which returns the positions the user removed.
                ArrayList<String> pics = new ArrayList<>();
                for (MediaInfo ii : adapter.getSelected()) {
                    pics.add(ii.path);
                }
                Intent intent = new Intent(this, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("image_paths", pics);
                intent.putExtra("image_pos", 0);
                intent.putExtra("image_type_del", 2);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tocamera:
                onClickCamera();
                break;
            case R.id.tovideo:
                // Local video picks come back on request code 2001, handled in onActivityResult.
                Intent videointent = new Intent(this, LocalVideoActivity.class);
                startActivityForResult(videointent, 2001);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭文件夹弹窗
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示文件夹弹窗
     */
    private void showPopupWindow() {
        // Shows the popup only when it is not already showing, dropping it below the top bar and
        // revealing the gray overlay under it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(toper, 0, 0);
            mGrayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 成功获取照片后，返回调用结果
     */
    public void finishSuccess(String picPath) {
        // Result for a camera photo when no folders are loaded: a one-path list under
        // EXTRA_OUT_PICS, with no video extra.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picPath);
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_OUT_PICS, pics);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public void videoFinishSuccess(MediaInfo video) {
        // Returns one video as a one-element MediaInfo list under EXTRA_OUT_VIdEOS; no photo extra
        // is set.
        ArrayList<MediaInfo> videos = new ArrayList<>();
        videos.add(video);
        Intent result = new Intent();
        result.putExtra(EXTRA_OUT_VIdEOS, videos);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * 返回选中的图片和视频
     */
    public void finishSuccess() {
        // Splits the selection by type, keeping photos as paths and videos as whole MediaInfo
        // objects; entries of other types are left out. Both extras are always set, possibly as
        // empty lists.
        ArrayList<String> images = new ArrayList<String>();
        ArrayList<MediaInfo> videos = new ArrayList<MediaInfo>();
        for (MediaInfo ii : adapter.getSelected()) {
            if (ii.type == 2) {
                videos.add(ii);
            } else if (ii.type == 1) {
                images.add(ii.path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_OUT_PICS, images);
        result.putExtra(EXTRA_OUT_VIdEOS, videos);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    protected void handleIntent() {
        // Each extra overrides its default only when present; a missing key keeps the field's
        // initial value.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_COUNT)) {
                mMaxPic = getIntent().getExtras().getInt(EXTRA_COUNT);
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_GIF)) {
                mIsShowGif = getIntent().getExtras().getBoolean(EXTRA_SHOW_GIF);
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_VIDEO)) {
                mIsShowVideo = getIntent().getExtras().getBoolean(EXTRA_SHOW_VIDEO);
                // Enabling video is what raises the video limit from 0 to 1; a false value leaves
                // it at 0.
                if (mIsShowVideo) {
                    mMaxVideo = 1;
                }
            }
            if (getIntent().getExtras().containsKey(EXTRA_SHOW_CAMERA)) {
                mIsShowCamera = getIntent().getExtras().getBoolean(EXTRA_SHOW_CAMERA);
            }
            if (getIntent().getExtras().containsKey(EXTRA_CACHE_DIR)) {
                mCacheDir = getIntent().getExtras().getString(EXTRA_CACHE_DIR);
            }
            if (getIntent().getExtras().containsKey(EXTRA_VIDEO_FOOTER)) {
                mIsShowVideoFooter = getIntent().getExtras().getBoolean(EXTRA_VIDEO_FOOTER);
            }

            if (getIntent().getExtras().containsKey("gtype")) {
                gtype = getIntent().getExtras().getInt("gtype");
            }

            if (getIntent().getExtras().containsKey("gid")) {
                gid = getIntent().getExtras().getInt("gid");
            }
        }
    }

    /**
     * 处理预览、拍照和选择视频的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancel, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes 2001 and 2005 are handled the same way: refreshCamera is called on the
        // video path, the data is reloaded, and the activity ends with that video as its result.
        if (requestCode == 2001) {
            if (data != null && data.hasExtra("path")) {
                String videoPath = data.getStringExtra("path");
                MediaInfo mediaInfo = (MediaInfo) data.getSerializableExtra("mediaInfo");
                SystemIntent.refreshCamera(ChoosePhotoForAvaterActivity.this, videoPath);
                handleData();
                videoFinishSuccess(mediaInfo);
            }
        } else if (requestCode == 2005) {
            if (data != null && data.hasExtra("path")) {
                String videoPath = data.getStringExtra("path");
                MediaInfo mediaInfo = (MediaInfo) data.getSerializableExtra("mediaInfo");
                SystemIntent.refreshCamera(ChoosePhotoForAvaterActivity.this, videoPath);
                handleData();
                videoFinishSuccess(mediaInfo);
            }
        } else if (requestCode == 2000) {
            // Removes each returned position from the selected list, refreshing the grid and the
            // count after every removal.
            ArrayList<Integer> list = data.getExtras().getIntegerArrayList("image_del_position");
            for (int i : list) {
                adapter.getSelected().remove(i);
                adapter.notifyDataSetInvalidated();
                int s = adapter.getSelected().size();
                updateSelectedUI(s);
            }
        } else if (requestCode == 4099) {
            if (data != null && data.hasExtra("cameraPath")) {
                String picPath = data.getStringExtra("cameraPath");
                SystemIntent.refreshCamera(ChoosePhotoForAvaterActivity.this, picPath);
                // With no folders loaded there is no list to insert into, so the new photo is
                // returned directly.
                if (folders == null || folders.size() == 0) {
                    finishSuccess(picPath);
                    return;
                }
                File file = new File(picPath);
                MediaInfo mediaInfo = new MediaInfo(
                        (byte) 1, file.getName(), file.getName(),
                        "image/jpeg", picPath, file.length(), file.lastModified());// 手动构造MediaInfo
                // The new photo goes to the front of the first folder and the grid, at index 1
                // when the camera entry is shown so that the first entry keeps its place; it is
                // then selected.
                if (mIsShowCamera) {
                    folders.get(0).getImages().add(1, mediaInfo);
                    adapter.add(1, mediaInfo);
                } else {
                    folders.get(0).getImages().add(0, mediaInfo);
                    adapter.add(0, mediaInfo);
                }
                adapter.addSelected(mediaInfo);
                updateSelectedUI(adapter.getSelected().size());
                adapter.notifyDataSetChanged();
                //如果从动态发布界面启动，则返回到动态发布界面
                if ("moreDynamic".equals(getIntent().getStringExtra("fromWhere"))) {
                    ArrayList<String> images = new ArrayList<>();
                    for (MediaInfo ii : adapter.getSelected()) {
                        if (ii.type == 1) {
                            images.add(ii.path);
                        }
                    }
                    // Same routing as next step: the dynamic post screen only when both ids are
                    // positive.
                    if (gtype > 0 && gid > 0) {
                        GoTo.toDynamicPostActivity(this, images, gtype, gid);
                    } else {
                        Comu.toComuSendActivity(this, images, 0);
                    }
                    finish();
                } else {
                    finishSuccess();
                }

            }
        }
    }

    /**
     * True only for a non-empty path whose file exists.
     */
    private static boolean isFileExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Callback the grid adapter is given; the implementation in handleData returns false for each
     * rejected toggle and true after the counts are updated.
     */
    interface CheckBoxInterface {
        boolean checked(int position, boolean isChecked);
    }

    //显示底部和无底部
    private void isShowVideoFooter(boolean isshow) {
        // The video footer replaces the plain footer; its video button is hidden when the photo
        // limit is under 9 or the isOpenVideo preference is off, so the default limit of 1 always
        // hides it.
        if (isshow) {
            videofooter.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            if (mMaxPic < 9 || !(boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false)) {
                tovideo.setVisibility(View.GONE);
            }
        } else {
            videofooter.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }
    }
}
