/*
 * Scans QR codes with the camera or from a gallery image and routes what it reads. Creation is
 * handed to PermissionAspect together with a closure that runs the original onCreate body, and the
 * class annotation declares the CAMERA permission and its denial texts. Every decode ends in
 * handleDecode. Links on the app's own qr/ path are resolved by a server request, a launch flagged
 * from the JS bridge returns the raw text to the caller, and anything else is offered to
 * UriParser. When a result cannot be used, scanning is paused and the handler resumes it after
 * SCAN_INTERVAL milliseconds.
 */
package com.milelio.shanpao.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.tallalix.zxing.RGBLuminanceSource;
import com.tallalix.zxing.activity.CaptureActivity;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.external.choosephotoforavater.ChoosePhotoForAvaterIntent;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.person.MyQrcodeActivity;
import com.milelio.shanpao.ui.person.PersonalAvatarCropActivity;

import java.util.ArrayList;
import java.util.Hashtable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NeedPermission(permissions = {Manifest.permission.CAMERA},
        needGotoSetting = true,
        deniedMsgResId = R.string.permissons_camera,
        deniedBtnResId = R.string.permissons_cancel_btn)
public class QrCodeActivity extends CaptureActivity implements View.OnClickListener {

    // Describes the execution of onCreate. It is filled once by ajc$preClinit in the static
    // initializer, so it is set before any onCreate builds a join point from it.
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private ProgressDialogUtils mProgressDialog = null;
    // Request code for the album picker; the crop step uses 1100. onActivityResult compares
    // against this field through this., because its parameter has the same name.
    private int requestCode = 0x1002;

