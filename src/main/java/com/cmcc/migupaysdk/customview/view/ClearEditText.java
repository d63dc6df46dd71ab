/*
 * Adds a clear button to a text field: the right compound drawable shows only while the field has
 * focus and holds text, and releasing a touch over it empties the field. The constructor registers
 * this view as its own focus and text listener, and the focused flag they share keeps text changes
 * from showing the icon while the field is unfocused.
 */
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import app.pay.ui.ResourceLookup;

public class ClearEditText extends EditText implements OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean focused;
    private Context context;

    /**
     * Only attribute-taking constructors exist, so the view is built from a layout or with an
     * AttributeSet.
     */
    public ClearEditText(Context context, AttributeSet attrs){
        this(context, attrs ,android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle){
        super(context ,attrs ,defStyle);
        this.context=context;
        setClearIcon();

        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    private void setClearIcon() {
        //获取EdiText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3）
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null){
            clearIcon = getResources().getDrawable(ResourceLookup.getDrawableId(context ,"union_pay_edit_delete"));
        }
        // setCompoundDrawables draws a drawable within its bounds, so they are set once here to
        // its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 - h图标到控件右边的间距 - 图标的宽度
     * 和 EditText的宽度 - 图标到控件右边的间距之间，且竖直方向在图标的高度范围内，我们就算点击了图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right drawable is null while the icon is hidden, so a tap in that area then
                // does nothing.
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int iconHeight = getCompoundDrawables()[2].getBounds().height();
                    int iconTop = (getHeight() - iconHeight) / 2;

                    // The icon lies between the width minus the total right padding and the width
                    // minus the plain right padding. Example: width 300, total right padding 60
                    // and right padding 10 give x from 241 to 289; height 100 with a 40 px icon
                    // gives iconTop 30 and y from 31 to 69.
                    boolean touchable = x > (getWidth() - getTotalPaddingRight()) && (x < ((getWidth() - getPaddingRight())));

                    boolean touchable2 = y > iconTop && y < iconTop + iconHeight;
                    if (touchable2 && touchable) {
                        this.setText("");
                    }
                }
                break;
        }
        // The event still reaches EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     * @param visible v
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three compound drawables are read back and kept, and only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 当输入框里面内容为空时，隐藏清除按钮；不为空时，显示清除按钮
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped while unfocused, so text set from code does not show the icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

}
