/*
 * Runs the sport share screen. Launch extras are copied into fields and the whole Bundle goes to
 * SportShareFragmentManager. A row of style radio buttons is built from a server list, falling
 * back first to a disk cache and then to a possible lone red-package button. Checking a style
 * switches the fragment position. Pressing a share button turns into a platform code, and doShare
 * routes on the current position to trajectory, picture, poster/puzzle or red-package sharing.
 * Images either become temp PNG files for a community post or go to ShareSDKUtils with event and
 * share-type ids chosen by sport_type, while the static response carries the sport detail that
 * these paths read.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.DiskCache;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.ScreenshotMap;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionPhotosRequest;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionPhotosResponse;
import com.milelio.shanpao.ui.motion.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.motionresult.model.SportShareRepository;
import com.milelio.shanpao.ui.motion.motionresult.widget.UnlockRedShareRequest;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.milelio.shanpao.ui.sportcamera.bean.SportShareShowInfo;
import com.milelio.shanpao.ui.sportcamera.constant.SportShareConstants;
import com.milelio.shanpao.ui.sportcamera.event.EventChangeStyle;
import com.milelio.shanpao.ui.sportcamera.fragment.GetIsSHowRedBagShare;
import com.milelio.shanpao.ui.sportcamera.fragment.SportSharePosterFragment;
import com.milelio.shanpao.ui.sportcamera.fragment.SportShareShowRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 运动分享入口，二级页面采用fragment分离，分享按钮直接在父容器.
 */
