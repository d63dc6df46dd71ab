/*
 * Shows a charity's logo and name, taken from a CharityRMBean passed in the intent, with a button
 * that leads on to CharityCertActivity and a back button that closes the screen. receiveIntentArgs
 * fills the fields that initData later reads, so the extra must be present and read first.
 */
package com.milelio.shanpao.ui.charity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.charity.bean.CharityRMBean;

public class CharityRMActivity extends CommonActivity implements View.OnClickListener {

    private ImageView mIcon;
    private TextView mName;

    private long item_id;
    private String item_logo;
    private String item_name;

    public static final String CHARITY_RM_DATA = "charity_rm_data";

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        if (getIntent().hasExtra(CHARITY_RM_DATA)) {
            CharityRMBean data = (CharityRMBean) getIntent().getSerializableExtra(CHARITY_RM_DATA);
            item_id = data.getItem_id();
            item_logo = data.getItem_logo();
            item_name = data.getItem_name();
        } else {
            // finish() only asks for the activity to close, so item_name and item_logo stay null
            // for any later use.
            finish();
        }
    }


    @Override
    protected Object getContentView() {
        return R.layout.charity_rm_activity;
    }

    @Override
    protected void initView() {
        mName = findViewById(R.id.tv_name);
        mIcon = findViewById(R.id.img_icon);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The name appears inside the charity_public_name format string rather than on its own.
        mName.setText(SportUtils.format(R.string.charity_public_name, item_name));
        DisplayUtil.display11(item_logo, mIcon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_go:
                // This screen stays on the back stack under CharityCertActivity, while the back
                // button removes it.
                startActivity(new Intent(this, CharityCertActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
