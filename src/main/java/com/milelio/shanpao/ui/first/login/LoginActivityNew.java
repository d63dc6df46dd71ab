/*
 * Runs the login screen: a two-page ViewPager of LoginFragment instances (login_mode 1 and 2)
 * under two tab labels, with a triangular indicator that follows the pager's scroll, plus WeChat,
 * QQ and Weibo sign-in buttons. Each third-party path ends by posting a WeiXinRequest to the
 * server. On success it replaces the stored user row, records the login time, and then either
 * opens HomeActivity or, for a first login, shows a dialog that offers to fill in the profile. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so other screens can
 * close it through an EventFinishLogin. It also hides the soft keyboard on taps outside the
 * focused EditText and needs two back presses within two seconds to exit.
 */
package com.milelio.shanpao.ui.first.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.util.PhoneUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.thirdauth.OnAuthListener;
import com.milelio.shanpao.thirdauth.QQAuthUtils;
import com.milelio.shanpao.thirdauth.sync.AuthDataSyncUtils;
import com.milelio.shanpao.ui.first.FirstActivity;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.first.login.technique.login;
import com.milelio.shanpao.ui.groups.event.EventFinishLogin;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewUtils;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles every click on the screen itself; the QQ, WeChat and Weibo flows all converge on
 * loginByQQ or thirdDate, which share the same success handling.
 */
public class LoginActivityNew extends SafeBaseActivity implements View.OnClickListener{
    TextView mLeftTv, mRightTv;

    View mTopContainer;
    View mIndicatorView;
    ViewPager mViewPager;
    UMShareAPI mShareAPI;
    /**
     * WeChat token saved by AuthorizedThird and read later by the WeChat branch of getThirdDate.
     * It stays null until a WeChat authorization returns a non-null map, and otherwise keeps the
     * previous value.
     */
    String access_token = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The logo is sized to a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        findViewById(R.id.iv_logo).getLayoutParams().width = DimensionUtils.getScreenWidth() / 3;
        mLeftTv = (TextView) findViewById(R.id.tv_left);
        mRightTv = (TextView) findViewById(R.id.tv_right);
        // The indicator is 20dp wide and 10dp tall, with a 5dp top margin; onPageScrolled later
        // moves it by changing its leftMargin.
        int size = DimensionUtils.getPixelFromDp(20);
        LinearLayout.LayoutParams indicatorP = new LinearLayout.LayoutParams(size, size / 2);
        indicatorP.topMargin = DimensionUtils.getPixelFromDp(5);
        ((ViewGroup) findViewById(R.id.ll_indicator_container)).addView(mIndicatorView = createIndicatorView(), indicatorP);
        mTopContainer = findViewById(R.id.ll_top);
        ViewUtils.measureView(mTopContainer);
        // The height is pinned to the value measured before the background is set, so the
        // background drawable's own size does not change the container's height.
        mTopContainer.getLayoutParams().height = mTopContainer.getMeasuredHeight();
        mTopContainer.setBackgroundResource(R.drawable.sp_pic_login_bg);

