/*
 * Base screen for the QR pages. onCreate sets the shared QR layout, binds the protected view
 * fields in initView, then hands off to the subclass's initData, which relies on those fields
 * already being set. The back arrow closes the screen.
 */
package com.milelio.shanpao.ui.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.RoundImageView;

public abstract class QrCodeBaseActivity extends BaseActivity implements android.view.View.OnClickListener {

    protected ImageView back = null;
    protected ImageView oof_my_qr_code = null;
    protected RoundImageView avatar = null;
    protected TextView oof_user_id = null;
    protected TextView tip = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oof_my_qrcode_activity);
        // Must come before initData, because the view fields stay null until initView runs.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        avatar = (RoundImageView) findViewById(R.id.oof_qr_avatar);
        oof_my_qr_code = (ImageView) findViewById(R.id.oof_my_qr_code);
        oof_user_id = (TextView) findViewById(R.id.oof_user_id);
        tip = (TextView) findViewById(R.id.qr_tip);
    }

    /**
     * Left empty because the only listener, the one on the back arrow, is wired in initView.
     */
    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_res) {
            finish();
        }
    }
}
