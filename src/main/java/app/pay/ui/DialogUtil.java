/*
 * Builds and shows two styled, non-cancellable dialogs from a caller's layout. One is a link
 * dialog whose first line colors a URL and opens it when tapped; the other is a confirm dialog
 * whose rows and cancel button are switched by flags. Both find views by resource name through
 * ResourceLookup, set the width to nine tenths of one screen side, show the dialog and return it.
 * Cancel closes the dialog, with or without an onCancel report. Confirm closes it and calls
 * onConfirm after a short delay.
 */
package app.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹窗封装类
 * 
 */
public final class DialogUtil {

    public Context context;
    public String title;
    public String message;
    public int mode;

    public DialogUtil(Context context, String title, int mode, String message) {
        this.context = context;
        this.mode = mode;
        this.title = title;
        this.message = message;
    }

    /**
     * The layout must contain common_content_one_tv, common_content_two_tv, common_cancel_tv and
     * common_confirm_tv. Only the confirm button uses listener; cancel just closes the dialog.
     */
    public static Dialog showLinkDialog(final Context context, int layoutId,
			final String url, String title, final DialogListener listener)
	{

		Dialog dialog = new Dialog(context, ResourceLookup.getStyleId(context, "myDialog"));

		dialog.setCancelable(false);

		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		dialog.setContentView(layout);

		TextView tv = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_one_tv"));
		// The text is a string-resource prefix, then the URL, a space and the title. indexOf below
		// colors the first place the URL text appears.
		String content = context.getString(ResourceLookup.getStringId(context,"union_pay_no_email_one")) + url + " " + title;
		
		int urlIndex = content.indexOf(url);
		int urlIndexEnd = urlIndex + url.length();
		
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// 网址的字体颜色设置为主题色
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(ResourceLookup.getColorId(context,"union_pay_color_main_theme"))), urlIndex,
				urlIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);
		// A tap anywhere on the line, not just on the colored URL, opens it through
		// LinkClickListener.
		tv.setOnClickListener(new LinkClickListener(url, context));

		TextView tv2 = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_two_tv"));
		tv2.setText(title);

		TextView btnCancel = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_cancel_tv"));
		TextView btnConfirm = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_confirm_tv"));
		
		btnCancel.setOnClickListener(new DialogDismissListener(dialog));
		btnConfirm.setOnClickListener(new SingleConfirmListener(dialog,  listener));
		
		//设置对话框样式
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		int dialogWidth;
		// Takes the height in landscape and the width in portrait. On a device whose long side
		// turns with the orientation, the dialog is therefore sized from the short side either
		// way.
		if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
			dialogWidth = screenHeight(context);
		} else {//竖屏
			dialogWidth = screenWidth(context);
		}
		// Divides before multiplying, so the remainder is dropped first: 1080 gives 972, and 1085
		// also gives 972.
		dialogWidth = dialogWidth/10*9;
		layoutParams.width = dialogWidth;
		dialogWindow.setAttributes(layoutParams);

		dialog.show();
		return dialog;

	}
    /**
     * 弹出确认对话框
     */
    public static Dialog showConfirmDialog(Context context, int layoutId, String title, String subtitle, String vip, boolean vis1, boolean vis2, boolean vis3, boolean vis4, boolean vis5, String leftText, final DialogListener listener)
    {
        // The five vis flags show or hide, in order, the title, the subtitle, the vip line, a row
        // whose text comes from the layout, and the cancel button together with its divider image.
        // leftText labels the confirm button. listener must be non-null, since both buttons call
        // it.
        final Dialog dialog = new Dialog(context, ResourceLookup.getStyleId(context,"myDialog"));
        dialog.setCancelable(false);

        final View layout = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(layout);

        TextView tv = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_one_tv"));
        tv.setText(title);
        if (vis1) {
			tv.setVisibility(View.VISIBLE);
		}else {
			tv.setVisibility(View.GONE);
		}

        TextView tv1 = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_two_tv"));
        tv1.setText(subtitle);
        if (vis2) {
			tv1.setVisibility(View.VISIBLE);
		}else {
			tv1.setVisibility(View.GONE);
		}

        TextView tv2 = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_mid_tv"));
        tv2.setText(vip);
        if (vis3) {
        	tv2.setVisibility(View.VISIBLE);
		}else {
			tv2.setVisibility(View.GONE);
		}

        TextView tv3 = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_content_free_tv"));
        if (vis4) {
			tv3.setVisibility(View.VISIBLE);
		}else {
			tv3.setVisibility(View.GONE);
		}

        TextView btnCancel = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_cancel_tv"));
        ImageView iv = (ImageView) layout.findViewById(ResourceLookup.getId(context, "common_dialog_line_iv"));
        TextView btnConfirm = (TextView) layout.findViewById(ResourceLookup.getId(context, "common_confirm_tv"));
        if (vis5) {
        	btnCancel.setVisibility(View.VISIBLE);
        	iv.setVisibility(View.VISIBLE);
		}else {
			btnCancel.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		}
        btnConfirm.setText(leftText);

        // Cancel reports onCancel and then closes; confirm closes and reports onConfirm 200 ms
        // later.
        btnCancel.setOnClickListener(new DialogCancelListener(listener, dialog));
        btnConfirm.setOnClickListener(new DialogConfirmListener(dialog, listener));

        //设置对话框样式
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        int dialogWidth;
        // Same width rule as the link dialog: nine tenths of the height in landscape or of the
        // width in portrait, with integer division done first.
        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
            dialogWidth = screenHeight(context);
        } else {//竖屏
            dialogWidth = screenWidth(context);
        }
        dialogWidth = dialogWidth/10*9;
        layoutParams.width = dialogWidth;
        dialogWindow.setAttributes(layoutParams);

        dialog.show();
        return dialog;

    }



    /**
     * context must be an Activity, since it is cast to reach the window manager; any other Context
     * throws ClassCastException here.
     */
    private static int screenWidth(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same Activity precondition as screenWidth. Returns the display's pixel height in its current
     * orientation.
     */
    private static int screenHeight(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }





    /**
     * 对话框按钮回调
     *
     */
    public interface DialogListener
    {
        /**
         * Called 200 ms after a confirm button has closed its dialog.
         */
        void onConfirm();

        /**
         * Called by the confirm dialog's cancel button before that dialog closes. The link
         * dialog's cancel button never calls it.
         */
        void onCancel();
    }

    /**
     * The same two answers, for dialogs that hand back a second kind of listener.
     */
    public interface DialogListener2 extends DialogListener
    {
    }
}
