/*
 * Runs the splash screen: handleForward refreshes the login state and then tries to fetch one
 * advertisement and its image. If the version check returns non-null, the ad list or image fails,
 * the skip control is tapped, or the three-second countdown ends, doNext hands control to one
 * ForwardThread along with the countdown and logout flags. A click on the shown ad either opens a
 * deep link, and startup resumes in onResume, or opens a web page, and startup resumes in
 * onActivityResult. Async callbacks reach the activity only through a weak reference that
 * onDestroy clears, so callbacks arriving after destruction do nothing.
 */
package com.milelio.shanpao.ui.first;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.user.UserUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.core.initialize.StartupTimeManager;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.ui.activity.UriParser;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.lang.ref.WeakReference;

public class StartupActivity extends AbstractStartupActivity {

    /**
     * Passed to the login and ad lambdas so they do not hold the activity strongly; after
     * onDestroy clears it, get() returns null and the callbacks skip their work.
     */
    private WeakReference<StartupActivity> mActivityRef;

    /**
     * Ticks once a second on the UI thread. After showMiguAd sets 3, the first tick shows 2, the
     * second shows 1, and the third reaches 0 and calls doNext instead of rescheduling, so about
     * three seconds pass in all.
     */
    Runnable mCountdownRunnable = new Runnable() {

        @Override
        public void run() {
            mCountdown--;
            if (mCountdown > 0) {
                mCountdownTv.setText(String.valueOf(mCountdown));
                SPExecutor.get().runOnUiThreadDelayed(this, 1000);
            } else {
                doNext();
            }
        }
    };

    ImageView mImageView;
    View mSkipLayout;
    TextView mCountdownTv;

    /**
     * Set after a deep link is launched, so startup continues when the user returns to this
     * activity rather than from the countdown.
     */
    boolean mDoNextWhenResume;
    /**
     * Boxed so that null means no ad countdown was started; setLoginStatus fills in 3 before the
     * value is copied into the ForwardThread.
     */
    Integer mCountdown;
    /**
     * Null until checkLoginStatus runs for a user who is not nobody, and it stays null for a
     * nobody user. It becomes true only when the login-time update reports false.
     */
    Boolean mNeedLogout;

    long mStartTime;

    public StartupActivity() {
        mActivityRef = new WeakReference<>(this);
    }

    @Override
    protected void initView() {
        ViewGroup rootView = (ViewGroup)getLayoutInflater().inflate(R.layout.layout_first, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag exists only from KitKat onward.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明的状态栏
        }
        // With fitsSystemWindows false, the splash layout draws under the translucent status bar
        // instead of being padded below it.
        rootView.setFitsSystemWindows(false);
        setContentView(rootView);

        mImageView = (ImageView)findViewById(R.id.imageView);
        mSkipLayout = findViewById(R.id.ll_skip);
        mCountdownTv = (TextView)findViewById(R.id.tv_count_down);

        // The default splash image is shown and the skip control is hidden until showMiguAd
        // replaces them.
        mImageView.setImageResource(R.drawable.bg_splash);
        mSkipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The zero check records only the first resume, so returning from a deep link or web page
        // does not reset the start time.
        if (mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }

        if (mDoNextWhenResume) {
            doNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityRef.clear();
    }

    @Override
    protected void handleForward() {
        checkLoginStatus();
        loadMiguAd();
    }

    private void doNext() {
        // Every path in this class forwards with handle type 3.
        doNext(3);
    }

    @Override
    protected void doNext(int handleType) {
        // Fills in the logout flag and the countdown default before they are copied into the
        // thread.
        setLoginStatus();

        // Only the first call creates and starts the thread. Later calls from the countdown, skip,
        // failure or result paths are ignored, so startup forwards once.
        if (mForwardThread == null) {
            mForwardThread = new ForwardThread(this);
            mForwardThread.setHandleType(handleType);
            mForwardThread.setNeedCountDown(mCountdown);
            mForwardThread.setNeedLogout(mNeedLogout);
            mForwardThread.start();
        }
    }

    void checkLoginStatus() {
        if (!SPService.getUserService().isNobody()) {
            mNeedLogout = false;
            if (SPService.getUserService().isLogined()) {
                WeakReference<StartupActivity> activityRef = mActivityRef;
                // A null or true result counts as success and marks the user active. False marks
                // the activity as needing logout, through the weak reference.
                AppLoginer.updateLoginTime(null, 5, (rs) -> {
                    if (rs == null || rs) {
                        ActiveHelper.active("normal");
                    } else {
                        StartupActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.mNeedLogout = true;
                        }
                    }
                });
                UserUtils.refreshUserInfo(null);
            }

        }
    }