    // 为权限切面准备 onCreate 的连接点
    private static void ajc$preClinit() {
        Factory factory = new Factory("QrCodeActivity.java", QrCodeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.milelio.shanpao.ui.qrcode.QrCodeActivity",
                        "android.os.Bundle", "icicle", "", "void"), 80);
    }

    protected void showProgressDialogMsg(String msg, android.content.Context context,
                                         boolean isCancle) {
        ProgressDialogUtils.showHUD(msg, context, isCancle);
    }

    public void showProgressDialog(android.content.Context context, boolean isCancle) {
        ProgressDialogUtils.showHUD(context, isCancle);
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeHUD();
    }

    // onCreate 的原始逻辑，由权限切面在相机权限检查后调用
    static final void onCreate_aroundBody0(QrCodeActivity activity, Bundle icicle, JoinPoint point) {
        activity.super$onCreate(icicle);
        Analy.onEvent("scanQR");
        activity.receiveArgs(activity.getIntent());
        SLog.d("@@@@-------------onCreate");
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Instead of running the body directly, this builds a join point for the call and packs
        // this, icicle and the join point into the array that the closure unpacks by position.
        // Reordering either side breaks the casts in run. Any Throwable from the aspect is
        // rethrown unchanged through rethrow$.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, icicle);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, icicle, point};
            aspect.adviceOnActivityCreate(new QrCodeActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SLog.d("@@@@-------------onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.d("@@@@-------------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SLog.d("@@@@-------------onStop");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent. receiveArgs then
        // refreshes isFromJsBridge, though an intent without extras leaves the previous value in
        // place.
        setIntent(intent);
        receiveArgs(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void receiveArgs(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        receiveArgs(extras);
    }

    public void receiveArgs(Bundle extras) {
        if (extras == null) {
            return;
        }

        // A missing key reads as false. In handleDecode the flag decides whether text outside the
        // app's qr links is returned to the caller instead of opened.
        isFromJsBridge = extras.getBoolean("from_js_bridge", false);
    }

    private static final int SCAN_INTERVAL = 500;
    // Fixed when the class is initialized, from the HTML server URL plus 'qr/'. Only the host and
    // path of KEY_URI are used: isCanHandleUri matches the host and the path prefix, and getCode
    // strips that path prefix.
    private static final String KEY = NetworkConfig.getHtmlServerUrl() + "qr/";
    private static final String ACTION_JUMP = "jump";
    private static final String ACTION_CODE = "code";
    private static final Uri KEY_URI = Uri.parse(KEY);
    private boolean isFromJsBridge;

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        // Feedback from the inherited timer and beep manager happens before the empty check, so
        // even ignored empty text beeps.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String content = result.getText(); //扫一扫页面扫到二维码的code
        if (TextUtils.isEmpty(content))
            return;

        Uri uri = Uri.parse(content);
        if (isCanHandleUri(uri)) {
            final String code = getCode(uri);
            getQrCodeContent(code);

        } else if (isFromJsBridge) {
            // The text is returned exactly as decoded under scan_qrcode_result with RESULT_OK,
            // with no attempt to open it.
            String text = result.getText();
            Intent backIntent = new Intent();
            backIntent.putExtra("scan_qrcode_result", text);
            setResult(Activity.RESULT_OK, backIntent);
            finish();
        } else {
            Uri parse = Uri.parse(content);
            // Here system handling is tried before the app's own parser; getQrCodeContent tries
            // them in the opposite order.
            if (UriParser.systemHandlerUri(this, parse)) {
                finish();
            } else if (UriParser.parseUri(this, parse)) {
                finish();
            } else {
                ToastUtils.showCenterToast(this, R.string.qr_code_un_support_qr_code);
                // Pausing stops scanning, and the delayed message makes the handler call onResume
                // SCAN_INTERVAL (500) ms later to restart it.
                onPause();
                handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
            }
        }
    }

    // Handles two URL forms. If any path segment equals 'jump' and there is a 'code' query
    // parameter, that parameter is the code; otherwise the code is the part of the path after the
    // key prefix. With a key path of '/h5/qr/', '/h5/qr/abc123' gives 'abc123'. The only caller
    // passes URIs that isCanHandleUri accepted, so the path already starts with the key path.
    private String getCode(Uri uri) {
        String key = KEY_URI.getPath();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String code = "";
        if (uri.getPathSegments().contains(ACTION_JUMP) && uri.getQueryParameterNames().contains(ACTION_CODE)) {
            code = uri.getQueryParameter(ACTION_CODE);
        } else if (path.length() >= key.length()) {
            code = path.substring(key.length());
        }

        return code;
    }

    // Any message resumes scanning, whatever its what value; every sender here posts what=1 after
    // SCAN_INTERVAL.
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onResume();
        }
    };

    // The host is compared ignoring case and the path prefix with case. A null host or an empty
    // path means the text is not one of the app's own qr links.
    private boolean isCanHandleUri(Uri uri) {
        if (uri == null)
            return false;

        if (KEY_URI.getHost().equalsIgnoreCase(uri.getHost())) {
            String key = KEY_URI.getPath();
            String path = uri.getPath();
            return !TextUtils.isEmpty(path) && path.startsWith(key);
        }

        return false;
    }

    @Override
    protected void toMyQrCode() {
        Analy.onEvent("mineQR");
        Intent intent = new Intent(this, MyQrcodeActivity.class);
        startActivity(intent);
    }

    private void getQrCodeContent(String code) {
        // The request carries the current user's id and token alongside the code. A cancellable
        // progress dialog stays up until one of the three callbacks closes it.
        QrCodeContent bean = new QrCodeContent();
        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        bean.userToken = userInfo.getUser_token();
        bean.code = code;

        showProgressDialog(this, true);
        Request.post(this, bean, new ResCallBack() {
            @Override
            public void onSuccess(Object object, String info) {
                closeProgressDialog();
                // The payload is parsed from the info string, not from object, and its qrcode
                // field holds the link to open.
                QrCodeContent qrBean = GsonUtils.toObject(info, QrCodeContent.class);
                if (qrBean != null) {
                    String qrcode = qrBean.qrcode;
                    if (!TextUtils.isEmpty(qrcode)) {
                        Uri uri = Uri.parse(qrcode);
                        // App parsing is tried before system handling, and success on either
                        // finishes the activity.
                        if (UriParser.parseUri(QrCodeActivity.this, uri) || UriParser.systemHandlerUri(QrCodeActivity.this, uri)) {
                            finish();
                        } else {
                            ToastUtils.showCenterToast(QrCodeActivity.this, R.string.qr_code_un_recognize_qr_code);
                            onPause();
                            handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
                        }
                    } else {
                        // An empty qrcode or an unparseable reply resumes scanning without a
                        // toast, unlike the unrecognised-link case above.
                        onPause();
                        handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
                    }
                } else {
                    onPause();
                    handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
                }
            }

            @Override
            public void onErrCode(String code, String info) {
                closeProgressDialog();
                // Like the other failure paths, this one schedules a resume of scanning.
                Codes.Show(QrCodeActivity.this, code);
                onPause();
                handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
            }

            @Override
            public void onFailure(int statusCode, String string, Throwable object) {
                closeProgressDialog();
                // The failure text from the network layer is shown as given.
                ToastUtils.showShortToast(QrCodeActivity.this, string);
                onPause();
                handler.sendEmptyMessageDelayed(1, SCAN_INTERVAL);
            }
        });
    }

    @Override
    protected void toAlbum() {
        // Opens the image picker limited to one still image, with no GIFs, videos or camera entry,
        // cached under TEMP_IMAGES_PATH. The pick returns to onActivityResult under requestCode.
        new ChoosePhotoForAvaterIntent(QrCodeActivity.this)
                .setMaxImageSize(1)
                .setShowGif(false)
                .setShowVideo(false)
                .setShowCamera(false)
                .setCacheDir(StaticVariable.TEMP_IMAGES_PATH)
                .startActivity(QrCodeActivity.this, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Works in two stages. A picker result with exactly one path opens the crop screen with
        // request 1100, and the path from the crop result is then decoded. A list of any other
        // size is dropped silently.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("choose_images");
            if (list != null && list.size() == 1) {
                String path = list.get(0);
                Intent intent = new Intent(this, PersonalAvatarCropActivity.class);
                intent.putExtra("in_pic_path", path);
                startActivityForResult(intent, 1100);
            }
        }

        if (1100 == requestCode && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("out_pic_path");
            Result result = scanningImage(path);
            // Only text that URLUtil accepts as a valid URL reaches handleDecode, so plain-text
            // codes from images get a toast even when the JS bridge asked for raw text.
            // handleDecode does not read its Bundle, so null is passed.
            if (null != result && URLUtil.isValidUrl(result.getText())) {
                handleDecode(result, null);
            } else {
                ToastUtils.showCenterToast(QrCodeActivity.this, R.string.qr_code_un_recognize_qr_code);
            }
        }
    }

    /**
     * 扫描二维码图片的方法
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // TRY_HARDER makes MultiFormatReader spend more effort finding a code in a still image.
        hints.put(DecodeHintType.TRY_HARDER, "UTF8");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        BitmapFactory.decodeFile(path, options);
        // inSampleSize 1 decodes the image at full resolution for the reader.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);

        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return new MultiFormatReader().decode(bitmap1, hints);

        } catch (NotFoundException e) {
            // A code that cannot be found is logged and yields null.
            SLog.e(e);
        }
        return null;
    }

    // The unchecked cast lets a checked Throwable leave onCreate without being wrapped or
    // declared. The method always throws, and its return type only lets callers write throw
    // rethrow$(...).
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Gives the static onCreate body access to CaptureActivity.onCreate, which it cannot reach
    // through super itself.
    private void super$onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }
}
