/*
 * Draws a section heading row for the group and company home pages: a left title, an optional
 * second text, a right text and a right "more" link. When the view comes from XML, the initial
 * title, its color and the right-hand texts are read from the CommonTitle attributes. Callers then
 * change the texts through the setters, or reach the child views directly through the getters, and
 * attach a click handler to the "more" link.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class Group_Item_Label extends RelativeLayout {

    private TextView tv_tip_intro;//名称
    private TextView tv_tip_other;//职务等
    private TextView tv_tip_right;//右边部分(与详情栏对齐)--公告/活动的开始结束(跑步不显示)/跑队等级一行显示/排行榜时间

    private TextView tv_tip_right_more;//更多
    private TextView tv_center_right;
    private View line;

    public Group_Item_Label(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public Group_Item_Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Group_Item_Label(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Child views are inflated only when attributes exist, so a label built in code with the
        // one-argument constructor has every child field null and its getters return null.
        if (attrs != null) {

            inflate(context, R.layout.group_home_content_label, this);
            tv_tip_intro = (TextView) findViewById(R.id.tv_tip_intro);
            tv_tip_other = (TextView) findViewById(R.id.tv_tip_other);

            tv_tip_right = (TextView) findViewById(R.id.tv_tip_right);
            tv_tip_right_more = (TextView) findViewById(R.id.tv_tip_right_more);
            tv_center_right = (TextView) findViewById(R.id.tv_center_right);


            // Reuses the CommonTitle styleable; only the attribute positions handled below have an
            // effect, and any other attribute set in XML is ignored.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            int indexCount = ta.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = ta.getIndex(i);
                // Cases are positions within the CommonTitle array, not resource ids: 0 is the
                // left text, 1 its color, 2 the "more" text and 9 the right text.
                switch (index) {
                    case 0:
                        // left title text
                        String titleCenter = ta.getString(index);
                        if (!TextUtils.isEmpty(titleCenter)) {
                            tv_tip_intro.setText(titleCenter);
                        }
                        break;
                    case 1:
                        // left title color
                        ColorStateList csl = ta.getColorStateList(index);
                        tv_tip_intro.setTextColor(csl);
                        break;


                    case 9:
                        // right text
                        String titleRight = ta.getString(index);
                        if (!TextUtils.isEmpty(titleRight)) {
                            // The right text is made visible only when the attribute is non-empty;
                            // otherwise it keeps the visibility the layout gives it.
                            tv_tip_right.setVisibility(VISIBLE);
                            tv_tip_right.setText(titleRight);
                        }
                        break;
                    case 2:
                        // right "more" text
                        String titleRightMore = ta.getString(index);
                        if (!TextUtils.isEmpty(titleRightMore)) {
                            tv_tip_right_more.setVisibility(VISIBLE);
                            tv_tip_right_more.setText(titleRightMore);
                        }
                        break;
                }
            }

            // Returns the TypedArray to the framework once every attribute has been read; it must
            // not be used after this.
            ta.recycle();
        }
    }

    /**
     * Only the "more" text gets the listener, so a tap elsewhere on the row does not trigger it.
     */
    public void setOnClickListenerRight(OnClickListener lis) {
        tv_tip_right_more.setOnClickListener(lis);
    }

    public TextView getCenterRightView() {
        return tv_center_right;
    }

    public TextView getRightView() {
        return tv_tip_right;
    }

    public TextView getRightMoreView() {
        return tv_tip_right_more;
    }

    public TextView getLeftView() {
        return tv_tip_intro;
    }

    public TextView getOtherView() {
        return tv_tip_other;
    }

    public View getLineView() {
        return line;
    }

    /**
     * The int overloads take string resource ids, and the String overloads take literal text.
     */
    public void setOtherText(int resid) {
        tv_tip_other.setText(resid);
    }

    public void setLeftText(int resid) {
        tv_tip_intro.setText(resid);
    }

    public void setRightText(String text) {
        tv_tip_right.setText(text);
    }

    public void setRightText(int resid) {
        tv_tip_right.setText(resid);
    }

    public void setRightMoreText(String text) {
        tv_tip_right_more.setText(text);
    }

    public void setRightMoreText(int resid) {
        tv_tip_right_more.setText(resid);
    }

}
