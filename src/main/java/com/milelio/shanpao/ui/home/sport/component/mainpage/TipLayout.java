/*
 * Shows a tip as a round button that, when tapped, spins and slides right while a text strip grows
 * out beside it to show a content name, and shrinks back when tapped again. After the first layout
 * pass, a posted runnable reads the button width and places the button and the text from it, so
 * every offset depends on that step having run. setContent measures the target text width, the
 * click listener picks a random entry from the list given to setContentList, and openOrClose
 * chains the button and text animations. isOpen flips when openOrClose is called, not when its
 * animations end.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.widget.interfaces.CustomAnimatorListener;

import java.security.SecureRandom;
import java.util.List;

public class TipLayout extends RelativeLayout{

    private final static int DURATION_BUTTON = 800;
    private final static int DURATION_TEXT_VIEW = 300;
    /**
     * Extra horizontal gap in pixels, added to half the button width; it sets both the text view X
     * and how far the button slides.
     */
    private static final float WIDTH_DELTA = DisplayUtils.dp2px(30);
    private TextView mTextView;
    private ImageButton mImageButton;
    private List<SportContentinfo.Content> mContentList;
    private SportContentinfo.Content mContent;
    private boolean isOpen;
    /**
     * Target text width in pixels from setContent; opening and closing both animate between it and
     * one fiftieth of it.
     */
    private int mTextViewWidth;
    private float mImageButtonWidth;

    /**
     * Runs after layout, since getWidth returns 0 before then. With a 100 px button and a 90 px
     * delta, the text sits at x = 140 and the button is shifted left by half its width, to -50 px,
     * with zero duration.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            mImageButtonWidth = mImageButton.getWidth();
            mTextView.setX(mImageButtonWidth / 2 + WIDTH_DELTA);

            translateX(mImageButton,-mImageButtonWidth / 2 ,0);
        }
    };

    public TipLayout(Context context) {
        this(context, null);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_tip, this);
        mTextView = (TextView) findViewById(R.id.tv_home_sport_tip);
        mTextView.setVisibility(View.INVISIBLE);
        mImageButton = (ImageButton) findViewById(R.id.ib_home_sport_tip);
        // 所有操作都是基于mImageButton位置和宽度
        post(mRunnable);

        // A click while closed first loads a random entry; if the list is null or empty,
        // setContent ignores the null and the previous content is shown again.
        mImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭的时候 随机展示一次
                if (!isOpen) {
                    setContent(getRandomContent());
                }
                openOrClose(!isOpen);
            }
        });
    }

    public void setContent(@Nullable SportContentinfo.Content content) {

        if (content == null){ return; }
        mContent = content;

        // The close animation here uses the old width, because the animator reads mTextViewWidth
        // before it is recomputed below.
        if (isOpen) {
            openOrClose(false);
        }

        mTextView.setText(null);

        Paint textPaint = new Paint();
        textPaint.setTextSize(mTextView.getTextSize());

        if (content.content_name != null){
            // Adds 35 dp of padding to the measured text width; with a null name the previous
            // width is kept and only clamped again.
            mTextViewWidth = (int) textPaint.measureText(content.content_name) + DisplayUtils.dp2px(35);
        }

        // Clamps the strip to fit beside the button with a 10 dp margin; for example, a 600 px
        // layout, a 100 px button and a 30 px margin allow at most 470 px.
        mTextViewWidth = Math.min(mTextViewWidth, (int) (getWidth() - mImageButtonWidth - DisplayUtils.dp2px(10)));

        // When the layout is narrower than the button plus the margin, or not yet measured (width
        // 0), the clamp goes negative, and the plain text width without padding is used instead.
        if (mTextViewWidth<0 && content.content_name != null) {
            mTextViewWidth = (int) textPaint.measureText(content.content_name);
        }

    }

    public void setContentList(List<SportContentinfo.Content> contentList) {
        mContentList = contentList;
    }

    public SportContentinfo.Content getContent() {
        return mContent;
    }

    /**
     * Returns null for a null or empty list; otherwise it picks a uniform random index with a new
     * SecureRandom on each call.
     */
    public SportContentinfo.Content getRandomContent() {

        if (mContentList == null || mContentList.isEmpty()) {
            return null;
        }

        SecureRandom secureRandom = new SecureRandom();
        SportContentinfo.Content content = mContentList.get(secureRandom.nextInt(mContentList.size()));
        return content;
    }

    /**
     * Click listeners go to the text view only, so the layout itself never gets them and the
     * button keeps its own toggle handler.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mTextView.setOnClickListener(listener);
    }

    /**
     * 展开或收起提示
     */
    public void openOrClose(boolean openOrClose) {

        // Opening spins the button two full turns while it slides right, both over 800 ms; the
        // text strip starts only after the spin ends.
        if (openOrClose) {

            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mImageButton, "rotation", 0, 720).setDuration(DURATION_BUTTON);
            rotationAnim.start();

            //ImageButton移动到显示位置
            translateX(mImageButton,mImageButtonWidth / 2 + WIDTH_DELTA, DURATION_BUTTON);

            rotationAnim.addListener(new CustomAnimatorListener(mImageButton, mTextView) {
                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // A missing or empty name shows no strip, although the button has still moved
                    // and isOpen is still set to true.
                    if (mContent == null || TextUtils.isEmpty(mContent.content_name)) {
                        return;
                    }

                    // The strip grows from one fiftieth of the target, so 470 px starts at 9 px;
                    // its text is cleared here and set only when the growth ends.
                    int startWidth = mTextViewWidth /50;
                    mTextView.setWidth(startWidth);
                    mTextView.setText(null);
                    mTextView.setVisibility(View.VISIBLE);

                    ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth, mTextViewWidth);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentWidth = (int) animation.getAnimatedValue();
                            mTextView.setWidth(currentWidth);
                        }
                    });
                    valueAnimator.addListener(new CustomAnimatorListener(mImageButton, mTextView) {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTextView.setText(mContent.content_name);
                        }

                    });

                    valueAnimator.setDuration(DURATION_TEXT_VIEW);
                    valueAnimator.start();
                }
            });
        } else {

            // Closing reverses this: the text is cleared, the width shrinks to one fiftieth, and
            // then the strip is hidden and the button slides back by the same distance it moved
            // when opening.
            int endWidth = mTextViewWidth / 50;
            mTextView.setWidth(mTextViewWidth);
            mTextView.setText(null);
            mTextView.setVisibility(View.VISIBLE);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(mTextViewWidth, endWidth);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentWidth = (int) animation.getAnimatedValue();
                    mTextView.setWidth(currentWidth);
                }
            });
            valueAnimator.addListener(new CustomAnimatorListener(mImageButton, mTextView) {
                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mTextView.setVisibility(View.INVISIBLE);
                    //ImageButton移回隐藏位置
                    translateX(mImageButton,-mImageButtonWidth / 2 - WIDTH_DELTA,DURATION_BUTTON);
                }
            });

            valueAnimator.setDuration(DURATION_TEXT_VIEW);
            valueAnimator.start();
        }

        // Set at call time, so a second call during a running animation already sees the new
        // state.
        isOpen = openOrClose;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 沿X轴平移视图
     */
    private void translateX(View v, float value,int duration){
        // Animates through value and ends at the current offset plus value, so the open and close
        // shifts cancel: from -50 px, opening by 140 ends at 90, and closing by -140 returns to
        // -50.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(), value,v.getTranslationX()+value).setDuration(duration);
        alpha.addListener(new CustomAnimatorListener(mImageButton,mTextView));
        alpha.start();
    }

    /**
     * 设置按钮图片
     */
    public void setIcon(String icon) {
        DisplayUtil.display11(icon, mImageButton, R.drawable.community,90);
    }

    /**
     * Sets a drawable resource on the button directly, without going through DisplayUtil.
     */
    public void setIcon(int resId){
        mImageButton.setImageDrawable(getResources().getDrawable(resId));
    }
}
