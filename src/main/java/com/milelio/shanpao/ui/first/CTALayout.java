/*
 * Shows a consent prompt with scrollable text, a checkbox and confirm and cancel buttons. Checking
 * the box stores the inverse as the prompt flag, so a checked box turns prompting off. Confirm
 * records consent through AppUtils and then reports true to the optional callback. Cancel reports
 * false and then kills the app's own process.
 */
package com.milelio.shanpao.ui.first;

import android.content.Context;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;

public class CTALayout extends RelativeLayout implements View.OnClickListener {

    private Callback<Boolean> mCallback;

    public CTALayout(Context context) {
        super(context);
        init(context);
    }

    public CTALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CTALayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this after super, so the layout is inflated into this view however
     * it is built.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_cta, this);
        TextView tipTv = findViewById(R.id.tv_cta_tip);
        tipTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        CheckBox noPromptCb = findViewById(R.id.cb_cta);
        noPromptCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //保存选中状态
            AppUtils.setCTAPrompt(!isChecked);
        });
        TextView sureTv = findViewById(R.id.tv_cta_sure);
        sureTv.setOnClickListener(this);
        TextView cancelTv = findViewById(R.id.tv_cta_cancel);
        cancelTv.setOnClickListener(this);
    }

    public void setCallback(@Nullable Callback<Boolean> callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cta_cancel:
                if (mCallback != null) {
                    mCallback.callback(false);
                }
                // The process is killed right after the callback returns, and even when no
                // callback is set, so the callback must finish its work synchronously.
                Process.killProcess(Process.myPid());
                break;
            case R.id.tv_cta_sure:
                // Consent is saved before the callback runs, so code inside the callback already
                // sees it.
                AppUtils.setCTAAuthentication(true);
                if (mCallback != null) {
                    mCallback.callback(true);
                }
                break;
        }
    }
}
