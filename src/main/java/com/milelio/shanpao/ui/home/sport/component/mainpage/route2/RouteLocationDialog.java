/*
 * Wraps a centered dialog that asks the user to turn on location; tapping its action opens the
 * system location settings and closes the dialog. Each instance shows only once, because dismissal
 * drops the dialog, so showGPSCloseDialog then does nothing and a new instance is needed.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;

public class RouteLocationDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Context mContext;
    private Dialog mDialog;

    public RouteLocationDialog(Context context) {
        this.mContext = context;
        mDialog = DialogUtils.getCenterDialog(context, R.layout.route_lacation_dialog);
        TextView tv_route_location = (TextView)mDialog.findViewById(R.id.tv_route_location);
        tv_route_location.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    public void showGPSCloseDialog() {
        if(mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        if (mContext == null) return;

        if (v.getId() == R.id.tv_route_location) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
            // Dismissing here also runs onDismiss, which clears mDialog.
            mDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mDialog = null;
    }
}
