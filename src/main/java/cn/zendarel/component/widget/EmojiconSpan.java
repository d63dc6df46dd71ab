package cn.zendarel.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * 在文字中显示一张资源图片，宽按图片比例、高为 size
 */
public class EmojiconSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private final int mTextSize;
    private Drawable mDrawable;

    public EmojiconSpan(Context context, int resourceId, int size, int alignment, int textSize) {
        super(alignment);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
        mTextSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            if (mDrawable != null) {
                int height = mSize;
                int intrinsicH = mDrawable.getIntrinsicHeight();
                int width = intrinsicH > 0 ? height * mDrawable.getIntrinsicWidth() / intrinsicH : height;
                int top = (mTextSize - height) / 2;
                mDrawable.setBounds(0, top, width, top + height);
            }
        }
        return mDrawable;
    }
}
