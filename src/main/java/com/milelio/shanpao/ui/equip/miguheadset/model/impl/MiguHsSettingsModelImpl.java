/*
 * Implements the settings model: the three navigation calls pass their View straight to the view
 * controller, and updateBtDevInfo posts a sync request for a device type code and MAC address
 * while a pending dialog is shown. The network callbacks check the controller for null because
 * destroy clears both fields, so a response that arrives after destroy skips removing the dialog.
 * The navigation and update calls themselves assume destroy has not run yet.
 */
package com.milelio.shanpao.ui.equip.miguheadset.model.impl;

import android.content.Context;
import android.view.View;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.miguheadset.bean.SyncBtDevRequest;
import com.milelio.shanpao.ui.equip.miguheadset.model.MiguHsSettingsModel;
import com.milelio.shanpao.ui.equip.miguheadset.view.MiguHeadSetViewController;

public class MiguHsSettingsModelImpl implements MiguHsSettingsModel {
    private Context mContext;
    private MiguHeadSetViewController mViewController;

    public MiguHsSettingsModelImpl(Context context, MiguHeadSetViewController viewController) {
        mContext = context;
        mViewController = viewController;
    }

    @Override
    public void goHeartRateTestPage(View removeview) {
        mViewController.goHeartRateTestPage(removeview);
    }

    @Override
    public void goStepTestPage(View removeview) {
        mViewController.goStepTestPage(removeview);
    }

    @Override
    public void goProfilePage(View removeview) {
        mViewController.goProfilePage(removeview);
    }

    /**
     * Drops the context and controller references; after this, the navigation and update methods
     * throw a NullPointerException, so call it last.
     */
    public void destroy() {
        mContext = null;
        mViewController = null;
    }

    @Override
    public void updateBtDevInfo(final int third_type, final String mac_address) {
        // The dialog is shown before posting, and each of the three callback outcomes removes it,
        // so it closes on success, on failure or on an error code.
        mViewController.displayPendingDialog();
        SyncBtDevRequest bean = new SyncBtDevRequest(third_type, mac_address);
        Request.post(mContext, bean, new ResCallBack<GetLastWeightRecordResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (mViewController != null) mViewController.removePendingDialog();
            }

            @Override
            public void onSuccess(GetLastWeightRecordResponse getLastScaleBase, String responseString) {
                if (mViewController != null) mViewController.removePendingDialog();
            }

            @Override
            public void onErrCode(String errorCode, String responseString) {
                if (mViewController != null) mViewController.removePendingDialog();
            }
        });

    }


}
