/*
 * Checks a server for a newer app version and, when one exists, shows a prompt whose button opens
 * the returned URL in a browser. requestUpdate reads the installed versionName and sends it in a
 * Public/updateVersion request tagged 45. The reply arrives on handler, which parses it, stores
 * the server version under "update_version", compares it with compareApkVersion and picks the
 * optional or the forced dialog. For a reply tagged 45 with what 0, every branch reports to
 * UpdateCallBack: an empty string when nothing newer applies, otherwise the server version.
 * mIsShow is shared between requestUpdate and handler so that the progress dialog opened for the
 * request is closed on reply.
 */
package com.milelio.shanpao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.UpdateBean;
import com.milelio.shanpao.model.request.UpdateVersionRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.Util;

import java.lang.reflect.Field;
import java.util.HashMap;

public class UpdateDialog {
    private Context mContext;
    private UpdateCallBack mUpdateCallBack;
    /**
     * Written by requestUpdate and read by handler when a reply arrives; a later requestUpdate
     * call overwrites it before an earlier reply is handled.
     */
    private boolean mIsShow = false;
    public UpdateDialog(Context context , UpdateCallBack updateCallBack){
        mContext = context;
        mUpdateCallBack = updateCallBack;
    }
    
    public void requestUpdate(UserInfo userinfo , boolean isShow){
        mIsShow = isShow;
        if(mIsShow){
            ProgressDialogUtil.getInstance().showProgressDialog(mContext,true);
        }
        // Fallback version sent when the package lookup below throws NameNotFoundException.
        String nowVersion = "1.0.0";
        PackageManager manager = mContext.getPackageManager(); 
        try {
            PackageInfo info;
            info = manager.getPackageInfo(mContext.getPackageName(), 0); 
            nowVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UpdateVersionRequestBean bean = new UpdateVersionRequestBean();
        bean.setCmd("Public");
        bean.setOpt("updateVersion");
        // User id and token are optional; with a null userinfo the request goes out without them.
        if(userinfo != null){
            bean.setUser_id(userinfo.getUser_id());
            bean.setUser_token(userinfo.getUser_token());
        }
        bean.setType(2);
        bean.setVersion(nowVersion);
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // 45 is the request code; handler only processes replies whose arg1 equals 45.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 45);
    }
    
    /**
     * Created in a field initializer with the no-argument constructor, so it binds to the Looper
     * of the thread that constructs UpdateDialog; that thread must have a Looper or construction
     * throws.
     */
    private Handler handler=new Handler()
    {
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);
            // Closes the progress dialog for any incoming message, including ones with a what
            // other than 0, whenever requestUpdate asked for it.
            if(mIsShow){
                ProgressDialogUtil.getInstance().closeProgressDialog();
            }
            switch (msg.what)
            {
            case 0:
                ResponseBean data = Parser.parseResponse(msg.obj.toString());
                if(msg.arg1 == 45){
                    String mm = data.getData();
                    // Missing or empty data clears the stored version and reports an empty string,
                    // the same outcome as an unparseable payload below.
                    if (mm == null || mm.length() == 0) {
                        SharedPreferencesUtils.saveSharedPreferencesVersion(mContext, "update_version", "");
                        if(mUpdateCallBack != null){
                            mUpdateCallBack.updateState("");
                        }
                        return;
                    }
                    UpdateBean bean = Parser.parserVersionUpdate(data.getData());
                    if (bean == null) {
                        SharedPreferencesUtils.saveSharedPreferencesVersion(mContext, "update_version", "");
                        if(mUpdateCallBack != null){
                            mUpdateCallBack.updateState("");
                        }
                        return;
                    }
                    
                    // Saved before the comparison, so the server version is stored even when it is
                    // not newer than the installed one.
                    SharedPreferencesUtils.saveSharedPreferencesVersion(mContext, "update_version", bean.getVersion());
                    if(!compareApkVersion(bean.getVersion())){
                        if(mUpdateCallBack != null){
                            mUpdateCallBack.updateState("");
                        }
                        return;
                    }
                    //1强制更新，0非强制更新，有新版本的
                    if(bean.getIs_force() == 0){
                        updateDialog(bean.getUrl());
                    }else if(bean.getIs_force() == 1){
                        forceUpdateDialog(bean.getUrl());
                    }
                    if(mUpdateCallBack != null){
                        mUpdateCallBack.updateState(bean.getVersion());
                    }

                }
                break;
                default:
                    break;
            }
        }

    };
    
    /**
     * 比较版本大小，当服务器版本大于本地版本，返回true，否则返回false
     * @param upGrade
     * @return true有新版本 false没有新版本
     */
    public boolean compareApkVersion(String upGrade){
        // Stays false if the installed package cannot be looked up, so a lookup failure reads as
        // no update.
        boolean isNow =false;
        PackageManager manager = mContext.getPackageManager(); 
        try {
            PackageInfo info;
            info = manager.getPackageInfo(mContext.getPackageName(), 0); 
            String mNowVersion = info.versionName;
            isNow = compareApkVersion(upGrade,mNowVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();    
        } 
        return isNow;
    }
    /**
     * 当服务器版本大于本地版本，返回true，否则返回false
     * @param upGrade 服务器版本
     * @param nowVersion 当前版本
     * @return true有新版本 false没有新版本
     */
    public static boolean compareApkVersion(String upGrade,String nowVersion){
        boolean isNow =false;
        try{
            // Null or empty input on either side means no update.
            if(upGrade == null){
                return isNow;
            } 
            if(upGrade.length() == 0){
                return isNow;
            }
            if(nowVersion == null){
                return isNow;
            }  
            if(nowVersion.length() == 0){
                return isNow;
            }
            String[] newV = upGrade.split("\\."); //拆分字符为"." , 点号需要转义 .  
            String[] nowV = nowVersion.split("\\."); 
            int len = newV.length > nowV.length ? newV.length : nowV.length;
            for(int i=0;i<len;i++){
                // A part that is not an integer, such as "0-beta" from "1.0-beta", throws
                // NumberFormatException, which the catch turns into false.
                int newPart = i < newV.length ? Integer.parseInt(newV[i]) : 0;
                int nowPart = i < nowV.length ? Integer.parseInt(nowV[i]) : 0;
                if(newPart > nowPart){
                    return true;
                }else if(newPart == nowPart){
                    continue;
                }else{
                    //本地大于服务器
                    return isNow;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isNow;
    }
    
    private void updateDialog(final String url){
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the findViewById calls need the
        // custom layout in place.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_not_force_download);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        // Cancel only dismisses; the dialog keeps the default cancelable setting, so the back key
        // also closes it.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                dlg.dismiss();

            }
        });
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the server URL, then closes the dialog.
                Util.startBrowser(mContext, url);
                dlg.dismiss();

            }
        });
    }
    
 private void forceUpdateDialog(final String url){

     final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
     // Not cancelable, and only layout_goopen gets a listener, so the browser button is the only
     // control this code wires up in the forced dialog.
     dlg.setCancelable(false);
     dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_force_download);
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                try {

                    // Clears the private mShowing field declared on the superclass of the dialog's
                    // runtime class before dismiss() runs below; if the field is absent or
                    // inaccessible, the exception is only printed and the browser still opens.
                    Field field = dlg.getClass().getSuperclass().getDeclaredField("mShowing");

                    field.setAccessible(true);
                    field.set(dlg, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Util.startBrowser(mContext, url);
                dlg.dismiss();

                       
            }
        });
    }
 
 /**
  * Receives an empty string when no update applies, otherwise the server version from the reply.
  */
 public interface UpdateCallBack{
     void updateState(String str);
 }
}
