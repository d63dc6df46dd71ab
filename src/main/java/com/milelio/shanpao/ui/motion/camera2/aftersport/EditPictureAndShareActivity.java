/*
 * Lets the user decorate a finished workout's photo with one watermark and one poster overlay,
 * optionally run it through a filter screen, then save and share it. onCreate decodes the picture
 * named in the intent, fits the wrapper frame to the picture's aspect ratio and shows a horizontal
 * strip whose adapter switches between watermarks and posters. Each adapter keeps its own selected
 * index and adds at most one overlay view into the wrapper, and watermarks can be dragged inside
 * it. Both the filter step and the complete step snapshot the whole wrapper, overlays included.
 * The complete step saves the snapshot to the album off the main thread before opening the share
 * screen, whose OK result finishes this screen with OK too.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.milelio.shanpao.ui.motion.camera2.bean.QueryPicInfoRsp;
import com.milelio.shanpao.ui.motion.camera2.tusdk.TusdkFilterActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class EditPictureAndShareActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Intent keys written by launch and read back in onCreate.
     */
    public static final String EXTRA_PICTURE_PATH = "picture_path";
    public static final String EXTRA_SPORTS_DATA = "sports_data";

    /**
     * Created on the first tap of a level-locked sticker and reused afterwards, with only the
     * message replaced each time.
     */
    private CenterDialog mCenterDialog;

    /**
     * Serializable so it can travel as an intent extra; the overlays pass distance to
     * SportUtils.toKM, duration to toTimer, the speeds to toSpeed and timestamp to formatTime.
     */
    public static class SportsData implements Serializable {
        public int distance;
        public int duration;
        public double minSpeed;
        public double maxSpeed;
        public long timestamp;
    }

    /**
     * Holds the picture and every overlay; ViewUtils.getBitmap on this frame produces the image
     * that is filtered or saved, so anything added here ends up in the output.
     */
    FrameLayout mPictureWrapper;
    /**
     * Parent of the wrapper, and the box the picture is fitted into by the layout listener.
     */
    View mTopLayout;
    private ImageView mPictureIv;
    private RecyclerView mRecyclerView;
    private ImageView mWatermarkIv;
    private ImageView mPosterIv;
    private ImageView mFilterIv;
    private TextView mWatermarkTv;
    private TextView mPosterTv;
    private TextView mFilterTv;

    private String mPicturePath;
    /**
     * Selected tab: 0 means watermarks and 1 means posters. It starts at 0 to match the watermark
     * adapter attached in onCreate.
     */
    private int mCurrIndex;
    private WatermarkAdapter mWatermarkAdapter;
    private PosterAdapter mPosterAdapter;
    /**
     * The single watermark overlay currently inside the wrapper, or null when none is shown.
     */
    private View mWatermarkView;
    /**
     * The single poster overlay currently inside the wrapper, or null; it is independent of the
     * watermark, so both can be shown at once.
     */
    private View mPosterView;
    private SportsData mSportsData;
    /**
     * The two request codes let onActivityResult tell a filter result from a share result.
     */
    final int REQUEST_CODE_FILTER = 100;
    final int REQUEST_CODE_GO_SHARE = 101;

    /**
     * Decoded original picture; the layout listener reads its width and height to get the aspect
     * ratio.
     */
    Bitmap mCurrBmp;
    /**
     * Sticker list read from the cache by getCache, or null when nothing is cached. Watermark
     * positions from 10 upward index into it at position - 10.
     */
    private List<QueryPicInfoRsp.StickerList> mWatermartData;

    /**
     * A null requestCode starts the screen without waiting for a result. sportsData may be null,
     * in which case the overlays are added without their text filled in.
     */
    public static void launch(Activity act, String picPath, SportsData sportsData, Integer requestCode) {
        Intent intent = new Intent(act, EditPictureAndShareActivity.class);
        intent.putExtra(EXTRA_PICTURE_PATH, picPath);
        intent.putExtra(EXTRA_SPORTS_DATA, sportsData);
        if (requestCode == null) act.startActivity(intent);
        else act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_picture_and_share);
        mPictureWrapper = (FrameLayout) findViewById(R.id.fl_picture_wrapper);
        mTopLayout = (View) mPictureWrapper.getParent();
        mPictureIv = (ImageView) findViewById(R.id.iv_picture);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mWatermarkIv = (ImageView) findViewById(R.id.iv_watermark);
        mPosterIv = (ImageView) findViewById(R.id.iv_poster);
        mFilterIv = (ImageView) findViewById(R.id.iv_filter);
        mWatermarkTv = (TextView) findViewById(R.id.tv_watermark);
        mPosterTv = (TextView) findViewById(R.id.tv_poster);
        mFilterTv = (TextView) findViewById(R.id.tv_filter);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_complete).setOnClickListener(this);
        findViewById(R.id.ll_watermark).setOnClickListener(this);
        findViewById(R.id.ll_poster).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
        mPicturePath = getIntent().getStringExtra(EXTRA_PICTURE_PATH);
        // With no picture path there is nothing to edit, so the screen closes before any view is
        // filled or any listener is registered.
        if (TextUtils.isEmpty(mPicturePath)) {
            finish();
            return;
        }
        mSportsData = (SportsData) getIntent().getSerializableExtra(EXTRA_SPORTS_DATA);
        mCurrBmp = BitmapFactory.decodeFile(mPicturePath);
        mPictureIv.setImageBitmap(mCurrBmp);
        // Runs on every layout pass and is never removed. It fits the picture inside the top
        // layout while keeping its ratio. For example, a 3000x4000 bitmap gives picScale 1.333; in
        // a 1080x1500 layout, layoutSclae is 1.389, so the picture is width-bound at 1080x1440. A
        // 1000x2000 bitmap gives picScale 2, so it is height-bound at 750x1500.
        mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int oldW = mPictureWrapper.getWidth();
                int oldH = mPictureWrapper.getHeight();
                ViewGroup.LayoutParams layoutParams = mPictureWrapper.getLayoutParams();
                float picScale = (float) mCurrBmp.getHeight() / (float) mCurrBmp.getWidth();
                float layoutSclae = (float) mTopLayout.getHeight() / (float) mTopLayout.getWidth();
                int newW;
                int newH;
                if (picScale > layoutSclae) {
                    newW = (int) ((float) mTopLayout.getHeight() / picScale);
                    newH = mTopLayout.getHeight();
                } else {
                    newW = mTopLayout.getWidth();
                    newH = (int) ((float) mTopLayout.getWidth() * picScale);
                }
                // Only sizes that actually changed are applied. Without this check, each
                // requestLayout would start another layout pass, fire this listener again and loop
                // forever.
                if (oldW != newW || oldH != newH) {
                    layoutParams.width = newW;
                    layoutParams.height = newH;
                    mPictureWrapper.requestLayout();
                }
            }
        });
        // Loads the cached stickers before the watermark adapter is attached, because that
        // adapter's item count and its items past position 9 read mWatermartData.
        getCache();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mWatermarkAdapter = new WatermarkAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_complete:
                showPendingDialog();
                // The snapshot is taken here on the UI thread, before the task starts, so the
                // background work only has to write a finished bitmap.
                final Bitmap composed = ViewUtils.getBitmap(mPictureWrapper);
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        // Writes the composed image to the album file given by AlbumHelper, passes
                        // that file to saveSystemPhoto and returns its path for the share screen.
                        File file = AlbumHelper.getAlbumFile("Camera");
                        BitmapUtils.saveBitmap(file.getAbsolutePath(), composed);
                        CustomizedCameraFragment.saveSystemPhoto(file);
                        return file.getAbsolutePath();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        dismissPendingDialog();
                        Bundle shareBundle = new Bundle();
                        shareBundle.putString("image_path", s);
                        // Started for a result, so an OK from the share screen reaches
                        // onActivityResult and closes this screen as well.
                        launchActivity(ShowPictureAndShareActivity.class, shareBundle, REQUEST_CODE_GO_SHARE);
                    }
                }.execute();
                break;
            case R.id.ll_watermark:
                // The 0 and 1 passed here are the tab values stored in mCurrIndex.
                doEdit(0);
                break;
            case R.id.ll_poster:
                doEdit(1);
                break;
            case R.id.ll_filter:
                doFilter();
                break;
        }
    }

    /**
     * Does nothing when the tab is already selected. Otherwise it swaps the icon and text
     * highlight and puts the matching adapter on the strip. The poster adapter is only built the
     * first time its tab is opened. Both adapter instances are reused afterwards, so each keeps
     * its selection across tab switches, and overlays already in the wrapper stay there.
     */
    void doEdit(int index) {
        if (mCurrIndex != index) {
            mCurrIndex = index;
            if (mCurrIndex == 0) {
                mWatermarkIv.setImageResource(R.drawable.ic_watermark_edit_picture_and_share_selected);
                mWatermarkTv.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
                mPosterIv.setImageResource(R.drawable.ic_poster_edit_picture_and_share_unselected);
                mPosterTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
                mRecyclerView.setAdapter(mWatermarkAdapter);
            } else if (mCurrIndex == 1) {
                mWatermarkIv.setImageResource(R.drawable.ic_watermark_edit_picture_and_share_unselected);
                mWatermarkTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
                mPosterIv.setImageResource(R.drawable.ic_poster_edit_picture_and_share_selected);
                mPosterTv.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
                if (mPosterAdapter == null) mPosterAdapter = new PosterAdapter();
                mRecyclerView.setAdapter(mPosterAdapter);
            }
        }
    }

    /**
     * Snapshots the wrapper, overlays included, into a JPEG at quality 100 in the temp folder,
     * using the current time in milliseconds as the file name, and hands that path to the filter
     * screen. The stream is closed in finally even if compress throws. When the file cannot be
     * opened, the error is logged and the filter screen is not started.
     */
    void doFilter() {
        String path = StaticVariable.TEMP_IMAGES_PATH + File.separator + System.currentTimeMillis();
        Bundle bundle = new Bundle();
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                ViewUtils.getBitmap(mPictureWrapper).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    SLog.e(e);
                }
            }
            bundle.putString("image_path", path);
            launchActivity(TusdkFilterActivity.class, bundle, REQUEST_CODE_FILTER);
        } catch (FileNotFoundException e) {
            SLog.e(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("out_image_path");
                mPictureIv.setImageBitmap(BitmapFactory.decodeFile(path));
                try {
                    new File(path).delete();
                } catch (Exception e) {
                    SLog.e(e);
                }
                mWatermarkAdapter.clearWatermark();
                if (mPosterAdapter != null)
                    mPosterAdapter.clearPoster();
            }
        } else if (requestCode == REQUEST_CODE_GO_SHARE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Builds a new CenterDialog with a fixed message on every call; nothing is kept.
     */
    private CenterDialog getDialog() {
        CenterDialog dialog = new CenterDialog(this, true);
        dialog.setMessage("您的用户等级过低！");
        return dialog;
    }


    /**
     * Positions 0 to 9 are the built-in drawables in watermarkResList, where 0 means no watermark.
     * Positions from 10 upward are the cached stickers. onClick and addWatermark use the literal
     * 10 while fillData uses watermarkResList.size(); the two agree only while the list holds ten
     * entries.
     */
    class WatermarkAdapter extends RecyclerAdapter<Integer> implements View.OnClickListener {
        List<Integer> watermarkResList = Arrays.asList(
                R.drawable.shutup_tab, R.drawable.yue_tab, R.drawable.tiaozhan_tab, R.drawable.migushanpao_tab, R.drawable.fighting_tab, R.drawable.lixi_tab, R.drawable.never_giveup_tab
                , R.drawable.unremitting_tab, R.drawable.run_tab, R.drawable.iami_tab);

        /**
         * Side of each square thumbnail, 70dp.
         */
        int itemSize = DimensionUtils.getPixelFromDp(70);
        /**
         * Selected position; 0 means no watermark is added to the picture.
         */
        int currIndex = 0;
         /**
          * Inflated once with the application context. It holds every watermark layout as a child,
          * and addWatermark detaches the child it needs and reuses it.
          */
         View watermarkContainer = LayoutInflater.from(ShanPaoApplication.getInstance()).inflate(R.layout.camear_watermark, null);
        /**
         * Caches a built overlay by position. All sticker positions share key 10 because they
         * share the single sticker ImageView.
         */
        Map<Integer, View> watermarkMap = new HashMap<Integer, View>();

        {
            // Seeds the base list with the ten resource ids; getItem ignores them and returns the
            // position.
            replaceAll(watermarkResList);

        }

        @Override
        public int getItemCount() {
            // Ten built-in items, plus one for each cached sticker when the list exists.
            return mWatermartData != null ? mWatermartData.size() + watermarkResList.size() : watermarkResList.size();
        }



        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter position stored by fillData.
            int position = (int) v.getTag();
            // Positions from 10 on are cached stickers that require a minimum user level
            if (position >= 10 && UserInfo.get().getUser_level() < mWatermartData.get(position - 10).getUser_level()) {
                if (mCenterDialog == null) {
                    mCenterDialog = new CenterDialog(EditPictureAndShareActivity.this, false);
                    mCenterDialog.setTitle(null);
                    mCenterDialog.setLeftText(null);
                }
                mCenterDialog.setMessage(String.format("用户等级达到%1$s级才可以使用该水印", mWatermartData.get(position - 10).getUser_level()));
                mCenterDialog.show();
                return;
            }
            // Tapping the selected item again does nothing. Tapping position 0 removes the current
            // watermark and adds nothing.
            if (position != currIndex) {
                int oldIndex = currIndex;
                currIndex = position;
                // Both rows are refreshed so the selection mask moves from the old item to the new
                // one.
                mWatermarkAdapter.notifyItemChanged(oldIndex);
                mWatermarkAdapter.notifyItemChanged(currIndex);
                if (mWatermarkView != null) {
                    mPictureWrapper.removeView(mWatermarkView);
                    mWatermarkView = null;
                }
                if (currIndex != 0) addWatermark(currIndex);
            }
        }

        void clearWatermark() {
            if (currIndex != 0) {
                int oldIndex = currIndex;
                currIndex = 0;
                mWatermarkAdapter.notifyItemChanged(oldIndex);
                mWatermarkAdapter.notifyItemChanged(currIndex);
                if (mWatermarkView != null) {
                    mPictureWrapper.removeView(mWatermarkView);
                    mWatermarkView = null;
                }
            }
        }


        void addWatermark(int index) {

            // Reuses a view built on an earlier selection. A cache miss falls through to build one
            // from the container.
            mWatermarkView = watermarkMap.get(index >= 10 ? 10 : index);
            if (mWatermarkView == null) {
                TextView tv_distance = null;
                TextView tv_time = null;
                // Cases 1 to 5 have distance and time text views to fill, cases 6 to 9 are fixed
                // artwork, and positions from 10 upward use the shared sticker image view. Case 4
                // replaces its layout params with wrap_content on both sides.
                switch (index) {
                    case 1:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_yue);
                        tv_distance = (TextView) mWatermarkView.findViewById(R.id.tv_distances);
                        tv_time = (TextView) mWatermarkView.findViewById(R.id.tv_time);
                        break;
                    case 2:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_tiaozhan);
                        tv_distance = (TextView) mWatermarkView.findViewById(R.id.tv_distances2);
                        tv_time = (TextView) mWatermarkView.findViewById(R.id.tv_time2);
                        break;
                    case 3:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_migushanpao);
                        tv_distance = (TextView) mWatermarkView.findViewById(R.id.tv_distances3);
                        tv_time = (TextView) mWatermarkView.findViewById(R.id.tv_time3);
                        break;
                    case 4:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_fighting);
                        mWatermarkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        tv_distance = (TextView) mWatermarkView.findViewById(R.id.tv_distances4);
                        tv_time = (TextView) mWatermarkView.findViewById(R.id.tv_time4);
                        break;
                    case 5:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_lixi);
                        tv_distance = (TextView) mWatermarkView.findViewById(R.id.tv_distances5);
                        tv_time = (TextView) mWatermarkView.findViewById(R.id.tv_time5);
                        break;
                    case 6:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_never_giveup);
                        break;
                    case 7:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_unremitting);
                        break;
                    case 8:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_run);
                        break;
                    case 9:
                        mWatermarkView = watermarkContainer.findViewById(R.id.layout_iami);
                        break;
                    default:
                        if(index>=10){
                            mWatermarkView = watermarkContainer.findViewById(R.id.img_watermarking);
                        }
                        break;
                }
                // Reached when no layout matched the index, for example 0. A warning toast is
                // shown and nothing is added.
                if (mWatermarkView == null) {
                    ToastUtils.show("warn: watermarkview is null");
                    return;
                }
                // A view can have only one parent, and addView throws when it already has one, so
                // the view is detached from the container first.
                ViewParent parent = mWatermarkView.getParent();
                if (parent != null) {
                   ((ViewGroup)parent).removeView(mWatermarkView);
                }
                // The text is set only when the view is first built; later selections reuse it
                // with the same sports data.
                if (tv_distance != null && tv_time != null) {
                    if (mSportsData != null) {
                        tv_distance.setText(SportUtils.toKM(mSportsData.distance) + " KM");
                        tv_time.setText(SportUtils.formatTime("yyyy.MM.dd HH:mm:ss", mSportsData.timestamp));
                    }
                }
                mWatermarkView.setVisibility(View.VISIBLE);
                // Makes the overlay draggable inside the wrapper.
                mWatermarkView.setOnTouchListener(mWatermarkOnTouchListener);
                watermarkMap.put(index >= 10 ? 10 : index, mWatermarkView);
            }
            // Reloads the image on every selection, because all stickers share one view that may
            // still show a different sticker.
            if (index >= 10) {
                BitmapCache.display(mWatermartData.get(index - 10).getFull_url(), (ImageView) mWatermarkView, R.drawable.default_watermarke);
            }
            // Measures first so the overlay can be centred. For example, a 1080x1440 wrapper and a
            // 400x200 overlay give x 340 and y 620, using integer division.
            ViewUtils.measureView(mWatermarkView);
            mWatermarkView.setX(mPictureWrapper.getWidth() / 2 - mWatermarkView.getMeasuredWidth() / 2);
            mWatermarkView.setY(mPictureWrapper.getHeight() / 2 - mWatermarkView.getMeasuredHeight() / 2);
            mPictureWrapper.addView(mWatermarkView);
        }

        @Override
        protected CustomHolder<Integer> onCreateHolder(int viewType) {
            // Each row is a frame that stacks a thumbnail, a selection mask of the same size and a
            // level badge aligned to the right.
            return new CustomHolder<Integer>() {
                FrameLayout layout;
                ImageView watermarkIv;
                ImageView maskIv;
                RecyclerView.LayoutParams params;
                TextView level;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    layout = new FrameLayout(parent.getContext());
                    layout.setLayoutParams(params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layout.addView(watermarkIv = new ImageView(parent.getContext()), itemSize, itemSize);
                    layout.addView(maskIv = new ImageView(parent.getContext()), itemSize, itemSize);
                    level = new TextView(parent.getContext());
                    level.setBackgroundResource(R.drawable.camera_level);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.RIGHT;
                    level.setLayoutParams(lp);
                    level.setPadding(DimensionUtils.getPixelFromDp(5), 0, 0, 0);
                    level.setTextColor(Color.WHITE);
                    layout.addView(level);
                    // Both images get a translucent black backing, which darkens the thumbnail
                    // behind the mask when the item is selected.
                    watermarkIv.setBackgroundColor(0x88000000);
                    maskIv.setBackgroundColor(0x88000000);
                    maskIv.setImageResource(R.drawable.ic_edit_picture_and_share_item_selected);
                    // Pads the mask equally on all sides so the check icon fills a 24dp centre. At
                    // density 3, itemSize is 210px and p is 105 - 36 = 69, which leaves 72px.
                    int p = itemSize / 2 - DimensionUtils.getPixelFromDp(12);
                    maskIv.setPadding(p, p, p, p);
                    layout.setOnClickListener(WatermarkAdapter.this);
                    // 15dp above and below and 10dp on the left. The right margin is set per
                    // position in fillData.
                    params.topMargin = params.bottomMargin = DimensionUtils.getPixelFromDp(15);
                    params.leftMargin = DimensionUtils.getPixelFromDp(10);
                    return layout;
                }

                @Override
                public void fillData(Integer integer, int position) {
                    layout.setTag(position);
                    // Holders are recycled, so the right margin is reset to 0 for every row except
                    // the last, which gets 10dp to close the strip.
                    if (position == getItemCount() - 1) params.rightMargin = DimensionUtils.getPixelFromDp(10);
                    else params.rightMargin = 0;
                    // A sticker shows an "LV n" badge only when its required level is nonzero and
                    // above the user's level; otherwise the badge is hidden.
                    if (position >= watermarkResList.size()) {
                        level.setVisibility(View.VISIBLE);
                        int mlevel = mWatermartData.get(position - 10).getUser_level();
                        if (UserInfo.get().getUser_level() < mlevel&&mlevel!=0) {
                            level.setVisibility(View.VISIBLE);
                            level.setText(String.format("LV %1$s", mlevel));
                        } else {
                            level.setVisibility(View.GONE);
                        }

                        // Loads the sticker's preview image, with a default drawable as the
                        // placeholder.
                        DisplayUtil.display11(mWatermartData.get(position - 10).getPreview_url(), watermarkIv, R.drawable.default_watermarke);
                    } else {
                        level.setVisibility(View.GONE);
                        watermarkIv.setImageResource(watermarkResList.get(position));
                    }
                    // Only the selected position shows the mask.
                    if (position == currIndex) maskIv.setVisibility(View.VISIBLE);
                    else maskIv.setVisibility(View.GONE);

                }
            };
        }
    }

    /**
     * Three positions: 0 means no poster, 1 is the best-runner layout and 2 is the other layout.
     * Posters are not given the drag listener, so they stay where they are placed.
     */
    class PosterAdapter extends RecyclerAdapter<Integer> implements View.OnClickListener {

        List<Integer> posterResList = Arrays.asList(R.drawable.shutup_tab,
                R.drawable.ic_edit_picture_and_share_poster_best_runner,
                R.drawable.ic_edit_picture_and_share_poster_nerver_stop);
        int itemSize = DimensionUtils.getPixelFromDp(70);
        int currIndex = 0;

        {
            replaceAll(posterResList);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position stored by fillData. Reselecting does nothing, and position 0
            // only removes the current poster.
            int position = (int) v.getTag();
            if (position != currIndex) {
                int oldIndex = currIndex;
                currIndex = position;
                mPosterAdapter.notifyItemChanged(oldIndex);
                mPosterAdapter.notifyItemChanged(currIndex);
                if (mPosterView != null) {
                    mPictureWrapper.removeView(mPosterView);
                    mPosterView = null;
                }
                if (currIndex != 0) addPoster(currIndex);
            }
        }

        /**
         * Called after a filter result. It resets the selection to 0 and removes the poster, whose
         * pixels are already in the filtered image.
         */
        void clearPoster() {
            if (currIndex != 0) {
                int oldIndex = currIndex;
                currIndex = 0;
                mPosterAdapter.notifyItemChanged(oldIndex);
                mPosterAdapter.notifyItemChanged(currIndex);
                if (mPosterView != null) {
                    mPictureWrapper.removeView(mPosterView);
                    mPosterView = null;
                }
            }
        }

        /**
         * Inflates a fresh poster on each selection, with no cache, and fills in the sports data
         * when present. Poster 1 is centred horizontally and placed four fifths of the way down
         * the free height. For example, a 1440 wrapper and a 240 poster leave 1200 free, so y is
         * 960, clamped at 0.
         */
        void addPoster(int index) {
            switch (index) {
                case 1:
                    mPosterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_edit_picture_and_share_poster_best_runner, null);
                    if (mSportsData != null) {
                        TextView line1 = (TextView) mPosterView.findViewById(R.id.tv_line1);
                        TextView line2 = (TextView) mPosterView.findViewById(R.id.tv_line2);
                        TextView line3 = (TextView) mPosterView.findViewById(R.id.tv_line3);
                        line1.setText(SportUtils.toKM(mSportsData.distance) + "KM " + SportUtils.toTimer(mSportsData.duration));
                        line2.setText("Min pace:" + SportUtils.toSpeed(mSportsData.minSpeed) + " Max pace:" + SportUtils.toSpeed(mSportsData.maxSpeed));
                        line3.setText("——" + SportUtils.formatTime("yyyy/MM/dd HH:mm", mSportsData.timestamp));
                    }
                    ViewUtils.measureView(mPosterView);
                    mPosterView.setX(mPictureWrapper.getWidth() / 2 - mPosterView.getMeasuredWidth() / 2);
                    float y = (mPictureWrapper.getHeight() - mPosterView.getMeasuredHeight()) / 5f * 4f;
                    if (y < 0) y = 0;
                    mPosterView.setY(y);
                    // Added with its measured size as fixed layout dimensions, so the frame keeps
                    // the size used to place it.
                    mPictureWrapper.addView(mPosterView, mPosterView.getMeasuredWidth(), mPosterView.getMeasuredHeight());
                    break;
                case 2:
                    mPosterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_edit_picture_and_share_poster_dont_let_me_stop, null);
                    if (mSportsData != null) {
                        TextView line1Left = (TextView) mPosterView.findViewById(R.id.tv_line1_left);
                        TextView line1Right = (TextView) mPosterView.findViewById(R.id.tv_line1_right);
                        TextView line2 = (TextView) mPosterView.findViewById(R.id.tv_line2);
                        TextView line3 = (TextView) mPosterView.findViewById(R.id.tv_line3);
                        line1Left.setText(SportUtils.toKM(mSportsData.distance));
                        line1Right.setText(" km / " + SportUtils.toTimer(mSportsData.duration));
                        line2.setText(SportUtils.formatTime("yyyy.MM.dd HH:mm:ss", mSportsData.timestamp));
                        line3.setText(SportUtils.toString(R.string.fast_speed) + " " + SportUtils.toSpeed(mSportsData.maxSpeed) + " " +
                                SportUtils.toString(R.string.slow_speed) + " " + SportUtils.toSpeed(mSportsData.minSpeed));
                    }
                    ViewUtils.measureView(mPosterView);
                    // Centred horizontally but clamped at 0, so a poster wider than the wrapper
                    // starts at its left edge.
                    float dontLeftMeStopX = mPictureWrapper.getWidth() / 2 - mPosterView.getMeasuredWidth() / 2;
                    if (dontLeftMeStopX < 0) dontLeftMeStopX = 0;
                    mPosterView.setX(dontLeftMeStopX);
                    // Placed one fifth of the way down the free height. With 1200 free, y is 240;
                    // a negative value is clamped to 0.
                    float dontLetMeStopY = (mPictureWrapper.getHeight() - mPosterView.getMeasuredHeight()) / 5f;
                    if (dontLetMeStopY < 0) dontLetMeStopY = 0;
                    mPosterView.setY(dontLetMeStopY);
                    mPictureWrapper.addView(mPosterView, mPosterView.getMeasuredWidth(), mPosterView.getMeasuredHeight());
                    break;
            }
        }

        @Override
        protected CustomHolder<Integer> onCreateHolder(int viewType) {
            // The same row structure as the watermark strip, without the level badge.
            return new CustomHolder<Integer>() {
                FrameLayout layout;
                ImageView posterIv;
                ImageView maskIv;
                RecyclerView.LayoutParams params;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    layout = new FrameLayout(parent.getContext());
                    layout.setLayoutParams(params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layout.addView(posterIv = new ImageView(parent.getContext()), itemSize, itemSize);
                    layout.addView(maskIv = new ImageView(parent.getContext()), itemSize, itemSize);
                    posterIv.setBackgroundColor(0x88000000);
                    maskIv.setBackgroundColor(0x88000000);
                    maskIv.setImageResource(R.drawable.ic_edit_picture_and_share_item_selected);
                    int p = itemSize / 2 - DimensionUtils.getPixelFromDp(12);
                    maskIv.setPadding(p, p, p, p);
                    layout.setOnClickListener(PosterAdapter.this);
                    params.topMargin = params.bottomMargin = DimensionUtils.getPixelFromDp(15);
                    params.leftMargin = DimensionUtils.getPixelFromDp(10);
                    return layout;
                }

                @Override
                public void fillData(Integer integer, int position) {
                    layout.setTag(position);
                    if (position == getItemCount() - 1) params.rightMargin = DimensionUtils.getPixelFromDp(10);
                    else params.rightMargin = 0;
                    // posterResList holds the thumbnail shown for each position, including the
                    // no-poster entry at 0.
                    posterIv.setImageResource(posterResList.get(position));
                    if (position == currIndex) maskIv.setVisibility(View.VISIBLE);
                    else maskIv.setVisibility(View.GONE);

                }
            };
        }
    }


    /**
     * One listener instance serves every watermark and keeps the last raw touch point between
     * events; only one watermark is in the wrapper at a time.
     */
    View.OnTouchListener mWatermarkOnTouchListener = new View.OnTouchListener() {
        float lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves the view by the change in raw screen coordinates, then clamps it
                    // inside the wrapper. For example, a 300-wide view at x 100 dragged 800 right
                    // targets 900; since 900 + 300 exceeds a 1080 wrapper, x becomes 780.
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    float targetX = v.getX() + dx;
                    float targetY = v.getY() + dy;
                    if (targetX < 0) targetX = 0;
                    else if (v.getWidth() + targetX > mPictureWrapper.getWidth())
                        targetX = mPictureWrapper.getWidth() - v.getWidth();
                    if (targetY < 0) targetY = 0;
                    else if (v.getHeight() + targetY > mPictureWrapper.getHeight())
                        targetY = mPictureWrapper.getHeight() - v.getHeight();
                    v.setX(targetX);
                    v.setY(targetY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
            }
            // Every event is consumed, so the move events that follow ACTION_DOWN keep reaching
            // this view.
            return true;
        }
    };

    /**
     * Reads the cached JSON stored under "watermarking" and keeps its sticker list. When there is
     * no cache row, mWatermartData stays null and only the ten built-in watermarks are listed.
     */
    private void getCache() {
        Cache db = CacheDBHelper.getDB("watermarking");
        if (db != null) {
            String jsondata = db.getResult();
            QueryPicInfoRsp queryPicInfoRsp = GsonUtils.toObject(jsondata, QueryPicInfoRsp.class);
            mWatermartData = queryPicInfoRsp.getSticker_list();
        }

    }


}
