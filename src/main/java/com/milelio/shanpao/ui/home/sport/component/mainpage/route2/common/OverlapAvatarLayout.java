/*
 * Renders a row of round avatar images that overlap by a third of their width, optionally followed
 * by a "+N" badge. The caller sets the item cap and badge number first, then calls fillData, which
 * reads both values. Each fillData call rebuilds the row from scratch.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;

import java.util.List;

/**
 * The view is built only in code: it has just the Context constructor and forces horizontal
 * orientation.
 */
public class OverlapAvatarLayout extends LinearLayout {

    /**
     * A value of 0 or less means there is no cap, and every URL gets an avatar.
     */
    private int mMaxItem = 0;
    /**
     * This is the side length in pixels, used both for each avatar and for the badge, so all items
     * are squares of the same size.
     */
    private int avatarSize = DimensionUtils.getPixelFromDp(35);
    /**
     * This number is shown as "+N" after the avatars. It does not depend on how many URLs were
     * dropped by the cap.
     */
    private int mMoreImageText = 0;

    public OverlapAvatarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setMaxItem(int maxItem) {
        mMaxItem = maxItem;
    }

    public void fillData(List<String> urls) {
        // Clearing first means repeated calls replace the row instead of adding to it.
        removeAllViews();
        // With an empty or null list, the row stays empty, and even a set badge is not drawn.
        if (urls == null || urls.size() == 0)
            return;
        final int size = urls.size();
        int child_cnt = 0;
        // The count is min(size, mMaxItem) when there is a cap. For example, 8 URLs with a cap of
        // 5 give 5 avatars, and 3 URLs with the same cap give 3.
        if (mMaxItem > 0) {
            child_cnt = size < mMaxItem ? size : mMaxItem;
        } else {
            child_cnt = size;
        }
        for (int i = 0; i < child_cnt; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            if (i > 0) {
                // The negative margin pulls each later avatar left over its neighbour. With a 105
                // px avatar, each one shifts 35 px.
                layoutParams.leftMargin = -avatarSize / 3;
            }
            ImageView imageView = createImageView(getContext());
            addView(imageView, layoutParams);
            // The placeholder from createImageView stays visible until the loader replaces it.
            SPImageLoader.display(imageView, urls.get(i), null);
        }
        if(mMoreImageText>0) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(avatarSize, avatarSize);
            // The badge uses the same overlap, so it reads as one more avatar in the row.
            layoutParams.leftMargin = -avatarSize / 3;
            textView.setText("+"+mMoreImageText);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setTextColor(DisplayUtils.getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.more_text_bg);
            addView(textView, layoutParams);
        }
    }
    private ImageView createImageView(Context context) {
        // The default avatar is set at once so an empty circle is never shown while the URL loads.
        CircleImageView imageView = new CircleImageView(context);
        imageView.setImageResource(R.drawable.default_avatar);
        return imageView;
    }

    /**
     * The new value takes effect only on the next fillData call.
     */
    public void setMoreImageText(int moreImageText) {
        this.mMoreImageText = moreImageText;
    }
}
