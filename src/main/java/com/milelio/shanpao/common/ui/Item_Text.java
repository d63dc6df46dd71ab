/*
 * Collapsible text block. tv_content is capped at maxLines, and tv_more toggles it between that
 * cap and 200 lines. tv_more shows only when the text runs past the cap. isLimited records the
 * collapsed state. setText and setTextSize always return to that state and, if the block was
 * expanded, reset tv_more's label and arrow.
 */
package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;

public class Item_Text extends RelativeLayout implements View.OnClickListener {

    private TextView tv_content;
    private TextView tv_more;
    /**
     * A new value takes effect on the next setText, setTextSize or collapse tap; setMaxLines alone
     * does not reapply it.
     */
    private int maxLines = 4;
    private boolean isLimited = true;
    private Context context;

    public Item_Text(Context context) {
        super(context);
        init(context, null);
    }

    public Item_Text(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_Text(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View.inflate(context, R.layout.group_intro_text, this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_more = (TextView) findViewById(R.id.tv_more);
        // No click listener is set in the layout editor's preview.
        if (!isInEditMode())
            tv_more.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        if (!isLimited) {
            tv_more.setText(R.string.show_more);
            tv_more.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.fun_arraw_down), null, null, null);
        }
        isLimited = true;
        tv_content.setMaxLines(maxLines);
        tv_content.setText(text);
    }

    public void setTextColor(int color) {
        tv_content.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        if (!isLimited) {
            tv_more.setText(R.string.show_more);
            tv_more.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.fun_arraw_down), null, null, null);
        }
        isLimited = true;
        tv_content.setMaxLines(maxLines);
        tv_content.setTextSize(textSize);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked on every measure pass against the laid-out line count. tv_more therefore hides
        // when the text fits and shows again when a change of text or size makes it overflow.
        // INVISIBLE keeps its space in the layout.
        if (tv_content.getLineCount() > maxLines) {
            tv_more.setVisibility(View.VISIBLE);
        } else
            tv_more.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                if (isLimited) {
                    // 200 is the expanded limit; text longer than 200 lines stays cut off.
                    tv_content.setMaxLines(200);
                    tv_more.setText(R.string.show_less);
                    tv_more.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.fun_arraw_up), null, null, null);
                } else {
                    tv_content.setMaxLines(maxLines);
                    tv_more.setText(R.string.show_more);
                    tv_more.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.fun_arraw_down), null, null, null);
                }
                // Flipped after both branches, so the next tap takes the other branch.
                isLimited = !isLimited;
                break;
        }
    }
}
