/*
 * Asks the server whether a newer build exists and, if so, shows an optional or mandatory update
 * dialog that can start the APK download. requestUpdate optionally shows a progress HUD and posts
 * a request built from the installed version code, channel, requesting page and, when logged in,
 * the user id. The response callback closes the HUD and picks the dialog, then reports the result
 * through UpdateCallBack. release must be called when the hosting screen goes away, so that a late
 * response finds mContext null and shows nothing.
 */
package com.milelio.shanpao.ui.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.UpdateAPK;
import com.milelio.shanpao.external.cpa.CpaHelper;

/**
 * 版本升级提示类
 */
public class UpdateDialog {
    /**
     * Page tags. requestUpdate sends whatever from value it receives as request_page.
     */
    public static final String HOME_PAGE = "startup";
    public static final String SETTING_PAGE = "setting";

    private Context mContext;
    /**
     * Copied from the last requestUpdate call so the response callbacks know whether to close the
     * HUD; a second call made before the first answers overwrites it.
     */
    private boolean mIsShow = false;
    private ProgressDialogUtils mProgressDialog = null;
    private UpdateCallBack mUpdateCallBack;

    /**
     * The callback may be null; every report checks it before calling.
     */
    public UpdateDialog(Context context, UpdateCallBack updateCallBack) {
        mContext = context;
        mUpdateCallBack = updateCallBack;
    }

    protected void showProgressDialogMsg(String msg, Context context, boolean canBack) {
        ProgressDialogUtils.showHUD(msg, context, canBack);
    }

    public void showProgressDialog(Context context, boolean canBack) {
        ProgressDialogUtils.showHUD(context, canBack);
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeHUD();
    }

    /**
     * Returns at once; the result arrives later in the ResCallBack below, never as a return value.
     */
    public void requestUpdate(boolean isShow, final String from) {
        mIsShow = isShow;
        if (mIsShow) {
            showProgressDialog(mContext, true);
        }
        String action = "getVersionInfo";
        CpaHelper.onApiCall("Public", action);
        //客户端请求升级接口
        UpdateVersionRequestBean bean = new UpdateVersionRequestBean();
        // This is 0 when the package lookup fails.
        bean.version_num = getVersionCode();
        bean.channel = AppUtils.getChannel();
        bean.request_page = from;
        // Visitors send no user_id; the field is left unset.
        if (SPService.getUserService().isLogined()) {
            bean.user_id = UserInfo.get().getUser_id();
        }
        Request.post(mContext, bean, new ResCallBack<UpdateBean>() {
            @Override
            public void onErrCode(String errCode, String errMsg) {
                // On a server error code or a transport failure the HUD is closed but updateState
                // is never called, so the callback hears nothing.
                if (mIsShow) {
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                if (mIsShow) {
                    closeProgressDialog();
                }
            }

            @Override
            public void onSuccess(UpdateBean updateBean, String errMsg) {
                if (mIsShow) {
                    closeProgressDialog();
                }
                // release sets mContext to null once the host is gone; returning here keeps
                // dialogs from being built on a dead context.
                if (mContext == null) {
                    return;
                }
                if (errMsg == null || errMsg.length() == 0) {
                    if (mUpdateCallBack != null) {
                        mUpdateCallBack.updateState(false);
                    }
                    return;
                }
                if (updateBean == null) {
                    if (mUpdateCallBack != null) {
                        mUpdateCallBack.updateState(false);
                    }
                    return;
                }
                UpdateBean.Version_list version = updateBean.version_list;
                SLog.d("Is_update_startup=" + version.is_update_startup);

                // Example: is_update 1 with is_force 1 shows the forced dialog and leaves the
                // counter alone; is_force 0 shows the optional dialog and raises show_dialog_time,
                // say from 2 to 3. Both paths report true; any other is_update reports false.
                if (version.is_update == 1) {
                    if (version.is_force == 1) {
                        forceUpdateDialog(version.address, version.content);
                    } else {
                        updateDialog(version.address, version.content);
                        int time = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "show_dialog_time", 0);
                        time = time + 1;
                        SharedPreferencesUtils.saveSharedPreferences(mContext, "show_dialog_time", time);
                    }
                    if (mUpdateCallBack != null) {
                        mUpdateCallBack.updateState(true);
                    }
                } else {
                    if (mUpdateCallBack != null) {
                        mUpdateCallBack.updateState(false);
                    }
                }
            }
        });
    }


    /**
     * Button 2 starts the download with its flag false. Any other button starts it with the flag
     * true, but only when on Wi-Fi, the wifi_download_set preference (default true) is on and no
     * download is already running.
     */
    private void updateDialog(final String url, String msg) {
        new CenterDialog(mContext, false)
                .setTitle(mContext.getString(R.string.have_newversion_isupdate))
                .setMessage(msg)
                .setOnButtonClickListener((dialog, button) -> {
                    if (button == 2) {
                        UpdateAPK.download(mContext, url, false);
                    } else {
                        if (NetUtils.isWifi(mContext)
                                && SharedPreferencesUtils.getSharedPreferences(AppUtils.getApplication(), "wifi_download_set", true)
                                && !UpdateAPK.isDownloading) {
                            UpdateAPK.download(mContext, url, true);
                        }
                    }
                    return true;
                })
                .show();
    }

    /**
     * The left button is hidden, so the user cannot take the dismiss choice; only button 2 starts
     * the download, and other buttons do nothing.
     */
    private void forceUpdateDialog(final String url, String msg) {
        new CenterDialog(mContext, false)
                .setTitle(mContext.getResources().getString(R.string.have_newversion_mustupdate))
                .setMessage(msg)
                .hideLeftButton()
                .setOnButtonClickListener((dialog, button) -> {
                    if (button == 2) {
                        UpdateAPK.download(mContext, url, false);
                    }
                    return true;
                })
                .show();
    }

    /**
     * Reads the installed versionCode from PackageManager; if the package is not found it logs the
     * error and returns 0.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return versionCode;
    }

    /**
     * needUpdate is true only when the server answered is_update 1 and a dialog was shown.
     */
    public interface UpdateCallBack {
        void updateState(boolean needUpdate);
    }

    /**
     * Acts only when the HUD was opened with this same context. Otherwise mContext is kept, and a
     * response still in flight may show its dialog.
     */
    public void release(Context context) {
        if (ProgressDialogUtils.getContext() == context) {
            ProgressDialogUtils.closeHUD();
            mContext = null;
        }
    }
}
