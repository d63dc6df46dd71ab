package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.NetworkConfig;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

public class AgreementAndStatementActivity extends SPBaseActivity implements View.OnClickListener {

    private static String user_agreement = NetworkConfig.getHtmlServerUrl() + "html/appSystem/registerAgreement.html";//用户协议
    private static String copyright_statement = "https://wap.runapp.example/Public/copyright";//版权声明
    /**
     * Built once at class load from getHtmlServerUrl, so later changes to that value do not reach
     * this field.
     */
    private static String privacy_statement = NetworkConfig.getHtmlServerUrl() + "html/appSystem/userPlan.html";//隐私声明
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_agreement_and_statement);
        initView();
    }

    protected void initView() {
        findViewById(R.id.rl_user_agreement).setOnClickListener(this);
        findViewById(R.id.rl_copyright_statement).setOnClickListener(this);
        findViewById(R.id.rl_privacy_statement).setOnClickListener(this);
    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_agreement:    // 用户协议
                __MiguAuth.showMiguProtocol(this,1);
                break;
            case R.id.rl_copyright_statement:   // 版权声明
                GoTo.toWebActivity(this, copyright_statement, false, null);
                break;
            case R.id.rl_privacy_statement:    // 隐私声明
                // Here privacy opens as a web page, whereas AboutShanPaoActivity shows its privacy
                // entry through showMiguProtocol with 2.
                GoTo.toWebActivity(this, privacy_statement, false, null);
                break;
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // The title bar uses the default left action and the agreement_with_the_statement string.
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.agreement_with_the_statement));
    }
}
