/*
 * Downloads a share image to a temporary PNG, decodes it into a Bitmap and opens the match share
 * dialog through ShareUtils.matchShareDialog. A static flag lets only one download run at a time,
 * and each of the three callbacks clears it so the next request can start.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;

import java.io.File;

public class MatchShareUtil {

    /**
     * Set before the request starts; while it is true, further matchShare calls return at once
     * without any feedback.
     */
    private static boolean isDownloading = false;

    public static void matchShare(final Activity activity, final String imgurl, final ShareUtils.OnShareCallback callback, final String event_id, final String share_type) {
        final Context mContext = activity;
        if (isDownloading)
            return;
        isDownloading = true;
        // The file name is the current time in milliseconds, so repeated shares write separate
        // files in TEMP_PATH.
        Request.download(imgurl, StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() +".png", new ResCallBack<File>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show("图片下载失败！");
                isDownloading = false;
            }

            @Override
            public void onSuccess(File file, String responseString) {
                // Cleared before decoding, so a slow decode does not block a new request.
                isDownloading = false;
                // The file is kept until the bitmap has been decoded here, then removed.
                file.deleteOnExit();
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                file.delete();
                if (bm != null) {
                    ShareUtils.matchShareDialog(activity, bm, callback, event_id, share_type);
                } else {
                    ToastUtils.show("图片解析失败！");
                }
            }

            @Override
            public void onErrCode(String errcode, String err) {
                Codes.Show(mContext, errcode);
                isDownloading = false;
            }
        });
    }
}
