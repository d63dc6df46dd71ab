package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;

/**
 * Help page of the settings (GoTo.toHelpActivity): a short note and the way to the feedback form.
 */
public class HelpActivity extends SPBaseActivity {

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.help_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_help_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toFeedBackActivity(HelpActivity.this, 1);
            }
        });
    }
}
