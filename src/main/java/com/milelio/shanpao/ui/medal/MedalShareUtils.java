/*
 * Builds and shares a medal image. shareMedal renders a header with the current user's nickname
 * and avatar, appendBitmap stacks that header above the medal content bitmap, and generatePicShare
 * passes the result to the share dialog with the medal share text. The header is only drawn once
 * the avatar load ends, so the rest of the flow runs inside the image-loading callback.
 */
package com.milelio.shanpao.ui.medal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MedalShareUtils {
    private MedalShareUtils() {
    }

    public static void shareMedal(Activity activity, Bitmap contentBitmap, ShareBottomBean shareBottomBean, ShareUtils.OnShareCallback callback) {
        // With no content there is nothing to share, so the user gets a toast and no dialog opens.
        if (contentBitmap == null) {
            ToastUtils.show(SportUtils.toString(R.string.medal_share_no_content));
            return;
        }
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_medal_share_header, null);
        ((TextView) mView.findViewById(R.id.tv_user_name)).setText(UserInfo.get().getNick_name());
        BitmapCache.display(UserInfo.get().getAvatar_src(), (ImageView) mView.findViewById(R.id.iv_user_avatar), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed avatar load still shares, with whatever the layout shows in place of
                // the avatar; the header is rendered at the content width so both images line up
                // in appendBitmap.
                Bitmap header = ShareUtils.getBitmap(mView, contentBitmap.getWidth(), true);
                generatePicShare(activity, header, contentBitmap, shareBottomBean, callback);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap header = ShareUtils.getBitmap(mView, contentBitmap.getWidth(), true);
                generatePicShare(activity, header, contentBitmap, shareBottomBean, callback);
            }
        });
    }

    private static void generatePicShare(Activity activity, Bitmap header,
                                         Bitmap contentBitmap, ShareBottomBean shareBottomBean, ShareUtils.OnShareCallback callback) {
        // The int array is the set of share channel codes given to ShareUtils; the share text is
        // set on the passed bean before the dialog opens.
        ShareUtils.showShareDialog(activity, new int[]{9, 1, 2, 6, 7, 5}, appendBitmap(header, contentBitmap),
                shareBottomBean.setShareString(SportUtils.toString(R.string.medal_share_tip)), callback);
    }


    public static Bitmap appendBitmap(Bitmap header, Bitmap contentBitmap) {
        int mMaxWidth = contentBitmap.getWidth();
        int mMaxHeight = contentBitmap.getHeight() + header.getHeight();
        // Output is the content width by the summed heights, e.g. a 1080x1500 content under a
        // 200-high header gives 1080x1700 with the content drawn from y=200; RGB_565 has no alpha,
        // so the background is filled first.
        Bitmap mShareBitmap = Bitmap.createBitmap(mMaxWidth, mMaxHeight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(mShareBitmap);
        cv.drawColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        cv.drawBitmap(header, 0, 0, null);
        int headerHeight = header.getHeight();
        cv.drawBitmap(contentBitmap, 0, headerHeight, null);
        cv.save();
        cv.restore();
        return mShareBitmap;
    }
}
