/*
 * Shows a round account avatar with an optional "current account" label over its lower edge. The
 * constructor places an image view and a custom-drawn text view inside a ring of padding. On its
 * first measure with a nonzero height, onMeasure sets a circular background and recomputes the
 * inner avatar size. setAvatarUrl then loads the image using that size and shows or hides the
 * label.
 */
package com.milelio.shanpao.ui.first.bindphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

/**
 * 绑定登陆手机号后，“选择登陆密码所属帐号”界面的头像
 */
public class AvatarView extends RelativeLayout {

    private ImageView imageView;
    private TextView textView;
    private boolean bgSeted;
    /**
     * Width of the border ring, 3dp. It serves as padding, so the children sit inside the ring,
     * and as the background's stroke width.
     */
    private int strokeWidth = DimensionUtils.getPixelFromDp(3);
    private int avatarSize;

    @SuppressLint("RestrictedApi")
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);

        // 头像
        imageView = new ImageView(context);
        // -1, -1 means MATCH_PARENT on both sides, so the image fills the padded area.
        addView(imageView, -1, -1);

        // “当前账号”文字
        textView = new AppCompatTextView(context) {

            Paint textViewPaint;
            Path path;

            @Override
            protected void onDraw(Canvas canvas) {
                // The path and paint are built on the first draw from the canvas size at that
                // moment, then reused on every later draw.
                if (textViewPaint == null) {
                    // 绘制弧形
                    path = new Path();
                    RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                    // Android angles run clockwise from 3 o'clock, so sweeping 140° from 20°
                    // covers the bottom of the oval; close() joins the ends with a chord, giving a
                    // filled segment behind the text.
                    path.arcTo(rectF, 20, 140, true);
                    path.close();

                    // 创建画笔
                    textViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textViewPaint.setColor(0xAA222222);
                }
                canvas.drawPath(path, textViewPaint);
                // The segment is drawn before super.onDraw, so the text is painted on top of it.
                super.onDraw(canvas);
            }
        };

        textView.setText(getResources().getString(R.string.choose_account_current_account));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(getResources().getColor(R.color.text2));
        int itemPadding = DimensionUtils.getPixelFromDp(10);
        // Bottom gravity plus a 5dp bottom padding (half of 10dp) keeps the label inside the lower
        // segment.
        textView.setPadding(0, 0, 0, itemPadding / 2);
        addView(textView, -1, -1);

        // Inner diameter used if an image loads before the first measure: 70dp minus the ring on
        // both sides, i.e. 64dp.
        avatarSize = DimensionUtils.getPixelFromDp(70) - strokeWidth * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight(); // 高度、直径
        // bgSeted limits this to the first measure with a positive height. For a 70dp height the
        // corner is 35dp, which makes the background a circle, and avatarSize becomes 64dp.
        if (measuredHeight > 0 && !bgSeted) {
            setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(0xFF363942).setCorner(measuredHeight / 2f).setStrokeWidth(strokeWidth).setStrokeColor(0xFF363942)));
            bgSeted = true;
            avatarSize = measuredHeight - strokeWidth * 2;
        }
    }

    /**
     * 设置头像url，判断是否显示“当前账号”
     */
    public void setAvatarUrl(String url, boolean isCurrent) {
        // The last argument is half the inner diameter, e.g. 32dp for a 64dp avatar.
        BitmapCache.display(url, imageView, R.drawable.default_avatar, avatarSize / 2);
        if (isCurrent) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }
}
