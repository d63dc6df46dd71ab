/*
 * Shows a centered confirm dialog built from the dialog_center layout, with a title, a message
 * area, and left and right buttons split by divider lines. initViews runs in the constructor, so
 * setters can be chained on a new instance before show. The default message view is a TextView;
 * setMessageCharSequence and setMessageGravity affect the display only while the message view is
 * still a TextView. In onCreate the layout becomes the content and every ancestor's background is
 * cleared, leaving only the rounded content shape visible. Button taps go to an optional listener
 * whose return value decides whether the dialog closes.
 */
package cn.zendarel.component.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

/**
 * 居中Dialog
 */

public class CenterDialog extends AlertDialog implements View.OnClickListener {

    private LinearLayout rootLayout;
    private FrameLayout messageLayout;
    private View mContentView;
    private TextView leftTv, rightTv;
    private TextView titleTv;
    private View lineH, lineV;
    private View messageView;
    /**
     * initViews reads these defaults; they are already set when the constructor body runs, because
     * field initializers run right after super.
     */
    private int bgColor = DisplayUtils.getColor(R.color.skin_content_foreground);
    private String title = FormatUtils.toString(R.string.tip);
    private CharSequence message;
    private String leftText = FormatUtils.toString(R.string.cancel);
    private String rightText = FormatUtils.toString(R.string.sure);
    private OnButtonClickListener onButtonClickListener;

    /**
     * cancelable controls both the back key and touches outside the dialog.
     */
    public CenterDialog(Context context, boolean cancelable) {
        super(context);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        initViews();
    }

    private void initViews() {
        // dialog view
        rootLayout = (LinearLayout) View.inflate(getContext(), R.layout.dialog_center, null);
        // layout_content holds the visible parts; rootLayout around it is what becomes the dialog
        // content.
        mContentView = rootLayout.findViewById(R.id.layout_content);
        titleTv = (TextView) mContentView.findViewById(R.id.tv_title);
        messageLayout = (FrameLayout) mContentView.findViewById(R.id.layout_message);
        leftTv = (TextView) mContentView.findViewById(R.id.tv_left);
        rightTv = (TextView) mContentView.findViewById(R.id.tv_right);
        lineH = mContentView.findViewById(R.id.line_h);
        lineV = mContentView.findViewById(R.id.line_v);

        // A rounded 10 dp background with no stroke in bgColor; setBgColor rebuilds the same shape
        // with a new color.
        mContentView.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(bgColor).setCorner(DimensionUtils.getPixelFromDp(10.0f)).setStrokeWidth(0)));
        titleTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        leftTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        rightTv.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
        lineH.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_divider));
        lineV.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_divider));

        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        textView.setGravity(Gravity.CENTER);
        int padding = DimensionUtils.getPixelFromDp(15f);
        textView.setPadding(padding, padding, padding, DimensionUtils.getPixelFromDp(20f));
        // message is still null at this point, so the text starts empty until a message is set.
        textView.setText(message);
        messageView = textView;

        messageLayout.addView(messageView);

        leftTv.setText(leftText);
        rightTv.setText(rightText);
        titleTv.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, after AlertDialog's own onCreate has run, so rootLayout becomes the displayed
        // content.
        setContentView(rootLayout);

        // 去掉背景颜色
        ViewParent child = rootLayout.getParent();
        // Walks up from the content's parent through every ancestor and makes each one
        // transparent, so no rectangle shows behind the rounded shape.
        while (child != null) {
            ((ViewGroup) child).setBackgroundColor(Color.TRANSPARENT);
            child = child.getParent();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftTv) {
            // With no listener, the dialog always closes; otherwise it closes only when the
            // listener returns true, so returning false keeps it open.
            if (onButtonClickListener == null || onButtonClickListener.onButtonClick(this, OnButtonClickListener.BUTTON_LEFT)) {
                dismiss();
            }
        } else if (v == rightTv) {
            if (onButtonClickListener == null || onButtonClickListener.onButtonClick(this, OnButtonClickListener.BUTTON_RIGHT)) {
                dismiss();
            }
        }
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public CenterDialog setBgColor(int bgColor) {
        this.bgColor = bgColor;
        mContentView.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(bgColor).setCorner(DimensionUtils.getPixelFromDp(10.0f)).setStrokeWidth(0)));
        return this;
    }

    public CenterDialog hideTitle() {
        if (titleTv != null) titleTv.setVisibility(View.GONE);
        return this;
    }

    public CenterDialog showTitle() {
        if (titleTv != null) titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public CenterDialog setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Replaces whatever is in the message area; if the new view is not a TextView, later
     * setMessage calls only store the text and setMessageGravity does nothing.
     */
    public CenterDialog setMessageView(View messageView) {
        this.messageView = messageView;
        messageLayout.removeAllViews();
        messageLayout.addView(messageView);
        return this;
    }

    public CenterDialog setMessageCharSequence(CharSequence message) {
        // The text is stored even when it cannot be shown, but nothing applies it again if a
        // TextView is set later through setMessageView.
        this.message = message;
        if (messageView instanceof TextView) {
            ((TextView) messageView).setText(message);
        }
        return this;
    }

    public CenterDialog setMessage(String message) {
        setMessageCharSequence(message);
        return this;
    }

    public CenterDialog setMessageGravity(int gravity) {
        if (messageView instanceof TextView) {
            ((TextView) messageView).setGravity(gravity);
        }
        return this;
    }

    /**
     * The vertical line is hidden along with the left button, so no divider is left beside the
     * lone right button.
     */
    public CenterDialog hideLeftButton() {
        leftTv.setVisibility(View.GONE);
        lineV.setVisibility(View.GONE);
        return this;
    }

    public CenterDialog showLeftButton() {
        leftTv.setVisibility(View.VISIBLE);
        lineV.setVisibility(View.VISIBLE);
        return this;
    }

    public TextView getLeftButton() {
        return leftTv;
    }

    public TextView getRightButton() {
        return rightTv;
    }

    public CenterDialog setLeftText(String leftText) {
        this.leftText = leftText;
        if (leftTv != null) leftTv.setText(leftText);
        return this;
    }

    public CenterDialog setRightText(String rightText) {
        this.rightText = rightText;
        if (rightTv != null) rightTv.setText(rightText);
        return this;
    }

    public CenterDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    /**
     * onButtonClick returns whether the dialog should dismiss; button is BUTTON_LEFT (1) or
     * BUTTON_RIGHT (2), and these interface fields are implicitly public static final.
     */
    public interface OnButtonClickListener {
        final int BUTTON_LEFT = 1;
        final int BUTTON_RIGHT = 2;

        boolean onButtonClick(CenterDialog dialog, int button);
    }
}