        initViewPager();
        findViewById(R.id.tv_register).setOnClickListener(this);
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        findViewById(R.id.iv_weixin_login).setOnClickListener(this);
        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_weibo_login).setOnClickListener(this);
        // Registration is needed for onEventMainThread to receive EventFinishLogin; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        mShareAPI = UMShareAPI.get(this);
        MyWebViewActivity.removeCookie(this);
        // The stored preference picks the starting tab: "1" or an empty value starts on page 0,
        // "2" moves to page 1, and any other value leaves the pager on page 0 without recoloring
        // the tabs.
        String login_location = SharedPreferencesUtils.getSharedPreferences(context, "login_location");
        if (!TextUtils.isEmpty(login_location)) {
            if (login_location.equals(String.valueOf(1))) {
                // Selecting the page that is already current does not fire onPageSelected, so the
                // tab colors are set by hand here.
                mViewPager.setCurrentItem(0);
                onViewPageSelected(0);
            } else if (login_location.equals(String.valueOf(2))) {
                // The move to page 1 is delayed by 512 ms and animated; the page listener then
                // recolors the tabs through onPageSelected.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(1, true);
                    }
                }, 512);
            }
        } else {
            mViewPager.setCurrentItem(0);
            onViewPageSelected(0);
        }

        FirstActivity.tryShowBanner(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(LoginActivityNew.this);
    }
    /**
     * EventBus delivers this on the main thread by its method name; the activity closes only when
     * the event's flag is set.
     */
    public void onEventMainThread(EventFinishLogin event) {
        if (event.is_finish_activity) {
            this.finish();
        }
    }

    /**
     * Draws a filled triangle with its apex at the top center and its base along the bottom edge.
     * The path and paint are built on the first draw and reused, so the path keeps the size of the
     * first canvas it saw.
     */
    View createIndicatorView() {
        return new View(this) {
            Paint paint;
            Path path;
            @Override
            protected void onDraw(Canvas canvas) {
                if (path == null) {
                    path = new Path();
                    path.moveTo(canvas.getWidth() / 2, 0);
                    path.lineTo(0, canvas.getHeight());
                    path.lineTo(canvas.getWidth(), canvas.getHeight());
                    path.lineTo(canvas.getWidth() / 2, 0);
                }
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(getResources().getColor(R.color.background1));
                }
                canvas.drawPath(path, paint);
            }
        };
    }

    /**
     * Both pages use the same fragment class and differ only in the login_mode argument: 1 for
     * page 0 and 2 for page 1.
     */
    void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        final List<Fragment> list = new ArrayList<>();
        //验证码登录
        LoginFragment code_login = new LoginFragment();
        Bundle codeBundle = new Bundle();
        codeBundle.putInt("login_mode",1);
        code_login.setArguments(codeBundle);
        list.add(code_login);
        //手机登录
        LoginFragment phone_login = new LoginFragment();
        Bundle phoneBundle = new Bundle();
        phoneBundle.putInt("login_mode",2);
        phone_login.setArguments(phoneBundle);
        list.add(phone_login);
        // The adapter returns the prebuilt instances from the captured list instead of creating
        // new fragments, so getCount is always 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Centers the indicator under the active half of the pager. With a width of 1080
                // and a 60 px indicator: position 0 at offset 0 gives 0 + 270 + 0 − 30 = 240;
                // halfway (offset 0.5) gives 540 − 30 = 510; position 1 gives 540 + 270 − 30 =
                // 780.
                int offset = (int) (mViewPager.getWidth() / list.size() * position + mViewPager.getWidth() / 4 + (mViewPager.getWidth() * positionOffset) / 2) - mIndicatorView.getWidth() / 2;
                ((ViewGroup.MarginLayoutParams) mIndicatorView.getLayoutParams()).leftMargin = offset;
                mIndicatorView.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                onViewPageSelected(position);
            }
        });
    }

    /**
     * Highlights the selected tab label with text1 and dims the other with text2. Positions other
     * than 0 and 1 change nothing.
     */
    void onViewPageSelected(int position) {
        if (position == 0) {
            mLeftTv.setTextColor(getResources().getColor(R.color.text1));
            mRightTv.setTextColor(getResources().getColor(R.color.text2));
        } else if (position == 1) {
            mLeftTv.setTextColor(getResources().getColor(R.color.text2));
            mRightTv.setTextColor(getResources().getColor(R.color.text1));
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press of a gesture is checked. If the focused EditText was not hit, the
        // keyboard is hidden and the event then goes through the normal super dispatch, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {//判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   //隐藏软键盘
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        // All other events go straight to the window's view hierarchy, and fall back to the
        // activity's onTouchEvent when no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // setSelfAction runs before every click, whatever the clicked view.
        setSelfAction();
        switch (v.getId()) {
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterOrResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_left:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_right:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_weixin_login:
                // WeChat login proceeds only when Util.isFastDoubleClick() returns true, and only
                // if the WeChat app is installed; otherwise a toast asks the user to install it.
                if (Util.isFastDoubleClick()) {
                    boolean isApkInstalledWx = ShareSDKUtils.isApkInstalledWx(getApplicationContext());
                    if (isApkInstalledWx) {
                        AuthorizedThird(SHARE_MEDIA.WEIXIN);
                    } else {
                        Generict.ToastShort(getApplicationContext(), "请安装微信客户端");
                    }
                }
                break;
            case R.id.iv_qq_login:
                // QQ login runs in two steps: doAuth first, then a user-info fetch. Only a
                // positive auth result shows the progress dialog and starts the fetch, and only
                // non-null data with a still-valid QQ session reaches loginByQQ.
                QQAuthUtils.getInstance().doAuth(this, new OnAuthListener() {
                    @Override
                    public void onAuthReturn(boolean b) {
                        if(b){
                            showProgressDialog(context,false);
                            QQAuthUtils.getInstance().getUserInfo(new QQAuthUtils.OnQQDataListener() {
                                @Override
                                public void onData(Map<String, String> data) {
                                    closeProgressDialog();
                                    // Null data just closes the progress dialog, with no message
                                    // to the user.
                                    if(data != null){
                                        if (QQAuthUtils.getInstance().isAuthed()) {
                                            ToastUtil.show("认证成功啦！");
                                            loginByQQ(QQAuthUtils.getInstance().getOpenId(), QQAuthUtils.getInstance().getAccessToken(), data.get("nickname"), data.get("figureurl_qq_1"), data.get("gender"));
                                        }else{
                                            ToastUtil.show("token无效");
                                        }
                                    }
                                }
                                @Override
                                public void onAuthLost() {
                                    closeProgressDialog();
                                    ToastUtil.show("授权失败");
                                }
                            });
                        }

                    }
                });
                break;
            case R.id.iv_weibo_login:
                if (Util.isFastDoubleClick()) {
                    getThirdDate(SHARE_MEDIA.SINA);
                }
                break;
        }
    }

    /**
     * Builds a thirdLogin request with third_type 7 from the QQ open id, token and profile fields,
     * tags it with the device id, and posts it.
     */
    void loginByQQ(String uid, String token, String nickname, String avatarUrl, String sex) {
        showProgressDialog(this, false);
        WeiXinRequest request = new WeiXinRequest();
        request.setCmd("userAccount");
        request.setOpt("thirdLogin");
        request.setThird_type(7);
        request.setUuid(uid);
        request.setThird_token(token);
        request.setNick_name(nickname);
        request.setAvatar_src(avatarUrl);
        request.setSex(sex);
        request.setMac_id(PhoneUtil.getPhoneUUID(getApplicationContext()));
        Request.post(getApplicationContext(), request, new ResCallBack<UserInfo>() {

            @Override
            public void onSuccess(UserInfo bean, String responseString) {
                closeProgressDialog();
                // A null user means the server sent nothing usable. A weight or height of 0 is
                // replaced with 67.7 and 169.7 before the user is stored.
                if (bean == null) {
                    Generict.ToastShort(getApplicationContext(), getString(R.string.login_server_error));
                    return;
                }
                //体重、身高为0时使用默认值
                if (bean.getWeight() == 0) {
                    bean.setWeight(67.7);
                }
                if (bean.getHeight() == 0) {
                    bean.setHeight(169.7);
                }
                //保存用户信息
                UserInfoDBManage.shareManage(getApplicationContext()).deleteAllLog();
                // Deleting all rows before the insert leaves this user as the only stored record;
                // the size check below relies on that.
                UserInfoDBManage.shareManage(getApplicationContext()).insert(bean);
                //判断用户是否只有一条信息
                List<UserInfo> userInfoList = UserInfoDBManage.shareManage(getApplicationContext()).find();
                closeProgressDialog();
                // The global user and the QQ auth data (type 7, with the session's open id, token
                // and expiry) are set only when exactly one row was read back.
                if (userInfoList != null && userInfoList.size() == 1) {
                    ShanPaoApplication.sUserInfo = userInfoList.get(0);
                    AuthDataSyncUtils.setAuthData(7, QQAuthUtils.getInstance().getOpenId(), QQAuthUtils.getInstance().getAccessToken(), QQAuthUtils.getInstance().getExpireTimeInSecond());
                    AuthDataSyncUtils.getAuthData(7, true);
                }
                // The last-login time is recorded under type 7 whether or not the global user was
                // set.
                login.updateLastLoginTime(LoginActivityNew.this, 7);
                //判断是否是第一次登陆
                if (bean.getIs_first() != 1) {
                    Generict.JumpTo(LoginActivityNew.this, HomeActivity.class);
                    LoginActivityNew.this.finish();
                } else {
                    setDate(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.show("登录失败");
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), String.valueOf(code));
            }
        });
    }

    /**
     * Runs the WeChat OAuth step. Completion always continues to getThirdDate, even when the
     * returned map is null. Errors show the numeric code, and cancel does nothing.
     */
    private void AuthorizedThird(SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map1) {
                if (map1 != null) {
                    access_token = map1.get("access_token");
                }
                getThirdDate(platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                String err = "[error:]" + i;
                ToastUtil.showShortToast(ShanPaoApplication.getInstance(), err);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * Only SINA and WEIXIN are handled. Weibo authorizes and reads its profile from the same map,
     * while WeChat asks for platform info and uses the token saved by AuthorizedThird. Any other
     * platform does nothing.
     */
    private void getThirdDate(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.SINA)) {
            mShareAPI.doOauthVerify(LoginActivityNew.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map1) {
                    Toast.makeText(getApplicationContext(), "授权成功啦！", Toast.LENGTH_SHORT).show();
                    // 获取用户信息
                    String token = map1.get("access_token");
                    // The Weibo fields are passed to login.initData with the value 2 and a null
                    // last argument to build the request.
                    String nickname = map1.get("screen_name");
                    String sex = map1.get("gender");
                    String unionid = map1.get("uid");
                    String headimgurl = map1.get("profile_image_url");
                    WeiXinRequest bean = login.initData(getApplicationContext(), token, nickname, sex, unionid, headimgurl, 2, null);
                    thirdDate(bean);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), "授权失败啦！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText(getApplicationContext(), "授权取消啦！", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            mShareAPI.getPlatformInfo(LoginActivityNew.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map1) {
                    if (map1 != null) {
                        Toast.makeText(getApplicationContext(), "授权成功啦！", Toast.LENGTH_SHORT).show();
                        // The WeChat profile map and the earlier access_token are turned into the
                        // request by login.thirtLogin2.
                        WeiXinRequest bean = login.thirtLogin2(context, map1, access_token);
                        thirdDate(bean);
                    } else {
                        Toast.makeText(getApplicationContext(), "授权失败啦！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), "授权失败啦！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText(getApplicationContext(), "授权取消啦！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Posts a WeChat or Weibo login request and handles the reply the same way loginByQQ does.
     * Differences: the login type comes from the request, and the auth data is only fetched with
     * type 7, not set first.
     */
    private void thirdDate(final WeiXinRequest bean) {
        // A third_type of 1 records the login time under type 4; any other value records it under
        // type 3. The final copy is for use inside the callback.
        int type = bean.getThird_type() == 1 ? 4 : 3;
        showProgressDialog(context, false);
        final int loginType = type;
        Request.post(getApplicationContext(), bean, new ResCallBack<UserInfo>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.show("登录失败");
            }

            @Override
            public void onSuccess(UserInfo bean, String responseString) {
                // Unlike loginByQQ, this path closes the progress dialog inside the null branch
                // itself, because nothing closes it earlier on success.
                if (bean == null) {
                    closeProgressDialog();
                    Generict.ToastShort(getApplicationContext(), getString(R.string.login_server_error));
                    return;
                }
                //体重、身高为0时使用默认值
                if (bean.getWeight() == 0) {
                    bean.setWeight(67.7);
                }
                if (bean.getHeight() == 0) {
                    bean.setHeight(169.7);
                }
                //保存用户信息
                UserInfoDBManage.shareManage(getApplicationContext()).deleteAllLog();
                UserInfoDBManage.shareManage(getApplicationContext()).insert(bean);
                //判断用户是否只有一条信息
                List<UserInfo> userInfoList = UserInfoDBManage.shareManage(getApplicationContext()).find();
                closeProgressDialog();
                if (userInfoList != null && userInfoList.size() == 1) {
                    ShanPaoApplication.sUserInfo = userInfoList.get(0);
                    AuthDataSyncUtils.getAuthData(7);
                }
                // The login time is recorded with the type derived from the request, e.g. 4 when
                // third_type was 1.
                login.updateLastLoginTime(LoginActivityNew.this, loginType);

                //判断是否是第一次登陆
                if (bean.getIs_first() != 1) {
                    Generict.JumpTo(LoginActivityNew.this, HomeActivity.class);
                    LoginActivityNew.this.finish();
                } else {
                    setDate(bean);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), code);
            }
        });
    }

    /**
     * The dialog needs a live activity window. If the activity is already finishing, the user goes
     * straight to HomeActivity instead.
     */
    private void setDate(UserInfo bean) {
        if (!this.isFinishing()){
            fillInfoDialog();
        }else{
            Generict.JumpTo(LoginActivityNew.this, HomeActivity.class);
            LoginActivityNew.this.finish();
        }
    }

    private void fillInfoDialog() {
        // The dialog can't be cancelled by back or outside taps, so the user must pick one of its
        // two buttons.
        final AlertDialog dlg = new AlertDialog.Builder(LoginActivityNew.this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The content is set after show(), so this layout replaces the dialog's built-in layout,
        // and the findViewById calls below search it.
        window.setContentView(R.layout.layout_fill_info_dialog);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        // Opens MyProfileActivity with fillInfo=true, then dismisses the dialog and closes the
        // login screen.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivityNew.this, MyProfileActivity.class);
                intent.putExtra("fillInfo", true);
                startActivity(intent);
                dlg.dismiss();
                LoginActivityNew.this.finish();
            }
        });
        // Skips the profile and goes to HomeActivity. This also dismisses the dialog and finishes
        // the activity.
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivityNew.this, HomeActivity.class));
                dlg.dismiss();
                LoginActivityNew.this.finish();
            }
        });
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-window rectangle. A null or non-EditText focus returns false, so the keyboard is left
     * alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. E.g. a
            // box at left 40, top 300, 600×120 spans to 640 and 420: a touch at (100, 350) keeps
            // the keyboard, and one at (100, 450) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long currentTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last toast shows the toast again and is
            // consumed. A press within 2000 ms finishes the activity and is also passed to super.
            if (System.currentTimeMillis() - currentTime > 2000) {
                ToastUtil.showShortToast(context, "再按一次退出程序");
                currentTime = System.currentTimeMillis();
                return true;
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds an EditText background: a bottom line in setting_linecolor while focused and in
     * 0x661a1a1a while not. Between them the two state sets cover every case.
     */
    public static Drawable createEditTextBg() {
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_focused}, createDrawable(ShanPaoApplication.getInstance().getResources().getColor(R.color.setting_linecolor)));
        result.addState(new int[]{-android.R.attr.state_focused}, createDrawable(0x661a1a1a));
        return result;
    }

    /**
     * A ColorDrawable subclass whose draw is replaced to stroke a single 2dp line along the bottom
     * edge in the given color. The paint is created on the first draw.
     */
    static Drawable createDrawable(final int color) {
        return new ColorDrawable() {
            Paint paint;
            @Override
            public void draw(Canvas canvas) {
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(color);
                    paint.setStrokeWidth(DimensionUtils.getPixelFromDp(2));
                }
                canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), paint);
            }
        };
    }
}
