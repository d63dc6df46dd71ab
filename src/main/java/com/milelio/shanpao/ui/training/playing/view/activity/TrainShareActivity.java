/*
 * Shows a training-result share screen. onCreate is routed through the permission aspect, whose
 * advice runs onCreate_aroundBody0; that reads the train, course and record ids and the record
 * type from the Intent, then initView finds views, wires listeners and requests share details. A
 * successful response fills three card pages (data, calories, sign) and loads a poster image, and
 * the radio group switches which page is visible and which poster URL is loaded. Share buttons
 * record a share level, then snapshot cardView into a bitmap. The bitmap either goes to the post
 * screen as a saved PNG or is passed to ShareSDKUtils. The response is kept in mResponse so later
 * tab switches can reload posters.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.BaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.image.BitmapTool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareLevelPostHelper;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.sportcamera.SportPhotoEditActivity2;
import com.milelio.shanpao.ui.training.playing.modle.GetTrainShareDatailRequest;
import com.milelio.shanpao.ui.training.playing.modle.GetTrainShareDatailResponse;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainShareActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * View ids of the six share buttons; bindListener registers this activity as click listener on
     * each, and onClick turns each id into a platform code.
     */
    private int[] share_id = new int[]{
            R.id.share_shequ,
            R.id.share_wx,
            R.id.share_wx_firend,
            R.id.share_sina,
            R.id.share_qq,
            R.id.share_qzone
    };
    /**
     * Intent extra keys read in onCreate_aroundBody0; an absent extra yields 0 for each of them.
     */
    public static final String KEY_TRAIN_ID = "key_train_id";
    public static final String KEY_COURSE_ID = "key_course_id";
    public static final String KEY_RECORD_ID = "key_record_id";
    public static final String KEY_RECORD_TYPE = "key_type";
    private RadioGroup mRadioGroup;
    private RelativeLayout trainDataWrapper;
    private RelativeLayout trainKcalWrapper;
    private RelativeLayout trainSignWrapper;
    private RadioButton trainData;
    private RadioButton trainKcal;
    private RadioButton trainSign;
    private TextView trainDataName;
    private TextView trainDataKcal;
    private TextView trainDataTime;
    private TextView trainDataActionNumber;
    private TextView trainDataFrequency;
    private TextView trainKcalName;
    private TextView trainKcalKcal;
    private TextView trainSignName;
    private TextView trainSignFrequency;
    private CardView cardView;
    private ImageView dataIndicator;
    private ImageView kcalIndicator;
    private ImageView signIndicator;
    private ImageView poster;
    private Drawable dataDrawable;
    private Drawable dataDrawableChecked;
    private Drawable kcalDrawable;
    private Drawable kcalDrawableChecked;
    private Drawable signDrawable;
    private Drawable signDrawableChecked;
    private RoundImageView faceIcon;
    private TextView userName;
    private TextView tips;

    private TextView timeTitle;
    private TextView actionTitle;
    private TextView timeSuit;
    private TextView actionSuit;

    /**
     * Page codes passed to processUIDisplayLogic; any value other than PAGE_DATA or PAGE_CAL falls
     * into the sign branch there.
     */
    public static final int PAGE_DATA = 1;
    public static final int PAGE_CAL = 2;
    public static final int PAGE_SIGN = 3;

    /**
     * Ids from the launching Intent, copied into the detail request by getData.
     */
    private long trainId;
    private long courseId;
    private long recordId;
    /**
     * Last successful detail response; null until onSuccess runs, so tab switches before then
     * change only visibility and icons, not the poster.
     */
    private GetTrainShareDatailResponse mResponse;
    /**
     * Record type from the Intent. A value of 2 switches the data page labels and shows countTime
     * unscaled, while values of 1 or lower also send trainId in the request.
     */
    private int type;

    /**
     * Static join point describing onCreate, filled once by ajc$preClinit during class
     * initialisation and reused by every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs before any instance exists, so ajc$tjp_0 is set before onCreate builds its join
        // point.
        ajc$preClinit();
    }

    /**
     * Parsed once at class load; sent as an int by doShare and as a String by gotoShare.
     */
    private static final int SHARE_TYPE = Integer.valueOf("402");

    // Join point describing onCreate, used by the permission aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("TrainShareActivity.java", TrainShareActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.playing.view.activity.TrainShareActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 93);
    }

    /**
     * Real onCreate body, called from the closure's run once the permission advice proceeds. Being
     * static, it reaches the superclass through super$onCreate and writes fields through the
     * passed activity.
     */
    static final void onCreate_aroundBody0(TrainShareActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.train_finish_page_share_activity);
        if (activity.getIntent() != null) {
            activity.trainId = activity.getIntent().getLongExtra(KEY_TRAIN_ID, 0);
            activity.courseId = activity.getIntent().getLongExtra(KEY_COURSE_ID, 0);
            activity.recordId = activity.getIntent().getLongExtra(KEY_RECORD_ID, 0);
            activity.type = activity.getIntent().getIntExtra(KEY_RECORD_TYPE, 0);
        }
        // Must follow the extras: initData chooses labels from type, and getData sends the ids.
        activity.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the runtime join point with this as both caller and target and the bundle as
            // argument, then hands a closure over activity, bundle and join point to the aspect's
            // advice, which decides when the body runs.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new TrainShareActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onCreate unchanged through rethrow$.
            throw rethrow$(throwable);
        }
    }

    /**
     * Order matters: views are found before listeners are bound and before the network response
     * can write into them.
     */
    private void initView() {
        initData();
        bindListener();
        getData();
    }

    private void getData() {
        // Each callback below dismisses this dialog, including a success with a null response.
        showPendingDialog();
        GetTrainShareDatailRequest shareDatailRequest = new GetTrainShareDatailRequest();
        // trainId is sent only for type 1 or lower; a missing extra gives 0, which still sends it,
        // while type 2 leaves the request's own default.
        if (type <= 1) {
            shareDatailRequest.trainId = trainId;
        }
        shareDatailRequest.courseId = courseId;
        shareDatailRequest.recordId = recordId;
        shareDatailRequest.post(new ResCallBack<GetTrainShareDatailResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(GetTrainShareDatailResponse response, String responseString) {
                dismissPendingDialog();
                // A null response leaves every view with its layout content and mResponse
                // unchanged.
                if (response != null) {
                    mResponse = response;
                    //data
                    trainDataName.setText(response.name);
                    trainDataKcal.setText(String.valueOf(response.countCal));
                    trainDataKcal.getPaint().setFakeBoldText(true);
                    trainDataActionNumber.setText(String.valueOf(response.actCount));
                    trainDataActionNumber.getPaint().setFakeBoldText(true);
                    // For type 2 countTime is shown as is; otherwise it is divided by 60, so 600
                    // becomes 10, matching the labels initData set for that type.
                    if (type == 2) {
                        trainDataTime.setText(String.valueOf(response.countTime));
                    } else {
                        trainDataTime.setText(String.valueOf(response.countTime / 60));
                    }
                    trainDataTime.getPaint().setFakeBoldText(true);
                    trainDataFrequency.setText(String.valueOf(response.trainNum));
                    trainDataFrequency.getPaint().setFakeBoldText(true);
                    //kcal
                    trainKcalName.setText(response.name);
                    trainKcalKcal.setText(String.valueOf(response.countCal));
                    //sign
                    trainSignName.setText(response.name);
                    trainSignFrequency.setText(String.valueOf(response.trainNum));
                    trainSignFrequency.getPaint().setFakeBoldText(true);
                    //tips
                    tips.setText(response.shareLan);
                    // The first poster is shareImgSJ, the same URL the data page reloads;
                    // share_default is shown when loading fails.
                    Glide.with(TrainShareActivity.this).load(response.shareImgSJ).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.share_default).crossFade().into(poster);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
            }
        });
    }

    /**
     * Looks up the views, applies the number font and bold names, fills the user's avatar and
     * nickname, prepares the tab icons and sets labels by type. Must run before bindListener and
     * getData, which use these fields.
     */
    void initData() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        trainDataWrapper = (RelativeLayout) findViewById(R.id.train_share_data_wrapper);
        trainKcalWrapper = (RelativeLayout) findViewById(R.id.train_share_cal_wrapper);
        trainSignWrapper = (RelativeLayout) findViewById(R.id.train_share_sign_wrapper);
        trainDataName = (TextView) findViewById(R.id.name);

        trainData = (RadioButton) findViewById(R.id.rb_train_data);
        trainKcal = (RadioButton) findViewById(R.id.rb_train_cal);
        trainSign = (RadioButton) findViewById(R.id.rb_train_sign);
        trainDataKcal = (TextView) findViewById(R.id.kcal);
        trainDataTime = (TextView) findViewById(R.id.use_time);
        trainDataActionNumber = (TextView) findViewById(R.id.action_number);
        trainDataFrequency = (TextView) findViewById(R.id.cishu_number);

        trainKcalName = (TextView) findViewById(R.id.second_name);
        trainKcalKcal = (TextView) findViewById(R.id.kcal_cost);

        trainSignName = (TextView) findViewById(R.id.third_name);
        trainSignFrequency = (TextView) findViewById(R.id.cishu_third);
        cardView = (CardView) findViewById(R.id.share_card_view);

        dataIndicator = (ImageView) findViewById(R.id.indicator_train_data);
        kcalIndicator = (ImageView) findViewById(R.id.indicator_train_cal);
        signIndicator = (ImageView) findViewById(R.id.indicator_train_sign);

        poster = (ImageView) findViewById(R.id.share_poster);

        timeTitle = (TextView) findViewById(R.id.time_title);
        actionTitle = (TextView) findViewById(R.id.action_title);
        timeSuit = (TextView) findViewById(R.id.time_suit);
        actionSuit = (TextView) findViewById(R.id.action_suit);
        faceIcon = (RoundImageView) findViewById(R.id.face_icon);
        userName = (TextView) findViewById(R.id.user_name);
        tips = (TextView) findViewById(R.id.just_a_tops);
        //字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
        trainKcalKcal.setTypeface(typeface);
        trainDataTime.setTypeface(typeface);
        trainDataActionNumber.setTypeface(typeface);
        trainDataFrequency.setTypeface(typeface);
        trainDataKcal.setTypeface(typeface);
        trainSignFrequency.setTypeface(typeface);

        trainDataName.getPaint().setFakeBoldText(true);
        trainKcalName.getPaint().setFakeBoldText(true);
        trainSignName.getPaint().setFakeBoldText(true);

        // User data is read once here, so later changes to the logged-in user do not reach this
        // screen.
        DisplayUtil.display11(UserInfo.get().getAvatar_src(), faceIcon, R.drawable.default_avatar);
        //login user name
        userName.setText(UserInfo.get().getNick_name());
        // Bounds are set because setCompoundDrawables, used in processUIDisplayLogic, draws each
        // drawable at its own bounds; without them the tab icons would have zero size.
        dataDrawable = getResources().getDrawable(R.drawable.train_share_data);
        dataDrawable.setBounds(0, 0, dataDrawable.getMinimumWidth(), dataDrawable.getMinimumHeight());
        dataDrawableChecked = getResources().getDrawable(R.drawable.train_share_data_checked);
        dataDrawableChecked.setBounds(0, 0, dataDrawableChecked.getMinimumWidth(), dataDrawableChecked.getMinimumHeight());
        kcalDrawable = getResources().getDrawable(R.drawable.train_share_cal);
        kcalDrawable.setBounds(0, 0, kcalDrawable.getMinimumWidth(), kcalDrawable.getMinimumHeight());
        kcalDrawableChecked = getResources().getDrawable(R.drawable.train_share_cal_checked);
        kcalDrawableChecked.setBounds(0, 0, kcalDrawableChecked.getMinimumWidth(), kcalDrawableChecked.getMinimumHeight());
        signDrawable = getResources().getDrawable(R.drawable.train_share_sign);
        signDrawable.setBounds(0, 0, signDrawable.getMinimumWidth(), signDrawable.getMinimumHeight());
        signDrawableChecked = getResources().getDrawable(R.drawable.train_share_sign_sign);
        signDrawableChecked.setBounds(0, 0, signDrawableChecked.getMinimumWidth(), signDrawableChecked.getMinimumHeight());

        // type is already set from the Intent here, so the data page's title and unit labels
        // follow the record type.
        if (type == 2) {
            timeTitle.setText("历时");
            actionTitle.setText("课节");
            timeSuit.setText("天");
            actionSuit.setText("节");
        } else {
            timeTitle.setText("时长");
            actionTitle.setText("动作");
            timeSuit.setText("分钟");
            actionSuit.setText("套");
        }
        // The layout's own back button stands in for the base title bar hidden below; onClick
        // finishes on it.
        findViewById(R.id.img_left).setOnClickListener(this);
        getBaseTitle().setVisibility(View.GONE);
    }

    private void bindListener() {
        for (int i = 0; i < share_id.length; i++) {
            findViewById(share_id[i]).setOnClickListener(this);
        }
        // Tab changes arrive in onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share button maps to a platform code passed through doShare; ids not listed here
        // are ignored.
        switch (v.getId()) {
            case R.id.share_wx:
                doShare(1);
                break;
            case R.id.share_wx_firend:
                doShare(2);
                break;
            case R.id.share_sina:
                doShare(5);
                break;
            case R.id.share_qq:
                doShare(6);
                break;
            case R.id.share_qzone:
                doShare(7);
                break;
            case R.id.share_shequ:
                doShare(9);
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids do nothing, so the current page stays.
        switch (checkedId) {
            case R.id.rb_train_data:
                processUIDisplayLogic(PAGE_DATA);
                break;
            case R.id.rb_train_cal:
                processUIDisplayLogic(PAGE_CAL);
                break;
            case R.id.rb_train_sign:
                processUIDisplayLogic(PAGE_SIGN);
                break;
        }
    }

    /**
     * The parameter shadows the type field, so every check here compares page codes, not the
     * record type. For codes 1 to 3 exactly one wrapper is visible, the chosen tab gets its
     * checked icon and indicator, and the poster is reloaded from that page's URL when a response
     * exists.
     */
    private void processUIDisplayLogic(int type) {
        trainDataWrapper.setVisibility(type == PAGE_DATA ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
        trainKcalWrapper.setVisibility(type == PAGE_CAL ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
        trainSignWrapper.setVisibility(type == PAGE_SIGN ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
        if (type == PAGE_DATA) {
            trainData.setCompoundDrawables(null, dataDrawableChecked, null, null);
            trainKcal.setCompoundDrawables(null, kcalDrawable, null, null);
            trainSign.setCompoundDrawables(null, signDrawable, null, null);
            dataIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator_checked));
            kcalIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            signIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            if (mResponse != null) {
                Glide.with(TrainShareActivity.this).load(mResponse.shareImgSJ).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.share_default).crossFade().into(poster);
            }
        } else if (type == PAGE_CAL) {
            trainData.setCompoundDrawables(null, dataDrawable, null, null);
            trainKcal.setCompoundDrawables(null, kcalDrawableChecked, null, null);
            trainSign.setCompoundDrawables(null, signDrawable, null, null);
            dataIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            kcalIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator_checked));
            signIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            if (mResponse != null) {
                Glide.with(TrainShareActivity.this).load(mResponse.shareImgRZ).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.share_default).crossFade().into(poster);
            }
        } else {
            trainData.setCompoundDrawables(null, dataDrawable, null, null);
            trainKcal.setCompoundDrawables(null, kcalDrawable, null, null);
            trainSign.setCompoundDrawables(null, signDrawableChecked, null, null);
            dataIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            kcalIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator));
            signIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.train_share_indicator_checked));
            if (mResponse != null) {
                Glide.with(TrainShareActivity.this).load(mResponse.shareImgDK).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.share_default).crossFade().into(poster);
            }
        }
    }

    /**
     * The share level is posted before the snapshot, so it is sent even when posterShare returns
     * early on a null bitmap.
     */
    private void doShare(int sharePlatform) {
        ShareLevelPostHelper.postShareLevel(this, SHARE_TYPE, sharePlatform);
        posterShare(sharePlatform);
    }

    /**
     * Snapshots cardView as currently drawn, so the visible page, avatar and poster end up in the
     * shared image.
     */
    void posterShare(int sharePlatform) {
        // Dropping the old cache first forces a fresh render after tab switches.
        cardView.destroyDrawingCache();
        cardView.setDrawingCacheEnabled(true);
        cardView.buildDrawingCache();
        Bitmap cardImg = cardView.getDrawingCache();
        // When no cache bitmap is produced the share stops without feedback.
        if (cardImg == null) {
            return;
        }
        // Code 9, from the share_shequ button, saves a PNG and opens the post screen with that
        // single path; every other code passes the bitmap straight to gotoShare.
        if (sharePlatform == 9) {
            ArrayList<String> sourcePathList = new ArrayList<>();
            // A full-size bitmap is created from the snapshot before it is saved.
            Bitmap newBitmap = Bitmap.createBitmap(cardImg, 0, 0, cardImg.getWidth(), cardImg.getHeight());
            sourcePathList.add(getFilePath(newBitmap));
            GoTo.toDynamicPostActivity(this, null, sourcePathList, 0);
        } else {
            gotoShare(cardImg, sharePlatform);
        }
    }

    /**
     * A null bitmap does nothing. Otherwise the bitmap is wrapped in a photo ShareBean and
     * ShareSDKUtils shares it to the chosen platform, with SHARE_TYPE as the share type string.
     */
    void gotoShare(Bitmap filePath, int sharePlatform) {
        if (filePath != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.isPhotoShare = true;
            shareBean.umImage = new UMImage(this, filePath);
            new ShareSDKUtils(this).setShareBeanAndPlatform(shareBean, sharePlatform).setRelatedEventId("5010073")
                    .setShareType(String.valueOf(SHARE_TYPE), false).doShare();
        }
    }

    /**
     * Writes the bitmap under TEMP_PATH with a timestamp name, creating missing parent folders
     * first, and returns the absolute path; a call at 1000 ms, for example, yields
     * TEMP_PATH/1000.png.
     */
    public static String getFilePath(Bitmap bitmap) {
        String fileName = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BitmapTool.saveBitmap(bitmap, fileName);
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the photo edit request comes back OK without result data.
        if (requestCode == SportPhotoEditActivity2.REQUERT_CODE && resultCode == RESULT_OK && data == null) {
            finish();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass unchanged; the RuntimeException
        // return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Gives the static body access to BaseActivity's onCreate, which static code cannot call
     * through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
