/*
 * A vertical LinearLayout that inflates layout_active_today_detail and configures the
 * RoundProgressBar inside it from XML attributes: ring colour, text colour and text size. The
 * active_type attribute picks the label text and how many extra star images are shown, and
 * back_type picks the ring's background drawable. setProgress is the only runtime entry point and
 * passes straight through to the inner bar.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundProgressBar;

public class ActiveRoundProgressBar extends LinearLayout {

    /**
     * Both type codes take the values 1 to 3; any other value leaves the matching switch in
     * initViews with no effect.
     */
    private int mActiveType = 1;
    private int mbackType = 1;
    private int mRoundColor = Color.BLACK; // 圆环颜色
    private int mTextColor = Color.BLACK; // 字体颜色
    /**
     * This size is in sp; initViews converts it to pixels with sp2px.
     */
    private float mTextSize = 14; // 字体size
    private RoundProgressBar mProgressBar;

    public ActiveRoundProgressBar(Context context) {
        // Delegates so that code-created instances also inflate and configure the inner views.
        this(context, null);
    }

    public ActiveRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 得到布局属性
        getAttrsAndInitViews(context, attrs);
    }

    /**
     * Init views.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    private void getAttrsAndInitViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActiveRoundProgressBar);
        mActiveType = typedArray.getInt(R.styleable.ActiveRoundProgressBar_active_type, mActiveType);
        mbackType = typedArray.getInt(R.styleable.ActiveRoundProgressBar_back_type, mbackType);
        mRoundColor = typedArray.getColor(R.styleable.ActiveRoundProgressBar_round_color, mRoundColor);
        mTextColor = typedArray.getColor(R.styleable.ActiveRoundProgressBar_text_color, mTextColor);
        // getDimension returns the attribute converted to pixels, so it is turned back into sp here
        // because initViews applies sp2px. The default 14 is used only when text_size is absent.
        if (typedArray.hasValue(R.styleable.ActiveRoundProgressBar_text_size)) {
            // Example: text_size 16sp with scaledDensity 2 gives getDimension 32, and 32 / 2 = 16
            // is stored.
            mTextSize = typedArray.getDimension(R.styleable.ActiveRoundProgressBar_text_size, 0)
                    / context.getResources().getDisplayMetrics().scaledDensity;
        }
        typedArray.recycle();
        // The attributes must be read before initViews, which applies them to the inner bar.
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives the root default LinearLayout params.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_active_today_detail, null);
        addView(layout);
        mProgressBar = (RoundProgressBar) layout.findViewById(R.id.progress_bar);
        mProgressBar.setCricleProgressColor(mRoundColor);
        mProgressBar.setTextSize(DisplayUtils.sp2px(mTextSize));
        mProgressBar.setTextColor(mTextColor);
        TextView tvActiveSign = (TextView) layout.findViewById(R.id.tv_active_sign);
        ImageView imgActiveStar2 = (ImageView) layout.findViewById(R.id.img_active_star2);
        ImageView imgActiveStar3 = (ImageView) layout.findViewById(R.id.img_active_star3);
        // Type 1 shows only the sign-in label. Type 2 adds the second star, and type 3 adds the
        // second and third stars.
        switch (mActiveType) {
            case 1:
                tvActiveSign.setText(R.string.group_sign);
                mProgressBar.setBackgroundResource(R.drawable.icon_group_active_blue);
                break;
            case 2:
                tvActiveSign.setText(R.string.group_sign_and_run);
                imgActiveStar2.setVisibility(VISIBLE);
                break;
            case 3:
                tvActiveSign.setText(R.string.group_complete_mession);
                imgActiveStar2.setVisibility(VISIBLE);
                imgActiveStar3.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        // This switch runs after the one above, so for back_type 1 to 3 it sets the final
        // background. Otherwise the blue background from active_type 1 stays.
        switch (mbackType) {
            case 1:
                mProgressBar.setBackgroundResource(R.drawable.icon_group_active_blue);
                break;
            case 2:
                mProgressBar.setBackgroundResource(R.drawable.icon_group_active_green);
                break;
            case 3:
                mProgressBar.setBackgroundResource(R.drawable.icon_group_active_wx);
                break;
            default:
                break;
        }
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

}
