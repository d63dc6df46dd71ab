package com.milelio.shanpao.ui.first.login.technique;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.milelio.jni.des.DES;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.BaseResBody;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.ui.cmcc.bean.AuthenticateRsp;
import com.milelio.shanpao.ui.cmcc.bean.RegisterRsp;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeLoginRsp;
import com.milelio.shanpao.ui.first.login.bean.WeiXinRequest;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.milelio.shanpao.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧登录页共用的登录流程：输入检查，第三方/移动账号资料组成 thirdLogin 请求，
 * 闪跑服务器返回的用户资料入库并进入首页，上报本次登录方式
 */
public class login {

    /** 旧接口的请求标记，回到 handler 的 msg.arg1 */
    private static final int TAG_THIRD_LOGIN = 15;
    /** 上次登录的手机号，登录页据此预填 */
    private static final String KEY_ACCOUNT = "account";

    /**
     * 手机号和密码的格式检查，不合格时提示并返回 false
     */
    public static boolean PhoneOrPassword(Context context, String phone, String password) {
        if (!PhoneOrPasswordNotnull(context, phone, password)) {
            return false;
        }
        if (!VerifyUtils.isMobile(phone)) {
            Generict.ToastShort(context, R.string.phone_is_incorrect);
            return false;
        }
        if (!VerifyUtils.isRightPassword(password)) {
            Generict.ToastShort(context, R.string.password_is_incorrect);
            return false;
        }
        return true;
    }

