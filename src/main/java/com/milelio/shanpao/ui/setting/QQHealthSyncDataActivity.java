/*
 * Shows the signed-in QQ account's avatar, nickname and last health-sync time, and lets the user
 * upload today's step data, unbind the account or open the QQ sports page. onCreate hands setup to
 * PermissionAspect's create advice through a closure, and that closure calls back into
 * onCreate_aroundBody0 to style the buttons and start auto-authorisation. A successful auth leads
 * to getUserInfo, which fills the header, while a failed one shows a toast and closes the screen.
 * The sync, unbind and open-page actions all go through the one onClick handler, and the sync
 * callbacks check isFinishing before they touch any view.
 */
package com.milelio.shanpao.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.config.SPConstants;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.external.thirdauth.OnAuthListener;
import com.milelio.shanpao.external.thirdauth.QQAuthUtils;
import com.milelio.shanpao.external.thirdauth.QQHealthUtils;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.open.utils.SystemUtils;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.lasque.tusdk.core.utils.Base64Coder;

/**
 * Acts as its own click listener, so one handler tells the three buttons apart by object
 * reference.
 */
public class QQHealthSyncDataActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.iv_qq_avatar)
    ImageView mQQUserAvatarIv;

    @ViewInject(id = R.id.tv_qq_nickname)
    TextView mQQNicknameTv;

    @ViewInject(id = R.id.tv_last_sync_time)
    TextView mLastSyncTime;

    @ViewInject(id = R.id.tv_sync)
    TextView mSyncTv;

    @ViewInject(id = R.id.tv_unbind)
    TextView mUnbindTv;

    @ViewInject(id = R.id.btn_goto_qq_health)
    TextView mGotoQQHealthBtn;

    /**
     * Built once by the static initializer and reused for every JoinPoint that onCreate creates.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("QQHealthSyncDataActivity.java", QQHealthSyncDataActivity.class);
        onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.QQHealthSyncDataActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }

    // Creation runs through the PermissionAspect activity-create advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The closure unpacks this array by position, so the order must stay activity, Bundle,
            // JoinPoint.
            JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            aspectOf.adviceOnActivityCreate(new QQHealthSyncDataActivityOnCreateClosure(new Object[]{this, savedInstanceState, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable from the advice on unchanged, checked ones included,
            // without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Static body of onCreate, called in the shown code only by the closure's run. It receives the
     * activity as a parameter, so it reaches super.onCreate through superOnCreate, and the
     * deprecation suppression covers the setBackgroundDrawable calls.
     */
    @SuppressWarnings("deprecation")
    static final void onCreate_aroundBody0(QQHealthSyncDataActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_qq_health_sync_data);
        ViewInjecter.inject(activity);

        // Both buttons are measured first because their measured heights are read below, and no
        // layout pass has run yet during onCreate.
        ViewUtils.measureView(activity.mUnbindTv);
        ViewUtils.measureView(activity.mSyncTv);
        // A corner of half the measured height gives fully rounded ends: a 40 px tall button gets
        // a 20 px radius. Unbind is outlined in the highlight colour, and sync is filled with it
        // and has no stroke.
        activity.mUnbindTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setCorner(activity.mUnbindTv.getMeasuredHeight() / 2)
                .setStrokeColor(activity.getResources().getColor(R.color.skin_high_light))
        ));

        activity.mSyncTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(activity.getResources().getColor(R.color.skin_high_light))
                .setCorner(activity.mSyncTv.getMeasuredHeight() / 2)
                .setStrokeWidth(0)
        ));

        // The link button uses a fixed 5 dp corner with a highlight stroke of width 1 rather than
        // a height-based radius.
        activity.mGotoQQHealthBtn.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setCorner(DimensionUtils.getPixelFromDp(5))
                .setStrokeWidth(1)
                .setStrokeColor(activity.getResources().getColor(R.color.skin_high_light))
        ));

        activity.mUnbindTv.setOnClickListener(activity);
        activity.mSyncTv.setOnClickListener(activity);
        activity.mGotoQQHealthBtn.setOnClickListener(activity);

        // The header is filled later by getUserInfo, and until autoAuth reports back the screen
        // shows the layout defaults; a failed auth closes the screen rather than leave the header
        // empty.
        QQAuthUtils.getInstance().autoAuth(activity, new OnAuthListener() {
            @Override
            public void onAuthReturn(boolean success) {
                if (success) {
                    activity.getUserInfo();
                } else {
                    ToastUtils.show(SportUtils.toString(R.string.accredit_fail));
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.qq_sports_title));
    }

    /**
     * Fetches the profile for the authorised account. A null map is treated as an error and closes
     * the screen, and an onAuthLost reply starts doAuth and calls this method again on success, so
     * each loss of the token goes through another interactive auth.
     */
    void getUserInfo() {
        QQAuthUtils.getInstance().getUserInfo(new QQAuthUtils.OnQQDataListener() {
            @Override
            public void onData(Map<String, String> map) {
                if (map != null) {
                    // The avatar comes from the figureurl_qq_1 entry, is cached in memory and on
                    // disk, and is drawn with a 35 dp corner radius.
                    ImageLoader.getInstance().displayImage(
                            map.get("figureurl_qq_1"),
                            mQQUserAvatarIv,
                            new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .cacheInMemory(true)
                                    .displayer(new RoundedBitmapDisplayer(DimensionUtils.getPixelFromDp(35), 0))
                                    .build());
                    mQQNicknameTv.setText(map.get("nickname"));
                    // The stored refresh time is multiplied by 1000 as a long and read as seconds
                    // turned into milliseconds, so 90 becomes 90000. A zero or negative value
                    // leaves the last-sync label as it was.
                    long refreshTime = QQHealthUtils.getRefreshTime() * 1000L;
                    if (refreshTime > 0) {
                        mLastSyncTime.setText(DateUtils.long2Str(refreshTime, "yyyy-M-d H:mm"));
                    }
                } else {
                    ToastUtils.show(SportUtils.toString(R.string.get_userinfo_err));
                    finish();
                }
            }

            @Override
            public void onAuthLost() {
                // Only a successful re-auth reloads the user info; otherwise the activity
                // finishes.
                QQAuthUtils.getInstance().doAuth(QQHealthSyncDataActivity.this, new OnAuthListener() {
                    @Override
                    public void onAuthReturn(boolean success) {
                        if (success) {
                            getUserInfo();
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Any clicked view that is not one of the three injected buttons falls through every branch
     * and is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mUnbindTv) {
            showDialog();
        } else if (v == mSyncTv) {
            // The pending dialog appears before the upload starts, and whichever callback fires
            // dismisses it unless the activity is already finishing.
            showPendingDialog(false);
            // The payload is built at click time from the current time in whole seconds cast to
            // int, StepManager's distance and today's steps, and its calories value divided by
            // 1000.
            QQHealthUtils.uploadHealthData(new QQHealthUtils.UploadHealthDataListener() {
                @Override
                public void onUploadHealthDataSuccess() {
                    // The view updates are skipped once the activity is finishing, but the toast
                    // and the step refresh run either way.
                    if (!isFinishing()) {
                        dismissPendingDialog();
                        // The label shows the device clock at the moment success arrives, not the
                        // stored refresh time that getUserInfo displays.
                        mLastSyncTime.setText(DateUtils.long2Str(System.currentTimeMillis(), "yyyy-M-d H:mm"));
                    }
                    ToastUtils.show(R.string.common_sync_success);
                    StepManager.updateCurrentSteps();
                }

                @Override
                public void onUploadHealthDataFail(int ret) {
                    if (!isFinishing()) {
                        dismissPendingDialog();
                    }
                    // The return code is appended after a colon, so code -1 shows the failure text
                    // followed by ":-1".
                    ToastUtils.show(SportUtils.toString(R.string.common_sync_fail) + ":" + ret);
                }
            }, new QQHealthUtils.StepHealthData(
                    (int) (System.currentTimeMillis() / 1000),
                    StepManager.getDistance(),
                    StepManager.getTodaySteps(),
                    0,
                    StepManager.getCalories() / 1000
            ));
        } else if (v == mGotoQQHealthBtn) {
            // When mobile QQ is present, the web address is Base64-encoded in the default charset
            // and appended to this forwarding prefix, so the app receives it through its own URI
            // scheme. Otherwise the plain web address goes to whatever handles ACTION_VIEW.
            final String qqOpenPrefix = "mqqapi://forward/url?src_type=web&version=1&url_prefix=";
            String url = "https://yundong.qq.com/sport/home?_wv=2172899&asyncMode=1&adtag=yundong.outside.migushanpao";
            if (SystemUtils.checkMobileQQ(getApplicationContext())) {
                // QQ可用
                url = qqOpenPrefix + Base64Coder.encodeToString(url.getBytes(SPConstants.DEFAULT_CHARSET), 0);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation before unbinding. Only button id 2 starts the clear, and the listener
     * returns true for every button.
     */
    void showDialog() {
        new CenterDialog(this, false)
                .setMessage(SportUtils.toString(R.string.qq_sports_unbind_ask))
                .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                    @Override
                    public boolean onButtonClick(CenterDialog dialog, int buttonId) {
                        if (buttonId == 2) {
                            showPendingDialog();
                            // Server data is cleared first, and the local QQ auth is cleared only
                            // after that succeeds. A failed request therefore leaves the local
                            // auth in place and the screen open.
                            AuthDataSyncUtils.clearAuthData(7, new AuthDataSyncUtils.AuthDataSyncCallback() {
                                @Override
                                public void onAuthDataSyncSuccess(String data) {
                                    ToastUtils.show(R.string.common_unbind_success);
                                    QQAuthUtils.getInstance().clearAuth();
                                    dismissPendingDialog();
                                    finish();
                                }

                                @Override
                                public void onAuthDataSyncFail() {
                                    dismissPendingDialog();
                                    ToastUtils.show(R.string.common_unbind_fail);
                                }
                            });
                        }
                        return true;
                    }
                })
                .show();
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable escapes without being
     * declared or wrapped. The method never returns, and its RuntimeException return type only
     * lets callers write "throw rethrow(...)" to end the flow.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body a way to reach the parent class's onCreate, because a super call is
     * allowed only inside an instance method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
