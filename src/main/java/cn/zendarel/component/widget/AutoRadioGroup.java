/*
 * Builds a horizontal segmented control out of RadioButtons. Styled attributes supply the stroke
 * width, corner radius, an underline-only flag, six colors, an item count and an optional string
 * array. When the array is given, init creates one equal-width button per string and checks the
 * first. Every RadioButton that passes through addView gets a checked/unchecked text color list
 * and a background picked by order of arrival: the first gets the left shape, the one whose
 * running count equals mSize gets the right shape, and the rest get the center shape. The shape
 * builders and both getSelector overloads read the color and size fields, so those fields must be
 * final before any child is added.
 */
package cn.zendarel.component.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class AutoRadioGroup extends RadioGroup {
    public AutoRadioGroup(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both constructors call init only after super returns, because the field initializers below
     * supply init's fallback values and they run between the super call and the constructor body.
     */
    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    //资源ID
    private int resid = 0;
    //子项的共长
    private int mSize = 0;
    /**
     * Stroke width and corner radius are in pixels; attribute dimensions are truncated to int when
     * read.
     */
    private int strokeWidth = 2;
    private int radius = 10;
    /**
     * When true, every shape is shifted so that only its bottom stroke lies inside the button,
     * giving an underline instead of an outlined segment.
     */
    private boolean radioStrokeBottom = false;
    private int checked_strokeColor = 0xFFF36222; //选中的外边线颜色
    private int checked_fullColor = 0xFFF36222; //选中的内部颜色
    private int checked_textColor = 0xFFFFFFFF; //选中的文字颜色
    private int uncheck_strokeColor = 0xFFF36222; //不选定的外边线颜色
    private int uncheck_fullColor = 0xFFFFFFFF; //不选定的内部颜色
    private int uncheck_textColor = 0xFFF36222; //不选定的文字颜色
    /**
     * Counts the RadioButtons added so far and is only ever incremented, so the left/center/right
     * choice depends on the order of addition, not on the child index.
     */
    private int mCount = 0;

    /**
     * Reads each attribute using the current field value as its default, then optionally fills the
     * group from the array resource.
     */
    public void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AutoRadioGroup);
        //边线宽度
        strokeWidth = (int) ta.getDimension(R.styleable.AutoRadioGroup_radioStrokeWidth, strokeWidth);
        //圆角半径
        radius = (int) ta.getDimension(R.styleable.AutoRadioGroup_radioRadius, radius);
        //是否只显示底部边线
        radioStrokeBottom = ta.getBoolean(R.styleable.AutoRadioGroup_radioStrokeBottom, radioStrokeBottom);
        //子项的共长
        mSize = ta.getInt(R.styleable.AutoRadioGroup_radioSize, mSize);
        //资源ID
        resid = ta.getResourceId(R.styleable.AutoRadioGroup_radioArray, resid);
        //选中的外边线颜色
        checked_strokeColor = ta.getColor(R.styleable.AutoRadioGroup_radioCheckedStrokeColor, checked_strokeColor);
        //选中的内部颜色
        checked_fullColor = ta.getColor(R.styleable.AutoRadioGroup_radioCheckedFullColor, checked_fullColor);
        //选中的文字颜色
        checked_textColor = ta.getColor(R.styleable.AutoRadioGroup_radioCheckedTextColor, checked_textColor);

        //不选定的外边线颜色
        uncheck_strokeColor = ta.getColor(R.styleable.AutoRadioGroup_radioUnCheckStrokeColor, uncheck_strokeColor);
        //不选定的内部颜色
        uncheck_fullColor = ta.getColor(R.styleable.AutoRadioGroup_radioUnCheckFullColor, uncheck_fullColor);
        //不选定的文字颜色
        uncheck_textColor = ta.getColor(R.styleable.AutoRadioGroup_radioUnCheckTextColor, uncheck_textColor);
        // Returns the TypedArray to the system pool; ta must not be read after this.
        ta.recycle();

        if (resid != 0) {
            // One LayoutParams instance is shared by all buttons. Width 0 with weight 1 splits the
            // row equally, so three strings give each button a third of the width.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            String[] strs = getResources().getStringArray(resid);
            if (strs == null || strs.length == 0) {
                return;
            }
            // mSize is set before any button is added so that addView can recognize the last one.
            // A radioSize of 0 means the array length, so four strings give mSize 4 and the fourth
            // button gets the right shape.
            setSize(mSize == 0 ? strs.length : mSize);
            for (String str : strs) {
                RadioButton view = new RadioButton(getContext());
                view.setLayoutParams(params);
                view.setText(str);
                // With the radio circle removed, the background shape and centered text are the
                // only state indicator.
                view.setButtonDrawable(null);
                view.setGravity(Gravity.CENTER);
                addView(view);
            }
            // mSize is positive here whenever radioSize was 0 or positive, so in that case the
            // first button starts checked.
            if (mSize > 0) {
                ((RadioButton) getChildAt(0)).setChecked(true);
            }
        }
    }

    /**
     * Sets the count that decides which added button is last and gets the right shape; it must be
     * set before that button is added, or the button gets the center shape.
     */
    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    /**
     * Every addView overload of ViewGroup ends in this one, so XML children and those created in
     * init are both styled here; other child types are added without styling or counting.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            mCount++;
            RadioButton button = (RadioButton) child;
            //初始化Choice 颜色
            button.setTextColor(getSelector(uncheck_textColor, checked_textColor));

            // Tested before the last-item case, so a single-item group with mSize 1 gets the left
            // shape, not the right one.
            if (mCount == 1) {
                // setBackground exists only from API 16; older devices get the same selector
                // through setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    child.setBackground(getSelector(getLeftDrawable(false), getLeftDrawable(true)));
                } else {
                    child.setBackgroundDrawable(getSelector(getLeftDrawable(false), getLeftDrawable(true)));
                }
            } else if (mCount == mSize) {
                if (Build.VERSION.SDK_INT >= 16) {
                    child.setBackground(getSelector(getRightDrawable(false), getRightDrawable(true)));
                } else {
                    child.setBackgroundDrawable(getSelector(getRightDrawable(false), getRightDrawable(true)));
                }

            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    child.setBackground(getSelector(getCenterDrawable(false), getCenterDrawable(true)));
                } else {
                    child.setBackgroundDrawable(getSelector(getCenterDrawable(false), getCenterDrawable(true)));
                }
            }
        }
    }

    /**
     * 左面的Drawble
     */
    public LayerDrawable getLeftDrawable(boolean ischoice) {
        GradientDrawable mDrawablebg = new GradientDrawable();
        // The gradient is wrapped in a one-layer LayerDrawable only so its bounds can be shifted
        // with setLayerInset.
        LayerDrawable mDrawable = new LayerDrawable(new Drawable[]{mDrawablebg});
        // Negative insets of twice the stroke width on the left, top and right push those strokes
        // beyond the bounds while the bottom stays flush; with strokeWidth 2 the shape extends 4
        // px on each of those sides.
        if(radioStrokeBottom) {
            //第一个参数是所应用的层，第二、第三个参数分别是left和top的偏移，第四、第五个分别是right和bottom的偏移
            mDrawable.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2, 0);
        }else{
            // A negative right inset of radius pushes the shape's right edge radius pixels past
            // the button, so the right rounded corners and right stroke lie beyond its bounds and
            // only the left end rounds off; radius 10 extends it 10 px.
            mDrawable.setLayerInset(0,0,0,-radius,0);
        }

        mDrawablebg.setShape(GradientDrawable.RECTANGLE);
        mDrawablebg.setCornerRadius(radius);
        if (ischoice) {
            // A dash width and gap of 0 give a solid stroke.
            mDrawablebg.setStroke(strokeWidth, checked_strokeColor, 0, 0);
            mDrawablebg.setColor(checked_fullColor);
        } else {
            mDrawablebg.setStroke(strokeWidth, uncheck_strokeColor, 0, 0);
            mDrawablebg.setColor(uncheck_fullColor);
        }

        return mDrawable;
    }

    /**
     * 中间的Drawble
     */
    public LayerDrawable getCenterDrawable(boolean ischoice) {
        GradientDrawable mDrawablebg = new GradientDrawable();
        LayerDrawable mDrawable = new LayerDrawable(new Drawable[]{mDrawablebg});
        if(radioStrokeBottom) {
            //第一个参数是所应用的层，第二、第三个参数分别是left和top的偏移，第四、第五个分别是right和bottom的偏移
            mDrawable.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2, 0);
        }else{
            // The shape is extended by radius on both sides and has no corner radius, so when
            // radius is at least the stroke width its side strokes fall beyond the button and only
            // the top and bottom edges remain inside.
            mDrawable.setLayerInset(0,-radius,0,-radius,0);
        }
        mDrawablebg.setShape(GradientDrawable.RECTANGLE);
        if (ischoice) {
            mDrawablebg.setStroke(strokeWidth, checked_strokeColor, 0, 0);
            mDrawablebg.setColor(checked_fullColor);
        } else {
            mDrawablebg.setStroke(strokeWidth, uncheck_strokeColor, 0, 0);
            mDrawablebg.setColor(uncheck_fullColor);
        }
        return mDrawable;
    }

    /**
     * 右面面的Drawble
     */
    public LayerDrawable getRightDrawable(boolean ischoice) {
        GradientDrawable mDrawablebg = new GradientDrawable();
        LayerDrawable mDrawable = new LayerDrawable(new Drawable[]{mDrawablebg});
        if(radioStrokeBottom) {
            //第一个参数是所应用的层，第二、第三个参数分别是left和top的偏移，第四、第五个分别是right和bottom的偏移
            mDrawable.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2, 0);
        }else{
            // Mirrors the left shape: the left edge is pushed radius pixels outward, so only the
            // right corners round off inside the button.
            mDrawable.setLayerInset(0,-radius,0,0,0);
        }
        mDrawablebg.setShape(GradientDrawable.RECTANGLE);
        mDrawablebg.setCornerRadius(radius);
        if (ischoice) {
            mDrawablebg.setStroke(strokeWidth, checked_strokeColor, 0, 0);
            mDrawablebg.setColor(checked_fullColor);
        } else {
            mDrawablebg.setStroke(strokeWidth, uncheck_strokeColor, 0, 0);
            mDrawablebg.setColor(uncheck_fullColor);
        }
        return mDrawable;
    }

    /**
     * A StateListDrawable uses the first entry whose states match, so the checked entry is added
     * first; the negated state_checked entry covers every unchecked state.
     */
    public StateListDrawable getSelector(Drawable uncheck, Drawable checked) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_checked}, checked);
        d.addState(new int[]{-android.R.attr.state_checked}, uncheck);
        return d;
    }

    public ColorStateList getSelector(int uncheck, int checked) {
        // States and colors are paired by position: index 0 matches state_checked to the checked
        // color, and index 1 matches the unchecked state to the other color.
        ColorStateList d = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}},
                new int[]{checked, uncheck});
        return d;
    }
}