    void loadMiguAd() {
        // A non-null version check result skips the ad entirely and forwards at once.
        if (InitializeUtils.checkVersion() != null) {
            StartupTimeManager.printStartupLog("jump load ad");

            doNext();
            return;
        }

        StartupTimeManager.printStartupLog("load ad list start");
        WeakReference<StartupActivity> activityRef = mActivityRef;
        // Loads in two stages, the ad item and then its image. A failure at either stage calls
        // doNext, and only a live activity is touched.
        MiguAdUtils.getMiguAd(2, (itemRef) -> {
            if (itemRef == null) {
                StartupTimeManager.printStartupLog("load ad list fail");

                StartupActivity activity = activityRef.get();
                if (activity != null) {
                    activity.doNext();
                }
            } else {
                StartupTimeManager.printStartupLog("load ad list success");
                StartupTimeManager.printStartupLog("load ad image start");

                MiguAdUtils.loadAdImage(itemRef.getImage(), 4, (bmp) -> {
                    StartupActivity activity = activityRef.get();
                    if (activity != null) {
                        if (bmp == null) {
                            StartupTimeManager.printStartupLog("load ad image fail");

                            activity.doNext();
                        } else {
                            StartupTimeManager.printStartupLog("load ad image success");

                            activity.showMiguAd(itemRef, bmp);
                        }
                    }
                });
            }

        });

    }

    void showMiguAd(MIGUNativeDefaultImgDataRef itemRef, Bitmap bmp) {
        StartupTimeManager.get().showAd();

        mCountdown = 3;
        mCountdownTv.setText(String.valueOf(mCountdown));
        SPExecutor.get().runOnUiThreadDelayed(mCountdownRunnable, 1000);

        // Gives the skip control a semi-transparent grey background with 4 dp corners, converted
        // to pixels.
        mSkipLayout.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(0x66666666)
                .setStrokeWidth(0)
                .setCorner(DimensionUtils.getPixelFromDp(4))));
        mSkipLayout.setVisibility(View.VISIBLE);
        mSkipLayout.setOnClickListener((v) -> {
            // Cancels the pending tick so the countdown stops at once and only the skip path
            // forwards.
            SPExecutor.get().removeUiThreadCallbacks(mCountdownRunnable);

            doNext();
        });

        mImageView.setImageBitmap(bmp);

        itemRef.onEventListener(new MIGUAdItemEventListener() {
            @Override
            public void onAdExposure(MIGUAdError miguAdError) {

            }

            @Override
            public void onAdDownloadPrecent(int i) {

            }

            @Override
            public void onAdClick(String adType, MIGUClickReturnDataRef miguClickReturnDataRef) {
                // Once a deep link is launched, the countdown stops and doNext is deferred to the
                // next onResume.
                if (doDeepLink(adType, miguClickReturnDataRef)) {
                    SPExecutor.get().removeUiThreadCallbacks(mCountdownRunnable);
                    mDoNextWhenResume = true;
                    return;
                }

                String url = null;
                // The landing URL getter is guarded. A null or empty URL leaves the click without
                // effect and the countdown keeps running.
                try {
                    url = miguClickReturnDataRef.getLandingUrl();
                } catch (Exception e) {
                    SLog.d(e);
                }
                if (!TextUtils.isEmpty(url)) {
                    onMiguAdClicked(url);
                }

            }
        });
        // Hands the image view to the ad item for its exposure and click handling, which leads to
        // onAdClick above.
        itemRef.onExposured(mImageView);
        itemRef.onClick(mImageView);
    }

    /**
     * Returns true only when adType is "deeplink" and the link was launched without an exception.
     * Links containing the app's own scheme go to UriParser, and all others are parsed as intent
     * URIs.
     */
    boolean doDeepLink(String adType, MIGUClickReturnDataRef ref) {
        if (!"deeplink".equals(adType)) {
            return false;
        }

        String link = ref.getDeeplink();
        try {
            if (link.contains("shanpao://")) {
                UriParser.parseUri(this, Uri.parse(link));
            } else {
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                // The browsable category and the cleared component and selector make the parsed
                // intent resolve by its action and data instead of by a component named in the
                // link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            SLog.e(e);
            return false;
        }

        return true;
    }

    void onMiguAdClicked(String url) {
        SPExecutor.get().removeUiThreadCallbacks(mCountdownRunnable);

        // Opened for a result with request code 100 and with user info added to the URL, so
        // onActivityResult resumes startup when the page closes.
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("url", GoTo.addUserInfoOfUrl(url));
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 continues startup.
        if (requestCode == 100) {
            doNext();
        }
    }

    /**
     * NEW_TASK lets a context that is not an activity launch the splash screen, and the URI
     * travels as the intent data.
     */
    public static void startTargetWithUri(@NonNull Context context, String strUri) {
        Intent intent = new Intent(context, StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(strUri));
        context.startActivity(intent);
    }

    private void setLoginStatus() {
        if (mNeedLogout == null) {
            // Reruns the login check only if it never set the flag, for example when doNext runs
            // before handleForward.
            checkLoginStatus();
        }
        if (mCountdown == null) {
            mCountdown = 3;
        }
    }


}
