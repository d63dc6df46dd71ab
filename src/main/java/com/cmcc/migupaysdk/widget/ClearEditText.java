/*
 * Single-line text field with three optional decorations: a clear icon on the right, a user icon
 * on the left and a 1 dp underline. The clear icon shows only while the field has focus and holds
 * text, and the user icon is tinted by focus. Both constructor paths set the same padding and
 * colours and end in initIcons, which prepares the drawables and registers the view as its own
 * focus and text listener. Focus and text changes both go through setIconVisible, which rebuilds
 * the compound drawables from the stored hasFocus flag. A touch released over the right drawable
 * empties the text.
 */
package com.cmcc.migupaysdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.pay.ui.DrawableUtils2;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;

/**
 * This EditText has
 * <ul>
 * <li>Clear text when clear button on the right being clicked.
 * <li>An underline drawn in the underline color when it has focus
 */
public class ClearEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Shown in compound slot 2. onTouchEvent checks that slot, not this field, to decide whether a
     * tap clears the text.
     */
    private Drawable clearDrawable;
    private Drawable userIconFocused;
    private Drawable userIconNormal;
    /**
     * Only the attribute constructor can make this true. While false, both user icons stay null
     * and no left drawable is shown.
     */
    private boolean showUserIcon = false;

    private Context context;
    /**
     * Mirrors the last focus callback. setIconVisible reads it to pick the left icon, while onDraw
     * asks isFocused directly.
     */
    private boolean hasFocus = false;
    private boolean showUnderline = true;

    private int underlineColor;

    /**
     * Builds the field without XML attributes: showUserIcon stays false and showUnderline true, so
     * only the underline colour comes from the caller.
     */
    public ClearEditText(Context context, int underlineColor) {
        super(context);
        this.context = context;
        setBackgroundDrawable(null);
        setSingleLine();
        setPadding(DrawableUtils2.dpToPx(this.context, 10), DrawableUtils2.dpToPx(this.context, 6),
            DrawableUtils2.dpToPx(this.context, 12), DrawableUtils2.dpToPx(this.context, 6));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF000000);
        setHintTextColor(0xFFA4A4A4);
        try {

            this.underlineColor = underlineColor;
        } catch (Resources.NotFoundException e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
        catch (Exception e)
        {
            Logger2.error(e.getLocalizedMessage(), e);
        }

        initIcons();

        // 通过反射设置光标样式
        try
        {
            // Sets the cursor drawable through the private TextView field by reflection. Any
            // exception is swallowed, and the platform cursor then stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, ResourceLookup.getDrawableId(this.context, "sso_shape_cursor"));

        }
        catch (Exception e)
        {

        }
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.resolveStyleable(context, "UnionPayClearEditText"));

        // Defaults when the attributes are absent: grey underline, no user icon, underline shown.
        underlineColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayClearEditText_up_underlineColor"), Color.GRAY);
        showUserIcon = a.getBoolean(ResourceLookup.resolveStyleableId(context, "UnionPayClearEditText_up_show_userIcon"), false);
        showUnderline = a.getBoolean(ResourceLookup.resolveStyleableId(context, "UnionPayClearEditText_up_show_underline"), true);

        a.recycle();

        this.context = context;
        setBackgroundDrawable(null);
        setSingleLine();
        setPadding(DrawableUtils2.dpToPx(this.context, 10), DrawableUtils2.dpToPx(this.context, 6),
            DrawableUtils2.dpToPx(this.context, 12), DrawableUtils2.dpToPx(this.context, 6));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF000000);
        setHintTextColor(0xFFA4A4A4);

        initIcons();

    }


    private static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);

        return wrappedDrawable;
    }

    private void initIcons() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = DrawableUtils2.loadAssetDrawable(context,"clear_edt");
        }

        if(showUserIcon)
        {
            // 获取用户名头像即前安的图片
            if (userIconNormal == null)
                userIconNormal = DrawableUtils2.loadAssetDrawable(context,"usericon_nomal");

            if (userIconFocused == null)
                userIconFocused = DrawableUtils2.loadAssetDrawable(context,"usericon_nomal");


            // The focused icon is tinted with underlineColor and the normal one grey. Both
            // constructors therefore set underlineColor before calling initIcons.
            if (userIconFocused != null && userIconNormal != null) {

                userIconFocused = tintDrawable(userIconFocused, ColorStateList.valueOf(underlineColor));
                userIconNormal = tintDrawable(userIconNormal, ColorStateList.valueOf(0xFFA4A4A4));

                // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
                // variant, draws each drawable at its own bounds; every icon here is 20 dp square.
                userIconNormal.setBounds(0, 0, DrawableUtils2.dpToPx(context, 20),
                        DrawableUtils2.dpToPx(context, 20));
                userIconFocused.setBounds(0, 0, DrawableUtils2.dpToPx(context, 20),
                        DrawableUtils2.dpToPx(context, 20));
            }

        }


        clearDrawable.setBounds(0, 0, DrawableUtils2.dpToPx(context, 20),
                DrawableUtils2.dpToPx(context, 20));

        setOnFocusChangeListener(this);
        // Starts with the clear icon hidden. The left icon follows hasFocus, which is still false
        // here.
        setIconVisible(false);
        addTextChangedListener(this);

    }

    /**
     * 设置清除图标的显示与隐藏
     */
    private void setIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        Drawable left = hasFocus ? userIconFocused : userIconNormal;
        setCompoundDrawables(left, null, right, null);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置图标的显示和隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored before setIconVisible runs, because that method reads the flag to choose the left
        // icon.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus, the clear icon appears only if text is already present; losing
            // focus always hides it.
            setIconVisible(getText().length() > 0);
        } else {
            setIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    /**
     * 当输入框的文本内容发生变化的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Text changes while unfocused, such as a setText call from code, leave the clear icon
        // hidden.
        if (hasFocus) {
            setIconVisible(s.length() > 0);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {}


    /**
     * 扩展DrawableRight的触摸事件的事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked, and super.onTouchEvent still runs afterwards, so normal
        // cursor and focus handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            //如果我们的右边DrawableRight存在则需要判断其范围
            boolean touchable = drawable != null
                    && event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // Emptying the text fires onTextChanged, which hides the clear icon again while
                // focused.
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Draws an underline, in the underline color when focused
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if(!showUnderline)
        {
            super.onDraw(canvas);
            return ;
        }

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setStrokeWidth(DrawableUtils2.dpToPx(context, 1));
        // Grey unless the view is focused, in which case the line takes underlineColor.
        p.setColor((isFocusable() && isFocused()) ? underlineColor : 0xFFE6E6E6);
        // The scroll offsets keep the line on the visible bottom edge when the content scrolls, 1
        // dp above it. It is drawn before super.onDraw so the text paints on top.
        canvas.drawLine(getScrollX(),
                getHeight() + getScrollY() - DrawableUtils2.dpToPx(context, 1),
                getWidth() + getScrollX(),
                getHeight() + getScrollY() - DrawableUtils2.dpToPx(context, 1),
                p
        );

        super.onDraw(canvas);
    }
}
