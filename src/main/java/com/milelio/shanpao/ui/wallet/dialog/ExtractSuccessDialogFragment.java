/*
 * Centred, full-width dialog that shows a caller-supplied message with a detail button and a
 * confirm button. newInstance keeps the message in a field rather than in arguments, and
 * onCreateView puts it into the content text and wires both buttons to onClick. Each button calls
 * its matching listener method and then dismisses, but only when a listener has been set through
 * setOnShareClickListener; the window has no title and can be cancelled by touching outside.
 */
package com.milelio.shanpao.ui.wallet.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milelio.shanpao.R;

@SuppressLint("ValidFragment")
public class ExtractSuccessDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The message lives only in mContent, so after the fragment is recreated it is null and the
     * text shows empty.
     */
    public static ExtractSuccessDialogFragment newInstance(String content) {
        ExtractSuccessDialogFragment shareDialogFragment = new ExtractSuccessDialogFragment();
        shareDialogFragment.setContent(content);
        return shareDialogFragment;
    }

    private String mContent;

    public void setContent(String content) {
        mContent = content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置布局
        View view = inflater.inflate(R.layout.dialog_extract_sucess, container, false);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        tvDetail.setOnClickListener(this);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_content);
        // A null mContent leaves the text view empty rather than throwing.
        tvContent.setText(mContent);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ExtractDialogStyle);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_extract_sucess);
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置window属性
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is set to match the parent and height to wrap the content, so the dialog is
        // centred and spans the screen horizontally.
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给window
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // Both buttons dismiss only when a listener exists; without one, taps have no
                // effect.
                if (shareClickListener != null) {
                    shareClickListener.onDetail();
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (shareClickListener != null) {
                    shareClickListener.onKnow();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Not saved with the fragment, so it is null after recreation until it is set again.
     */
    private OnShareClickListener shareClickListener;

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareClickListener {
        void onDetail();

        void onKnow();
    }
}