public class SportShareActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static String TAG = "SportShareActivityEx";
    public static final int TYPE_IMG = 1;//普通图片样式
    public static final int TYPE_POSTER = 2;//海报
    /**
     * Keys of the launch Bundle; initView reads some of them back, and initData hands the same
     * Bundle to SportShareFragmentManager, so a renamed key must change on both sides.
     */
    public static final String MAP_PATH = "map_path";
    public static final String MAP_PATH2 = "map_path2";
    public static final String DISPLAY_MAP_ID = "display_map_id";
    public static final String SPORT_ID = "sport_id";
    public static final String PIC_EXTRAL = "pic_extra";
    public static final String PLAN_TITLE = "plan_title";
    public static final String SPORT_TYPE = "sport_type";
    public static final String IS_HIDE_DOTTED_LINE ="is_hide_dotted_line";
    public static final String IS_WALK ="is_walk";
    public static final String IS_SHOW_ROUTE_UPLOAD = "is_show_route_upload";//生成线路上传页面

    /**
     * Join-point descriptor for the onCreate execution, filled by ajc$preClinit in the static
     * initializer so it exists before the first onCreate builds its JoinPoint from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Created in initData and used by onStop, onDestroy, onClick's route branch, onCheckedChanged
     * and every share path; it stays null when initView returns early on missing extras.
     */
    private SportShareFragmentManager mFragmentManager;
    /**
     * Holds the style buttons that adjustOrderedDisplay or addRedPackageButton create at run time;
     * checked changes reach onCheckedChanged once bindListener has registered this activity.
     */
    private RadioGroup mRadioGroup;

    /**
     * 隐藏分享的控件
     */
    private View mShareContainer;
    /**
     * initData shows it only for sport_type 1; onCheckedChanged shows it on every change except
     * for the red-package style.
     */
    private View mComuTextView;//动态社区按钮

    /** 分享按钮id */
    private int[] share_id = {
            R.id.share_shequ,
            R.id.share_wx,
            R.id.share_wx_firend,
            R.id.share_sina,
            R.id.share_qq,
            R.id.share_qzone};

    /** 右上角按钮，仅拼图时显示 */
    private TextView mTV;

    private int sport_type;//运动类型
    /**
     * Read from DISPLAY_MAP_ID; a zero value becomes the isShowMap flag of community posts (img_id
     * == 0), and the raw value goes into the share service data.
     */
    private long img_id;//路线选择图片id
    private String map_path;
    private long sport_id;//为0时不获取运动照片

    /**
     * Sport detail shared through a static field; in this class only getOutDoorOrRideRunResult
     * writes it and onDestroy clears it, while initData, doShare and trajectoryShare read it.
     */
    public static SportDetailResponse response;
    /**
     * Also decides whether filterCreateRoute keeps style id 4 and whether initData builds a
     * SportRecord for the fragments.
     */
    private boolean isShowRouteUpload;//跑步记录 是否是可建立线路上传如果是就显示，不是就隐藏
    //分享专属区.
    SportRecord sportRecord;
    int photo_size;
    /**
     * Photos that dosometing downloads; savePhotos sets it before the chain starts at index 0.
     */
    List<Photo> photo_list;
    private boolean isHideDottedLine=false;
    /**
     * Read from IS_WALK; switches sport_type 1 shares to the walking event id.
     */
    private boolean isWalk;
    /**
     * Server style list after filterCreateRoute; onCheckedChanged hands it to the picture fragment
     * through putPicExtraData.
     */
    private List<SportShareShowInfo> mInfoList; //image show info;

    /**
     * Describes the onCreate method-execution join point once per class load; onCreate later wraps
     * each call around it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SportShareActivity.java", SportShareActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.sportcamera.SportShareActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 158);
    }

    /**
     * Packs every option into extras and starts the activity. The map_path2 argument is stored
     * under MAP_PATH and map_path under MAP_PATH2, and PLAN_TITLE is left out when the title is
     * null or empty.
     */
    public static void launch(Activity activity, String map_path2, String map_path, long img_id, int sport_type, boolean is_walk, long sport_id, String plan_title,boolean isHideDottedLine, boolean mIsShowRouteUpload) {
        Bundle bundle = new Bundle();
        bundle.putString(MAP_PATH, map_path2);
        bundle.putString(MAP_PATH2, map_path);
        bundle.putLong(DISPLAY_MAP_ID, img_id);
        bundle.putLong(SPORT_ID, sport_id);
        bundle.putInt(SPORT_TYPE, sport_type);
        bundle.putBoolean(IS_HIDE_DOTTED_LINE,isHideDottedLine);
        bundle.putBoolean(IS_WALK, is_walk);
        bundle.putBoolean(IS_SHOW_ROUTE_UPLOAD, mIsShowRouteUpload);
        if (!TextUtils.isEmpty(plan_title)) {
            bundle.putString(PLAN_TITLE, plan_title);
        }
        Intent i = new Intent(activity, SportShareActivity.class);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Same as the full launch with isShowRouteUpload false, so filterCreateRoute drops the
     * create-route style.
     */
    public static void launch(Activity activity, String map_path2, String map_path, long img_id, int sport_type, boolean is_walk, long sport_id, String plan_title,boolean isHideDottedLine) {
        launch(activity, map_path2, map_path, img_id, sport_type, is_walk, sport_id, plan_title,isHideDottedLine, false);
    }

    /**
     * Short form: IS_WALK, IS_HIDE_DOTTED_LINE, IS_SHOW_ROUTE_UPLOAD and PLAN_TITLE are absent, so
     * initView falls back to false for each flag.
     */
    public static void launch(Activity activity, String map_path2, String map_path, long img_id, int sport_type, long sport_id) {
        Bundle bundle = new Bundle();
        bundle.putString(MAP_PATH, map_path2);
        bundle.putString(MAP_PATH2, map_path);
        bundle.putLong(DISPLAY_MAP_ID, img_id);
        bundle.putLong(SPORT_ID, sport_id);
        bundle.putInt(SPORT_TYPE, sport_type);

        Intent i = new Intent(activity, SportShareActivity.class);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Real onCreate body run by the closure. The super call goes through super$onCreate because a
     * static method cannot call super, and the layout is set before initView looks up its views.
     */
    static final void onCreate_aroundBody0(SportShareActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.layout_sport_camera);
        activity.initView();
    }

    /**
     * onCreate 经权限切面处理后再执行 onCreate_aroundBody0
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The closure carries this activity, the Bundle and the join point; the body in
            // onCreate_aroundBody0 runs only when the advice runs the closure.
            aspect.adviceOnActivityCreate(new SportShareActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, checked ones included, leave through rethrow$ as the
            // same object rather than wrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * The cast to T is erased, so a checked Throwable is thrown without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Bridge that lets the static onCreate_aroundBody0 reach FragmentActivity.onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies extras into fields, wires the route button and finds the share strip before initData
     * builds the fragments. Only MAP_PATH is read here; the rest of the Bundle reaches fragments
     * through initData.
     */
    private void initView() {
        final Bundle bundle = getIntent().getExtras();
        // With no extras the screen shows a toast and stops here: no listener is bound and
        // mFragmentManager is never created.
        if (bundle == null) {
            ToastUtils.show("数据源为null");
            return;
        }
        sport_type = bundle.getInt(SPORT_TYPE);
        img_id = bundle.getLong(DISPLAY_MAP_ID);
        map_path = bundle.getString(MAP_PATH);
        sport_id = bundle.getLong(SPORT_ID);
        isHideDottedLine = bundle.getBoolean(IS_HIDE_DOTTED_LINE, false);
        isWalk=bundle.getBoolean(IS_WALK, false);
        this.isShowRouteUpload = bundle.getBoolean(IS_SHOW_ROUTE_UPLOAD, false);

        // Share strip; onCheckedChanged makes it INVISIBLE, keeping its space, for the
        // route-upload style.
        mShareContainer = findViewById(R.id.h_scrollview);
        findViewById(R.id.route_upload).setOnClickListener(this);//创建路线
        mComuTextView = findViewById(R.id.share_shequ);

        // initData must come first, because bindListener registers on mRadioGroup, which initData
        // looks up.
        initData();
        bindListener();
    }

    void initData() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //取sportRecord传给路线分享上传
            if (isShowRouteUpload) {
                SportRecord sportRecord = new SportRecord();
                if (response != null) {
                    sportRecord.setMotion_id(response.motionId);
                    sportRecord.setRun_mileage(response.runMileage);//公里数
                    sportRecord.setValid_distance(response.validDistance);//有效里程
                    sportRecord.setTime_use(response.timeUse);//时长
                }
                // Stored in the Bundle before SportShareFragmentManager receives it below, so the
                // fragments can read the record.
                bundle.putSerializable("sport_record", sportRecord);
            }
        }
        // Position 0 is the trajectory style, matching rb_trajectory in onCheckedChanged and case
        // 0 in doShare.
        mFragmentManager = new SportShareFragmentManager(getSupportFragmentManager(), bundle);
        //运动记录分享。
        mFragmentManager.show(0);

        mTV = (TextView) findViewById(R.id.tv_right);
        // The edit button starts hidden and onCheckedChanged shows it only for the puzzle style;
        // its click posts EventChangeStyle on the default EventBus.
        mTV.setVisibility(View.GONE);
        findViewById(R.id.img_left).setOnClickListener(this);
        mTV.setOnClickListener(v -> EventBus.getDefault().post(new EventChangeStyle()));
        mComuTextView.setVisibility(sport_type == 1 ? View.VISIBLE : View.GONE);

        // Runs after mRadioGroup is set because the asynchronous reply rebuilds that group's
        // children.
        getShowInfo();
    }

    /**
     * Mixed request to show information;
     */
    private void getShowInfo() {
        // A good reply is shown and then written to DiskCache under SportShareCache, the key
        // handleError reads back when a later request fails.
        Request.post(this, new SportShareShowRequest(), new ResCallBack() {
            @Override
            public void onSuccess(Object response, String responseString) {
                List<SportShareShowInfo> list = parse(responseString);
                adjustOrderedDisplay(list);
                DiskCache.getDefault().put("SportShareCache", list);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                handleError();
            }

            @Override
            public void onErrCode(String errorCode, String responseString) {
                handleError();
            }

            // On failure or an error code, the last cached style list is reused. If nothing is
            // cached or it does not parse to a list, only the red-package query runs.
            private void handleError() {
                String cache = DiskCache.getDefault().get("SportShareCache");
                List<SportShareShowInfo> list = parse(cache);
                if (cache != null && list != null) {
                    adjustOrderedDisplay(list);
                } else {
                    getRedBagShowInfo();
                }
            }

            // The fresh reply and the cached string both go through this parser into a list of
            // style entries.
            private List<SportShareShowInfo> parse(String res) {
                return GsonUtils.toList(res, new TypeToken<List<SportShareShowInfo>>() {
                });
            }
        });
    }

    /**
     * Order the display options according to the server list
     */
    private void adjustOrderedDisplay(List<SportShareShowInfo> infos) {
        // Old buttons are cleared first, so a null or empty list leaves the group with no buttons.
        mRadioGroup.removeAllViews();
        if (infos == null || infos.size() == 0) return;
        // filterCreateRoute removes from infos itself and returns that same list, so the loop
        // below already sees the list without the create-route entry, and mInfoList and infos are
        // one object.
        mInfoList = filterCreateRoute(infos);
        // Buttons follow the server order and only the first is checked; info.id picks drawable,
        // title and view id through SportShareConstants. Example: three entries on a 1080-pixel
        // screen give three 360-pixel buttons.
        for (int i = 0; i < infos.size(); i++) {
            SportShareShowInfo info = infos.get(i);
            RadioButton radioButton = createRadioButton();
            radioButton.setCompoundDrawables(null, SportShareConstants.getCompoundDrawable((int) info.id), null, null);
            radioButton.setCompoundDrawablePadding(0);
            radioButton.setText(SportShareConstants.getTitleFromType((int) info.id));
            radioButton.setId(SportShareConstants.getIdFromType((int) info.id));
            radioButton.setChecked(i == 0);
            radioButton.setOnClickListener(this);
            mRadioGroup.addView(radioButton, getLayoutParams(infos.size()));
        }
    }

    //移除创建路线
    private List<SportShareShowInfo> filterCreateRoute(List<SportShareShowInfo> infos) {
        // Returns the list it received, not a copy. When route upload is off, it removes only the
        // first entry whose id is 4 and stops, so a duplicate id 4 entry would stay.
        List<SportShareShowInfo> infoList = infos;
        //如果是跑步记录传递过来的，就显示创建按钮。
        if (!isShowRouteUpload) {
            for (int i = 0; i < infos.size(); i++) {
                SportShareShowInfo info = infos.get(i);
                if (info.id == 4) {
                    infos.remove(i);
                    break;
                }
            }
        }
        return infoList;
    }

    /**
     * The drawable built from a null bitmap replaces the radio circle, leaving the top compound
     * drawable and the 10sp centred label.
     */
    private RadioButton createRadioButton() {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        radioButton.setTextColor(getResources().getColor(R.color.home_bottom_tv_color));
        radioButton.setGravity(Gravity.CENTER);
        return radioButton;
    }

    /**
     * Up to four buttons share the screen width evenly; with more, each gets 1.1 times the even
     * share, so the row is 10% wider than the screen. Example: 1080 px and 6 buttons give
     * (int)(1080 * 1.1 / 6) = 198 px each. No caller here passes 0.
     */
    private RadioGroup.LayoutParams getLayoutParams(int size) {
        int width = DimensionUtils.getScreenWidth();
        int height = DimensionUtils.getPixelFromDp(50);
        if (size <= 4) width /= size;
        else width = (int) (width * 1.1 / size);
        return new RadioGroup.LayoutParams(width, height);
    }

    /**
     * Appends style type 5 after any existing buttons, sized as if there were four, and leaves it
     * unchecked.
     */
    private void addRedPackageButton() {
        RadioButton radioButton = createRadioButton();
        radioButton.setCompoundDrawables(null, SportShareConstants.getCompoundDrawable(5), null, null);
        radioButton.setCompoundDrawablePadding(0);
        radioButton.setText(SportShareConstants.getTitleFromType(5));
        radioButton.setId(SportShareConstants.getIdFromType(5));
        radioButton.setOnClickListener(this);
        mRadioGroup.addView(radioButton, getLayoutParams(4));
    }

    /**
     * Only is_show equal to 1 adds the red-package button. A failure, an error code, or a reply
     * without an integer is_show (the JSONException is caught) adds nothing.
     */
    private void getRedBagShowInfo() {
        Request.post(null, new GetIsSHowRedBagShare(), new ResCallBack() {
            @Override
            public void onSuccess(Object response, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int is_show = jsonObject.getInt("is_show");
                    if (is_show == 1)
                        addRedPackageButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onErrCode(String errorCode, String responseString) {

            }
        });
    }


    /**
     * 获取运动数据-确保获得运动id
     */
    @Deprecated
    private void getSprotData(int sportType, long mSportID) {
        // Sport type 1 fetches the run result with its path and type 2 the riding result without
        // it; any other type fetches nothing.
        switch (sportType) {
            case 1:
                //跑步结果
                getOutDoorOrRideRunResult(mSportID, true, "UserMotionRecord", "recordResult");
                break;
            case 2:
                //骑车结果
                getOutDoorOrRideRunResult(mSportID, false, "riding", "getMotionDetail");
                break;
            default:
        }
    }


    /**
     * get out door run record result
     */
    private void getOutDoorOrRideRunResult(long motion_id, final boolean is_get_path, String cmd, String opt) {
        // Visitor accounts get a toast and no request, so the static response stays as it was.
        if (SPService.getUserService().isVisitor()) {
            ToastUtils.showShortToast(this, getString(R.string.database_exception));
            return;
        }
        SportDetailRequest request = new SportDetailRequest(cmd, opt);
        request.motionId = motion_id;
        request.setIsGetPath(is_get_path);
        // Whatever the outcome, initData and bindListener run again so the fragments and styles
        // are rebuilt; only success replaces the static response first.
        Request.post(this, request, new ResCallBack<SportDetailResponse>() {
            @Override
            public void onSuccess(SportDetailResponse sportDetailResponse, String responseString) {
                SportShareActivity.response = sportDetailResponse;
                initData();
                bindListener();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(SportShareActivity.this, responseString);
                initData();//不管加载成功失败，都需要刷新
                bindListener();
            }

            @Override
            public void onErrCode(String errorCode, String responseString) {
                Codes.Show(SportShareActivity.this, errorCode);
                initData();
                bindListener();
            }
        });
    }

    /**
     * 绑定分享按钮和样式选项的监听
     */
    private void bindListener() {
        // Every share button reports to onClick, which turns its id into a platform code for
        // doShare.
        for (int id : share_id) {
            findViewById(id).setOnClickListener(this);
        }
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Platform codes sent to doShare: 9 for share_shequ, 1 share_wx, 2 share_wx_firend, 5
        // share_sina, 6 share_qq, 7 share_qzone; trajectoryShare's analytics callbacks switch on
        // the same codes.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.share_shequ://分享到动态社区
                doShare(9);
                break;
            case R.id.share_wx:
                doShare(1);
                CpaShareHelper.cpaClick("5010004", sport_type);
                break;
            case R.id.share_wx_firend://微信朋友圈
                doShare(2);
                CpaShareHelper.cpaClick("5010005", sport_type);
                break;
            case R.id.share_sina:
                doShare(5);
                CpaShareHelper.cpaClick("5010006", sport_type);
                break;
            case R.id.share_qq:
                doShare(6);
                CpaShareHelper.cpaClick("5010007", sport_type);
                break;
            case R.id.share_qzone:
                doShare(7);
                CpaShareHelper.cpaClick("5010008", sport_type);
                break;
            case R.id.route_upload:
                if (mFragmentManager != null) {
                    mFragmentManager.createRoute();
                }
                break;
            default:
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //默认显示动态社区和分享栏
        mComuTextView.setVisibility(View.VISIBLE);
        // Visibility is reset on every change before the switch, so hiding the community button
        // (red package) or the share strip (route upload) does not carry over to the next style.
        mShareContainer.setVisibility(View.VISIBLE);
        // Radio ids map to fragment positions 0 to 5, and doShare branches on the same positions,
        // so a new style needs a case in both places.
        switch (checkedId) {
            case R.id.rb_trajectory://运动分享
                mFragmentManager.show(0);
                break;

            case R.id.rb_route_upload:
                mFragmentManager.show(1);
                mShareContainer.setVisibility(View.INVISIBLE);
                break;

            case R.id.rb_pic://图片分享
                // The picture fragment receives the filtered server list before it is shown.
                mFragmentManager.putPicExtraData(mInfoList);
                mFragmentManager.show(2);
                break;

            case R.id.rb_poster://海报分享
                mFragmentManager.show(3);
                break;

            case R.id.rb_puzzle://拼图分享。
                mFragmentManager.show(4);
                break;

            case R.id.rb_red_package: //分享红包比较特殊，需要另外处理
                mFragmentManager.show(5);
                mComuTextView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        //编辑只在拼图下出现.
        mTV.setVisibility(checkedId == R.id.rb_puzzle ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        // Relies on initData having created mFragmentManager; onDestroy makes the matching final
        // release.
        mFragmentManager.releaseOtherFragment();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragmentManager.releaseAllFragment();
        // Clearing the static response keeps this screen's sport detail from being read by the
        // next launch's initData.
        response = null;
        SPRepository.get(SportShareRepository.class).unregister();
        super.onDestroy();
    }


    /**
     * 分享操作--分享导向
     */
    private void doShare(int platform) {
        // Every platform except community (9) also posts UnlockRedShareRequest with the user and
        // motion ids from the static response; its result is only logged and the share goes on
        // without waiting.
        if(platform !=9){
            Request.post(getApplicationContext(), new UnlockRedShareRequest(response.userId, response.motionId), new ResCallBack() {
                @Override
                public void onSuccess(Object response, String responseString) {
                    SLog.d("success");
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    SLog.d("fail:" + statusCode + " " + responseString);
                }

                @Override
                public void onErrCode(String errorCode, String responseString) {
                    SLog.d("error:" + errorCode + " " + responseString);
                }
            });
        }

        //走不同的页面操作
        int position = mFragmentManager.getPosition();
        // Position 1 (route upload) and any other value fall to default and share nothing;
        // positions 3 and 4 both use posterShare.
        switch (position) {
            case 0:
                trajectoryShare(platform);
                CpaShareHelper.cpaClick("5010001", sport_type);
                break;
            case 2:
                picShare(platform);
                CpaShareHelper.cpaClick("5010002", sport_type);
                break;
            case 3:
            case 4:
                posterShare(platform);
                CpaShareHelper.cpaClick("5010003", sport_type);
                break;
            case 5:
                redShare(platform);
                break;

            default:
                break;
        }
    }


    private void redShare(int platform) {
        mFragmentManager.doRedShare(platform);
    }


    /**
     * 图片分享
     */
    void picShare(final int platform) {
        // Fetches the picture asynchronously. Community saves it as a temp PNG and opens the post
        // editor; other platforms pass it through getShareCameraViewBitmap and then gotoShare with
        // pic_type 1. A failure in that inner step shows nothing.
        mFragmentManager.getPicBitmap(null, new ResCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap response, String responseString) {
                if (platform == 9) {
                    ArrayList<String> picture = new ArrayList<>();
                    picture.add(getFilePath(response));//保存
                    GoTo.toDynamicPostActivity(SportShareActivity.this, null, picture, 0);
                } else {
                    SportShareUtils.getShareCameraViewBitmap(SportShareActivity.this, null, response, new ResCallBack<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap, String responseString) {
                            gotoShare(bitmap, platform, 1);
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onErrCode(String errorCode, String responseString) {

                        }
                    }, false);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onErrCode(String errorCode, String responseString) {
                ToastUtils.show("分享失败");
            }
        });
    }

    /**
     * 海报分享
     */
    @SuppressWarnings("deprecation")
    void posterShare(final int platform) {
        // Poster and puzzle both start from the fragment manager's bitmap; without one, the call
        // ends with no message.
        final Bitmap bitmap = mFragmentManager.getBitmap();
        if (bitmap == null) {
            return;
        }
        // Only position 3 has a zxing URL, so the puzzle style always takes the empty-URL branch
        // below.
        final String zxing = mFragmentManager.getPosition() == 3 ? SportSharePosterFragment.zxing_url : null;

        if (platform == 9) {

            ArrayList<String> picture = new ArrayList<>();
            // Crops a square of side width - 20 starting 10 px in, e.g. 720 px wide gives 700 x
            // 700. Bitmap.createBitmap throws unless the source is at least width - 10 tall.
            Bitmap bitmap_one = Bitmap.createBitmap(bitmap, 10, 10, bitmap.getWidth() - 20, bitmap.getWidth() - 20); //获取一个正方形的
            picture.add(getFilePath(bitmap_one));//保存
            GoTo.toDynamicPostActivity(this, null, picture, 0);
        } else {
            if (bitmap != null) {
                if (TextUtils.isEmpty(zxing)) {
                    // Without a QR URL, the bitmap goes straight through getShareCameraViewBitmap
                    // with its last argument true, then to gotoShare as pic_type 2.
                    SportShareUtils.getShareCameraViewBitmap(this, zxing, bitmap, new ResCallBack<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap, String responseString) {
                            gotoShare(bitmap, platform, 2);
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            ToastUtils.show("分享失败");
                        }

                        @Override
                        public void onErrCode(String errorCode, String responseString) {
                            ToastUtils.show("分享失败");
                        }
                    }, true);
                } else {
                    // With a URL, the QR image is loaded first. A failed load shares the poster
                    // without it; a completed load stacks the two into one image.
                    ImageLoader.getInstance().loadImage(zxing, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            SportShareUtils.getShareCameraViewBitmap(SportShareActivity.this, null, bitmap, new ResCallBack<Bitmap>() {
                                @Override
                                public void onSuccess(Bitmap bitmap, String responseString) {
                                    gotoShare(bitmap, platform, 2);
                                }

                                @Override
                                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                    ToastUtils.show("分享失败");
                                }

                                @Override
                                public void onErrCode(String errorCode, String responseString) {
                                    ToastUtils.show("分享失败");
                                }
                            }, true);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap2) {
                            // The target is screen width wide and width / 5 * 6 tall in integer
                            // steps: 1080 gives 216 * 6 = 1296, leaving a 216 px band under the
                            // square.
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            int height = width / 5 * 6;
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            Bitmap bitmap_one = Bitmap.createBitmap(bitmap, 10, 10, bitmap.getWidth() - 20, bitmap.getWidth() - 20); //获取一个正方形的
                            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(result);
                            Matrix matrix_bmp_one = new Matrix();
                            // Scales the cropped square to exactly width x width and draws it at
                            // the top.
                            matrix_bmp_one.postScale((float) width / bitmap_one.getWidth(), (float) width / bitmap_one.getWidth());
                            Bitmap bmp_one = Bitmap.createBitmap(bitmap_one, 0, 0, bitmap_one.getWidth(), bitmap_one.getHeight(), matrix_bmp_one, true);
                            canvas.drawBitmap(bmp_one, 0, 0, null);
                            Matrix matrix_bmp_two = new Matrix();
                            // Stretches the QR image to fill the bottom band of width x (height -
                            // width), drawn just below the square.
                            matrix_bmp_two.postScale((float) width / bitmap2.getWidth(), (float) (height - width) / bitmap2.getHeight());
                            Bitmap bmp_two = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix_bmp_two, true);
                            canvas.drawBitmap(bmp_two, 0, bmp_one.getHeight(), null);
                            gotoShare(result, platform, 2);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                }
            }
        }
    }


    /**
     * Compresses the bitmap with ScreenShot.compressImage at 500. It is shared from memory when
     * external storage is not mounted and as a saved sharepic file otherwise, then tagged by
     * sport_type and pic_type (1 picture, 2 poster).
     */
    void gotoShare(Bitmap bitmap, final int which, int pic_type) {
        if (bitmap != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.isPhotoShare = true;
            Bitmap bitmap1 = ScreenShot.compressImage(bitmap, 500);
            // 分享赋值
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                shareBean.umImage = new UMImage(this, bitmap1);
            } else {
                String picPath = ScreenshotMap.savePic(bitmap1, "sharepic");
                shareBean.umImage = new UMImage(this, new File(picPath));
            }
            ShareSDKUtils shareSDKUtils = new ShareSDKUtils(this).setShareBeanAndPlatform(shareBean, which);
            // Walking under sport_type 1 uses the same ids as sport_type 6. A pic_type other than
            // 1 or 2 sets no share type, and any other sport type sets neither id.
            switch (sport_type) {
                case 1: {
                    if (isWalk){
                        shareSDKUtils.setRelatedEventId("5010043");
                        if (pic_type == 1) {
                            shareSDKUtils.setShareType("511");
                        }else if (pic_type == 2) {
                            shareSDKUtils.setShareType("512");
                        }
                    }else{
                        // 跑步
                        shareSDKUtils.setRelatedEventId("5010041");
                        if (pic_type == 1) {
                            shareSDKUtils.setShareType("504");
                        }else if (pic_type == 2) {
                            shareSDKUtils.setShareType("505");
                        }
                    }
                }
                break;
                case 2: {
                    shareSDKUtils.setRelatedEventId("5010042");
                    if (pic_type == 1) {
                        shareSDKUtils.setShareType("508");
                    }else if (pic_type == 2) {
                        shareSDKUtils.setShareType("509");
                    }
                }
                break;
                case 6: {
                    shareSDKUtils.setRelatedEventId("5010043");
                    if (pic_type == 1) {
                        shareSDKUtils.setShareType("511");
                    }else if (pic_type == 2) {
                        shareSDKUtils.setShareType("512");
                    }
                }
                break;
                default:
                    break;
            }
            shareSDKUtils.doShare();
        }
    }

    /**
     * Saves the bitmap as a PNG named by the current milliseconds under StaticVariable.TEMP_PATH,
     * creating the folder on first use, and returns its absolute path.
     */
    public static String getFilePath(Bitmap photo) {
        String photoPath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
        File file = new File(photoPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BitmapTool.saveBitmap(photo, photoPath);
        return file.getAbsolutePath();
    }

    /**
     * 轨迹分享
     */
    @SuppressWarnings("deprecation")
    void trajectoryShare(final int platform) {
        // Run records (sport_type 1) share the run bean built from the static response; every
        // other type uses the riding bean and service id 3.
        if (sport_type == 1) {
            SportRecord sportRecord = new SportRecord();
            sportRecord.setMotion_id(response.motionId);
            sportRecord.setRun_mileage(response.runMileage);
            sportRecord.setTime_use(response.timeUse);

            ShareBean shareBean = ShareUtils.getShareBean(this, response);
            if (platform == 9) {
                // For a community post, img_id == 0 becomes the isShowMap flag, and getPhotList
                // attaches the record's photos when the server has any.
                getPhotList(sportRecord, img_id == 0);
            } else {
                HashMap<String, Object> needData = new HashMap<>();
                needData.put("motion_type", 1);
                needData.put("motion_id", response.motionId);
                SportResultRepository repository = SPRepository.get(SportResultRepository.class);
                if (repository.getShowMode() != null){
                    needData.put("circle_type",repository.getShowMode());
                }
                // The result repository is released right after its show mode is read.
                repository.release();
                needData.put("line", isHideDottedLine ? 0 : 1);
                needData.put("img_id", img_id);
                // Walk mode in SportShareRepository (mode 2) selects service id 28; otherwise the
                // id comes from response.runType.
                boolean isWalkMode=SPRepository.get(SportShareRepository.class).getSportMode() == 2;
                // The callback gets the platform actually shared to. Records whose sysType matches
                // the string below, ignoring case, log sd_ events, and all others log rd_ events,
                // each with the motion id.
                ShareSDKUtils shareUtil = new ShareSDKUtils(this).setShareBeanAndPlatform(shareBean, platform).setServiceNeedData(isWalkMode ? 28 : ShareSDKUtils.getShareIdByResultType(response.runType), needData).setShareCallback(shareToPlatform -> {
                    if(!TextUtils.isEmpty(response.sysType) && "Suunto".equalsIgnoreCase(response.sysType)){
                        switch (shareToPlatform){
                            case 1:
                                Analy.onEvent("sd_share_wxsession", "record_id", response.motionId );
                                break;
                            case 2:
                                Analy.onEvent("sd_share_wxtimeline", "record_id", response.motionId );
                                break;
                            case 7:
                                Analy.onEvent("sd_share_qzone", "record_id", response.motionId );
                                break;
                            case 6:
                                Analy.onEvent("sd_share_qq", "record_id", response.motionId );
                                break;
                            case 5:
                                Analy.onEvent("sd_share_sina", "record_id", response.motionId );
                                break;
                            case 9:
                                Analy.onEvent("sd_share_community", "record_id", response.motionId );
                                break;
                            default:
                                break;
                        }
                    }else{
                        switch (shareToPlatform){
                            case 1:
                                Analy.onEvent("rd_share_wxsession", "record_id", response.motionId );
                                break;
                            case 2:
                                Analy.onEvent("rd_share_wxtimeline", "record_id", response.motionId );
                                break;
                            case 7:
                                Analy.onEvent("rd_share_qzone", "record_id", response.motionId );
                                break;
                            case 6:
                                Analy.onEvent("rd_share_qq", "record_id", response.motionId );
                                break;
                            case 5:
                                Analy.onEvent("rd_share_sina", "record_id", response.motionId );
                                break;
                            case 9:
                                Analy.onEvent("rd_share_community", "record_id", response.motionId );
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Walking and running both use share type 501 and differ only in the related event
                // id.
                switch (sport_type) {
                    case 1: {
                        if(isWalk){
                            shareUtil.setRelatedEventId("5010043")
                                    .setShareType("501");
                        }else {
                            shareUtil.setRelatedEventId("5010041").setShareType("501");
                        }
                    }
                    break;
                    case 2:
                        shareUtil.setRelatedEventId("5010042").setShareType("502");
                        break;
                    case 6:
                        shareUtil.setRelatedEventId("5010043").setShareType("501");
                        break;
                    default:
                        break;
                }
                shareUtil.doShare();
            }
        } else {
            ShareBean shareBean = ShareUtils.ridingShareBean(this, response);
            HashMap<String, Object> needData = new HashMap<>();
            needData.put("motion_type", 2);
            needData.put("motion_id", response.motionId);
            needData.put("line", isHideDottedLine ? 0 : 1);
            needData.put("img_id", img_id);
            // Riding data carries motion type 2 and no show mode, and its analytics events use the
            // cd_ prefix without a record id.
            ShareSDKUtils shareUtil = new ShareSDKUtils(this).setShareBeanAndPlatform(shareBean, platform).setServiceNeedData(3, needData).setShareCallback(shareToPlatform -> {
                switch (shareToPlatform){
                    case 1:
                        Analy.onEvent("cd_share_wxsession");
                        break;
                    case 2:
                        Analy.onEvent("cd_share_wxtimeline");
                        break;
                    case 7:
                        Analy.onEvent("cd_share_qzone");
                        break;
                    case 6:
                        Analy.onEvent("cd_share_qq");
                        break;
                    case 5:
                        Analy.onEvent("cd_share_sina");
                        break;
                    case 9:
                        Analy.onEvent("cd_share_community");
                        break;
                    default:
                        break;
                }
            });
            switch (sport_type) {
                case 1: {
                    if(isWalk){
                        shareUtil.setRelatedEventId("5010043")
                                .setShareType("501");
                    }else {
                        shareUtil.setRelatedEventId("5010041").setShareType("501");
                    }
                }
                break;
                case 2:
                    shareUtil.setRelatedEventId("5010042").setShareType("502");

                    break;
                case 6:
                    shareUtil.setRelatedEventId("5010043").setShareType("501");
                    break;
                default:
                    break;
            }
            shareUtil.doShare();
        }
    }

    /**
     * 跳转编辑后更新海报照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the poster-edit request is handled: RESULT_OK with no data closes this screen, and
        // posteredit equal to ok reloads the poster data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SportPhotoEditActivity2.REQUERT_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                finish();
            } else if ("ok".equals(data.getStringExtra("posteredit"))) {
                mFragmentManager.RePosterData();
            }
        }
    }

    /**
     * @param isShowMap 是否显示了地图
     */
    void getPhotList(final SportRecord _sportRecord, boolean isShowMap) {
        // With sport_id 0 the method returns at once, so no community post is opened at all.
        if (sport_id == 0) {
            return;
        }
        GetMotionPhotosRequest request = new GetMotionPhotosRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        // Type defaults to 1 and is replaced only for sport types 1, 2 and 6, so any other sport
        // type asks for type 1.
        request.setType(1);
        switch (this.sport_type) {
            case 1:
                request.setType(1);
                break;
            case 2:
                request.setType(2);
                break;
            case 6:
                request.setType(6);
                break;
            default:
                break;
        }
        request.setMotion_id(sport_id);
        Request.post(this, request, new ResCallBack<GetMotionPhotosResponse>() {
            @Override
            public void onSuccess(GetMotionPhotosResponse response, String responseString) {
                // With photos, every one is downloaded before the post editor opens. An empty
                // list, a failure or an error code opens the editor without photos.
                if (response != null && response.getPhotos().size() > 0) {
                    List<Photo> list = response.getPhotos();
                    savePhotos(list, response.getPhotos().size(), _sportRecord, isShowMap);
                } else {
                    Comu.toCreatePostActivity(SportShareActivity.this, _sportRecord, isShowMap, null, 0,isHideDottedLine);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Comu.toCreatePostActivity(SportShareActivity.this, _sportRecord, isShowMap, null, 0,isHideDottedLine);
            }

            @Override
            public void onErrCode(String errorCode, String responseString) {
                Comu.toCreatePostActivity(SportShareActivity.this, _sportRecord, isShowMap, null, 0,isHideDottedLine);
            }
        });
    }

    /**
     * Local paths of downloaded photos, filled in list order by dosometing and handed to the post
     * editor.
     */
    ArrayList<String> photos = new ArrayList<>();

    //下载图片的path
    void savePhotos(List<Photo> list, int photo_size, SportRecord _sportRecord, boolean isShowMap) {
        // Clears paths from an earlier run and stores the record and list that dosometing reads.
        // It then shows the progress HUD, which the chain closes at its end or on a failed
        // download.
        photos.clear();

        this.sportRecord = _sportRecord;
        photo_list = list;

        ProgressDialogUtils.showHUD(SportShareActivity.this, true);

        dosometing(0);
    }

    /**
     * Downloads photos one at a time: each completed load saves a temp PNG and then requests the
     * next index. After the last one, the post editor opens with img_id == 0 as isShowMap. Example
     * with three photos: indexes 0, 1 and 2 each save, then the editor opens.
     */
    void dosometing(final int position) {
        ImageLoader.getInstance().loadImage(photo_list.get(position).photoSrc, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show("图片下载失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap photo) {
                String photoPaths = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
                File file = new File(photoPaths);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                BitmapTool.saveBitmap(photo, photoPaths);
                // Indexes arrive in order from 0 after photos was cleared, so position equals the
                // list size and the path is appended.
                photos.add(position, photoPaths);
                if (position == photo_list.size() - 1) {
                    Comu.toCreatePostActivity(SportShareActivity.this, sportRecord, img_id == 0, photos, 0,isHideDottedLine);
                    ProgressDialogUtils.closeHUD();
                } else {
                    dosometing(position + 1);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
