/*
 * Builds a full-window, cancelable share dialog around a horizontal RecyclerView backed by
 * NewShareAdapter, with a cancel label that dismisses it. The constructor first stretches the
 * window to the display size and then inflates and installs the content view.
 */
package com.milelio.shanpao.common.three.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;

public class NewShareDialog extends Dialog {

    public NewShareDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        windowFullScreen(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the layout's own root params, so the next line sets
        // MATCH_PARENT params by hand.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_new_share, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        NewShareAdapter adapter = new NewShareAdapter();

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_share);
        // Horizontal and not reversed, so cells run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);


        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            NewShareDialog.this.dismiss();
        });

        setContentView(contentView);
    }

    public void onPlatformClick() {
        ToastUtils.show("clicked");
    }

    /**
     * Sets the window's width and height to the default display's size, and returns unchanged if
     * the window manager or the window is null.
     */
    private void windowFullScreen(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return;
        Display d = wm.getDefaultDisplay();

        if (getWindow() == null)
            return;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }
}
