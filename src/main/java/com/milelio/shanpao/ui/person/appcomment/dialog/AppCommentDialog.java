/*
 * Shows a rating prompt that cannot be cancelled and offers four choices: open the store page, go
 * to customer service for feedback, ask again later, or refuse. Each choice posts its numeric code
 * to the server through SaveCommentRecordRequest and then dismisses the dialog. One instance is
 * cached behind a weak reference. It is rebuilt when the Context changes or the old instance was
 * collected. showAppComment is the entry point: it either shows the dialog and clears a locally
 * stored flag, or finishes the calling Activity.
 */
package com.milelio.shanpao.ui.person.appcomment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.appcomment.request.SaveCommentRecordRequest;

import java.lang.ref.WeakReference;

public class AppCommentDialog {
    public static final String APP_COMMENT_FLAG = "app_comment_flag";//本地存储flag数据
    /**
     * The app's package name is appended to this to form the store details link.
     */
    public static final String DEFAULT_MARKET = "market://details?id=";
    /**
     * These codes are the comment_type values posted to the server for each button.
     */
    private static final int GOOD_COMMENT = 1;//去好评
    private static final int FEEDBACK = 2; //提交feedback
    private static final int NEXT_TIME = 3;//下次
    private static final int REFUSE = 4; //拒绝

    private Dialog dialog;

    private AppCommentDialog(final Context context) {
        this.context = context;
        dialog = DialogUtils.getCenterDialog(context, R.layout.dialog_app_comment);
        // Back press cannot close it, so the user leaves through one of the buttons, and each
        // button posts a choice before dismissing.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_next_time).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 3 is the NEXT_TIME code; the handlers below pass 4 for REFUSE and 2 for
                // FEEDBACK.
                submitAppCommentType(context, 3);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                submitAppCommentType(context, 4);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.layout_feedback).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                GoTo.toCustomerService(context);
                submitAppCommentType(context, 2);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.layout_go_market).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The choice is posted even when no store app opens, because goMarket handles that
                // case with a toast.
                goMarket(context);
                submitAppCommentType(context, GOOD_COMMENT);
                dialog.dismiss();
            }
        });
    }

    /**
     * Weak reference, so the cached dialog and its Context can be collected once no longer shown,
     * and rebuilt on the next call.
     */
    private static WeakReference<AppCommentDialog> s_dialog;
    private Context context;

    /**
     * The cached instance is reused only for the Context it was built with; another Context gets
     * a new dialog.
     */
    public static AppCommentDialog getDialog(Context context) {
        // s_dialog is null before the first call, and get() returns null once the instance was
        // collected; both cases fall through to building a new dialog.
        AppCommentDialog dialog = s_dialog == null ? null : s_dialog.get();
        if(dialog == null || dialog.context != context) {
            dialog = new AppCommentDialog(context);
            s_dialog = new WeakReference<>(dialog);
        }
        return dialog;
    }

    public AppCommentDialog show() {
        if(dialog != null)
            dialog.show();
        return this;
    }

    /**
     * Every callback only logs, so a failed post is not retried and the dialog does not wait for
     * the response.
     */
    private void submitAppCommentType(Context mContext, int commentType) {
        SaveCommentRecordRequest request = new SaveCommentRecordRequest();
        request.commentType = commentType;
        Request.post(mContext, request, new ResCallBack() {
            @Override
            public void onFailure(int errCode, String errMsg, Throwable e) {
                SLog.d("submitAppCommentType onFailure " + errMsg);
            }

            @Override
            public void onSuccess(Object respBean, String rsp) {
                SLog.d("submitAppCommentType onSuccess");
            }

            @Override
            public void onErrCode(String code, String msg) {
                SLog.d("submitAppCommentType onErrCode " + code);
            }
        });
    }

    public static void goMarket(Context context){
        Uri uri = Uri.parse(DEFAULT_MARKET + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try{
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context,SportUtils.toString(R.string.no_market_toast),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  显示app好评弹窗, 否则关闭当前页面
     */
    public static void showAppComment(Activity context, int isPraise) {
        // Reads 0 when the flag was never stored, so the dialog stays hidden until something
        // stores 1.
        int appCommentFlag = (int) SPUtils.get(context, AppCommentDialog.APP_COMMENT_FLAG, 0);
        if((appCommentFlag == 1) && isPraise == 1) {
            AppCommentDialog.getDialog(context).show();
            // Resetting to 0 right after showing means the prompt appears once each time the flag
            // is set to 1.
            SPUtils.put(context, AppCommentDialog.APP_COMMENT_FLAG, 0);
        } else {
            // Any other combination, for example flag 1 with isPraise 0, closes the Activity; when
            // the dialog is shown, the Activity stays open.
            context.finish();
        }
    }
}
