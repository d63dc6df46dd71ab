/*
 * Passes a web page's file-input request to a system document picker and returns the chosen file
 * to the page. openFileManager stores the page's pending ValueCallbacks, picks a MIME type and
 * starts an activity for result with a fixed request code. The constructor registers the module
 * with the WebViewController, and that is how the picker's reply reaches onActivityResult. There
 * the selected Uri, or null on cancel, goes to whichever stored callback is set, and that callback
 * is then cleared. A type set through setFileUploadFileType overrides the type taken from the
 * page's request.
 */
package com.milelio.shanpao.webviewlib.webview.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.milelio.shanpao.webviewlib.R;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnActivityResultCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportOpenFileManagerCallback;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

/**
 * 文件上传module
 *
 */
public class FileUploadModule implements IModule, SupportOpenFileManagerCallback,
        OnActivityResultCallback {

    private static final String TAG = "FileUploadModule";

    /**
     * Marks the picker's result in onActivityResult; results with any other request code are
     * ignored there.
     */
    protected static final int OPEN_FILE_MANAGER_REQUEST_CODE = 9111;
    /**
     * Pending single-Uri callback from the page, held until onActivityResult delivers a value,
     * then set to null.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending Uri-array callback, answered and cleared the same way; either callback may be null.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    private Context mContext;
    private Activity mActivity;

    /**
     * Optional MIME type override; when null or empty, the type derived from the page's request is
     * used instead.
     */
    private String mAcceptType;

    public FileUploadModule(Context context, WebViewController webViewController) {
        mContext = context;
        mActivity = CommonUtils.getActivity(context);
        // This registration routes the picker's result back into onActivityResult.
        webViewController.addOnActivityResultCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (OPEN_FILE_MANAGER_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = null;
                Uri[] uris = null;
                if (intent != null) {
                    uri = intent.getData();
                    if (uri != null) {
                        // Only the single data Uri is read, so in this branch the array callback
                        // gets either null or a one-element array.
                        uris = new Uri[]{Uri.parse(intent.getDataString())};
                    }
                }
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(uri);
                    // Cleared after delivery so a later result cannot invoke the same callback
                    // again.
                    mFileUploadCallbackFirst = null;
                }
                if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(uris);
                    mFileUploadCallbackSecond = null;
                }
            } else {
                // A cancelled or failed pick still answers both callbacks with null, so the page's
                // request gets a reply.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                }
                if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }


    /**
     * 设置需要上传的文件的类型
     *
     * @param fileType
     */
    public void setFileUploadFileType(String fileType) {
        mAcceptType = fileType;
    }

    @Override
    public boolean openFileManager(ValueCallback<Uri> filePath, String acceptType, String capture, ValueCallback<Uri[]> filePaths, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before launching so onActivityResult can answer them; a callback the caller
        // leaves null is skipped there.
        mFileUploadCallbackFirst = filePath;
        mFileUploadCallbackSecond = filePaths;

        //*/*: 默认上传所有类型的文件
        String acceptFileMimeType = "*/*";
        String title = mContext.getString(R.string.sp_choose_a_file); //选取框标题
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String[] acceptMIMEArr = fileChooserParams.getAcceptTypes();
            if (acceptMIMEArr != null && acceptMIMEArr.length > 0) {
                String mime = acceptMIMEArr[0];
                if (!TextUtils.isEmpty(mime)) {
                    acceptFileMimeType = mime;
                }
            }
        } else {
            if (!TextUtils.isEmpty(acceptType)) {
                acceptFileMimeType = acceptType;
            }
        }
        return openFileManager(acceptFileMimeType, title);
    }


    /**
     * Builds the picker intent and starts it only if some activity can handle it; otherwise
     * returns false without starting anything and leaves the stored callbacks as they are.
     */
    public boolean openFileManager(String acceptType, String title) {
        Intent filterIntent;
        // KitKat and newer use ACTION_OPEN_DOCUMENT; older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filterIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            filterIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }

        // CATEGORY_OPENABLE limits results to items that can be opened as a stream.
        filterIntent.addCategory(Intent.CATEGORY_OPENABLE);

        //acceptType的定义：
        //*/*：所有类型；
        //image/*：所有图片；
        //video/*：所有视频；
        //application/pdf：pdf文件，需要自己添加pdf阅读器才能去打开pdf文件；
        //audio/*：声音文件；
        //text/plain:文本文件
        filterIntent.setType(TextUtils.isEmpty(mAcceptType) ? acceptType : mAcceptType);
        Intent intent = filterIntent;

        //只有在有对应的处理文件的类型时，才调用ACTION_OPEN_DOCUMENT或者ACTION_GET_CONTENT来打开其他应用获取文件，
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, OPEN_FILE_MANAGER_REQUEST_CODE);
            return true;
        } else { //如果找不到对应的文件打开应用，直接返回false
            return false;
        }
    }

}
