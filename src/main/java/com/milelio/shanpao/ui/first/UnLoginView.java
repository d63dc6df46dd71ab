/*
 * Builds the full-screen background shown before sign-in and overlays it with a logo and two
 * action buttons. The constructor reads UnLoginDataUtils data once and picks one background: a
 * swiping pager of image files with captions when the images and captions pair up, otherwise a
 * looping muted video with a caption pager, or a bundled default video with captions from
 * resources. Because FrameLayout stacks children in the order they are added, the background, its
 * mask and its pager go in first and addButtons runs last so the buttons stay on top.
 * ViewPagerLayout supplies the auto-scrolling pager and its page dots.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.component.widget.TextureVideoView;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class UnLoginView extends FrameLayout {
    private Activity activity;
    private TextureVideoView videoView;
    /**
     * Handed to the two TouchPositionTextView buttons created in addButtons; they are stored here
     * because addButtons runs after the background is chosen.
     */
    private TouchPositionTextView.OnPositionClickListener startUseListener;
    private TouchPositionTextView.OnPositionClickListener quickEzperienceListener;

    public UnLoginView(@NonNull Activity acitivity, TouchPositionTextView.OnPositionClickListener startUse, TouchPositionTextView.OnPositionClickListener quickExperience) {
        super(acitivity);
        this.activity = acitivity;
        this.startUseListener = startUse;
        this.quickEzperienceListener = quickExperience;

        // Fallback order: a null result goes to the default video. Valid pictures build the image
        // pager. Otherwise a non-empty bg_video is played with bg_desc as captions, and anything
        // else uses the default video.
        final UnLoginDataUtils.Data data = UnLoginDataUtils.getData();
        if (data!=null) {
            if (!addViewForPictures(data)) {
                if (!TextUtils.isEmpty(data.getBg_video())) {
                    addViewForVideo(Uri.parse(data.getBg_video()), data.getBg_desc());
                }else {
                    addViewForVideoDefault();
                }
            }
        }else {
            addViewForVideoDefault();
        }
        // Added after the background so the logo and buttons are drawn above the video, mask and
        // pager.
        addButtons();
        // The layout above is built from the data read before this call.
        UnLoginDataUtils.refreshData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stays null when the picture pager was chosen, so only the video path has playback to
        // stop.
        if (videoView!=null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Each call returns a new instance because one View can have only one parent; it is used once
     * per image page and once over the video.
     */
    View createMaskView() {
        View maskView = new View(getContext());
        maskView.setBackgroundColor(0x8c161515);
        return maskView;
    }

    /**
     * Returns false without adding anything unless there is at least one image and exactly one
     * caption per image. For example, 3 images with 2 captions returns false, and the constructor
     * falls back to video.
     */
    boolean addViewForPictures(final UnLoginDataUtils.Data data) {
        final List<String> pictures = data.getBg_image();
        final List<String> desces = data.getBg_desc();
        if (pictures ==null || desces==null || pictures.size()==0 || pictures.size()!=desces.size()) {
            return false;
        }

        // The page dots sit 120dp above the bottom edge, and each caption below is placed 20dp
        // higher still, at 140dp, so captions clear the dots.
        final int indicatorBottomMargin = DimensionUtils.getPixelFromDp(120);
        ViewPagerLayout viewPagerLayout = new ViewPagerLayout(getContext());
        viewPagerLayout.setIndicatorLayoutBottomMargin(indicatorBottomMargin);
        // A limit equal to the page count keeps every page instantiated once created, so image
        // bitmaps are not decoded again on each swipe.
        viewPagerLayout.getViewPager().setOffscreenPageLimit(pictures.size());
        // This must come before setAdapter, because setAdapter only schedules the first automatic
        // advance when auto-scroll is already on.
        viewPagerLayout.setAutoScroll(true,5000);
        viewPagerLayout.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every selection, including those made by the auto-scroll timer, not
                // only on user swipes.
                Analy.onEventImmediately("start_up_sideslip",true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerLayout.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout frameLayout = new FrameLayout(container.getContext());
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Decodes the file at its full size on the UI thread; decodeFile returns null for
                // a path it cannot read, and the page then shows only the mask and caption.
                imageView.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position)));
                frameLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // The mask is added after the image and before the caption, so it darkens the
                // image but not the text.
                frameLayout.addView(createMaskView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tv.setTextColor(getResources().getColor(R.color.text1));
                tv.setText(desces.get(position));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams.bottomMargin = indicatorBottomMargin + DimensionUtils.getPixelFromDp(20);
                frameLayout.addView(tv, layoutParams);

                container.addView(frameLayout);

                return frameLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the exact FrameLayout returned by instantiateItem; isViewFromObject
                // relies on that page view being the key object.
                container.removeView((View) object);
            }
        });
        addView(viewPagerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return true;
    }

    void addViewForVideoDefault(){
        // The captions come from a string-array resource, copied into a list so they can go
        // through the same path as server-provided captions.
        final String[] banner_content_defaults = getContext().getResources().getStringArray(R.array.un_login_array_text);
        final List<String> textList = new ArrayList<>(banner_content_defaults.length);
        for (String str: banner_content_defaults) {
            textList.add(str);
        }

        // Points at a raw resource inside this app's own package.
        String CMD_VAL_VIDEO_URI = "android.resource://" + getContext().getPackageName() + "/2131623970";
        Uri uri = Uri.parse(CMD_VAL_VIDEO_URI);
        addViewForVideo(uri, textList);
    }

    void addViewForVideo(final Uri uri,final List<String> textList) {
        // The screen size is read once here and captured by the overridden onMeasure below.
        final int w = DimensionUtils.getScreenWidth();
        final int h = DimensionUtils.getScreenHeight();
        // onMeasure ignores the parent's specs and always reports the full screen size, so the
        // video fills the screen whatever the layout params say.
        addView(videoView = new TextureVideoView(getContext().getApplicationContext()){
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(w,h);
            }
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setShouldRequestAudioFocus(false);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume 0 on both channels keeps the background silent; looping is set after
                // start so playback repeats without completing.
                mp.setVolume(0,0);
                mp.start();
                mp.setLooping(true);
            }
        });
        // This handler reloads the same URI and starts again if a completion is still reported.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });
        videoView.setOnErrorListener((mp, what, extra)->{
            return true;
        });
        // Playback begins asynchronously; the prepared listener above mutes and loops once the
        // player is ready.
        videoView.start();

        // Added after the video so it overlays it; the caption pager added next sits above the
        // mask.
        addView(createMaskView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A null or empty list adds only the video and mask, with no captions or page dots.
        if (textList != null && textList.size() > 0 ) {
            final int indicatorBottomMargin = DimensionUtils.getPixelFromDp(120);

            ViewPagerLayout viewPagerLayout = new ViewPagerLayout(getContext());
            viewPagerLayout.setIndicatorLayoutBottomMargin(indicatorBottomMargin);
            // Caption pages share the image pager's layout: dots at 120dp, text at 140dp from the
            // bottom, and a 5-second auto-advance set before setAdapter.
            viewPagerLayout.getViewPager().setOffscreenPageLimit(textList.size());
            viewPagerLayout.setAutoScroll(true,5000);
            viewPagerLayout.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return textList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    FrameLayout frameLayout = new FrameLayout(container.getContext());

                    TextView tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    tv.setTextColor(getResources().getColor(R.color.text1));
                    tv.setText(textList.get(position));
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    layoutParams.bottomMargin = indicatorBottomMargin + DimensionUtils.getPixelFromDp(20);
                    frameLayout.addView(tv, layoutParams);

                    container.addView(frameLayout);
                    return frameLayout;
                }
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            addView(viewPagerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    void addButtons() {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.ic_un_login_bg_logo);

        // The logo keeps a 4:1 box at half the screen width; on a 1080×1920 screen it is 540×135
        // px, with its top 480 px down.
        int logoWidth = DimensionUtils.getScreenWidth() / 2;
        int logoHeight = logoWidth / 4;
        LayoutParams lp = new LayoutParams(logoWidth, logoHeight);
        lp.topMargin = DimensionUtils.getScreenHeight() / 4;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iv, lp);


        TouchPositionTextView tv = new TouchPositionTextView(getContext());
        tv.setTextColor(0xb2ffffff);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(R.string.un_login_start_use);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DimensionUtils.getPixelFromDp(8), 0, DimensionUtils.getPixelFromDp(8));
        // A filled rounded rectangle with 5dp corners and no stroke forms the start button's
        // background.
        ShapeUtils.ShapeParams params = new ShapeUtils.ShapeParams()
                .setBgColor(0x61111111)
                .setCorner(DimensionUtils.getPixelFromDp(5))
                .setStrokeWidth(0);
        tv.setBackgroundDrawable(ShapeUtils.getShape(params));
        tv.setOnPositionClickListener(startUseListener);
        // Full width less 20dp on each side, and 60dp above the bottom, which puts it below the
        // caption text at 140dp.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp2.leftMargin = lp2.rightMargin = DimensionUtils.getPixelFromDp(20);
        lp2.bottomMargin = DimensionUtils.getPixelFromDp(60);
        addView(tv, lp2);

        Drawable drawableLeft = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ban_right_arrow));
        // setCompoundDrawables draws a drawable only at its set bounds, so the arrow gets an
        // explicit 5×8dp size here.
        drawableLeft.setBounds(0, 0, DimensionUtils.getPixelFromDp(5), DimensionUtils.getPixelFromDp(8));

        TouchPositionTextView tv2 = new TouchPositionTextView(getContext());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextColor(0x99ffffff);
        tv2.setText(R.string.un_login_quick_experience);
        // The arrow is placed in the right-hand slot, after the text.
        tv2.setCompoundDrawables(null,null, drawableLeft,null);
        tv2.setCompoundDrawablePadding(DimensionUtils.getPixelFromDp(5));
        tv2.setOnPositionClickListener(quickEzperienceListener);
        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Sits 20dp from the bottom, under the start button.
        lp3.bottomMargin = DimensionUtils.getPixelFromDp(20);
        addView(tv2, lp3);
    }
}
