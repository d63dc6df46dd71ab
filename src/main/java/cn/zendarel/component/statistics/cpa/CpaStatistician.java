/*
 * Collects CPA statistics events and adds the current account, account type, phone number, user,
 * visitor and device ids to each one before logging it and, when the backdoor config allows,
 * sending it to two analytics sinks. The identity fields are static state set up once by init,
 * which the static block runs on class load: it starts an asynchronous visitor-id lookup, fills
 * the fields if a user is already logged in, and registers a user observer. Login callbacks refill
 * the fields through onLogined, logout reports user_quit and then resets them, and every onEvent
 * reads them at call time.
 */
package cn.zendarel.component.statistics.cpa;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.PhoneUtils;

import com.google.gson.annotations.SerializedName;
import com.zendarel.uem.statistics.event.EventAction;

import java.util.HashMap;
import java.util.Map;

/**
 * CPA
 */
public class CpaStatistician {
    
    private static final String ENUM_ACCOUNT_TYPE_VISITOR = "0";
    
    private static final String ENUM_ACCOUNT_TYPE_PHONE_NUMBER = "1";
    
    private static final String ENUM_ACCOUNT_TYPE_WEIXIN = "3";
    
    private static final String ENUM_ACCOUNT_TYPE_QQ = "4";
    
    private static final String ENUM_ACCOUNT_TYPE_WEIBO = "5";
    
    /**
     * result_code values: "0" for a successful login or logout, "1" for a failed login.
     */
    public static final String ENUM_RESULT_CODE_SUCCESS = "0";
    
    public static final String ENUM_RESULT_CODE_FAIL = "1";
    
    private static final String KEY_ACCOUNT = "account";
    
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    
    private static final String KEY_PHONE_NUMBER = "phone_number";
    
    public static final String KEY_RESULT_CODE = "result_code";
    
    
    /**
     * When a caller's params hold this key, onEvent removes it and reports to MiguMonitor under
     * the back_run_false name instead of the action.
     */
    public static final String KEY_BACK_RUN_OK = "back_run_ok";
    public static final String BACK_RUN_FALSE = "back_run_false";
    
    private static final String KEY_SP_USER_ID = "sp_user_id";
    
    private static final String KEY_SP_TOURIST_ID = "sp_tourist_id";
    
    private static final String KEY_SP_DEV_ID = "sp_dev_id";
    
    /**
     * Identity of the logged-in user, filled by onLogined and cleared on logout, when accountType
     * returns to the visitor code.
     */
    private static String account;
    
    private static String accountType = ENUM_ACCOUNT_TYPE_VISITOR;
    
    private static String phoneNumber;
    
    private static String shanpaoUserId;
    
    /**
     * Starts as the visitor code "0" and is replaced only when the lookup in init succeeds, so
     * events sent before that carry "0".
     */
    private static String shanpaoVisitorId = ENUM_ACCOUNT_TYPE_VISITOR;
    
    /**
     * Device id read once when the class loads.
     */
    private static String shanpaoDeviceId = PhoneUtils.getPhoneUUID();
    
    /**
     * Keeps the observer registration and the visitor lookup to a single run, though both the
     * static block and outside callers may call init.
     */
    private static boolean inited = false;
    
    static {
        init();
    }
    
    /**
     * synchronized together with inited makes concurrent calls run setup once; every later call
     * returns at once.
     */
    public static synchronized void init() {
        if(inited) {
            return;
        }
        inited = true;
        
        // 获取游客id
        UnLoginDataUtils.getVisitorId((isSuccess, visitorId) -> {
            // The visitor id arrives through a callback; a failed lookup keeps the previous value.
            if (isSuccess) {
                shanpaoVisitorId = String.valueOf(visitorId);
            }
        });
        
        // Fills the identity right away for a user already logged in at setup time.
        if(SPService.getUserService().isLogined()) {
            onLogined();
        }
        
        SPService.getUserService().addUserObserver(new UserObserver() {
            @Override
            public void onLoginFromVisitor() {
                onLogined();
            }
    
            @Override
            public void onLogout(boolean isAuto) {
                // The quit event is sent before the fields are cleared, so it still carries the
                // departing user's account, type and phone.
                Map<String, String> params = new HashMap<>();
                params.put(KEY_RESULT_CODE, ENUM_RESULT_CODE_SUCCESS);
                onEvent("user_quit", params);
            
                account = null;
                accountType = ENUM_ACCOUNT_TYPE_VISITOR;
                phoneNumber = null;
                shanpaoUserId = null;
            }
    
            @Override
            public void onLoginFromNobody() {
                onLogined();
            }
    
            @Override
            public void onInfoChanged() {
            
            }
        });
    }
    
