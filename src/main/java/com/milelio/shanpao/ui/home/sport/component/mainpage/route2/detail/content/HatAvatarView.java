/*
 * Shows a round avatar with a smaller hat image pinned over its top-right corner, always measured
 * as a fixed square. The avatar fills the view but is inset at the top and right, so the hat
 * overlaps that corner partly outside the picture. setZhuRen and setLingPao each pick a hat
 * drawable and size, then request a relayout.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;

public class HatAvatarView extends RelativeLayout {

    private RoundImageView avatarIv;
    private ImageView hatIv;

    public HatAvatarView(Context context) {
        this(context, null);
    }

    public HatAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        avatarIv = new RoundImageView(context);
        avatarIv.setImageResource(R.drawable.default_avatar);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The 2.5dp top and right margins push the avatar down and left, which frees the corner
        // where the hat sits.
        lp1.topMargin = lp1.rightMargin = DimensionUtils.getPixelFromDp(2.5f);
        addView(avatarIv, lp1);

        hatIv = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The hat is added after the avatar, so it draws on top, and it pins to the right edge and
        // the default top edge.
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(hatIv, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both incoming specs are replaced with one EXACTLY 35dp spec, so the parent's constraints
        // are ignored and the view is always a 35dp square.
        widthMeasureSpec = heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                DimensionUtils.getPixelFromDp(35), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAvatar(Bitmap bitmap) {
        avatarIv.setImageBitmap(bitmap);
    }

    public void setZhuRen() {
        ViewGroup.LayoutParams lp = hatIv.getLayoutParams();
        // Editing the existing params in place has no effect until the requestLayout call below.
        lp.width = lp.height = DimensionUtils.getPixelFromDp(10);
        hatIv.setImageResource(R.drawable.ic_route_rank_corner_completed);
        hatIv.requestLayout();
    }

    public void setLingPao() {
        ViewGroup.LayoutParams lp = hatIv.getLayoutParams();
        lp.width = lp.height = DimensionUtils.getPixelFromDp(13);
        hatIv.setImageResource(R.drawable.ic_route_rank_corner_speed);
        hatIv.requestLayout();
    }
}
