/*
 * Wraps a centered dialog built from a given layout in a chained builder. The setters return the
 * alert itself, show() displays it, and both buttons route through this object's onClick. onClick
 * dismisses the dialog before telling the OnClick callback which button was pressed. Static
 * getAlert methods keep one alert in soft references and hand it back while the context, layout
 * and callback match. A separate static helper builds a content-and-single-button dialog entirely
 * in code, without this class's fields.
 */
package cn.zendarel.component.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;

/**
 * 封装Dialog，使之易用.
 *
 */
public class AutoAlert implements View.OnClickListener {
    Button btn_ok, btn_cancel;
    View v_divide_line;
    TextView tv_title, tv_content;
    Dialog dialog;
    OnClick click;
    private Context context;
    private int layout_id;
    /**
     * Soft references to the callback and alert cached by getAlert. The garbage collector may
     * clear either one, and that makes the next getAlert build a fresh alert.
     */
    private static SoftReference<OnClick> s_click;
    private static SoftReference<AutoAlert> s_dialog;

    public static final int MODE_OK = 1;
    public static final int MODE_ALL = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_OK, MODE_ALL})
    public @interface Mode {}

    /**
     * 用指定的布局创建对话框。
     */
    public AutoAlert(Context context, int layout_id) {
        // The layout must contain btn_ok and btn_cancel, since listeners are set on them without a
        // null check. setMode also needs v_divide_line, and the text setters need tv_title and
        // tv_content.
        this.context = context;
        this.layout_id = layout_id;
        dialog = DialogUtils.getCenterDialog(context, layout_id);
        tv_title= (TextView) dialog.findViewById(R.id.tv_title);
        tv_content= (TextView) dialog.findViewById(R.id.tv_content);
        btn_ok= (Button) dialog.findViewById(R.id.btn_ok);
        btn_cancel= (Button) dialog.findViewById(R.id.btn_cancel);
        v_divide_line = dialog.findViewById(R.id.v_divide_line);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public AutoAlert setMode(@Mode int mode) {
        // Any value other than MODE_OK, not only MODE_ALL, shows the cancel button and its
        // divider.
        if (mode == MODE_OK) {
            btn_cancel.setVisibility(View.GONE);
            v_divide_line.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            v_divide_line.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AutoAlert setCanceledOnTouchOutside(boolean flag) {
        // Also applies setCancelable, so the flag governs both outside touches and the back key.
        dialog.setCanceledOnTouchOutside(flag);
        dialog.setCancelable(flag);
        return this;
    }

    public AutoAlert setTitle(@StringRes int resid) {
        tv_title.setText(resid);
        return this;
    }

    public AutoAlert setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public TextView getTitle() {
        return tv_title;
    }

    public AutoAlert setCancelText(@StringRes int resid) {
        btn_cancel.setText(resid);
        return this;
    }

    public AutoAlert setCancelText(String cancelText) {
        btn_cancel.setText(cancelText);
        return this;
    }

    public AutoAlert setCancelTextColor(int cancelTextColor) {
        btn_cancel.setTextColor(cancelTextColor);
        return this;
    }

    public AutoAlert setConfirmText(@StringRes int resid) {
        btn_ok.setText(resid);
        return this;
    }

    public AutoAlert setConfirmText(String confirmText) {
        btn_ok.setText(confirmText);
        return this;
    }

    public AutoAlert setContentText(@StringRes int resid) {
        tv_content.setText(resid);
        return this;
    }

    public AutoAlert setContentText(CharSequence contentText) {
        // Null or empty text hides the content view instead of leaving a blank line. The
        // resource-id overload above never changes visibility.
        if (!TextUtils.isEmpty(contentText)) {
            tv_content.setText(contentText);
            tv_content.setVisibility(View.VISIBLE);
        }
        else {
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    public TextView getContentView() {
        return tv_content;
    }
    public AutoAlert setContentTextGravity(int gravity) {
        tv_content.setGravity(gravity);
        return this;
    }

    /**
     * This is an unchecked cast: the caller's target type decides T, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    public <T> T findViewById(int id) {
        return (T) dialog.findViewById(id);
    }

    public AutoAlert setOnClick(OnClick click) {
        this.click = click;
        return this;
    }

    public Dialog getDialog(){
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the dialog closes on either button even when no callback is
        // set.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (click == null) {
            return;
        }
        // Views are matched against the two buttons, so any other view routed here is only
        // dismissed.
        if (view.equals(btn_ok)) {
            click.onConfirm();
        }
        else if (view.equals(btn_cancel)) {
            click.onCancel();
        }
    }

    public AutoAlert show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    /**
     * 单实例实现，并设定OnClickListener。
     */
    public static AutoAlert getAlert(Context context, OnClick click) {
        // Uses the default layout; the same reuse rules as the overload below apply.
        return getAlert(context, R.layout.shanpaogroup_dialog_ok_cancel_title,click);
    }
    /**
     * Reuses the cached alert only while it is still alive and was built for this same listener
     * instance, context and layout_id, all compared by reference or value. Any difference
     * builds a new alert.
     */
    public static AutoAlert getAlert(Context context, int layout_id, OnClick click) {
        AutoAlert cached = s_dialog == null ? null : s_dialog.get();
        if (cached == null
                || cached.context != context
                || cached.layout_id != layout_id
                || s_click == null
                || s_click.get() != click) {
            // A rebuild replaces both cached references, and the previous alert is not dismissed
            // here.
            s_click = new SoftReference<>(click);
            cached = new AutoAlert(context, layout_id);
            cached.setOnClick(click);
            s_dialog = new SoftReference<>(cached);
        }
        return cached;
    }

    /**
     * 创建一个内容+单个按钮的dialog
     */
    public static Dialog getContentAndSingleButtonDialog(@NonNull Activity context,
                                                         String content, String buttonText,
                                                         final DialogInterface.OnClickListener buttonOnClickListener){

        // Sizes: the content has 10dp padding at the sides and 20dp above and below, the divider
        // is 0.5dp tall and the button row is 45dp tall.
        int p10 = DimensionUtils.getPixelFromDp(10);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.shape_alertdialog_content);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //add the content textView
        TextView contentTv = new TextView(context);
        contentTv.setPadding(p10,p10*2,p10,p10*2);
        contentTv.setText(content);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        contentTv.setTextColor(context.getResources().getColor(R.color.text1));
        linearLayout.addView(contentTv);

        //add the divide line
        View line = new View(context);
        line.setBackgroundResource(R.color.line1);
        linearLayout.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(0.5f));

        //add the button textView
        TextView buttonTv = new TextView(context);
        buttonTv.setGravity(Gravity.CENTER);
        buttonTv.setText(buttonText);
        buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        buttonTv.setTextColor(context.getResources().getColor(R.color.primary1));
        linearLayout.addView(buttonTv, LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(45));


        final Dialog dialog = DialogUtils.getCenterDialog(context, linearLayout);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the listener receives the dialog and 0 as the button index, and
                // the dialog stays open unless that listener dismisses it. Without one, a tap just
                // dismisses.
                if (buttonOnClickListener!=null){
                    buttonOnClickListener.onClick(dialog,0);
                }else {
                    dialog.dismiss();
                }
            }
        });
        // Not cancelable, so the back key does not close it and only the button path can.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Callback for the two buttons of an alert, run after the dialog has been dismissed.
     */
    public interface OnClick {
        void onCancel();

        void onConfirm();
    }
}
