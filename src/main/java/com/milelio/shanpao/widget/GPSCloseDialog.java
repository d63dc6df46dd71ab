/*
 * Wraps a centred dialog that tells the user device location is off. It offers a cancel button and
 * a button that opens the system location settings. Both buttons close the dialog, and dismissal
 * drops the Dialog reference. Each instance therefore shows at most one dialog session, and a new
 * instance is needed to show it again.
 */
package com.milelio.shanpao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;

/**
 * 未打开手机GPS时提示的Dialog
 */
public class GPSCloseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Dialog mDialog;
    private Context mContext;

    public GPSCloseDialog(Context context) {
        this.mContext = context;
        mDialog = DialogUtils.getCenterDialog(context, R.layout.gps_closed_dialog);
        View cancel = mDialog.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(this);
        View confirm = mDialog.findViewById(R.id.layout_goopen);
        confirm.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    public void showGPSCloseDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (mContext == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_cancel:
                mDialog.dismiss();
                break;
            case R.id.layout_goopen:
                // Starts the settings screen before dismissing; the dismiss then nulls mDialog
                // through onDismiss.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mDialog = null;
    }

    /**
     * GPS打开dialog是否正在显示
     */
    public boolean isShowing() {
        // After any dismissal mDialog is null, so this reports false.
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }
}
