/*
 * Button whose background and text colour switch between three looks: pressed, disabled and
 * normal. Each look is a rounded rectangle with a 1 dp border. Either constructor first fills the
 * colour and radius fields, from its argument or from the UnionPayCircleButton styled attributes,
 * and then calls init. init builds a StateListDrawable for the background and a ColorStateList for
 * the text from those fields, so the look is fixed from the field values at the moment init runs.
 */
package com.cmcc.migupaysdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import app.pay.ui.DrawableUtils2;
import app.pay.ui.Logger2;
import app.pay.ui.ResourceLookup;

public class CircleButton extends Button {
    /**
     * State sets are matched in the order they are added, and the empty set matches any state, so
     * it must come last to act as the fallback.
     */
    private static int[] normalState = new int[] {}; // 默认状态
    /**
     * Pressed also requires enabled, so a pressed but disabled button falls through to the
     * disabled look.
     */
    private static int[] pressedState = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static int[] disabledState = new int[] {-android.R.attr.state_enabled};

    /**
     * Taken as 20 dp by the attribute constructor when no radius attribute is set; the colour
     * constructor replaces it with 5 dp.
     */
    private float cornerRadius = 20;

    private int backgroundColor = Color.BLUE; // 默认按钮的背景色
    private int pressedColor = 0xFFCFCFCF; // 按钮在按下状态的背景色
    private int notEnableColor = 0xFFCFCFCF;// 按钮在不可用状态的背景色

    private int strokeColor =  Color.BLUE;// 默认按钮的边框颜色
    private int pressedStrokeColor = 0xFFCFCFCF;// 按钮在按下状态时的边框颜色
    private int notEnableStrokeColor= 0xFFCFCFCF;// 按钮在不可用状态时的边框颜色

    private int textNormalColor = Color.WHITE; // 默认按钮上字符的颜色
    private int textPressedColor = Color.WHITE; // 按钮在按下状态的字符颜色
    private int textNotEnableColor = Integer.MAX_VALUE;// 按钮在不可用状态的字符颜色

    /**
     * Only the normal fill comes from the argument; pressed and disabled colours, strokes and text
     * colours keep the field defaults.
     */
    public CircleButton(Context context, int backgroundColor) {
        super(context);
        try {
            this.backgroundColor = backgroundColor;
        } catch (Resources.NotFoundException e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
        catch (Exception e)
        {
            Logger2.error(e.getLocalizedMessage(), e);
        }

        cornerRadius = DrawableUtils2.dpToPx(context, 5);
        init();
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.resolveStyleable(context, "UnionPayCircleButton"));

        backgroundColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_backGroundColor"), Color.GRAY);

        pressedColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_pressedColor"), Color.GRAY);
        notEnableColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_notEnableColor"), 0xFFCFCFCF);

        // Each stroke colour defaults to the fill colour of the same state, so the fill colours
        // must be read first. A button with no stroke attributes gets a border matching its fill.
        strokeColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_backGroundStrokeColor"), backgroundColor);

        pressedStrokeColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_pressedStrokeColor"), pressedColor);

        notEnableStrokeColor= a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_notEnableStrokeColor"), notEnableColor);

        textNormalColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_textNormalColor"), textNormalColor);
        textPressedColor = a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_textPressedColor"), textPressedColor);
        textNotEnableColor= a.getColor(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_textNotEnableColor"), textNotEnableColor);

        // The fallback is the field default of 20 passed through DrawableUtils2.dpToPx; a radius
        // attribute, read with getDimension, is used as given.
        cornerRadius = a.getDimension(ResourceLookup.resolveStyleableId(context, "UnionPayCircleButton_up_buttonRadius"), DrawableUtils2.dpToPx(context, cornerRadius));

        // Recycled only after every attribute is read; init afterwards works from the fields, not
        // the TypedArray.
        a.recycle();
        init();

    }

    private void init() {

        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        applyBackground();
        applyTextColors();
    }



    private void applyTextColors() {

        // Colours and states are parallel arrays: index 0 is pressed, 1 is disabled and 2 is the
        // fallback. A view that is enabled but not pressed matches neither of the first two sets
        // and takes textNormalColor.
        int[] colors = new int[] {textPressedColor, textNotEnableColor, textNormalColor};
        int[][] states = new int[][] {pressedState, disabledState, normalState};
        ColorStateList csl = new ColorStateList(states, colors);

        setTextColor(csl);
    }

    private void applyBackground() {
        // 增加背景选择器
        StateListDrawable listDrawable = new StateListDrawable();

        setAlpha((float) 0.99);

        // 按下状态
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(pressedColor);
        drawable.setStroke(DrawableUtils2.dpToPx(getContext(), 1), pressedStrokeColor);
        drawable.setCornerRadius(cornerRadius);
        // All three GradientDrawables share the radius and the 1 dp stroke width; only the fill
        // and stroke colours differ.
        listDrawable.addState(pressedState, drawable);

        // 不可用状态
        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setColor(notEnableColor);
        drawable3.setStroke(DrawableUtils2.dpToPx(getContext(), 1), notEnableStrokeColor);
        drawable3.setCornerRadius(cornerRadius);
        listDrawable.addState(disabledState, drawable3);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(backgroundColor);
        drawable1.setStroke(DrawableUtils2.dpToPx(getContext(), 1), strokeColor );
        drawable1.setCornerRadius(cornerRadius);
        // Added last, the empty set catches every state the two entries above missed, for example
        // enabled and not pressed.
        listDrawable.addState(normalState, drawable1);

        setBackgroundDrawable(listDrawable);
    }

}
