/*
 * A compound RelativeLayout that inflates out_run_main_control and exposes start, music and
 * settings buttons. Its own onClick sends start taps through an optional visitor login dialog,
 * then a GPS check, then startSportByGps. That method hands PermissionAspect's NeedPermission
 * advice a closure whose run calls startSportByGpsBody, which launches RunActivity. Extras added
 * through setmExtraData are shared by the music page, the settings page and the run launch, and a
 * "uplan_id" key switches settings to the run-plan screen. A host can call bindListener to become
 * the listener for all three buttons.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.PhoneUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanSettingActivity;
import com.milelio.shanpao.utils.ViewPressStateUtils;
import com.milelio.shanpao.widget.GPSCloseDialog;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OutRunControlView extends RelativeLayout implements View.OnClickListener {


    private Context mContext;

    /**
     * 设置
     */
    private ImageView mIvSettings;
    /**
     * 音乐
     */
    private ImageView mIvMusic;

    /**
     * 开始运动 按钮
     */
    private TextView mTvStart;


    private String musicsheetid;


    public OutRunControlView(Context context) {
        this(context, null);
    }

    public OutRunControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor delegates here, so each instance inflates its layout once.
     */
    public OutRunControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.mContext = context;
    }

    public OutRunControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    private void init(Context context) {

        // mContext must be set before initView, because initView reads preferences through it.
        this.mContext = context;
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls in initView can find the buttons.
        LayoutInflater.from(context).inflate(R.layout.out_run_main_control, this);
        initView();
    }


    private void initView() {
        SharedPreferences sp = mContext.getSharedPreferences("MusicSheetId", Context.MODE_PRIVATE);
        musicsheetid = sp.getString("musicsheetid", "");
        if (TextUtil.isEmpty(musicsheetid)) {

        }

        mTvStart = findViewById(R.id.tv_home_base_run_start);
        mIvMusic = findViewById(R.id.ib_home_base_run_listen);
        mIvSettings = findViewById(R.id.ib_home_base_run_settings);
        ViewPressStateUtils.wrapState(mTvStart);
        ViewPressStateUtils.wrapState(mIvMusic);
        ViewPressStateUtils.wrapState(mIvSettings);
    }

    /**
     * Replaces whatever listener the three buttons had, including this view's own onClick, if that
     * had been set.
     */
    public void bindListener(OnClickListener clickListener) {
        mTvStart.setOnClickListener(clickListener);
        mIvMusic.setOnClickListener(clickListener);
        mIvSettings.setOnClickListener(clickListener);
    }

    /**
     * String extras keyed by name; putting a key again overwrites its earlier value. goMusicPage,
     * goSportSetting and startSportByGpsBody all read this map.
     */
    private Map<String, String> mExtraData = new HashMap<>();

    public void setmExtraData(String mExtraKey, String mExtraData) {
        this.mExtraData.put(mExtraKey, mExtraData);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_home_base_run_start: {

                // hasLogin holds the return value of showDialogForSportsData. When it is true,
                // starting waits for the dialog callback, which starts only on action 1. When it
                // is false (a non-visitor, a context that is not an Activity, or a false return),
                // starting happens at once.
                boolean hasLogin = false;
                if (SPService.getUserService().isVisitor()) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        // 游客模式
                        hasLogin = UnLoginUtils.showDialogForSportsData(
                                (Activity) context,
                                action -> {

                                    if (1 == action) {//如果同意去登录，登录后原页面不销毁，直接开始运动

                                        startMusic();
                                        startSport();

                                    }
                                });
                    }
                }
                if (!hasLogin) {
                    startMusic();
                    startSport();
                }
            }
            break;
            case R.id.ib_home_base_run_listen: {
                if (null != getContext()) {
                    goMusicPage();
                }
            }
            break;
            case R.id.ib_home_base_run_settings: {
                if (null != getContext()) {
                    goSportSetting();
                }
            }


            break;
            default:
                break;

        }

    }

    private void goMusicPage() {
        // Passes the whole extras map to the radio station screen.
        RunRadioStationActivity.launch(getContext(),
                1, -1, mExtraData);
    }

    /**
     * With "uplan_id" present, every extra is copied and RunPlanSettingActivity opens; otherwise
     * SportSetupActivity opens with no extras. run_type 1 is put last, so it overwrites any
     * "run_type" entry copied from the map.
     */
    private void goSportSetting() {
        Intent in_intent = new Intent();
        if (mExtraData.containsKey("uplan_id")) {
            in_intent.setClass(getContext(), RunPlanSettingActivity.class);
            Set<String> keys = mExtraData.keySet();
            for (String key : keys) {
                in_intent.putExtra(key, mExtraData.get(key));
            }
        } else {
            in_intent.setClass(getContext(), SportSetupActivity.class);
        }
        in_intent.putExtra("run_type", 1);
        getContext().startActivity(in_intent);
    }

    private void startSport() {
        // With GPS off, only the dialog is shown, and the user has to tap start again.
        if (!PhoneUtils.isGpsOpen(getContext())) {
            GPSCloseDialog dialog = new GPSCloseDialog(getContext());
            dialog.showGPSCloseDialog();
        } else {
            startSportByGps();
        }
    }

    private void startMusic() {
    }

    /**
     * 经由权限切面执行 startSportByGpsBody
     */
    @NeedPermission(
            permissions = {Manifest.permission.ACCESS_COARSE_LOCATION},
            deniedMsgResId = R.string.run_permission_author_location_tips,
            deniedBtnResId = R.string.run_permission_author_know_it,
            needGotoSetting = true
    )
    private void startSportByGps() {
        // Builds the join point for this execution and packs this view and the join point into the
        // closure state in the order OutRunControlView$AjcClosure1.run reads them. It then passes
        // the closure and the NeedPermission annotation to PermissionAspect's advice; the body is
        // reached only through that closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(startSportByGpsJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OutRunControlView$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The annotation is looked up by reflection once, then cached in the static field, so
            // later calls skip reflection.
            Annotation annotation = startSportByGpsAnnotation;
            if (annotation == null) {
                annotation = OutRunControlView.class.getDeclaredMethod("startSportByGps")
                        .getAnnotation(NeedPermission.class);
                startSportByGpsAnnotation = annotation;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, and given the view explicitly, because it is called from the closure rather than on
     * an instance.
     */
    static final void startSportByGpsBody(
            OutRunControlView outRunControlView, JoinPoint joinPoint) {
        Intent intent = new Intent(outRunControlView.getContext(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        // Each extra is copied as a string extra next to the user info.
        if (!outRunControlView.mExtraData.isEmpty()) {
            Set<String> keys = outRunControlView.mExtraData.keySet();
            for (String key : keys) {
                intent.putExtra(key, outRunControlView.mExtraData.get(key));
            }
        }
        // NEW_TASK lets startActivity work when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outRunControlView.getContext().startActivity(intent);
    }

    /**
     * 不经包装地重新抛出任意 Throwable
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so a checked exception passes
        // through without being declared. The method never returns normally, and the return type
        // only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }


    /**
     * Static description of the startSportByGps execution, set by the static initializer before
     * any instance can call that method.
     */
    private static JoinPoint.StaticPart startSportByGpsJoinPoint;
    private static Annotation startSportByGpsAnnotation;

    static {
        // Runs once when the class is initialized, so startSportByGpsJoinPoint is non-null before
        // the first start tap.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OutRunControlView.java", OutRunControlView.class);
        startSportByGpsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startSportByGps", "com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.OutRunControlView", "", "", "", "void"), 153);
    }
}
