/*
 * Turns a charity donation view into a shareable image, then sends it to a social share or to the
 * dynamic-post screen. shareSportView forwards to shareSportView2, which opens a ShareDialog. When
 * a platform is picked, it shows a progress HUD and, 100 ms later on the UI thread, calls
 * getShareViewBitmap. That method copies the passed view, puts the copy into an inflated card with
 * a coloured title, a distance-and-money line and the item logo, and renders the whole card
 * through showBitmap once the logo load completes or fails. The bitmap comes back through a
 * ResCallBack, is saved as a PNG under StaticVariable.TEMP_PATH, and is posted or shared before
 * the HUD closes.
 */
package com.milelio.shanpao.ui.charity.molder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateShare;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CharityShareUtil {
    public static void shareSportView(final Activity activity, final GetUserDonateShare davaDonateDetailInfo, View view){

            shareSportView2(activity,davaDonateDetailInfo,view);

    }

private static void shareSportView2(final Activity activity, final GetUserDonateShare userDonateShareBean, View shareView){
    // The lambda runs each time the user picks a target in the dialog and receives that target's
    // platform code; the HUD it opens is closed at the end of the bitmap callback's onSuccess.
    final ShareDialog dialog = new ShareDialog(activity, null, (int platform) -> {
        ProgressDialogUtils.showHUD(activity, true);
        // Inflating, measuring and drawing views must happen on the UI thread, so the bitmap work
        // is posted there, here after a 100 ms delay.
        SPExecutor.get().runOnUiThreadDelayed(()-> getShareViewBitmap(activity, userDonateShareBean, new ResCallBack<Bitmap>() {

            @Override
            public void onSuccess(Bitmap bitmap, String responseString) {
                // Each share gets a new file named after the current time in milliseconds, as
                // TEMP_PATH + "/" + millis + ".png"; two shares started in the same millisecond
                // would get the same name.
                String path  = StaticVariable.TEMP_PATH + "/" +  System.currentTimeMillis() + ".png";
                File file = new File(path);
                // Creates the temp directory on first use, since createNewFile below throws
                // IOException when the parent directory is missing.
                if (!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                // The file is removed only when the virtual machine exits normally, so it stays
                // readable for the post or share step that follows.
                file.deleteOnExit();

                // An IOException from creating or writing the file skips both the post and the
                // share, logs the error and shows the share-failed toast; closeHUD is scheduled
                // after the catch, so the HUD still closes.
                try {
                    file.createNewFile();
                    BitmapTool.saveBitmap(bitmap, path);
                    // platform 9: post the image as a dynamic instead of sharing it
                    if (platform == 9){
                        // The post screen takes a list of image paths, so the single saved PNG is
                        // wrapped in a one-element list.
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(path);
                        GoTo.toDynamicPostActivity(activity,null,paths,0);
                    } else {
                        // Every other platform code gets a photo share whose UMImage reads the
                        // same saved file; the event id and share type strings are passed to
                        // ShareSDKUtils as they stand.
                        ShareBean shareBean = new ShareBean();
                        shareBean.isPhotoShare = true;
                        shareBean.umImage = new UMImage(activity, new File(path));
                        new ShareSDKUtils(activity).setShareBeanAndPlatform(shareBean, platform)
                                .setRelatedEventId("5010163")
                                    .setShareType("704")
                                .doShare();
                    }
                } catch (IOException e) {
                    SLog.e(e);
                    ToastUtils.show(R.string.share_failed);
                }
                // Closes the HUD 100 ms later on the UI thread, whichever of the post, share or
                // failure paths ran.
                SPExecutor.get().runOnUiThreadDelayed(ProgressDialogUtils::closeHUD, 100);

            }

            // getShareViewBitmap calls only onSuccess on this callback, so these two handlers are
            // never reached from it.
            @Override
            public void onErrCode(String responseCode, String msg) {

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {

            }
        }, shareView), 100);

    });

    // Sends an analytics event after a successful share, keyed by platform code: 1, 2, 5, 6 and 7
    // each map to one event name, and any other code, including 9, sends nothing here.
    dialog.setShareStatusListener(new ShareStatusListener() {
        @Override
        public void onSuccess(int platform) {
            switch (platform){
                case 1:
                    Analy.onEvent("fund_mineFund_share_wxsession");

                    break;
                case 2:
                    Analy.onEvent("fund_mineFund_share_wxtimeline");
                    break;
                case 5:
                    Analy.onEvent("fund_mineFund_share_sina");
                    break;
                case 6:
                    Analy.onEvent("fund_mineFund_share_qq");
                    break;
                case 7:
                    Analy.onEvent("fund_mineFund_share_qzone");
                    break;
            }
        }
    });

    dialog.show();
}



    /**
     * Builds the share card in two stages: a copy of shareView's current drawing, then an
     * off-screen card whose bitmap is delivered through resCallBack only after the logo load
     * finishes or fails.
     */
    private static void getShareViewBitmap(Activity activity, GetUserDonateShare share, final ResCallBack<Bitmap> resCallBack, View shareView) {
        // Dropping the old cache before rebuilding makes the snapshot show shareView as it is now
        // rather than an earlier cached drawing.
        shareView.destroyDrawingCache();
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        Bitmap shareBitmap = shareView.getDrawingCache();
        // shareView must already be laid out with a non-zero size, or getDrawingCache has no
        // bitmap to return; the snapshot is copied into a new bitmap of the same width and height.
        final Bitmap newShareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight());

        // Inflated with no parent, so the card is never attached to a window and showBitmap has to
        // measure and lay it out itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.charity_my_share, null);
        ((ImageView)view.findViewById(R.id.img_content)).setImageBitmap(newShareBitmap);
        TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        // The span offsets assume the formatted title has two leading characters, one separator,
        // then the item name. For example, a 4-character name colours 0–2, 3–7 and 8 to the end. getItem_name
        // must not be null.
        SpannableString msp = new SpannableString(SportUtils.format(R.string.charity_help, share.getItem_name()));
        msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tab_top_text_1)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.yellow)), 3, 3+share.getItem_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tab_top_text_1)), 4+share.getItem_name().length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(msp);
        mTitle.setMovementMethod(LinkMovementMethod.getInstance());
        TextView mTvContent= (TextView) view.findViewById(R.id.tv_content);
        mTvContent.setText( SportUtils.format(R.string.charity_km_and_money, SportUtils.toKM(share.getDonated_value()), SportUtils.toCash¥FloatCharity(share.getWorth_money())));

        ImageView headerView = (ImageView) view.findViewById(R.id.img_icon);

        // The logo is requested as a 150×150 thumbnail; the started and cancelled callbacks do
        // nothing, so a result is produced only when the load completes or fails.
        BitmapCache.display(DisplayUtil.getThumbnailPath(share.getItem_logo(), 150, 150), headerView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View loadedView, FailReason failReason) {
                // A failed logo load still renders and delivers the card, without the loaded logo,
                // so the share can go ahead.
                resCallBack.onSuccess(showBitmap(view), "");
            }

            @Override
            public void onLoadingComplete(String s, View loadedView, Bitmap bitmap) {
                resCallBack.onSuccess(showBitmap(view), "");
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    /**
     * Renders a detached view to a bitmap at its natural size: UNSPECIFIED measure specs let the
     * content choose its own width and height, so a card measuring 720 by 1000 pixels gives an
     * ARGB_8888 bitmap of 720×1000×4 = 2,880,000 bytes.
     */
    private static Bitmap showBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Without measure and layout a detached view keeps width and height 0, and
        // Bitmap.createBitmap throws IllegalArgumentException for a zero dimension.
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        view.layout(0, 0, width, height);
        view.setWillNotCacheDrawing(false);
        view.setDrawingCacheEnabled(true);
        view.requestLayout();
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.draw(c);
        return bitmap;

    }

}
