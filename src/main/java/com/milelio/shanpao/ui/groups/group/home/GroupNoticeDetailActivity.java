/*
 * Shows the full text of one group notice. onCreate reads the GroupNoticesResponse.ListBean passed
 * under the "bean" extra, sets the layout and writes the notice content into tv_content. The title
 * bar shows a back action and the notice-details string.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.os.Bundle;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

/**
 * 集团公告 详情
 */
public class GroupNoticeDetailActivity extends SPBaseActivity {
    private GroupNoticesResponse.ListBean bean;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry the notice under "bean". With no extras, or with another
        // type stored there, this line throws.
        bean = (GroupNoticesResponse.ListBean) getIntent().getExtras()
                .get("bean");
        // The layout must be set before initView, whose findViewById depends on it.
        setContentView(R.layout.company_notice_detail);
        initView();
    }

    private void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(bean.getContent());
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.notice_details))      ;
    }
}
