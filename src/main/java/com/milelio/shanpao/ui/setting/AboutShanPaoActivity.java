package com.milelio.shanpao.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;

/**
 * class ： 关于掌跑
 */

public class AboutShanPaoActivity extends SPBaseActivity implements View.OnClickListener {
    Context context;
    TextView tv_Version;
    private static String copyright_declaration = "https://wap.runapp.example/Public/copyright";//版权声明
    /**
     * Static initializers run once when the class loads, so this URL keeps whatever
     * getHtmlServerUrl returned at that moment.
     */
    private static String migu_privacy_policy = NetworkConfig.getHtmlServerUrl() + "html/appSystem/userPlan.html";//隐私声明
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about_shanpao);
        initView();
        initData();
    }

    protected void initView() {
        tv_Version = findViewById(R.id.about_shanpao_version);
        findViewById(R.id.know_shanpao).setOnClickListener(this);
        findViewById(R.id.copyright_declaration).setOnClickListener(this);
        findViewById(R.id.migu_user_service_protocol).setOnClickListener(this);
        findViewById(R.id.migu_privacy_policy).setOnClickListener(this);
    }

    protected void initData() {
        // The displayed text is the version name from AppUtils with a lowercase v in front.
        String version = "v" + AppUtils.getVersionName();
        tv_Version.setText(version);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know_shanpao:
                // Only this entry is gated. When showDialogIfIsVisitor returns true, the handler
                // returns before logging the two events or opening the page; the other three
                // entries open for any user.
                if (UnLoginUtils.showDialogIfIsVisitor(this)) {
                    return;
                }
                Analy.onEvent("set_about");
                Analy.onEvent("aboutus");
                // The bundle carries the screen title under the key "title", and it is sent along
                // with the URL from Urls.getAboutUrl.
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.about_shanpao));
                GoTo.toWebShareActivity(context, Urls.getAboutUrl(), bundle);
                break;
            case R.id.copyright_declaration:
                GoTo.toWebActivity(this, copyright_declaration, false, null);
                break;
            case R.id.migu_user_service_protocol:
                // The user-service and privacy entries differ only in the int they pass to
                // showMiguProtocol, 1 or 2.
                __MiguAuth.showMiguProtocol(this,1);
                break;
            case R.id.migu_privacy_policy:
                __MiguAuth.showMiguProtocol(this,2);
                break;
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // The title bar gets the default left action and the same about_shanpao string used for
        // the web page title.
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.about_shanpao));
    }
}
