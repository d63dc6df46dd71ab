/*
 * Web page for company help. The title is fixed to the company_help string instead of the page's
 * own title. initData stores the help URL in mLoadUrl and loads it into mWebView, which must
 * already exist by then.
 */
package com.milelio.shanpao.ui.groups.company.help;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.Urls;

public class CompanyUseHelpWebActivity extends BaseWebViewActivity {

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(getLeftAction(), SportUtils.toString(R.string.company_help));
    }

    @Override
    protected void initData() {
        mUseHtmlTitle = false;
        mTitle = SportUtils.toString(R.string.company_help);
        mLoadUrl = Urls.getCompanyHelp();
        mWebView.loadUrl(mLoadUrl);
    }
}
