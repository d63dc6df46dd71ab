/*
 * Launch screen that shows a splash image and then routes the user to the guide, home or login
 * screen. onCreate picks the image (a cached ad banner, then a cached splash, then a built-in
 * drawable), and 100 ms later initData picks the route. A single stored user goes home after a
 * countdown, no network leads to the guide-or-login countdown, and otherwise GameInterface login
 * runs through cmccLogin and preLogin to a server login. Pending navigations are Runnables posted
 * on a main-looper Handler, and the skip button carries the pending one in its tag so onClick can
 * repost it with no delay. A tapped ad banner is kept in mBanner and forwarded to the next screen
 * in the intent extras, where tryShowBanner can open it.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.util.MD5Utils;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.ui.Item_Ads;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.SplashResponse;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoReq;
import com.milelio.shanpao.ui.cmcc.bean.GetUserInfoRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.LoginActivityNew;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.setting.MyProfileActivity;

import java.io.File;
import java.util.List;

public class FirstActivity extends Activity implements OnClickListener {

    private static final String TAG = FirstActivity.class.getSimpleName();
    /**
     * Extras key under which the tapped banner travels to the next activity; tryShowBanner reads
     * it back.
     */
    public static final String EXTRA_SHOW_BANNER = "show_banner";

    Context context;

    /**
     * Bound to the main looper in onCreate, so every posted Runnable runs on the UI thread and can
     * touch views; onDestroy clears it.
     */
    Handler handler;

    private TextView tv_skip;
    private AlertDialog dlg;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // The tag holds whichever Runnable initData or toLoginActivity posted; removing it
                // and reposting it with delay 0 runs the navigation at once instead of waiting out
                // the countdown, and time stays 0 afterwards.
                handler.removeCallbacks((Runnable) v.getTag());
                time = 0;
                handler.postDelayed((Runnable) v.getTag(), time);
                break;

            default:
                break;
        }
    }

    /**
     * Navigation for users without a remembered session, used both as the countdown from
     * toLoginActivity and as the 10 s fallback while GameInterface login is pending. If the
     * firstStart preference is "true" (also its default when unset), it clears the bitmap disk
     * cache and opens the guide with fromWhere=1 and the banner; otherwise it goes home when
     * exactly one user row exists, else to login.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            tv_skip.setVisibility(View.GONE);
            String firstStart = SharedPreferencesUtils.getSharedPreferences(context, "firstStart", "true");
            if ("true".equals(firstStart)) {
                BitmapCache.clearDiskCache();
                Bundle bundle = new Bundle();
                bundle.putInt("fromWhere", 1);
                bundle.putSerializable(EXTRA_SHOW_BANNER, mBanner);
                jumpToPage(GuideActivity.class, bundle, true);
            } else {
                List<UserInfo> list = UserInfoDBManage.shareManage(context).find();
                // Zero or several stored rows both count as no user.
                if (null != list && list.size() == 1) {
                    userInfo = list.get(0);
                }

                Bundle bundle = getBannerBundle();
                if (null != userInfo) {
                    ShanPaoApplication.sUserInfo = userInfo;
                    jumpToPage(HomeActivity.class, bundle, true);
                } else {
                    jumpToPage(LoginActivityNew.class, bundle, true);
                }

            }

        }
    };

    /**
     * Countdown target when initData found a stored user; it goes straight home, passing along any
     * tapped banner.
     */
    Runnable runnable_home = new Runnable() {

        @Override
        public void run() {
            tv_skip.setVisibility(View.GONE);
            Bundle bundle = getBannerBundle();
            jumpToPage(HomeActivity.class, bundle, true);

        }
    };

    private UserSecret secret = null;
    private UserInfo userInfo = null;
    /**
     * Countdown delay in milliseconds before a posted navigation runs; the skip button sets it to
     * 0.
     */
    private int time = 3000;
    /**
     * Set by preLogin and never cleared in this class, so only the first preLogin call sends a
     * request.
     */
    private boolean isLogining = false;
    String loginNo = "0123456789012345";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        handler = new Handler(Looper.getMainLooper());

        setContentView(R.layout.layout_first);

        tv_skip = (TextView) findViewById(R.id.tv_skip);
        // Stays hidden until a countdown is armed and the tag holds the Runnable the button should
        // trigger.
        tv_skip.setVisibility(View.GONE);
        tv_skip.setOnClickListener(this);

        ImageView iv = (ImageView) findViewById(R.id.imageView);

        // Short-circuit order: showSplash is tried only when no ad was shown, and the built-in
        // background is used only when neither image is available.
        if (!showAdSplash(iv) && !showSplash(iv)) {
            iv.setImageResource(R.drawable.first_bg);
        }
        initView();
        // The routing decision runs 100 ms later on the handler, after onCreate has returned.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                initData();
            }
        }, 100);

    }

    protected void onDestroy() {
        super.onDestroy();
        if (dlg != null) {
            dlg.dismiss();
        }
        // Drops every pending navigation Runnable, including the 10 s fallback, so nothing starts
        // an activity after destruction.
        handler.removeCallbacksAndMessages(null);
        closeProgressDialog();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void initView() {

    }

    private void fillInfoDialog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_fill_info_dialog);

        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstActivity.this, MyProfileActivity.class);
                intent.putExtra("fillInfo", true);
                context.startActivity(intent);
                dlg.dismiss();
                finish();
            }
        });

        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                dlg.dismiss();
                finish();
            }
        });

    }

    /**
     * Used when GameInterface login returns anything but 1 or 2; unlike runnable, it opens the
     * guide without clearing the cache or setting fromWhere.
     */
    private void gotoLoginActivity() {
        Bundle bundle = getBannerBundle();

        String firstStart = SharedPreferencesUtils.getSharedPreferences(context, "firstStart", "true");
        if (firstStart.equals("true")) {
            jumpToPage(GuideActivity.class, bundle, true);
        } else {
            jumpToPage(LoginActivityNew.class, bundle, true);
        }
    }

    /**
     * Sends a third-party login (third_type 3) to the server, with the GameInterface user id as
     * uuid and its hashed token. Error codes and failures show a message, close the progress HUD
     * and open the login page. The phone is kept in phoneNumber because the success callback
     * passes it on to login.shanpaoLogin.
     */
    private void preLogin(final String token, String nick_name, String sex, final String uuid, String avatar_src, final String phone) {
        if (isLogining)
            return;
        this.phoneNumber = phone;
        this.isLogining = true;
        WeiXinRequest bean = new WeiXinRequest();
        bean.setCmd("userAccount");
        bean.setOpt("mgThirdLogin");
        bean.setThird_type(3);
        bean.setUuid(uuid);
        bean.setMac_id(PhoneUtil.getPhoneUUID(this));
        bean.setThird_token(token);
        bean.setAvatar_src(avatar_src);
        bean.setNick_name(nick_name);
        bean.setSex(sex);
        bean.setPhone(phone);
        showProgressDialog(this, false);
        Request.post(this.context, bean, new ResCallBack() {
            @Override
            public void onErrCode(String responseCode, String responseInfo) {
                Codes.Show(context, responseCode);
                closeProgressDialog();
                jumpToPage(LoginActivityNew.class, getBannerBundle(), true);
            }

            @Override
            public void onFailure(int p1, String responseInfo, Throwable t) {
                Generict.ToastShort(context, responseInfo);
                closeProgressDialog();
                jumpToPage(LoginActivityNew.class, getBannerBundle(), true);
            }

            @Override
            public void onSuccess(Object info, String data) {
                closeProgressDialog();
                // An empty response or a false result from login.shanpaoLogin falls back to the
                // login page; when it returns true, no navigation happens here.
                if (TextUtils.isEmpty(data) || !login.shanpaoLogin(data, FirstActivity.this, phoneNumber,
                        true, 1)) {
                    jumpToPage(LoginActivityNew.class, getBannerBundle(), true);
                }

            }
        });
    }

    private String phoneNumber;

    protected void initData() {

        List<UserInfo> list = UserInfoDBManage.shareManage(context).find();
        // Exactly one stored row is treated as a remembered session.
        if (null != list && list.size() == 1) {
            userInfo = list.get(0);
        }

        if (null != userInfo) {
            ShanPaoApplication.sUserInfo = userInfo;
            // Home countdown; setting the tag lets the skip button trigger it early.
            handler.postDelayed(runnable_home, time);
            tv_skip.setTag(runnable_home);
            tv_skip.setVisibility(View.VISIBLE);
            login.updateLastLoginTime(FirstActivity.this, 5);
        } else {
            // With no session and no connection, GameInterface login is skipped and the regular
            // countdown to the guide or login runs.
            if (!NetUtils.isConnected()) {
                toLoginActivity();
                return;
            }
            showProgressDialog(FirstActivity.this, false);
            Toast.makeText(FirstActivity.this, "开始验证身份!", Toast.LENGTH_SHORT).show();
            // Fallback: if the login callback has not arrived within 10 s, runnable routes the
            // user anyway; both the callback and the catch block cancel it.
            handler.postDelayed(runnable, 10 * 1000);
            try {
                GameInterface.initializeApp(FirstActivity.this, "咪咕善跑", "示例科技", "400 000 0000",
                        loginNo, new GameInterface.ILoginCallback() {
                            public void onResult(int result, String userId, Object arg2) {
                                handler.removeCallbacks(runnable);
                                // The activity may already be finishing when the callback arrives,
                                // for example after the fallback navigated away, and then nothing
                                // more is done.
                                if (isFinishing())
                                    return;
                                // 1、2 视为登录成功
                                switch (result) {
                                    case 1:
                                    case 2:
                                        cmccLogin(userId);
                                        break;
                                    default:
                                        if (!isFinishing()) gotoLoginActivity();
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                // Any exception from initialization cancels the fallback and takes the offline
                // route instead.
                e.printStackTrace();
                handler.removeCallbacks(runnable);
                toLoginActivity();
            }
        }
    }

    /**
     * Turns a GameInterface user id into a server login: the token is MD5Utils.MD5For16 of the id,
     * and the user-info request only adds the phone number. Every outcome, including an exception
     * while posting, ends in preLogin, so the server login is tried even without a phone.
     */
    private void cmccLogin(final String userId) {
        Toast.makeText(FirstActivity.this, "验证成功!", Toast.LENGTH_SHORT).show();
        final String token = MD5Utils.MD5For16(userId);
        try {
            MobileHttp.getInstance().post(new GetUserInfoReq(userId), new ResCallBack<GetUserInfoRsp>() {
                @Override
                public void onSuccess(GetUserInfoRsp data, String response) {
                    cn.zendarel.component.user.bean.UserInfo userInfo = data.getUserInfo();
                    String phone = null;
                    // The phone is read from the ext map only when both the user info and its ext
                    // map are present; otherwise null is sent.
                    if (userInfo != null && userInfo.getExt() != null)
                        phone = userInfo.getExt().get("phone");
                    FirstActivity.this.preLogin(token, null, null, userId, null, phone);
                }

                @Override
                public void onErrCode(String code, String response) {
                    FirstActivity.this.preLogin(token, null, null, userId, null, null);
                }

                @Override
                public void onFailure(int code, String msg, Throwable exception) {
                    FirstActivity.this.preLogin(token, null, null, userId, null, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            preLogin(token, null, null, userId, null, null);
        }
    }

    /**
     * Arms the countdown with runnable and shows the skip button so it can be run early.
     */
    private void toLoginActivity() {
        handler.postDelayed(runnable, time);
        tv_skip.setTag(runnable);
        tv_skip.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when no banner was tapped, and jumpToPage then adds no extras.
     */
    Bundle getBannerBundle() {
        Bundle bundle = null;
        if (null != mBanner) {
            bundle = new Bundle();
            bundle.putSerializable(EXTRA_SHOW_BANNER, mBanner);
        }
        return bundle;
    }

    /**
     * Reads the banner extra from the given activity's intent; when it is present, logs the
     * app_start_ad event and opens the banner target through Item_Ads.toType. Returns whether that
     * happened.
     */
    public static boolean tryShowBanner(Activity context) {
        ShanPaoBanner banner = (ShanPaoBanner) context.getIntent().getSerializableExtra(EXTRA_SHOW_BANNER);
        boolean hasBanner = banner != null;
        if (hasBanner) {
            Analy.onEvent(context, "app_start_ad");
            Item_Ads.toType(context, banner.getAd_type(), banner.getType_id(), banner.getTitle(), banner.getUrl());
        }
        return hasBanner;
    }

    /**
     * showHUD and closeHUD both take the current instance and return the one to keep in this
     * field.
     */
    private ProgressDialogUtil mProgressDialog = null;

    protected void showProgressDialogMsg(String msg, Context context,
                                         boolean flag) {
        mProgressDialog = ProgressDialogUtil.showHUD(msg, context, flag,
                mProgressDialog);
    }

    public void showProgressDialog(Context context, boolean cancle) {
        mProgressDialog = ProgressDialogUtil.showHUD(context, cancle,
                mProgressDialog);
    }

    public void closeProgressDialog() {
        mProgressDialog = ProgressDialogUtil.closeHUD(mProgressDialog);
    }

    /**
     * With isReturn the activity is started for result with requestCode, otherwise it is started
     * normally; isFinish then closes this screen. A null cls does nothing.
     */
    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean isReturn,
                              int requestCode, boolean isFinish) {
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null)
                intent.putExtras(bundle);
            if (isReturn)
                startActivityForResult(intent, requestCode);
            else
                startActivity(intent);
            if (isFinish)
                this.finish();
        }
    }

    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
        jumpToPage(cls, bundle, false, 0, isFinish);
    }

    protected void jumpToPage(Class<?> cls) {
        jumpToPage(cls, null, false, 0, false);
    }

    /**
     * Assigned only when the user taps the ad splash; read by getBannerBundle and by runnable's
     * guide branch.
     */
    ShanPaoBanner mBanner;

    /**
     * Shows the cached ad banner only when one is stored under splash_ad_json, has not expired,
     * and has its image file on disk; returns true only in that case.
     */
    boolean showAdSplash(ImageView iv) {
        ShanPaoBanner banner = null;
        String json = SharedPreferencesUtils.getSharedPreferences(context, "splash_ad_json");
        if (!TextUtils.isEmpty(json)) {
            banner = GsonTool.toObject(json, ShanPaoBanner.class);
        }

        // An empty preference gives no banner and so false; a banner counts as expired when its
        // end time is below DateUtils.getCurrYmd() / 1000.
        if (null == banner || banner.getEnd_time() < DateUtils.getCurrYmd() / 1000) {
            return false;
        }

        // The image is the file splash_<icon id> in StaticVariable.IMAGE_PATH, so icon id 42 gives
        // splash_42; without that file this returns false and showSplash is tried.
        File file = new File(StaticVariable.IMAGE_PATH, "splash_" + banner.getIcon_id());
        if (file.exists()) {
            BitmapCache.displayLocale(file.getAbsolutePath(), iv);
            final ShanPaoBanner finalBanner = banner;
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBanner = finalBanner;
                    // A tap navigates only while a countdown is armed: the click reposts it at
                    // once and the next screen receives mBanner. An earlier tap still sets
                    // mBanner, so the countdown forwards it when it fires.
                    if (tv_skip.getVisibility() == View.VISIBLE){
                    	tv_skip.performClick();
                    }
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Same checks as showAdSplash but for splash_show_json, using its expiration and image id;
     * this image gets no click handler, so it carries no banner forward.
     */
    boolean showSplash(ImageView iv) {
    	SplashResponse splashResponse = null;
    	String json = SharedPreferencesUtils.getSharedPreferences(context, "splash_show_json");
        if (!TextUtils.isEmpty(json)) {
        	splashResponse = GsonTool.toObject(json, SplashResponse.class);
        }
        
        if(null == splashResponse || splashResponse.getExpiration() < DateUtils.getCurrYmd() / 1000){
        	return false;
        }
        
        File file = new File(StaticVariable.IMAGE_PATH, "splash_" + splashResponse.getImg_id());
        if (file.exists()) {
            BitmapCache.displayLocale(file.getAbsolutePath(), iv);
            return true;
        }
        return false;
    }
}
