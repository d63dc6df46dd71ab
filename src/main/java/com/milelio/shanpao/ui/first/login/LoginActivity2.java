/*
 * Runs the login screen: users sign in with a phone number and password, or through Weibo, WeChat
 * or the GameInterface carrier check, and on success go to HomeActivity. onCreate reads the device
 * MAC address. initView then fills the two fields from the first stored UserSecret, initData
 * decides whether the carrier option is shown, and bindListener routes the buttons to onClick.
 * Password login posts a LoginRequest through Request.post, while the three third-party flows
 * gather an identifier and token and call the six-argument initData, which posts a WeiXinRequest.
 * Both success paths replace the stored UserInfo rows, set ShanPaoApplication.sUserInfo and finish
 * this activity, and every flow shares the single mProgressDialog reference.
 */
package com.milelio.shanpao.ui.first.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.base.BaseHandler;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import cn.zendarel.library.base.util.MD5Utils;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.progress.SimleProgressDialog;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserSecretDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.first.login.bean.LoginRequest;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener, so one onClick method dispatches every tap by view id.
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag for the parsed replies in handlertwo.
     */
    public String TAG = "LoginActivity登入页面";
    private ImageView img_first_bg;// 背景模糊图
    private Button bt_login;
    private TextView tv_register,tv_weibo_login,tv_weixin_login,tv_forget,tv_yidong_login;// 注册
    private EditText userName,passWrod;
    private UserSecret secret;
    private ImageView title;
    private UserInfo userInfo = null;
    /**
     * Holds is_first from the last third-party login reply; only the value 1 leads to
     * fillInfoDialog instead of going straight to HomeActivity.
     */
    private int frist = 0;
    private SimleProgressDialog mProgressDialog = null;
    private UserInfo bean;
    private String loginNum;
    private String loginPwd;
    private String account;
    private String password;
    /**
     * When true, login() skips opening its own progress dialog; the carrier flow sets it after it
     * has already opened one.
     */
    private Boolean is_cmcc = false;
    /**
     * Dialog built by fillInfoDialog, kept as a field so onDestroy can dismiss it if the activity
     * closes while it is showing.
     */
    private AlertDialog dlg;

    /**
     * Dialog built by ErrorDisplay after a failed carrier check; onDestroy also dismisses it.
     */
    private AlertDialog cmcc;

    //用作分析用户登入方式
    private String logina_status = "SHANPAO";
    private Context context;


    /**
     * Umeng social service shared by the Weibo and WeChat flows. onActivityResult asks this same
     * instance for the SSO handler that matches a request code, so authorization must start and
     * finish through it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService(
            "com.umeng.login");
    /**
     * Created on the first WeChat tap and reused afterwards to check whether the WeChat client is
     * installed.
     */
    private IWXAPI mWeixinAPI;
    /**
     * Passed as the fifth argument to GameInterface.initializeApp; inside onResult the callback's
     * own loginNo parameter hides this field.
     */
    String loginNo = "0123456789012345";

    /**
     * Read once in onCreate and sent with both the password request and the third-party request.
     */
    private String mac_id;
    private LinearLayout ll_pop;
    private PopupWindow pop;
    /**
     * Third-party type sent as third_type, 1 for WeChat and 2 for Weibo; the carrier flow passes 3
     * directly and leaves this field unchanged.
     */
    private int type;

    /**
     * For what 0 it parses msg.obj as a server reply, and for what 600 it toasts msg.obj as text;
     * any other what only closes the progress dialog.
     */
    private BaseHandler handlertwo = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All UI work is gated on isExistObject, so a message that arrives after the activity
            // is gone shows nothing.
            if (isExistObject()) {
                closeProgressDialog();
                switch (msg.what) {
                    case 0:
                        closeProgressDialog();
                        String result = msg.obj.toString();
                        ResponseBean responseBean = Parser.parseResponse(result);
                        if (responseBean == null) {
                            ToastUtil.showShortToast(context, "数据解析错误");
                            break;
                        }
                        Log.i(TAG, "handlerMsg -> ResponseBean -> " + responseBean.toString());
                        // A result is passed to Codes.Show only when it equals "10000" and arg1 is
                        // not 15; every other result is only logged.
                        if (responseBean.getResult().equalsIgnoreCase("10000") && msg.arg1 != 15) {
                            Codes.Show(context, responseBean.getResult());
                        }
                        break;
                    case 600:
                        String message = msg.obj.toString();
                        Toast.makeText(LoginActivity2.this, message, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * Both show helpers close the current dialog before storing the new one, so one progress
     * dialog at most is referenced and closeProgressDialog can always release it.
     */
    protected void showProgressDialogMsg(String msg, Context context, boolean flag) {
        closeProgressDialog();
        mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg, context, flag);
    }

    protected void showProgressDialog(Context context, boolean flag) {
        closeProgressDialog();
        mProgressDialog = ProgressDialogUtil.showProgressDialog(context, flag);
    }

    /**
     * A repeat call does nothing, because the reference is reset to null after the first close.
     */
    protected void closeProgressDialog() {
        if (mProgressDialog != null) {
            ProgressDialogUtil.closeProgressDialog(mProgressDialog);
            mProgressDialog = null;
        }
    }

    /**
     * The order matters: the layout must be set before initView looks up its views, and initView
     * must run before bindListener attaches listeners to them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous callbacks below can reach the activity as a Context.
        this.context = this;
        setContentView(R.layout.activity_login_old);
        //拿到MAC地址
        mac_id= PhoneUtil.getPhoneMacAddr(this);

        initView();
        initData();
        bindListener();
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        img_first_bg = (ImageView) findViewById(R.id.img_first_bg);
        // The background image loads through BitmapCache; the social flows show or hide it later.
        BitmapCache.display(R.drawable.first_bg, img_first_bg);
        tv_forget=(TextView)findViewById(R.id.tv_forget);
        bt_login = (Button) findViewById(R.id.bt_login);
        userName=(EditText)findViewById(R.id.et_phone);
        passWrod=(EditText)findViewById(R.id.et_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_weibo_login = (TextView) findViewById(R.id.tv_weibo_login);
        tv_weixin_login = (TextView) findViewById(R.id.tv_weixin_login);
        tv_yidong_login = (TextView) findViewById(R.id.tv_yidong_login);
        title = (ImageView) findViewById(R.id.imageView_title);
        ll_pop=(LinearLayout)findViewById(R.id.ll_pop);

        // A tap on the title image hides the soft keyboard in onClick; this listener is attached
        // here rather than in bindListener.
        title.setOnClickListener(this);

        //获取本地储存，自动匹配登陆
        List<UserSecret> userSecretList =
                UserSecretDBManage.shareManage(this).find();
        // Only the first stored row is used; with no rows, both fields stay empty.
        if (userSecretList != null && userSecretList.size() > 0) {
            this.secret = userSecretList.get(0);
        }
        //设置登陆名和密码
        if (this.secret != null) {
            if (!TextUtils.isEmpty(this.secret.getAccount())) {
                // login() stores the account and password DES-encrypted. A value that fails to
                // decrypt leaves its field empty and only prints the stack trace.
                try {userName.setText(DES.decryptDES(this.secret.getAccount()));

                } catch (Exception e) {e.printStackTrace();}
            }
            if (!TextUtils.isEmpty(this.secret.getPassword())) {
                try {passWrod.setText(DES.decryptDES(this.secret.getPassword()));

                } catch (Exception e) {e.printStackTrace();}
            }
        }
    }

    /**
     * Sets the title image and decides whether the carrier login option becomes visible.
     */
    protected void initData() {
        BitmapCache.displaySync(R.drawable.login_frist, title);
        Context ctx = context;
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null, for example with no SIM; the next check handles that
        // case by leaving the views unchanged.
        String imsi = telManager.getSubscriberId();
        // The ll_pop container and the carrier button are revealed only when the subscriber ID
        // starts with one of these three prefixes.
        if (imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))) {
            ll_pop.setVisibility(View.VISIBLE);
            tv_yidong_login.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Passes activity results on to the Umeng SSO handler registered for that request code, which
     * the Weibo flow needs to complete authorization; a code with no handler is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    /**
     * 登录
     */
    private void login() {

        // Both inputs are trimmed, so leading and trailing spaces never reach the server or the
        // stored secret.
        loginNum = userName.getText().toString().trim();
        loginPwd = passWrod.getText().toString().trim();

        // The username is checked first, so when both fields are empty only its hint shows, and no
        // request is sent.
        if (TextUtils.isEmpty(loginNum)) {
            Toast.makeText(this, getResources().getString(R.string.login_username_hint), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(loginPwd)) {
            Toast.makeText(this, getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // 格式校验只提示，不阻止登录请求
        Regex();

        RequestDataCreate.creataTitleMap(this);
        final LoginRequest bean = new LoginRequest();
        bean.setPhone(loginNum);
        bean.setPassword(loginPwd);
        bean.setMac_id(mac_id);
        bean.setCmd("userAccount");
        bean.setOpt("login");
        // tk carries the current time in milliseconds, so two taps with the same credentials send
        // different requests.
        bean.setTk(System.currentTimeMillis());
        // In the carrier flow a dialog is already open, so none is added here.
        if (!is_cmcc) {
            this.showProgressDialog(this, false);
        }
        // The reply arrives through this callback. onFailure only closes the dialog and leaves the
        // user on this screen with no message.
        Request.post(context, bean, new ResCallBack<UserInfo>() {
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(UserInfo bean, String responseString) {
                closeProgressDialog();
                // Old credentials are deleted before the new pair is inserted, so initView's
                // first-row lookup finds this login next time.
                UserSecretDBManage.shareManage(getApplicationContext()).deleteAllLog();
                secret = new UserSecret();
                // If encryption throws, account and password keep their previous field values
                // (null on a first login), and those are what gets stored.
                try {
                    account = DES.encryptDES(loginNum);
                    password = DES.encryptDES(loginPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                secret.setAccount(account);
                secret.setPassword(password);
                UserSecretDBManage.shareManage(getApplicationContext()).insert(secret);
                //非群组用户无群组

                UserInfoDBManage.shareManage(getApplicationContext()).deleteAllLog();
                // With a null bean the credentials are already saved, but the user info table
                // stays empty and no navigation happens.
                if (bean != null) {
                    // A group entry is saved only for group users with a non-empty group list, and
                    // only the first group is kept, converted to a string by GsonTool.
                    if (bean.getIs_group_user() == 1 && bean.getGrouplist() != null && bean.getGrouplist().size() > 0) {
                        GroupUtils.saveEnter(bean.getUser_id(), GsonTool.toString(bean.getGrouplist().get(0)));
                    }
                    // A zero weight or height is replaced by a fixed default before the bean is
                    // stored; for example, a height of 0 is saved as 169.7.
                    if (bean.getWeight() == 0) {
                        bean.setWeight(67.7);
                    }
                    if (bean.getHeight() == 0) {
                        bean.setHeight(169.7);
                    }
                    UserInfoDBManage.shareManage(getApplicationContext()).insert(bean);

                    if (bean != null) {
                        
                        // logina_status selects the provider label for the Umeng sign-in, and
                        // "SHANPAO" uses the call without a provider. This class assigns the field
                        // only at its declaration, so this first branch is the one taken.
                        if(logina_status.equals("SHANPAO")){
                            MobclickAgent.onProfileSignIn(String.valueOf(bean.getUser_id()));
                        }else if(logina_status.equals("WEIBO")){
                            MobclickAgent.onProfileSignIn("WEIBO" , String.valueOf(bean.getUser_id()));
                        }else if(logina_status.equals("WEIXIN")){
                            MobclickAgent.onProfileSignIn("WEIXIN" , String.valueOf(bean.getUser_id()));
                        }else if(logina_status.equals("CMCC")){
                            MobclickAgent.onProfileSignIn("CMCC" , String.valueOf(bean.getUser_id()));
                        }
                    }
                    // The user is placed in the application-wide static field before HomeActivity
                    // starts.
                    ShanPaoApplication.sUserInfo = bean;


                    Intent intent = new Intent();
                    intent.setClass(LoginActivity2.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }


            // A server error code is shown through Codes.Show after the dialog closes.
            @Override
            public void onErrCode(String code, String result) {
                closeProgressDialog();
                Codes.Show(context, code);
            }

        });
    }


    /**
     * Returns true only when the username passes VerifyUtils.isMobile and the password passes
     * isRightPassword. Each failure shows its own long toast, and an invalid phone number skips
     * the password check.
     */
    public boolean Regex() {
        final String Psw = passWrod.getText().toString().trim();
        boolean flag = false;
        if (VerifyUtils.isMobile(userName.getText().toString().trim())) {
            flag = VerifyUtils.isRightPassword(Psw);
            if (flag == false) {
                ToastUtil.showLongToast(context, "密码格式不正确");
            }
            // uflag is fixed at true, so the result equals flag.
            boolean uflag = true;
            if (flag && uflag) {
                return true;
            } else {
                return false;
            }
        } else {
            ToastUtil.showLongToast(context, "请输入正确的手机号码");
            return false;
        }
    }

    /**
     * 绑定事件
     */
    protected void bindListener() {
        // The remaining clickable views route to onClick; the title image was registered in
        // initView.
        tv_forget.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        tv_weibo_login.setOnClickListener(this);
        tv_weixin_login.setOnClickListener(this);
        tv_yidong_login.setOnClickListener(this);
    }

    /**
     * Views whose id is not listed here cause no action.
     */
    public void onClick(View v) {

        switch (v.getId()) {

		/*登陆*/
            case R.id.bt_login:
                login();
                break;
		/*注册*/
            case R.id.tv_register:
                // Registration replaces this screen, whereas the forgot-password screen below
                // opens on top of it and leaves this one in place.
                Intent intent = new Intent(LoginActivity2.this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            /*软键盘隐藏*/
            case R.id.imageView_title:
                // The keyboard is hidden for both fields, because either one may hold focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userName.getWindowToken(),
                        0);
                imm.hideSoftInputFromWindow(passWrod.getWindowToken(),
                        0);
                break;
			/*忘记密码*/
            case R.id.tv_forget:
                Intent intent1 = new Intent(LoginActivity2.this, GetPasswordActivity.class);
                startActivity(intent1);
                break;
		/*微博登入*/
            case R.id.tv_weibo_login:
                // Both social flows stop early with a toast when NetCheckUtil reports no network.
                if (!NetCheckUtil.isNetLive()) {
                    Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Authorization starts only when Util.isFastDoubleClick returns true.
                if (Util.isFastDoubleClick()) {
                    // The Sina SSO handler is registered on the shared controller before
                    // authorizing, so onActivityResult can find it later.
                    mController.getConfig().setSsoHandler(new SinaSsoHandler());
                    mController.doOauthVerify(LoginActivity2.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Toast.makeText(LoginActivity2.this, "跳转授权界面中，请稍等...", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SocializeException e, SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(final Bundle value, SHARE_MEDIA share_media) {
                            // The background image is shown when authorization completes and
                            // hidden again when it is cancelled.
                            img_first_bg.setVisibility(View.VISIBLE);
                            // A missing or empty uid counts as failed authorization.
                            if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {

                                mController.getPlatformInfo(LoginActivity2.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
                                    @Override
                                    public void onStart() {
                                        Toast.makeText(LoginActivity2.this, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete(int status, Map<String, Object> info) {
                                        // Only status 200 with a non-null map continues; any other
                                        // status is only logged.
                                        if(status == 200 && info != null){
                                            StringBuilder sb = new StringBuilder();
                                            Set<String> keys = info.keySet();
                                            for(String key : keys){
                                                // 令牌不写入日志
                                                if (key.contains("token")) {
                                                    continue;
                                                }
                                                // Each entry is logged as key=value on its own line,
                                                // and any key containing "token" is left out.
                                                sb.append(key+"="+info.get(key).toString()+"\r\n");
                                            }
                                            Log.d("TestData",sb.toString());
                                            // The Weibo fields are mapped to the shared ones: uid
                                            // becomes the uuid, screen_name the nickname and
                                            // profile_image_url the avatar. Values joined with ""
                                            // become the text "null" when their entry is absent.
                                            String token = (String) info.get("access_token");
                                            String nickname = (String) info.get("screen_name");
                                            String sex = info.get("gender")+"";
                                            String unionid = info.get("uid")+"";
                                            String headimgurl = info.get("profile_image_url")+"";
                                            type = 2;
                                            if(logina_status.equals("WEIBO")){

                                            }
                                            // Hands off to the six-argument initData, which posts
                                            // the third-party login.
                                            initData(token , nickname , sex , unionid , headimgurl,type);
                                        }else{
                                            Log.d("TestData","发生错误："+status);
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(LoginActivity2.this, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            img_first_bg.setVisibility(View.GONE);
                            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
                break;
			/*移动登入*/
            case R.id.tv_yidong_login:
                // The carrier button stays disabled until the check succeeds or the confirm button
                // in the error dialog is pressed.
                tv_yidong_login.setClickable(false);
                showProgressDialog(this, false);
                // Marks the carrier flow, so login() does not open a second dialog.
                is_cmcc = true;
                Toast.makeText(this, "开始验证身份!", Toast.LENGTH_SHORT).show();
                // The progress dialog opened above stays up through a successful check until
                // initData replaces it; a failed check closes it.
                GameInterface.initializeApp(this, "咪咕善跑", "Example Company", "4000 000 000", loginNo,
                        new GameInterface.ILoginCallback() {
                            @Override
                            public void onResult(int resultCode, String loginNo, Object o) {
                                // Result codes 1 and 2 count as success. Any other code closes the
                                // dialog and, unless the activity is finishing, shows
                                // ErrorDisplay.
                                if (resultCode == 2 || resultCode == 1) {
                                    tv_yidong_login.setClickable(true);
                                    Toast.makeText(LoginActivity2.this, "验证成功!", Toast.LENGTH_SHORT).show();
                                    // The token sent is MD5Utils.MD5For16 of the returned loginNo,
                                    // and loginNo itself is sent as the uuid with type 3;
                                    // nickname, sex and avatar are null.
                                    String token = MD5Utils.MD5For16(loginNo);
                                    if(logina_status.equals("CMCC")){

                                    }
                                    initData(token , null, null, loginNo, null,3);
                                } else {
                                    closeProgressDialog();
                                    Toast.makeText(LoginActivity2.this, "验证失败!", Toast.LENGTH_SHORT).show();
                                    if (!isFinishing()) {
                                        ErrorDisplay();
                                    }

                                }
                            }
                        });
                break;
			/*微信登入*/
            case R.id.tv_weixin_login:
                if (!NetCheckUtil.isNetLive()) {
                    Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Util.isFastDoubleClick()) {
                    if (mWeixinAPI == null) {
                        mWeixinAPI = WXAPIFactory.createWXAPI(this, LoginOfThird.WEIXIN_APP_ID(), false);
                    }
                    // Without the WeChat client installed, onClick returns with a toast before any
                    // handler is set up.
                    if (!mWeixinAPI.isWXAppInstalled()) {
                        Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A new UMWXHandler is added to the SDK on every accepted tap, with token
                    // refresh turned off.
                    UMWXHandler wxHandler = new UMWXHandler(context, LoginOfThird.WEIXIN_APP_ID(), LoginOfThird.WEIXIN_APP_SECRET());
                    wxHandler.addToSocialSDK();
                    wxHandler.setRefreshTokenAvailable(false);
                    mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(SocializeException e, SHARE_MEDIA share_media) {
                            Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onComplete(Bundle value, SHARE_MEDIA share_media) {
                            img_first_bg.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
                            //获取相关授权信息
                            final  String access_token = value.getString("access_token");

                            // The token sent to the server is the access_token from the
                            // authorization bundle captured above, not an entry from the profile
                            // map.
                            mController.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                                @Override
                                public void onStart() {
                                    Toast.makeText(LoginActivity2.this, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete(int status, Map<String, Object> info) {
                                    if(status == 200 && info != null){
                                        StringBuilder sb = new StringBuilder();
                                        Set<String> keys = info.keySet();
                                        for(String key : keys){
                                            // 令牌不写入日志
                                            if (key.contains("token")) {
                                                continue;
                                            }
                                            sb.append(key+"="+info.get(key).toString()+"\r\n");
                                        }
                                        Log.d("TestData",sb.toString());
                                        String token = access_token;
                                        String nickname = (String) info.get("nickname");
                                        String sex = info.get("sex")+"";
                                        // WeChat's unionid is sent as the uuid, and sex is joined
                                        // with "" so that a numeric value becomes text.
                                        String unionid = (String) info.get("unionid");
                                        String headimgurl = (String)info.get("headimgurl");
                                        type = 1;
                                        if(logina_status.equals("WEIXIN")){

                                        }
                                        initData(token , nickname, sex, unionid, headimgurl,type);
                                    }else{
                                        Log.d("TestData","发生错误："+status);
                                    }
                                }
                            });
                        }

                        public void onCancel(SHARE_MEDIA share_media) {
                            img_first_bg.setVisibility(View.GONE);
                            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
                break;
        }
    }

    /**
     * Builds one thirdLogin request for all three providers, which differ only in type, and posts
     * it with the device MAC. On success it replaces the stored user info, then either opens
     * HomeActivity or, when is_first is 1, offers fillInfoDialog.
     */
    private void initData(String access_token,String nickname,String sex,String unionid, String headimgurl,int type) {
        WeiXinRequest bean = new WeiXinRequest();
        bean.setCmd("userAccount");
        bean.setOpt("thirdLogin");
        bean.setThird_type(type);
        bean.setUuid(unionid);
        bean.setThird_token(access_token);
        bean.setAvatar_src(headimgurl);
        bean.setNick_name(nickname);
        bean.setSex(sex);
        bean.setMac_id(mac_id);
        // Replaces any dialog already open, including the one from the carrier flow.
        showProgressDialog(this, false);
        Request.post(context, bean, new ResCallBack<UserInfo>() {
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(UserInfo bean, String responseString) {
                closeProgressDialog();
                // A null bean leaves the dialog closed and the user on this screen.
                if (bean != null) {
                    // Only the user info rows are replaced here; the stored credentials are left
                    // as they were.
                    UserInfoDBManage.shareManage(LoginActivity2.this).deleteAllLog();
                    UserInfoDBManage.shareManage(LoginActivity2.this).insert(bean);
                    ShanPaoApplication.sUserInfo = bean;
                    frist = bean.getIs_first();
                    // Only an is_first value of 1 leads to the profile prompt; any other value
                    // opens HomeActivity directly.
                    if (frist != 1) {
                        startActivity(new Intent(LoginActivity2.this, HomeActivity.class));
                        finish();
                    } else {
                        // A dialog is not shown while the activity is finishing. The defaults are
                        // then set on the bean, which was already inserted into the database
                        // above, and HomeActivity opens.
                        if (!isFinishing()) {
                            fillInfoDialog(bean);
                        } else {
                            if (bean.getWeight() == 0) {
                                bean.setWeight(67.7);
                            }
                            if (bean.getHeight() == 0) {
                                bean.setHeight(169.7);
                            }
                            startActivity(new Intent(LoginActivity2.this, HomeActivity.class));
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onErrCode(String code, String result) {

                closeProgressDialog();
                Codes.Show(context, code);

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets HomeActivity's static new-friend and private-unread counters each time this
        // screen comes to the foreground.
        HomeActivity.newfriends = 0;
        HomeActivity.private_unread_num = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The dialog is not cancelable, so only its confirm button closes it, and that button is also
     * what re-enables the carrier login.
     */
    private void ErrorDisplay() {
        cmcc = new AlertDialog.Builder(context).create();
        cmcc.setCanceledOnTouchOutside(false);
        cmcc.setCancelable(false);
        cmcc.show();
        Window win = cmcc.getWindow();
        // The custom layout is set on the window after show(), and the confirm button is looked up
        // in that window.
        win.setContentView(R.layout.layout_cmcc_dialog);
        Button btn_cmcc_confirm = (Button) win.findViewById(R.id.btn_cmcc_confirm);
        btn_cmcc_confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yidong_login.setClickable(true);
                cmcc.cancel();
            }
        });
    }

    /**
     * Shows a prompt that cannot be cancelled. layout_cancel opens MyProfileActivity with fillInfo
     * set to true, while layout_goopen fills a zero weight or height with defaults and opens
     * HomeActivity. Both buttons dismiss the dialog and finish this screen.
     */
    private void fillInfoDialog(final UserInfo bean) {
        dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_fill_info_dialog);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity2.this, MyProfileActivity.class);
                intent.putExtra("fillInfo", true);
                context.startActivity(intent);
                dlg.dismiss();
                finish();
            }
        });
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getWeight() == 0) {
                    bean.setWeight(67.7);
                }
                if (bean.getHeight() == 0) {
                    bean.setHeight(169.7);
                }

                context.startActivity(new Intent(LoginActivity2.this, HomeActivity.class));
                dlg.dismiss();
                finish();
            }
        });
    }

    /**
     * Dismisses any dialog still held, so none outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dlg != null) {
            dlg.dismiss();
        }
        if (cmcc != null) {
            cmcc.dismiss();
        }
    }
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * shows the hint.
     */
    private long currentTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a first press at t=10000 ms gives 10000-0 > 2000, so the hint shows and the
            // press is consumed. A second press at 11500 gives 1500, so finish() runs and the
            // event also reaches super.
            if (System.currentTimeMillis() - currentTime > 2000) {
                ToastUtil.showShortToast(context, "再按一次退出程序");
                currentTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
