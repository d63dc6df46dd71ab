/*
 * A horizontal strip of share targets, where each item is tagged with an integer platform id. A
 * tap asks the ShareParamsProvider for parameters through a callback. Id 9 then opens the post
 * screen with the share image. Any other id notifies the optional click callback and runs a
 * ShareSDKUtils share. Tap handling does nothing until a provider is set. The static
 * getShareBottomBar methods inflate a bottom-bar layout off screen, optionally put a QR code in
 * it, and draw it into a bitmap.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.qrcode.QrcodeBuilder;
import com.milelio.shanpao.ui.sportcamera.SportShareActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareOptionLayout extends RecyclerView {
    /**
     * The adapter is built when the field is set, before the constructor runs, so setAdapter and
     * setDynamicShown can use it.
     */
    private MyAdapter adapter = new MyAdapter();
    private ShareParamsProvider provider;
    /**
     * This callback is optional and only fires for platforms other than 9, just before the share
     * starts.
     */
    private Callback<Integer> clickPlatformCallback;

    public ShareOptionLayout(Context context) {
        this(context, null);
    }

    public ShareOptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.skin_content_foreground);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
        // The default list holds the five ids without 9.
        setDynamicShown(false);
    }

    /**
     * Each call rebuilds the whole list. Passing true puts id 9 first, ahead of 1, 2, 5, 6 and 7.
     */
    public void setDynamicShown(boolean bool) {
        final List<Integer> options = new ArrayList<>();
        if (bool)
            options.add(9);
        options.add(1);
        options.add(2);
        options.add(5);
        options.add(6);
        options.add(7);
        adapter.replaceAll(options);
    }

    public void setShareParamsProvider(ShareParamsProvider provider) {
        this.provider = provider;
    }

    public void setClickPlatformCallback(Callback<Integer> clickPlatformCallback) {
        this.clickPlatformCallback = clickPlatformCallback;
    }

    private class MyAdapter extends RecyclerAdapter<Integer> implements OnClickListener {
        /**
         * This is the icon side in pixels, applied to every item's image view.
         */
        int size = DimensionUtils.getPixelFromDp(45);

        @Override
        public void onClick(View v) {
            // The tag is the platform id that fillData set on the item's layout. A fresh item
            // whose id hit the default case has no tag and is ignored.
            final Object tag = v.getTag();
            if (tag != null && tag instanceof Integer && provider != null) {
                final int platform = (int) tag;
                // The provider may answer later, so the platform id is captured as a final local
                // for use inside the lambda.
                provider.provide(platform, shareParams -> {
                    // If the activity, the share bean or the params themselves are missing, the
                    // tap is dropped silently.
                    if (shareParams == null || shareParams.activity == null || shareParams.shareBean == null)
                        return;
                    if (platform == 9) {//转发到动态
                        // Id 9 needs the share image. The bitmap is written to a file, and the one
                        // path is passed on in a list.
                        if (shareParams.shareBean.umImage == null) return;
                        ArrayList<String> str = new ArrayList<>();
                        str.add(SportShareActivity.getFilePath(shareParams.shareBean.umImage.asBitmap()));
                        GoTo.toDynamicPostActivity(shareParams.activity, null, str, 0);
                    } else {
                        // The click callback runs before the share is built, so it sees the
                        // platform even if the share then fails.
                        if (clickPlatformCallback != null){
                            clickPlatformCallback.callback(platform);
                        }
                        ShareSDKUtils shareSDKUtils = new ShareSDKUtils(shareParams.activity)
                                .setShareBeanAndPlatform(shareParams.shareBean, platform)
                                .setServiceNeedData(26, null)
                                .setIsUrlShare(shareParams.isUrlShare)
                                .setRelatedEventId("5010046");
                        // The share type string depends only on the bean's isPhotoShare flag.
                        if (shareParams.shareBean.isPhotoShare) {
                            shareSDKUtils.setShareType("302");
                        } else {
                            shareSDKUtils.setShareType("303");
                        }
                        shareSDKUtils
                                .doShare();
                    }
                });
            }
        }

        @Override
        protected CustomHolder<Integer> onCreateHolder(int viewType) {
            return new CustomHolder<Integer>() {
                ImageView iv;
                TextView tv;
                LinearLayout layout;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    // The item views are made in code. The label starts GONE and nothing here
                    // makes it visible, so only the icon shows.
                    iv = new ImageView(parent.getContext());
                    tv = new TextView(parent.getContext());
                    tv.setTextColor(getResources().getColor(R.color.skin_text_primary));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setVisibility(GONE);
                    layout = new LinearLayout(parent.getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    int p = DimensionUtils.getPixelFromDp(12);
                    layout.setPadding(p, p, p, p);
                    layout.addView(iv, size, size);
                    layout.addView(tv);
                    // Every item shares this adapter as its click listener and is told apart only
                    // by its tag.
                    layout.setOnClickListener(MyAdapter.this);
                    return layout;
                }

                @Override
                public void fillData(Integer item, int position) {
                    int resid;
                    String text = null;
                    // Each known id picks a label and an icon. Unknown ids return before setTag,
                    // so such items keep neither an id nor an icon.
                    switch (item) {
                        case 1:
                            text = "微信好友";
                            resid = R.drawable.share_wx;
                            break;
                        case 2:
                            text = "微信朋友圈";
                            resid = R.drawable.share_wx_friend;
                            break;
                        case 5:
                            text = "新浪微博";
                            resid = R.drawable.share_sina;
                            break;
                        case 6:
                            text = "QQ好友";
                            resid = R.drawable.share_qq;
                            break;
                        case 7:
                            text = "QQ空间";
                            resid = R.drawable.share_qzone;
                            break;
                        case 9:
                            text = "社区";
                            resid = R.drawable.share_shanpao;
                            break;
                        default:
                            return;
                    }
                    // The tag goes on the layout because the layout, not the image, receives the
                    // click.
                    layout.setTag(item);
                    iv.setImageResource(resid);
                    tv.setText(text);
                }
            };
        }
    }

    /**
     * An implementer supplies parameters for the tapped platform through the callback, either at
     * once or later. Passing null cancels the tap.
     */
    public interface ShareParamsProvider {
        void provide(int platform, Callback<ShareParams> callback);
    }

    /**
     * A plain holder that the onClick lambda checks field by field before it shares.
     */
    public static class ShareParams {
        public Activity activity;
        public ShareBean shareBean;
        public boolean isUrlShare;
        public ShareParams(Activity activity, ShareBean shareBean, boolean isUrlShare) {
            this.activity = activity;
            this.shareBean = shareBean;
            this.isUrlShare = isUrlShare;
        }
    }

    /**
     * 将分享底栏布局绘制成图片
     */
    public static Bitmap getShareBottomBar() {
        // With a null URL, the QR step is skipped and the bar is drawn as inflated.
        return getShareBottomBar(null);
    }

    /**
     * The layout is inflated with the application context and no parent, so it is never attached
     * and must be measured and laid out by hand.
     */
    public static Bitmap getShareBottomBar(String qrcodeUrl) {
        View contentView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.layout_share_bottom_bar, null);
        // The width is fixed to the screen width, and the height is unspecified, so the bar takes
        // its natural height.
        int w = MeasureSpec.makeMeasureSpec(DimensionUtils.getScreenWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        // The QR code is built after measure so the image view's measured size is known and can
        // set the code's pixel size.
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            ImageView qrcodeIv = (ImageView) contentView.findViewById(R.id.iv_qrcode);
            qrcodeIv.setImageBitmap(QrcodeBuilder.build(qrcodeUrl,qrcodeIv.getMeasuredWidth(), qrcodeIv.getMeasuredHeight()));
        }
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        // The view must be laid out before draw, or its children have no positions.
        contentView.layout(0, 0, width, height);
        contentView.setWillNotCacheDrawing(false);
        contentView.setDrawingCacheEnabled(true);
        contentView.requestLayout();
        contentView.buildDrawingCache();
        // The bitmap matches the measured size, so the whole bar fits with no scaling.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // A software layer lets draw render straight into the bitmap's Canvas.
        contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        contentView.draw(c);
        return bitmap;
    }
}
