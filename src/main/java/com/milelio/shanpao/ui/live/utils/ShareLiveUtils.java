/*
 * Builds a ShareBean from a title, content, link and image URL, then opens a ShareLiveDialog with
 * the default platforms. The context is cast to Activity.
 */
package com.milelio.shanpao.ui.live.utils;

import android.app.Activity;
import android.content.Context;

import com.milelio.shanpao.model.bean.ShareBean;
import com.umeng.socialize.media.UMImage;

public class ShareLiveUtils {

    public static void getLiveDialog(Context context, String title,String content,String shareUrl,String imgurl){
        ShareBean shareBean = new ShareBean();
        shareBean.title = title;
        shareBean.content = content;
        shareBean.umImage = new UMImage(context,imgurl);
        shareBean.shareUrl = shareUrl;
        // Passing null platforms makes the dialog use its five default codes. show() may still
        // decline, for example when offline.
        new ShareLiveDialog((Activity) context,shareBean,null).show();
    }

}
