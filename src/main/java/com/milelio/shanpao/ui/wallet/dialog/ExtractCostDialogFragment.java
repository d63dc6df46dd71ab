/*
 * Bottom-anchored, full-width dialog that shows a money string and a confirm button. newInstance
 * stores the money string in the fragment's arguments, and onCreateView reads it back and wires
 * both the close icon and the confirm text to onClick. Close always dismisses. Confirm calls the
 * registered listener and then dismisses, but only when a listener has been set through
 * setOnShareClickListener.
 */
package com.milelio.shanpao.ui.wallet.dialog;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ExtractCostDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Storing the text in arguments lets the platform restore it when the fragment is recreated.
     */
    public static ExtractCostDialogFragment newInstance(String money) {
        ExtractCostDialogFragment shareDialogFragment = new ExtractCostDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is only non-null when the fragment was built through newInstance; a plain
        // constructor would crash here.
        String money = getArguments().getString("money");
        // 设置布局
        View view = inflater.inflate(R.layout.dialog_extract_cost, container, false);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText(money);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment later replaces this content with the view returned by onCreateView, so
        // that view is the one actually shown.
        Dialog dialog = new Dialog(getActivity(), R.style.ExtractDialogStyle);
        dialog.setContentView(R.layout.dialog_extract_cost);
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置window属性
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width at the bottom of the screen makes the dialog appear as a bottom sheet.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        //将属性设置给window
        window.setAttributes(wlp);
        // An empty BitmapDrawable leaves the window with no visible background, so only the
        // layout's own drawing shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sure:
                // Without a listener the confirm tap does nothing, not even dismiss.
                if (shareClickListener != null) {
                    shareClickListener.onClick();
                    dismiss();
                }
                break;
        }
    }

    /**
     * A plain field, so it is lost when the fragment is recreated and must be set again.
     */
    private OnShareClickListener shareClickListener;

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareClickListener {
        void onClick();
    }
}