    /**
     * Takes user id and phone from UserInfo, then lets CMCC portal auth info, when present,
     * override the phone and decide account and type; otherwise it falls back to stored
     * third-party info. It ends by reporting a successful user_login.
     */
    private static void onLogined() {
        shanpaoUserId = String.valueOf(UserInfo.get().getUser_id());
        phoneNumber = UserInfo.get().getBind_phone();
        final AuthInfoManager.CmccAccountInfo portalAuthResult = AuthInfoManager.getCmccAuthInfo();
        if (portalAuthResult != null) {
            phoneNumber = portalAuthResult.getMsisdn();
            // Login id type "0" makes the MSISDN the account with the phone-number type; "3" picks
            // Weibo, QQ or Weixin from the auth type, ignoring case, and uses the origin open id.
            // An unmatched auth type keeps the old accountType while still replacing account.
            if ("0".equals(portalAuthResult.getLoginIDType())) {
                accountType = ENUM_ACCOUNT_TYPE_PHONE_NUMBER;
                account = portalAuthResult.getMsisdn();
            } else if ("3".equals(portalAuthResult.getLoginIDType())) {
                if ("WEIBO".equalsIgnoreCase(portalAuthResult.getAuthType())) {
                    accountType = ENUM_ACCOUNT_TYPE_WEIBO;
                } else if ("QQ".equalsIgnoreCase(portalAuthResult.getAuthType())) {
                    accountType = ENUM_ACCOUNT_TYPE_QQ;
                } else if ("WEIXIN".equalsIgnoreCase(portalAuthResult.getAuthType())) {
                    accountType = ENUM_ACCOUNT_TYPE_WEIXIN;
                }
                account = portalAuthResult.getLoginOriginOpenId();
            }
        } else {
            // Without portal info, third-party type 3 maps to Weixin with the unionid and 2 to QQ
            // with qq_uid; any other type, or no stored info, leaves account and type as they
            // were.
            Map<String, String> authMap = AuthInfoManager.getThirdInfo();
            if (null != authMap) {
                int thirdType = AuthInfoManager.getAuthType();
                if (3 == thirdType) {
                    accountType = ENUM_ACCOUNT_TYPE_WEIXIN;
                    account = authMap.get("unionid");
                } else if (2 == thirdType) {
                    accountType = ENUM_ACCOUNT_TYPE_QQ;
                    account = authMap.get("qq_uid");
                }
            }
        }
        
        Map<String, String> params = new HashMap<>();
        params.put(KEY_RESULT_CODE, ENUM_RESULT_CODE_SUCCESS);
        onEvent("user_login", params);
    }
    
