/*
 * Shows the scale's about screen. onCreate does not run its body directly: it hands a closure to
 * the permission aspect's around advice, and the advice proceeds into onCreateAroundBody. That
 * body reads the "ismigu" flag, inflates the layout and wires five items to onClick. onClick
 * finishes the screen, opens the personal info page, or opens one of three web pages. For the
 * three web items the flag picks between two URL sets. Every item except back also logs an
 * analytics event.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.statistics.statistics.Analy;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.ui.person.PersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ElectronicAboutActivity extends Activity implements View.OnClickListener {

    /**
     * Describes the onCreate execution join point for the aspect. It must be set before any
     * onCreate call, which the static block below ensures.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;

    static {
        // A static block runs once at class load, so the static part exists before the first
        // instance is created.
        initJoinPoints();
    }

    /**
     * Built once at class load from the configured hosts. The three H5 host URLs replace the HTML
     * server ones when isMigu is true.
     */
    public static final String measureUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/way.html";
    public static final String questionsUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/qa.html";
    public static final String statementUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/statement.html";
    public static final String miguMeasureUrl = NetworkConfig.getH5singleHost() + "/NewMeasuring";
    public static final String miguQuestionsUrl = NetworkConfig.getH5singleHost() + "/Usually";
    public static final String miguStatementUrl = NetworkConfig.getH5singleHost() + "/NewPrivacy";

    /**
     * Defaults to true, so a null intent or a missing extra selects the H5 host URLs.
     */
    boolean isMigu = true;

    private static void initJoinPoints() {
        Factory factory = new Factory("ElectronicAboutActivity.java", ElectronicAboutActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicAboutActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 28);
    }

    // Runs onCreate through the permission aspect's around advice.
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The join point records this activity as both caller and target, with the bundle as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order is fixed by the closure's run method, which reads index 0 as the activity,
            // 1 as the bundle and 2 as the join point.
            Object[] state = {this, savedInstanceState, joinPoint};
            // In AspectJ the around advice decides whether to proceed, so onCreateAroundBody runs
            // only if the advice proceeds through this closure.
            aspect.adviceOnActivityCreate(new ElectronicAboutActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The advice may throw a checked Throwable that onCreate cannot declare. rethrow
            // passes it on unchanged instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    void onCreateAroundBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // The superclass onCreate must come first, before any layout is set on the window.
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            isMigu = getIntent().getBooleanExtra("ismigu", true);
        }

        setContentView(R.layout.layout_electronic_about);

        // init must follow setContentView, because its findViewById calls search the layout
        // inflated just above.
        init();
    }

    private void init() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.itmenu_profile).setOnClickListener(this);
        findViewById(R.id.itmenu_measure).setOnClickListener(this);
        findViewById(R.id.itmenu_questions).setOnClickListener(this);
        findViewById(R.id.itmenu_statement).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.itmenu_profile:
                PersonalInfoActivity.launch(this);
                Analy.onEvent("Yh_more_setting_profile");
                break;
            case R.id.itmenu_measure:
                // Example: with isMigu true this opens the H5 host plus "/NewMeasuring"; with
                // false it opens the HTML server "way.html" page.
                VoiceUtils.toWebShareNoActivity(this, isMigu ? miguMeasureUrl : measureUrl);
                Analy.onEvent("Yh_more_setting_measurementmethods");
                break;
            case R.id.itmenu_questions:
                if (isMigu) {
                    VoiceUtils.toWebShareNoActivity(this, miguQuestionsUrl);
                } else {
                    VoiceUtils.toWebShareNoActivity(this, questionsUrl);
                }
                Analy.onEvent("Yh_more_setting_FAQ");
                break;
            case R.id.itmenu_statement:
                VoiceUtils.toWebShareNoActivity(this, isMigu ? miguStatementUrl : statementUrl);
                Analy.onEvent("Yh_more_setting_privacystatement");
                break;
            default:
                break;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred type is unchecked, so the original throwable is thrown as is.
        // The RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

}
