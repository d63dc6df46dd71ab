/*
 * Gives the web page two native bridge calls, scanCode and chooseImage, and answers each through
 * the JS callback it came with. registerJsHandler stores the page's callback and launches an
 * activity for a result. The listeners that init adds to the WebViewController pick out their own
 * result by request code and reply through the stored callback. A chosen image is uploaded before
 * the reply, so the page receives server URLs rather than local paths. Every reply is a map whose
 * status is success, fail or cancel, serialised by GsonUtils. Call init and registerJsHandler
 * after construction, because without init no activity result reaches the stored callbacks.
 */
package com.milelio.shanpao.common.webview.extension;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.qrcode.QrCodeActivity;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnActivityResultCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewExtensionHelper {
    /**
     * Handler names the page calls through the bridge, so they must match the names the page
     * script uses.
     */
    private static final String EXTENSION_SCAN_QRCODE = "scanCode";
    private static final String EXTENSION_CHOOSE_IMAGE = "chooseImage";

    /**
     * Extra keys shared with QrCodeActivity: FROM_JS_BRIDGE flags a launch made for the page, and
     * EXTENSION_SCAN_QRCODE_RESULT carries the decoded text back in the result Intent.
     */
    public static final String FROM_JS_BRIDGE = "from_js_bridge";
    public static final String EXTENSION_SCAN_QRCODE_RESULT = "scan_qrcode_result";

    /**
     * The two codes must differ so that each result listener in init ignores the other's results.
     */
    private static final int REQUEST_CODE_SCAN_QRCODE = 0x1111;
    private static final int OPEN_FILE_MANAGER_REQUEST_CODE = 9111;
    private Activity mContext;
    private WebViewController mWebViewController;
    private WebViewJavascriptBridge mBridge;
    /**
     * Page callbacks waiting on a launched activity; each is replaced by the next request of its
     * kind, so only the latest request is answered.
     */
    private WebViewJavascriptBridge.WVJBResponseCallback mScanQRCodeJsBridge;
    private WebViewJavascriptBridge.WVJBResponseCallback mChooseImageJsBridge;

    public WebViewExtensionHelper(WebViewController webViewController, WebViewJavascriptBridge bridge) {
        mWebViewController = webViewController;
        mBridge = bridge;
        // Activity behind the WebView's context; startActivityForResult is called on it, so the
        // WebView must live in an activity.
        mContext = CommonUtils.getActivity(webViewController.getContext());
    }

    public void init() {
        mWebViewController.addOnActivityResultCallback(new OnActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // With RESULT_OK but no data the page gets no reply; any other result code is
                // reported as cancel.
                if (REQUEST_CODE_SCAN_QRCODE == requestCode) {
                    if (Activity.RESULT_OK == resultCode) {
                        if (data != null) {
                            // For example, a scan of the text abc replies with status success and
                            // result abc.
                            String qrCodeResult = data.getStringExtra(EXTENSION_SCAN_QRCODE_RESULT);
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("status", "success");
                            resultMap.put("result", qrCodeResult);
                            if (mScanQRCodeJsBridge != null) {
                                mScanQRCodeJsBridge.callback(GsonUtils.toString(resultMap));
                            }
                        }
                    } else {
                        callbackCancel(mScanQRCodeJsBridge);
                    }
                }
            }
        });
        mWebViewController.addOnActivityResultCallback(new OnActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (OPEN_FILE_MANAGER_REQUEST_CODE == requestCode) {
                    if (Activity.RESULT_OK == resultCode) {
                        // A missing Intent or Uri means there is no usable file and is reported as
                        // fail; a result code other than OK or CANCELED gets no reply.
                        if (data != null && data.getData() != null) {
                            Uri fileUri = data.getData();
                            uploadFile(fileUri);
                        } else {
                            //文件无效
                            callbackFail(mChooseImageJsBridge);
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callbackCancel(mChooseImageJsBridge);
                    }
                }
            }
        });
    }

    /**
     * Shows a pending dialog and uploads the file under the current user's id and token, then
     * replies with the server URLs; each of the three upload outcomes dismisses the dialog.
     */
    private void uploadFile(Uri uri) {
        if (mContext instanceof BaseWebViewActivity)
            ((BaseWebViewActivity) mContext).showPendingDialog();
        String url = uri.getPath();

        final FileUploadRequest request = new FileUploadRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setToken(UserInfo.get().getUser_token());

        List<String> fileList = new ArrayList<>();
        fileList.add(url);
        Request.upload(request, fileList, new ResCallBack<FileUploadResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                uploadFileError();
            }

            @Override
            public void onSuccess(FileUploadResponse fileUploadResponse, String responseString) {
                List<String> imgUrls = new ArrayList<>();
                // A null response still replies success with an empty imgUrls list; with two
                // entries in data, the list holds their two file_url values in order.
                if (fileUploadResponse != null) {
                    for (FileUploadResponse.DataEntity data : fileUploadResponse.getData()) {
                        imgUrls.add(data.getFile_url());
                    }
                }
                if (mChooseImageJsBridge != null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("status", "success");
                    resultMap.put("imgUrls", imgUrls);
                    mChooseImageJsBridge.callback(GsonUtils.toString(resultMap));
                }
                // The dialog is dismissed even when no page callback is waiting.
                if (mContext instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) mContext).dismissPendingDialog();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                uploadFileError();
            }
        });
    }

    /**
     * Shared by onFailure and onErrCode, so both a network failure and a server error code reply
     * fail and close the dialog.
     */
    private void uploadFileError() {
        callbackFail(mChooseImageJsBridge);
        if (mContext instanceof BaseWebViewActivity)
            ((BaseWebViewActivity) mContext).dismissPendingDialog();
    }

    public void registerJsHandler() {
        mBridge.registerHandler(EXTENSION_SCAN_QRCODE, new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // A payload that parses to null is answered with fail before any scanner opens.
                Map<String, String> dataMap = GsonUtils.toObject(data, Map.class);
                if (dataMap == null) {
                    callbackFail(jsCallback);
                    return;
                }
                Intent intent = new Intent(mContext, QrCodeActivity.class);
                intent.putExtra(FROM_JS_BRIDGE, true);
                mContext.startActivityForResult(intent, REQUEST_CODE_SCAN_QRCODE);
                // Stored after the launch; the scan result listener in init replies through it.
                mScanQRCodeJsBridge = jsCallback;
            }
        });
        mBridge.registerHandler(EXTENSION_CHOOSE_IMAGE, new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // Fails at once if the payload does not parse or no activity can be resolved;
                // otherwise sourceType is passed to the chooser and the callback waits for
                // OPEN_FILE_MANAGER_REQUEST_CODE.
                ChooseImageParams params = GsonUtils.toObject(data, ChooseImageParams.class);
                Activity activity = CommonUtils.getActivity(mContext);
                if (params != null && activity != null) {
                    GoTo.toChooseActivity(activity, params.sourceType,
                            true, true, OPEN_FILE_MANAGER_REQUEST_CODE);
                    mChooseImageJsBridge = jsCallback;
                } else {
                    callbackFail(jsCallback);
                }
            }
        });
    }

    /**
     * Gson target for the chooseImage payload; its fields are filled from JSON keys of the same
     * names.
     */
    static class ChooseImageParams {
        public ArrayList<String> sourceType;
        public String count;
    }


    private void callbackFail(WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        callback(jsCallback, "fail");
    }

    private void callbackCancel(WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        callback(jsCallback, "cancel");
    }

    /**
     * Common reply path: a null callback is skipped, so no reply is sent when no page request is
     * waiting; callbackCancel, for instance, sends a map holding only status cancel.
     */
    private void callback(WebViewJavascriptBridge.WVJBResponseCallback jsCallback, String status) {
        if (jsCallback != null) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("status", status);
            jsCallback.callback(GsonUtils.toString(resultMap));
        }
    }
}