    /**
     * The explicit account and type keys stop onEvent from overwriting them with the static
     * identity.
     */
    public static void onUserLoginVisitor(String visitorId) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ACCOUNT_TYPE, ENUM_ACCOUNT_TYPE_VISITOR);
        params.put(KEY_ACCOUNT, visitorId);
        params.put(KEY_RESULT_CODE, ENUM_RESULT_CODE_SUCCESS);
        onEvent("user_login", params);
    }
    
    /**
     * Here third-party type 7 maps to QQ and 1 to Weixin; any other type returns without sending
     * anything.
     */
    public static void onUserLoginFailed(int thirdType, String account) {
        Map<String, String> params = new HashMap<>();
        if (7 == thirdType) {
            params.put(KEY_ACCOUNT_TYPE, ENUM_ACCOUNT_TYPE_QQ);
        } else if (1 == thirdType) {
            params.put(KEY_ACCOUNT_TYPE, ENUM_ACCOUNT_TYPE_WEIXIN);
        } else {
            return;
        }
        
        params.put(KEY_ACCOUNT, account);
        params.put(KEY_RESULT_CODE, ENUM_RESULT_CODE_FAIL);
        onEvent("user_login", params);
    }
    
    /**
     * Login id type "0" reports the MSISDN as account and phone; "3" always reports the Weibo type
     * with the origin open id. Any other type adds no account keys, so onEvent fills them from the
     * current static identity.
     */
    public static void onUserLoginFailed(TokenValidateRsp tokenValidateRsp) {
        Map<String, String> params = new HashMap<>();
        if ("0".equals(tokenValidateRsp.getLoginIDType())) {
            params.put(KEY_ACCOUNT_TYPE, ENUM_ACCOUNT_TYPE_PHONE_NUMBER);
            params.put(KEY_ACCOUNT, tokenValidateRsp.getMsisdn());
            params.put(KEY_PHONE_NUMBER, tokenValidateRsp.getMsisdn());
        } else if ("3".equals(tokenValidateRsp.getLoginIDType())) {
            params.put(KEY_ACCOUNT_TYPE, ENUM_ACCOUNT_TYPE_WEIBO);
            params.put(KEY_ACCOUNT, tokenValidateRsp.getLoginOriginOpenId());
            params.put(KEY_PHONE_NUMBER, tokenValidateRsp.getMsisdn());
        }
        params.put(KEY_RESULT_CODE, ENUM_RESULT_CODE_FAIL);
        onEvent("user_login", params);
    }
    
    public static void onEvent(@NonNull String action) {
        onEvent(action, null);
    }
    
    /**
     * Changes the given map in place, or a new one when null: account, type and phone are added
     * only when absent, while user id and device id always overwrite. Example: a call with only
     * result_code while logged out ends with account null, type "0", phone null, sp_user_id null
     * and sp_tourist_id set to the visitor id.
     */
    public static void onEvent(@NonNull String action, @Nullable Map<String, String> params) {
        String seeTag = "CPA:" + action;
        
        if(params == null) {
            params = new HashMap<>();
        }

        if (!params.containsKey(KEY_ACCOUNT)) {
            params.put(KEY_ACCOUNT, account);
        }
        if (!params.containsKey(KEY_ACCOUNT_TYPE)) {
            params.put(KEY_ACCOUNT_TYPE, accountType);
        }
        if (!params.containsKey(KEY_PHONE_NUMBER)) {
            params.put(KEY_PHONE_NUMBER, phoneNumber);
        }
        params.put(KEY_SP_USER_ID, shanpaoUserId);
        // isEmpty covers both null and the empty string, so the tourist id is added only when no
        // user id is known.
        if (TextUtils.isEmpty(shanpaoUserId)) {
            params.put(KEY_SP_TOURIST_ID, shanpaoVisitorId);
        }
        
        String uemTagName = action; //埋点名称
        // The marker key is removed before logging and upload, so neither sink receives it;
        // EventAction still gets the original action name.
        if(params.containsKey(KEY_BACK_RUN_OK)) {
            params.remove(KEY_BACK_RUN_OK);
            uemTagName = BACK_RUN_FALSE; // 将BACK_RUN_OK映射为BACK_RUN_FALSE
        }
        
        params.put(KEY_SP_DEV_ID, shanpaoDeviceId);
        // The debug display runs for every event, while the upload below runs only when
        // isUploadLog is on.
        See.showSingle(seeTag, FormatUtils.formatJson(GsonUtils.toString(params)));
        
        if (SPConfig.getBackdoorConfig().isUploadLog) {
            EventAction.onEvent(action, params, AppUtils.getContext());
            MiguMonitor.onEvent(uemTagName, params, true);
        }
    }
    
    /**
     * Gson shape pairing an action name with its params map.
     */
    public static class EventBean {
        @SerializedName(value = "action")
        public String action;
        
        @SerializedName(value = "params")
        public Map<String, String> params;
    }
    
}
