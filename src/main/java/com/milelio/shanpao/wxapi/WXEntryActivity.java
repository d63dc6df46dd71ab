package com.milelio.shanpao.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.zendarel.library.base.util.SLog;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private static JoinPoint.StaticPart ajc$tjp_0;

    protected UMWXHandler mWxHandler = null;

    static {
        ajc$preClinit();
    }

    // Builds the static join point describing the onCreate execution
    private static void ajc$preClinit() {
        Factory factory = new Factory("WXEntryActivity.java", WXEntryActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.wxapi.WXEntryActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 29);
    }

    // Original onCreate body, run by the permission aspect's around advice
    static final void onCreate_aroundBody0(WXEntryActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {

        ajc$this.super$onCreate(savedInstanceState);
        // For the ShareSDK auth state nothing is set up here: mWxHandler stays null and
        // handleIntent is not called.
        if ("sharesdk_wechat_auth".equals(ajc$this.getIntent().getStringExtra(
                "_wxapi_sendauth_resp_state"))) {

        } else {
            UMShareAPI mShareAPI = UMShareAPI.get(ajc$this.getApplicationContext());
            ajc$this.mWxHandler = (UMWXHandler) mShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
            ajc$this.mWxHandler.onCreate(ajc$this.getApplicationContext(),
                    PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
            ajc$this.handleIntent(ajc$this.getIntent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The advice gets a closure over this, the bundle and the join point; the onCreate
            // body runs only through that closure.
            aspect.adviceOnActivityCreate(new WXEntryActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Checked throwables from the advice pass through unwrapped, though onCreate declares
            // none.
            throw rethrow$(undeclared$);
        }
    }

    protected void handleIntent(Intent intent) {
        String auth_state = intent.getStringExtra("_wxapi_sendauth_resp_state");
        if ("sharesdk_wechat_auth".equals(auth_state)) {

        } else {
            // Both callers here assign mWxHandler first; a null handler would throw at this call.
            mWxHandler.getWXApi().handleIntent(intent, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this intent instead of the launching one.
        setIntent(intent);
        UMShareAPI mShareAPI = UMShareAPI.get(getApplicationContext());
        // The handler is fetched again because onCreate leaves it null for a ShareSDK auth launch.
        this.mWxHandler = (UMWXHandler) mShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
        this.mWxHandler.onCreate(getApplicationContext(),
                PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        handleIntent(intent);
    }

    @Override
    public void onResp(BaseResp resp) {
        SLog.d("resp.errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            String auth_state = ((SendAuth.Resp) resp).state;
            if ("sharesdk_wechat_auth".equals(auth_state)) {

                // ShareSDK auth responses return without calling finish, so the activity stays
                // open.
                return;
            }
        }
        if (mWxHandler != null && resp != null) {
            try {
                mWxHandler.getWXEventHandler().onResp(resp);
            } catch (Exception e) {
                SLog.e(e);
            }
        }
        // Other responses always close the activity, even when mWxHandler is null or its handler
        // throws.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof SendAuth.Req) {
            String auth_state = ((SendAuth.Req) baseReq).state;
            if ("sharesdk_wechat_auth".equals(auth_state)) {
                return;
            }
        }
        if (mWxHandler != null) {
            mWxHandler.getWXEventHandler().onReq(baseReq);
        }
        finish();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static body cannot use super, so it reaches the parent onCreate through this method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
