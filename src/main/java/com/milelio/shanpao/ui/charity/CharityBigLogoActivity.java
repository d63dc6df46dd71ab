/*
 * A full-screen viewer for a charity icon given by URL. onCreate finishes at once when the
 * icon_url extra is absent. Otherwise it inflates the layout, loads the image into the view, and
 * makes taps on either the back button or the root layout close the screen.
 */
package com.milelio.shanpao.ui.charity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;

public class CharityBigLogoActivity extends Activity implements View.OnClickListener {


    private ImageView mBG, mBack;
    private String mPicUrl;

    /**
     * Intent extra key that callers must set; without it the activity closes before any layout is
     * inflated.
     */
    public static String ICON_URL = "icon_url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra checks only that the key is present, so a key mapped to null still passes and
        // reaches display66.
        if (getIntent().hasExtra(ICON_URL)) {
            mPicUrl = getIntent().getStringExtra(ICON_URL);
            setContentView(R.layout.charity_big_logo);
            initView();
            initData();
            bindListener();
        } else {
            finish();
        }

    }

    private void initView() {

        mBG = (ImageView) findViewById(R.id.img_icon);
        mBack = (ImageView) findViewById(R.id.img_back);
    }


    private void initData() {
        DisplayUtil.display66(mPicUrl, mBG, R.drawable.faxian_icon_gongyi);
    }


    private void bindListener() {
        mBack.setOnClickListener(this);
        // onClick ignores which view was tapped, so tapping anywhere on the root layout closes the
        // screen just like back.
        findViewById(R.id.ll_root).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
