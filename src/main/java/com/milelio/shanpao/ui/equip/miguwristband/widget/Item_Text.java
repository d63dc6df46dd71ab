/*
 * A compound row view that inflates R.layout.item_text into itself and keeps references to its
 * title, content and spacer child views. When it is built from XML, it reads attributes declared
 * under R.styleable.CommonTitle to preset the content text, the content text colour and the title
 * text. When it is built in code, it only inflates the layout. Getters and setters then let
 * callers read or change either text, or reach the child views directly.
 */
package com.milelio.shanpao.ui.equip.miguwristband.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class Item_Text extends RelativeLayout {
    TextView mCenterContent;
    TextView mLeftTxt;
    View space;

    public Item_Text(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public Item_Text(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_Text(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both branches inflate the layout and look up the same three views; only the branch with XML
     * attributes also applies styled attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            inflate(context, R.layout.item_text, this);
            mLeftTxt = (TextView) findViewById(R.id.tv_title);
            mCenterContent = (TextView) findViewById(R.id.tv_content);
            space = findViewById(R.id.space);
            // 读取定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            // getIndexCount and getIndex walk only the attributes actually set in the XML, so any
            // unset ones keep the layout's defaults.
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                // Cases compare against the attribute's position in the CommonTitle array;
                // positions 0, 1 and 4 are handled, and every other position is ignored.
                switch (attr) {
                    case 0:
                        //设置中间的内容
                        String titleCenter = typedArray.getString(attr);
                        // An empty or missing string leaves the layout's own text in place.
                        if (!TextUtils.isEmpty(titleCenter)) {
                            mCenterContent.setText(titleCenter);
                        }
                        break;
                    case 1:
                        //设置中间内容的字体颜色
                        mCenterContent.setTextColor(typedArray.getColorStateList(attr));
                        break;
                    case 4:
                        //设置左边的标题内容
                        String titleLeft = typedArray.getString(attr);
                        if (!TextUtils.isEmpty(titleLeft)) {
                            mLeftTxt.setText(titleLeft);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Releases the TypedArray once the loop is done; no reads may follow this call.
            typedArray.recycle();
        } else {
            inflate(context, R.layout.item_text, this);
            mLeftTxt = (TextView) findViewById(R.id.tv_title);
            mCenterContent = (TextView) findViewById(R.id.tv_content);
            space = findViewById(R.id.space);
        }
    }

    /**
     * Returns the view looked up by R.id.space, so callers can change it directly.
     */
    public View getSpace() {
        return space;
    }

    //提供给外部设置与获取相关View的方法
    public void setLeftText(String str) {
        mLeftTxt.setText(str);
    }

    /**
     * Reads the currently displayed text, including text that was set through a string resource
     * id.
     */
    public String getLeftText() {
        return mLeftTxt.getText().toString();
    }

    /**
     * The int overloads pass a string resource id to TextView.setText(int), which resolves it to
     * text.
     */
    public void setLeftText(int str) {
        mLeftTxt.setText(str);
    }

    public TextView getLeftTextView() {
        return mLeftTxt;
    }

    public void setContentText(String str) {
        mCenterContent.setText(str);
    }

    public String getContentText() {
        return mCenterContent.getText().toString();
    }

    public void setContentText(int str) {
        mCenterContent.setText(str);
    }

    public TextView getContentTextView() {
        return mCenterContent;
    }
}
