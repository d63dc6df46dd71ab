/*
 * A compound title bar that inflates item_active_all_content_title into itself and keeps its two
 * TextViews for callers to fill. When created from XML, it applies the CommonTitle attributes:
 * title_center sets the text and colour of the count view, and title_right sets the degree view's
 * text and makes it visible. Callers reach both views through the getters to change them at
 * runtime.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 跑团活跃内容标题栏
 *
 */

public class ActiveDegreeTitle extends RelativeLayout {

    private TextView mTvActiveCount;
    private TextView mTvActiveDegree;

    public ActiveDegreeTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ActiveDegreeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActiveDegreeTitle(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both branches inflate first and then look up the views, so the getters return the same views
     * whether or not attributes were supplied.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            inflate(context, R.layout.item_active_all_content_title, this);
            mTvActiveCount = (TextView) findViewById(R.id.tv_active_count);
            mTvActiveDegree = (TextView)findViewById(R.id.tv_active_degree);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            // getIndexCount covers only the attributes actually set in XML, so any attribute left
            // out keeps the text and colour from the layout file.
            int count = a.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int attrId = a.getIndex(i);
                switch (attrId) {
                    case R.styleable.CommonTitle_title_center:
                        String titleLeft = a.getString(attrId);
                        // An empty or missing string keeps the layout's own text rather than
                        // blanking the view.
                        if (!TextUtils.isEmpty(titleLeft)) {
                            mTvActiveCount.setText(titleLeft);
                        }
                        break;
                    case R.styleable.CommonTitle_title_center_color:
                        ColorStateList colorStateList = a.getColorStateList(attrId);
                        mTvActiveCount.setTextColor(colorStateList);
                        break;

                    case R.styleable.CommonTitle_title_right:
                        String titleRight = a.getString(attrId);
                        if (!TextUtils.isEmpty(titleRight)) {
                            // The degree view becomes visible only when title_right is non-empty;
                            // otherwise it keeps the visibility set in the layout.
                            mTvActiveDegree.setVisibility(VISIBLE);
                            mTvActiveDegree.setText(titleRight);
                        }
                        break;
                }
            }
            // The TypedArray must not be read after recycle, so every attribute is applied inside
            // the loop above.
            a.recycle();
        } else {
            inflate(context, R.layout.item_active_all_content_title, this);
            mTvActiveCount = (TextView) findViewById(R.id.tv_active_count);
            mTvActiveDegree = (TextView)findViewById(R.id.tv_active_degree);
        }
    }

    /**
     * Gives callers the view filled from title_right, so they can set its value or visibility at
     * runtime.
     */
    public TextView getActiveDegreeView() {
        return mTvActiveDegree;
    }

    public TextView getActiveCountView() {
        return mTvActiveCount;
    }
}
