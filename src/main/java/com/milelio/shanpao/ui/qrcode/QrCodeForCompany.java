/*
 * Shows a company's QR page in a web view. initData reads the circle id and the is_in_circle flag
 * from the launch intent, shows right_res only when the flag is 1, and loads the signed URL from
 * QCodeParse.makeCompanyQrCode. comuGroupPoint reports that URL as an analytics event once it
 * exists.
 */
package com.milelio.shanpao.ui.qrcode;

import android.view.View;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.milelio.shanpao.common.webview.BaseWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class QrCodeForCompany extends BaseWebViewActivity{

    private int circle_id = -1;
    private int is_in_circle  = -1;
    public static final String CIRCLE_ID = "circle_id";
    public static final String IS_IN_CIRCLE = "is_in_circle";

    @Override
    protected void initData() {

        // Each value stays -1 when the intent lacks its extra.
        if(getIntent()!=null)
        if (getIntent().hasExtra(CIRCLE_ID)) {
            circle_id = getIntent().getIntExtra(CIRCLE_ID, -1);
        }

        if(getIntent()!=null)
        if (getIntent().hasExtra(IS_IN_CIRCLE)) {
            is_in_circle = getIntent().getIntExtra(IS_IN_CIRCLE, -1);
        }

        // Any value other than exactly 1, including the -1 default, uses INVISIBLE, which keeps
        // the view's layout space.
        if (is_in_circle == 1) {
            right_res.setVisibility(View.VISIBLE);
        } else {
            right_res.setVisibility(View.INVISIBLE);
        }

        // A missing extra still puts circle_id -1 into the URL. mLoadUrl is null if
        // makeCompanyQrCode's encoding step threw, which comuGroupPoint checks.
        mLoadUrl = QCodeParse.makeCompanyQrCode(circle_id);
        mWebView.loadUrl(mLoadUrl);
    }

    @Override
    protected void comuGroupPoint() {
        if(mLoadUrl != null){
            Map<String,String> params = new HashMap<>();
            params.put("h5_url", String.valueOf(mLoadUrl));
            MiguMonitor.onEvent("5010037", params);
        }
    }
}
