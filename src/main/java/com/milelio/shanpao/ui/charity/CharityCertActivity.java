/*
 * Shows the user's charity certificate page in a web view and lets them save a screenshot of it or
 * share one. The page reports the certificate through the getLottery bridge handler, which fills
 * the kilometre label and item_id. The share buttons are wired after each page load but do nothing
 * until item_id is non-zero. A share captures the web view as a bitmap and sends it through
 * ShareSDKUtils. The share callback then posts the item and platform to the server, which answers
 * with any reward mileage.
 */
package com.milelio.shanpao.ui.charity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.BitmapUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.charity.bean.CharituShareBackRsp;
import com.milelio.shanpao.ui.charity.bean.CharityShareBack;
import com.milelio.shanpao.ui.charity.bean.GetUserCertItem;
import com.milelio.shanpao.ui.charity.event.CharityKMRefresh;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class CharityCertActivity extends BaseWebViewActivity implements View.OnClickListener {



    /**
     * Set only by getLottery; 0 means no certificate data yet, and onClick returns early while it
     * stays 0.
     */
    private int item_id = 0;



    private TextView mKM;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The title is empty, and the right action saves a capture of the page.
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), "", new BaseTitle.BaseAction() {

            @Override
            public int getDrawable() {
                return R.drawable.charity_save;
            }

            @Override
            public void doAction(View v) {
                saveSystem();
            }

        });

    }

    @Override
    public int setView() {
        getBaseTitle().hideLine();
        return R.layout.charity_cert;
    }


    @Override
    protected void initView() {
        mKM = (TextView) findViewById(R.id.tv_km);
        // initData loads the certificate URL into this view, so it is taken from the charity_cert
        // layout here.
        mWebView = (AdvancedWebView) findViewById(R.id.item_webview);

    }


    @Override
    protected void initData() {
        // The URL is built from the current user id; both analytics events fire every time data is
        // initialised.
        mWebView.loadUrl(Urls.getCharityDetai(UserInfo.get().getUser_id()));
        Analy.onEvent("fund_mineFund_certificate_share");
        Analy.onEvent("fund_mineFund_share");

    }


    @Override
    protected void bindListener() {
        mBridge.registerHandler("getLottery", (data, jsCallback) -> {
            GetUserCertItem bean;
            bean = GsonUtils.toObject(data, GetUserCertItem.class);

            // Only a parsed bean updates the label and item_id; otherwise the share buttons stay
            // inactive.
            if (bean != null) {
                mKM.setText(SportUtils.toKM(bean.getReward_value()));
                item_id = bean.getItem_id();
            }
        });
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listeners are set again on every finished load; setting the same listener
                // just replaces it, so repeated loads are harmless.
                findViewById(R.id.img_qq).setOnClickListener(CharityCertActivity.this);
                findViewById(R.id.img_qzone).setOnClickListener(CharityCertActivity.this);
                findViewById(R.id.img_wx).setOnClickListener(CharityCertActivity.this);
                findViewById(R.id.img_wx_pyq).setOnClickListener(CharityCertActivity.this);
                findViewById(R.id.img_sina).setOnClickListener(CharityCertActivity.this);

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Taps before the certificate arrives are ignored entirely, including their analytics
        // events.
        if (item_id == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_qq:
                Analy.onEvent("fund_mineFund_certificate_share_qq1");
                Analy.onEvent("fund_mineFund_certificate_share_qq");
                Analy.onEvent("fund_mineFund_share_qq");
                // Each button passes its own platform code (QQ 6, Qzone 7, Sina 5, WeChat 1,
                // timeline 2), which postService later maps to the server's type.
                doShare(6);
                break;
            case R.id.img_qzone:
                Analy.onEvent("fund_mineFund_certificate_share_qzone1");
                Analy.onEvent("fund_mineFund_certificate_share_qzone");
                Analy.onEvent("fund_mineFund_share_qzone");
                doShare(7);
                break;
            case R.id.img_sina:
                Analy.onEvent("fund_mineFund_certificate_share_sina1");
                Analy.onEvent("fund_mineFund_certificate_share_sina");
                Analy.onEvent("fund_mineFund_share_sina");
                doShare(5);
                break;
            case R.id.img_wx:
                Analy.onEvent("fund_mineFund_certificate_share_wxsession1");
                Analy.onEvent("fund_mineFund_certificate_share_wxsession");
                Analy.onEvent("fund_mineFund_share_wxsession");
                doShare(1);
                break;
            case R.id.img_wx_pyq:
                Analy.onEvent("fund_mineFund_certificate_share_wxtimeline2");
                Analy.onEvent("fund_mineFund_certificate_share_wxtimeline");
                Analy.onEvent("fund_mineFund_share_wxtimeline");
                doShare(2);
                break;
        }
    }

    private void saveSystem() {
            // If the capture fails, nothing is written and no toast is shown.
            Bitmap bitmap = mWebViewHelper.capture();
            if (bitmap == null) {
                return;
            }
            // The bitmap is written to the file returned for the Camera album, and the file is
            // handed to saveSystemPhoto. The success toast and event follow once these calls
            // return.
            File file = AlbumHelper.getAlbumFile("Camera");
            BitmapUtils.saveBitmap(file.getAbsolutePath(), bitmap);
            CustomizedCameraFragment.saveSystemPhoto(file);
            ToastUtils.show(R.string.activity_download_certificate_success);
            Analy.onEvent("fund_mineFund_certificate_download1");
    }


    /*
    分享出去
     */
    private void doShare(int platform) {
        // This event is logged before the capture, so it counts even when the bitmap is null and
        // nothing is shared; the same id is attached to the share below.
        MiguMonitor.onEvent("5010164");
        Bitmap bitmap = mWebViewHelper.capture();
        if (bitmap != null) {
            ShareBean data = new ShareBean();
            data.umImage = new UMImage(this, bitmap);
            data.isPhotoShare = true;

            // The callback's type is the platform code, and it is reported to the server only from
            // this callback.
            new ShareSDKUtils(this).setShareBeanAndPlatform(data, platform)
                    .setShareCallback((type)->{ postService(type); })
                    .setRelatedEventId("5010164")
                    .setShareType("703")
                    .doShare();
        }
    }

    /**
     * Maps the callback's platform code to the server type: 1→1, 2→2, 5→4, 6→5, 7→3. Any other
     * code leaves type unset. share_type is always 2. For example, a Sina share (5) posts type 4.
     */
    private void postService(int type) {
        CharityShareBack data2 = new CharityShareBack();
        data2.setItem_id(item_id);
        data2.setUser_id(UserInfo.get().getUser_id());
        data2.setUser_token(UserInfo.get().getUser_token());
        data2.setShare_type(2);
        switch (type) {
            case 1:
                data2.setType(1);
                break;
            case 2:
                data2.setType(2);
                break;
            case 5:
                data2.setType(4);
                break;
            case 6:
                data2.setType(5);
                break;
            case 7:
                data2.setType(3);
                break;
        }
        // Failures are dropped silently, while server error codes are shown through Codes.Show.
        Request.post(this, data2, new ResCallBack<CharituShareBackRsp>() {

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable error) {
            }

            @Override
            public void onSuccess(CharituShareBackRsp obj, String rawData) {
                // A positive reward shows the kilometres earned and posts CharityKMRefresh so
                // subscribers refresh. Zero or less shows the already-shared message.
                if (obj.getReward_mileage() > 0) {
                    ToastUtils.show(SportUtils.format(R.string.charity_KM, SportUtils.toKM(obj.getReward_mileage())));
                    EventBus.getDefault().post(new CharityKMRefresh(true));
                } else {
                    ToastUtils.show(R.string.charity_has);
                }
            }

            @Override
            public void onErrCode(String errCode, String strMsg) {
                Codes.Show(CharityCertActivity.this, errCode);

            }
        });

    }
}
