/*
 * Shows today's step totals over a background image and shares a snapshot of that card. onCreate
 * fills the views from StepManager and UserInfo and shows a background at once through
 * displayByPriority. It then fetches server images, which replace that background unless a local
 * photo the user picked exists. Horizontal swipes on the image area step through the server images
 * plus an optional local-photo slot, tracked by position. A share tap renders the card to a PNG on
 * a worker thread and hands the file to the community composer or ShareSDKUtils back on the UI
 * thread.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.shanpao.bean.GetStepImagesRequest;
import com.milelio.shanpao.ui.shanpao.bean.GetStepImagesResponse;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShareStepActivity extends SPBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = ShareStepActivity.class.getSimpleName();

    private ImageView share_image, shequ_icon, wx_icon, wx_friend_icon, qq_icon, qzone_icon, sina_icon;
    private ImageView btn_camera;
    private ImageButton backBtn;
    private RoundImageView userImage;
    private TextView nikeName, tv_time;
    TextView tv_rank;
    private CustomFontTextView tv_distance;
    private CustomFontTextView tv_calories;
    private CustomFontTextView tv_usetime;
    private CustomFontTextView tv_step_num;
    /**
     * Step data passed to ShareSDKUtils on every non-community share; filled once in initData, so
     * it holds the values from when the screen opened.
     */
    private HashMap<String, Object> mMap = new HashMap<>();
    /**
     * Touch x at ACTION_DOWN and ACTION_UP; their difference decides the swipe direction in
     * onTouch.
     */
    private float x1 = 0;
    private float x2 = 0;
    private FrameLayout image_view_pic;
    /**
     * Index into imageItem. When a local photo exists, the value imageItem.size() stands for the
     * local-photo slot. It is not reset when a new list arrives.
     */
    private int position;
    private LinearLayout share_icon_layout, detail_info_layout;
    /**
     * Path of the user-picked photo, read from shared preferences in initData and replaced in
     * onActivityResult. It takes display priority over server images whenever the file exists.
     */
    private String mStrPath;
    public static final String SHARE_STEP_LOCAL_PATH = "share_step_local_path";
    /**
     * Stays 0 unless the launching intent carries "my_rank"; the rank line is only shown for
     * values above 0.
     */
    private long myRank = 0;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_step);

        //排名数据
        if (getIntent().hasExtra("my_rank")) {
            // The default of 1 is only used if the key is present but does not hold a long,
            // because hasExtra was checked first.
            myRank = getIntent().getLongExtra("my_rank", 1);
        }
        initView();
        initData();
        // Shows the local photo or the default drawable right away, before the image request below
        // finishes; the success callback calls this again.
        displayByPriority();

        getShareStepImages();

        Analy.onEvent("sport_walk_share");
    }

    /**
     * Server background images; null until a successful response with a non-empty list, and set
     * back to null in onDestroy.
     */
    private List<GetStepImagesResponse.ImageItem> imageItem;

    public void initView() {
        share_image = (ImageView) findViewById(R.id.share_image);
        image_view_pic = (FrameLayout) findViewById(R.id.image_view_pic);
        btn_camera = (ImageView) findViewById(R.id.share_camera);
        shequ_icon = findView(R.id.community_icon);
        wx_icon = (ImageView) findViewById(R.id.weixin_icon);
        wx_friend_icon = (ImageView) findViewById(R.id.wx_friend_icon);
        qq_icon = (ImageView) findViewById(R.id.qq_icon);
        qzone_icon = (ImageView) findViewById(R.id.qq_zone_icon);
        sina_icon = (ImageView) findViewById(R.id.sina_icon);
        backBtn = (ImageButton) findViewById(R.id.btn_left);
        userImage = (RoundImageView) findViewById(R.id.my_img_user);
        tv_distance = (CustomFontTextView) findViewById(R.id.tv_distance);
        tv_calories = (CustomFontTextView) findViewById(R.id.tv_calories);
        tv_usetime = (CustomFontTextView) findViewById(R.id.tv_activity_time);
        tv_step_num = (CustomFontTextView) findViewById(R.id.tv_step_num);
        // Loads the font from assets on each creation and applies it only to the step count.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
        tv_step_num.setTypeface(typeface);
        nikeName = (TextView) findViewById(R.id.nickName);
        tv_time = findView(R.id.tv_time);
        // Shows the current date, not the date of the step data.
        tv_time.setText(DateUtil.getSimpleDateFormat("yyyy-MM-dd").format(new Date()));
        tv_rank = findView(R.id.tv_rank);
        share_icon_layout = (LinearLayout) findViewById(R.id.share_icon_layout);
        detail_info_layout = (LinearLayout) findViewById(R.id.detail_info_layout);
    }

    public void initData() {
        tv_distance.setText(SportUtils.toKM(StepManager.getDistance()));
        tv_calories.setText(StepManager.getCalories() + "");
        // Use time is divided by 60 and by 1000 to show minutes, e.g. 180000 becomes 3.
        tv_usetime.setText(StepManager.getUseTime() / 60 / 1000 + "");
        tv_step_num.setText(StepManager.getTodaySteps() + "");
        nikeName.setText(UserInfo.get().getNick_name());
        DisplayUtil.displayHead(UserInfo.get().getAvatar_src(), userImage);
        // Seconds since the epoch, taken when the screen opens.
        mMap.put("step_timestamp", System.currentTimeMillis() / 1000);
        mMap.put("step_num", StepManager.getTodaySteps());
        mMap.put("step_mileage", StepManager.getDistance());
        mMap.put("step_minute", StepManager.getUseTime() / 1000);
        image_view_pic.setOnTouchListener(this);
        btn_camera.setOnClickListener(this);
        shequ_icon.setOnClickListener(this);
        wx_icon.setOnClickListener(this);
        wx_friend_icon.setOnClickListener(this);
        qq_icon.setOnClickListener(this);
        qzone_icon.setOnClickListener(this);
        sina_icon.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Read here, before displayByPriority runs in onCreate, so a photo chosen on an earlier
        // visit appears immediately.
        mStrPath = SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext(), SHARE_STEP_LOCAL_PATH);

        if (myRank > 0) {
            tv_rank.setVisibility(View.VISIBLE);
            // The rank digits are located in the formatted text and coloured. For rank 12,
            // colorValue is "12", start is the index of its first occurrence in result, and end is
            // start + 2.
            String colorValue = String.valueOf(myRank);
            String result = String.format(Locale.ENGLISH, getResources().getString(R.string.step_rank_info_share), colorValue);
            int start = result.indexOf(colorValue);
            int end = start + colorValue.length();
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ui_4_sport_main)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_rank.setText(spannableString);
        } else {
            tv_rank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each share icon passes its own platform code to shareToPlatform. Code 9 (community) and
        // code 5 get special handling in shareStepImage.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.share_camera:
                ChoosePicsDialog.getInstance(this).setMax(1).show();
                break;
            case R.id.community_icon:
                shareToPlatform(9);
                break;
            case R.id.weixin_icon:
                shareToPlatform(1);
                break;
            case R.id.wx_friend_icon:
                shareToPlatform(2);
                break;
            case R.id.qq_icon:
                shareToPlatform(6);
                break;
            case R.id.qq_zone_icon:
                shareToPlatform(7);
                break;
            case R.id.sina_icon:
                shareToPlatform(5);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true below consumes ACTION_DOWN, which lets this view receive the matching
            // ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP: {
                x2 = event.getX();
                boolean hasLocal = FileUtils.isExits(mStrPath);
                // A move of more than 50 px steps the image: down at 300 and up at 200 gives 100,
                // a forward step; the reverse goes back. Smaller moves change nothing.
                if (x1 - x2 > 50) {
                    if (imageItem != null && imageItem.size() > 0) {
                        ++position;
                        // When a local photo exists, index imageItem.size() is an extra slot for
                        // it. Forward from the last server image shows the local photo. Forward
                        // again reaches size + 1, which is past size, so it wraps to image 0.
                        if (hasLocal && position == imageItem.size()) {
                            BitmapCache.displayLocale(mStrPath, share_image);
                            break;
                        } else if (position >= imageItem.size()) {
                            position = 0;
                        }
                        BitmapCache.display(imageItem.get(position).img_url, share_image
                                , R.drawable.share_step_bg);
                    }
                } else if (x2 - x1 > 50) {
                    if (imageItem != null && imageItem.size() > 0) {
                        position--;
                        // With a local photo, going back from index 0 lands on the local slot,
                        // numbered size. Going back again gives size - 1, the last server image.
                        if (hasLocal && position < 0) {
                            position = imageItem.size();
                            BitmapCache.displayLocale(mStrPath, share_image);
                            break;
                        } else if (position < 0) {
                            position = imageItem.size() - 1;
                        }
                        BitmapCache.display(imageItem.get(position).img_url, share_image
                                , R.drawable.share_step_bg);
                    }
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds the share bitmap from the visible card, writes it to a temp PNG off the UI thread,
     * then continues in shareStepImage. The pending dialog shown here is dismissed there, or in
     * the IOException branch.
     */
    private void shareToPlatform(final int platform) {
        showPendingDialog();
        // Hides the camera and back buttons so the drawing cache captures the card without them;
        // they are shown again once the bitmap is built.
        btn_camera.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        RelativeLayout mimageLayout = (RelativeLayout) findViewById(R.id.share_image_layout);
        // Drops any old cache so the capture reflects the current background and text.
        mimageLayout.destroyDrawingCache();
        mimageLayout.setDrawingCacheEnabled(true);
        mimageLayout.buildDrawingCache();
        Bitmap resource = mimageLayout.getDrawingCache();
        // Crops the capture from the top to the bottom edge of detail_info_layout, leaving out
        // whatever lies below it in the layout.
        Bitmap viewBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), detail_info_layout.getBottom());

        // The crop goes into a separate share layout, and SportShareUtils.showBitmap turns that
        // inflated view into the final bitmap.
        View mView = LayoutInflater.from(ShareStepActivity.this).inflate(R.layout.share_home_step_image, null);

        ImageView shareImage = (ImageView) mView.findViewById(R.id.img_content);
        shareImage.setImageBitmap(viewBitmap);
        Bitmap bitmapShare = SportShareUtils.showBitmap(mView);

        btn_camera.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        // File names use the current millisecond time, so each share writes a new file under
        // TEMP_PATH.
        final String path = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Asks the JVM to delete the file on exit; the share still reads it while the process
        // runs.
        file.deleteOnExit();
        try {
            file.createNewFile();
            // Saving runs on a new thread. shareStepImage is posted back to the UI thread only
            // after saveBitmap returns, so the file is written before it is shared.
            Runnable runnable = () -> {
                BitmapTool.saveBitmap(bitmapShare, path, 200);
                runOnUiThread(() -> shareStepImage(platform, path));
            };
            new Thread(runnable).start();
        } catch (IOException e) {
            // Only createNewFile can throw here; the dialog is closed and a failure toast shown,
            // and no share starts.
            SLog.e("saveBitmap IOException");
            dismissPendingDialog();
            ToastUtils.show(R.string.share_failed);
        }
    }

    final void shareStepImage(final int platform, String path) {
        dismissPendingDialog();
        ShareBean shareBean = new ShareBean();
        shareBean.isPhotoShare = true;
        // Platform 5 gets extra text from a string resource; the others share only the image.
        if (platform == 5) {
            shareBean.content = getString(R.string.at_migu);
        }
        shareBean.umImage = new UMImage(ShareStepActivity.this, new File(path));
        // The community path opens the post composer with the PNG as its single picture and skips
        // ShareSDKUtils and mMap.
        if (platform == 9) {
            ArrayList<String> picUrls = new ArrayList<>();
            picUrls.add(path);
            Comu.toComuSendActivity(ShareStepActivity.this, picUrls, 0);
        } else {
            new ShareSDKUtils(this).setShareBeanAndPlatform(shareBean, platform).setServiceNeedData(4, mMap).setRelatedEventId("5010047").setShareType("506").doShare();

        }

    }

    /**
     * Assumes imageItem is non-empty; displayByPriority checks that before calling it.
     */
    public void showBg() {
        BitmapCache.display(imageItem.get(0).img_url, share_image, R.drawable.share_step_bg);
    }

    /**
     * Fetches server background images with the user's id and token while a pending dialog is
     * shown. Each callback closes the dialog.
     */
    public void getShareStepImages() {
        GetStepImagesRequest request = new GetStepImagesRequest();
        request.userId = (UserInfo.get().getUser_id());
        request.userToken = (UserInfo.get().getUser_token());
        showPendingDialog();
        Request.post(AppUtils.getContext(), request,
                new ResCallBack<GetStepImagesResponse>() {

                    @Override
                    public void onFailure(int statusCode, String responseString,
                                          Throwable throwable) {
                        dismissPendingDialog();
                        ToastUtils.showShortToast(AppUtils.getContext(), responseString);
                    }

                    @Override
                    public void onSuccess(GetStepImagesResponse response,
                                          String responseString) {
                        dismissPendingDialog();
                        // A null or empty list keeps whatever imageItem held before.
                        if (response != null) {
                            if (response.img_list != null
                                    && !response.img_list.isEmpty()) {
                                imageItem = response.img_list;
                            }
                        }
                        // Re-runs the priority check, so a local photo still wins over newly
                        // loaded server images.
                        displayByPriority();
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        dismissPendingDialog();
                        // Error-code messages are shown only to non-visitor users; visitors get no
                        // feedback.
                        if (!SPService.getUserService().isVisitor()) {
                            Codes.Show(AppUtils.getContext(), code);
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns the picked paths for the photo dialog opened from the camera button; at most one
        // was allowed via setMax(1).
        List<String> list = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
        if (list.size() > 0) {
            mStrPath = list.get(0);
            // Persisting the path lets later visits start with this photo in initData.
            SharedPreferencesUtils.saveSharedPreferencesStringIfNeed(AppUtils.getContext(), SHARE_STEP_LOCAL_PATH, mStrPath);
            BitmapCache.displayLocale(mStrPath, share_image);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and releases the image list; any callback that arrives later falls back on the
        // null checks in displayByPriority and onTouch.
        if (imageItem != null) {
            imageItem.clear();
            imageItem = null;
        }
    }

    /**
     * Picks the background in order: an existing local photo, then the first server image, then
     * the bundled default drawable.
     */
    void displayByPriority() {
        if (FileUtils.isExits(mStrPath)) {
            BitmapCache.displayLocale(mStrPath, share_image);
        } else if (imageItem != null && !imageItem.isEmpty()) {
            showBg();
        } else {
            share_image.setImageResource(R.drawable.share_step_bg);
        }
    }
}