    /**
     * 只检查手机号和密码都已填写
     */
    public static boolean PhoneOrPasswordNotnull(Context context, String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            Generict.ToastShort(context, R.string.phone_is_not_null);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Generict.ToastShort(context, R.string.password_is_not_null);
            return false;
        }
        return true;
    }

    /**
     * 第三方登录的请求 body
     */
    public static WeiXinRequest initData(Context context, String token, String nickname, String sex, String unionid,
                                         String headimgurl, int thirdType, String phone) {
        WeiXinRequest bean = new WeiXinRequest();
        bean.setCmd("userAccount");
        bean.setOpt("thirdLogin");
        bean.setThird_type(thirdType);
        bean.setUuid(unionid);
        bean.setThird_token(token);
        bean.setNick_name(nickname);
        bean.setSex(sex);
        bean.setAvatar_src(headimgurl);
        bean.setMac_id(PhoneUtil.getPhoneUUID(context));
        bean.setPhone(phone);
        return bean;
    }

    /**
     * 新浪微博授权得到的用户资料
     */
    public static WeiXinRequest thirtLogin(Context context, Map<String, ?> userdate) {
        return initData(context, value(userdate, "access_token"), value(userdate, "screen_name"),
                value(userdate, "gender"), value(userdate, "uid"), value(userdate, "profile_image_url"),
                AppLoginer.LOGIN_TYPE_WEIBO, null);
    }

    /**
     * 微信授权得到的用户资料
     */
    public static WeiXinRequest thirtLogin2(Context context, Map<String, ?> userdate, String token) {
        return initData(context, token, value(userdate, "nickname"), value(userdate, "sex"),
                value(userdate, "unionid"), value(userdate, "headimgurl"), AppLoginer.LOGIN_TYPE_WECHAT, null);
    }

    /**
     * 移动账号密码登录成功后，以其身份 ID 登录闪跑
     */
    public static WeiXinRequest thirtLogin2(Context context, AuthenticateRsp rsp, String phone) {
        return miguData(context, rsp.getUserInfo().getIdentityID(), rsp.getPassID(), null, null, null, phone);
    }

    /**
     * 移动账号短信验证码登录成功后，以其身份 ID 登录闪跑
     */
    public static WeiXinRequest thirtLogin2(Context context, SmsCodeLoginRsp rsp, String phone) {
        return miguData(context, rsp.identityID, rsp.accessToken, rsp.name, rsp.sex, rsp.avatar, phone);
    }

    /**
     * 移动账号注册成功后，以其身份 ID 登录闪跑
     */
    public static WeiXinRequest thirtLogin2(Context context, RegisterRsp rsp, String phone) {
        return miguData(context, rsp.getIdentityID(), rsp.getPassID(), null, null, null, phone);
    }

    private static WeiXinRequest miguData(Context context, String identityID, String token, String nickname,
                                          String sex, String avatar, String phone) {
        WeiXinRequest bean = initData(context, token, nickname, sex, identityID, avatar,
                AppLoginer.LOGIN_TYPE_MIGU_SDK, phone);
        bean.setOpt("mgThirdLogin");
        return bean;
    }

    private static String value(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 发出加密的登录请求，服务器的回复交给 handler（再由 shanpaoLogin(Message...) 处理）
     */
    public static void preLogin(WeiXinRequest bean, Activity activity, Handler handler) {
        String apiData = null;
        try {
            apiData = DES.encryptDES(GsonTool.toString(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> title = RequestDataCreate.creataTitleMap(activity);
        HashMap<String, String> body = RequestDataCreate.creataBodyMap(bean);
        body.put("APIDATA", apiData);
        Request.getInstance().sendRequest(handler, title, body, TAG_THIRD_LOGIN);
    }

    /**
     * preLogin 的回复：what 0 为服务器的整段回复，其余为网络错误的提示
     */
    public static boolean shanpaoLogin(Message msg, Activity activity, String phone) {
        if (msg.what != 0) {
            Generict.ToastShort(activity, String.valueOf(msg.obj));
            return false;
        }
        BaseResBody resBody;
        try {
            resBody = BaseResBody.parse(String.valueOf(msg.obj));
        } catch (Exception e) {
            Generict.ToastShort(activity, R.string.login_server_error);
            return false;
        }
        if (!String.valueOf(NetworkResultCode.SUCCESS.code).equals(resBody.getResult())) {
            Generict.ToastShort(activity, TextUtils.isEmpty(resBody.getResult_err_msg())
                    ? activity.getString(R.string.login_server_error) : resBody.getResult_err_msg());
            return false;
        }
        return shanpaoLogin(resBody.getData(), activity, phone, false,
                AppLoginer.getUpdateType(AppLoginer.LOGIN_TYPE_MIGU_SDK));
    }

    /**
     * 闪跑登录返回的用户资料：入库、记下账号、上报登录方式，首次登录去完善资料，否则进首页。
     * isAuto 为自动登录，失败时不提示（调用方转去登录页）。
     */
    public static boolean shanpaoLogin(String data, Activity activity, String phone, boolean isAuto, int loginType) {
        UserInfo user = GsonTool.toObject(data, UserInfo.class);
        if (user == null) {
            if (!isAuto) {
                Generict.ToastShort(activity, R.string.login_server_error);
            }
            return false;
        }
        //体重、身高为0时使用默认值
        if (user.getWeight() == 0) {
            user.setWeight(67.7);
        }
        if (user.getHeight() == 0) {
            user.setHeight(169.7);
        }
        UserInfoDBManage.shareManage(activity).deleteAllLog();
        UserInfoDBManage.shareManage(activity).insert(user);
        ShanPaoApplication.sUserInfo = user;
        if (!TextUtils.isEmpty(phone)) {
            SharedPreferencesUtils.saveSharedPreferences(activity, KEY_ACCOUNT, phone);
        }
        updateLastLoginTime(activity, loginType);
        if (user.getIs_first() == 1) {
            Intent intent = new Intent(activity, MyProfileActivity.class);
            intent.putExtra("fillInfo", true);
            activity.startActivity(intent);
        } else {
            Generict.JumpTo(activity, HomeActivity.class);
        }
        activity.finish();
        return true;
    }

    /**
     * 上报本次登录的方式（AppLoginer.UPDATE_TYPE_*）
     */
    public static void updateLastLoginTime(Context context, int loginType) {
        AppLoginer.updateLoginTime(loginType);
    }

    /**
     * 登录方式不明时上报 0
     */
    public static void updateLastLoginTime(Context context) {
        updateLastLoginTime(context, 0);
    }
}
