package com.milelio.shanpao.ui.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SystemIntent;

import java.io.File;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 聊天框下面的拍照插件：拍一张照片，作为图片消息发到当前会话
 */
public class NewCameraInputProviders implements IPluginModule {
    private static final int REQUEST_CAMERA = 0x21;

    /**
     * The conversation the photo goes to; cleared when the extension detaches.
     */
    protected RongExtension mRongExtension;
    private String mPicPath;

    public NewCameraInputProviders(RongExtension rongExtension) {
        mRongExtension = rongExtension;
    }

    public void setRongExtension(RongExtension rongExtension) {
        this.mRongExtension = rongExtension;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.sp_im_camera);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        File dir = currentFragment.getActivity().getExternalCacheDir();
        if (dir == null) {
            dir = currentFragment.getActivity().getCacheDir();
        }
        mPicPath = new File(dir, "im_camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        SystemIntent.openCamera(currentFragment, mPicPath, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || mPicPath == null
                || mRongExtension == null || !new File(mPicPath).exists()) {
            return;
        }
        Uri uri = Uri.fromFile(new File(mPicPath));
        RongIMClient.getInstance().sendImageMessage(mRongExtension.getConversationType(), mRongExtension.getTargetId(),
                ImageMessage.obtain(uri, uri), null, null, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onProgress(Message message, int progress) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        SLog.e("camera photo not sent: " + errorCode);
                    }
                });
    }
}
