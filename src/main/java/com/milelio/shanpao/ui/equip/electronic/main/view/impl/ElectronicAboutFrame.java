/*
 * Shows the same about layout as an embeddable LinearLayout. Back and profile clicks go to the
 * presenter, while measure, questions and statement clicks open web pages. The electronic type
 * given to the three-argument constructor picks the URL set: type 2 uses the H5 host paths, and
 * any other value uses the HTML server paths. The XML constructors pass type 0 and a null
 * presenter, so in that case back and profile clicks do nothing and the web items open the HTML
 * server URLs.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;

/**
 * name：ElectronicAboutFrame <br>
 * description： 推体脂秤页面关于 <br>
 */

public class ElectronicAboutFrame extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ElectronicPresenter mPresenter;
    /**
     * Fixed at class load. The H5 measure and statement paths here ("/Measuring", "/Privacy") are
     * not the ones ElectronicAboutActivity uses.
     */
    public static final String measureUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/way.html";
    public static final String questionsUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/qa.html";
    public static final String statementUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/statement.html";

    public static final String miguMeasureUrl = NetworkConfig.getH5singleHost() + "/Measuring";
    public static final String miguQuestionsUrl = NetworkConfig.getH5singleHost() + "/Usually";
    public static final String miguStatementUrl = NetworkConfig.getH5singleHost() + "/Privacy";

    /**
     * Only the value 2 selects the H5 URLs in onClick; every other value, including the XML
     * constructors' 0, selects the HTML server URLs.
     */
    private int mElectronicType;

    public ElectronicAboutFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views built from XML get no presenter, so onClick skips the presenter calls for them.
        init(context, 0, null);
    }

    public ElectronicAboutFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, 0, null);
    }

    public ElectronicAboutFrame(Context context, int electronicType, ElectronicPresenter presenter) {
        super(context);
        init(context, electronicType, presenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The null check covers frames built by the XML constructors, where back then has
                // no effect.
                if (mPresenter != null) {
                    mPresenter.finishCurrentPage();
                }
                break;
            case R.id.itmenu_profile:
                if (mPresenter != null) {
                    mPresenter.goPersonPage();
                }
                // Logged even when no presenter exists, so the event counts the click rather than
                // the navigation.
                Analy.onEvent("Yh_more_setting_profile");
                break;
            case R.id.itmenu_measure:
                // Example: type 2 opens the H5 host plus "/Measuring"; types 0 or 1 open the HTML
                // server "way.html" page. The two branches below follow the same rule.
                if(mElectronicType == 2){
                    VoiceUtils.toWebShareNoActivity(mContext, miguMeasureUrl);
                }else {
                    VoiceUtils.toWebShareNoActivity(mContext, measureUrl);
                }
                Analy.onEvent("Yh_more_setting_measurementmethods");
                break;
            case R.id.itmenu_questions:
                if(mElectronicType == 2){
                    VoiceUtils.toWebShareNoActivity(mContext, miguQuestionsUrl);
                }else {
                    VoiceUtils.toWebShareNoActivity(mContext, questionsUrl);
                }
                Analy.onEvent("Yh_more_setting_FAQ");
                break;
            case R.id.itmenu_statement:
                if(mElectronicType == 2){
                    VoiceUtils.toWebShareNoActivity(mContext, miguStatementUrl);
                }else {
                    VoiceUtils.toWebShareNoActivity(mContext, statementUrl);
                }
                Analy.onEvent("Yh_more_setting_privacystatement");
                break;
            default:
                break;
        }
    }

    /**
     * The fields are stored before the layout is inflated. Inflating with this as root adds the
     * layout as children of this frame, so the findViewById calls below search those children.
     */
    private void init(Context context, int electronicType, ElectronicPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        this.mElectronicType = electronicType;
        View.inflate(mContext, R.layout.layout_electronic_about, this);

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.itmenu_profile).setOnClickListener(this);
        findViewById(R.id.itmenu_measure).setOnClickListener(this);
        findViewById(R.id.itmenu_questions).setOnClickListener(this);
        findViewById(R.id.itmenu_statement).setOnClickListener(this);
    }

    /**
     * Both lifecycle overrides only delegate to the superclass; nothing here is tied to attachment
     * or detachment.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
