/*
 * Shows a company group's settings screen and handles leaving the group. onCreate reads the circle
 * ID, membership flag, logo URL and name from the intent. initView then builds the layout, shows
 * the ID and name, and fetches the group brief, whose success callback fills in the introduction,
 * avatar and member count. Taps on the QR code, member count and exit text go through onClick.
 * Leaving asks for confirmation, after which postExitCompany sends the quit request and, on
 * success, opens HomeActivity. The circle ID is also put into mEventExtras, which is exposed
 * through getOnEventExtra.
 */
package com.milelio.shanpao.ui.groups.company.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.Item_Menu;
import com.milelio.shanpao.common.ui.Item_ToggleButton;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.company.CompanyBriefRequest;
import com.milelio.shanpao.ui.groups.company.CompanyBriefResponse;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.home.CompanyQuitRequest;
import com.milelio.shanpao.ui.groups.group.home.CompanyQuitResponse;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.qrcode.QCodeParse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CompanySettingActivity extends SPBaseActivity implements View.OnClickListener, EventExtraListener {

    private CommonTitle profile;
    private RelativeLayout rv_company_number;
    private Item_Menu itmenu_group_intro, menu_yaoqing;
    private CompanyHomeResponse response;
    /**
     * Both come from intent extras and stay 0 when an extra is absent. circle_id is sent with
     * every request and event this screen makes.
     */
    private int circle_id, is_in_circle;
    private RoundImageView company_avatar2;
    private TextView tv_company_name, tv_company_id, tv_company_number, tv_company_intro;
    private String circle_name, logo_url;

    private ImageView company_qrcode;
    private Item_ToggleButton tgb_rank, tgb_notice, tgb_activity;
    private Setinfo setinfo;
    private TextView exit_company;
    /**
     * Taken once, when the activity is constructed. postExitCompany reads the ID and token from
     * this instance, while getBriefInfo calls UserInfo.get() again.
     */
    UserInfo xUserInfo = UserInfo.get();


    @Override
    protected TitleParams getTitleParams() {
        // The left side uses the default action and the centre shows the localized setting title.
        // The right side is a help text that logs "group_help" and opens the help screen when
        // tapped.
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.setting), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                Analy.onEvent("group_help");
                GoTo.toCompanyHelpActivity(CompanySettingActivity.this);
            }

            @Override
            public View getView(Context context) {
                TextView descText = new TextView(context);
                descText.setText(R.string.help);
                descText.setTextColor(getResources().getColor(R.color.title_hui));
                descText.setTextSize(16f);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The right margin of 50 is in pixels, because setMargins takes pixel values.
                p.setMargins(0, 0, 50, 0);
                descText.setLayoutParams(p);
                return descText;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so circle_id and the event-extra entry are
        // already set when the base class's creation runs. Each extra is optional, and a missing
        // one leaves its field at the default, 0 or null.
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getExtras().getInt("circle_id");
            mEventExtras.put("集团ID", String.valueOf(circle_id));
        }
        if (getIntent().hasExtra("is_in_circle")) {
            is_in_circle = getIntent().getExtras().getInt("is_in_circle");
        }

        if (getIntent().hasExtra("logo_url")) {
            logo_url = getIntent().getExtras().getString("logo_url");
        }
        if (getIntent().hasExtra("circle_name")) {
            circle_name = getIntent().getExtras().getString("circle_name");
        }
        super.onCreate(savedInstanceState);

        // initData and bindListener are empty here. initView must come before anything that
        // touches views, because it calls setContentView and looks them all up.
        initData();
        initView();
        bindListener();

    }

    protected void initView() {
        setContentView(R.layout.company_setting);

        company_avatar2 = (RoundImageView)findViewById(R.id.company_avatar2);
        itmenu_group_intro = (Item_Menu) findViewById(R.id.itmenu_group_intro);
        itmenu_group_intro.getRightofImgView().setVisibility(View.GONE);

        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        exit_company = (TextView)findViewById(R.id.exit_company);
        exit_company.setOnClickListener(this);
        tv_company_id = (TextView) findViewById(R.id.tv_company_id);
        tv_company_number = (TextView) findViewById(R.id.tv_company_number);
        tv_company_intro = (TextView) findViewById(R.id.tv_company_intro);
        rv_company_number = (RelativeLayout) findViewById(R.id.rv_company_number);
        company_qrcode = (ImageView) findViewById(R.id.company_qrcode);

        // The ID label is built at once from the intent value; for example, circle 123 shows
        // "集团ID: 123". The name is null if no circle_name extra was passed.
        tv_company_id.setText("集团ID: " + circle_id);
        tv_company_name.setText(circle_name);
        // Called only after every view is found, because the async callback writes into
        // tv_company_intro, company_avatar2 and tv_company_number.
        getBriefInfo();
        company_qrcode.setOnClickListener(this);
        rv_company_number.setOnClickListener(this);

    }

    private void getBriefInfo() {
        // Only a negative ID stops the request with a toast. A missing extra leaves circle_id at
        // 0, which passes the check and is sent as it is.
        if (circle_id < 0) {
            ToastUtils.showCenterToast(CompanySettingActivity.this, R.string.company_lack_group_id);
            return;
        }
        CompanyBriefRequest bean = new CompanyBriefRequest();
        bean.circle_id = circle_id;
        UserInfo userInfo = UserInfo.get();
        bean.user_id = userInfo.getUser_id();
        bean.user_token = userInfo.getUser_token();
        // There are three outcomes: a transport failure toasts the response text, a server error
        // code goes to Codes.Show, and success fills the screen.
        Request.post(CompanySettingActivity.this, bean, new ResCallBack<CompanyBriefResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                ToastUtils.showShortToast(CompanySettingActivity.this, responseString);
            }

            @Override
            public void onSuccess(CompanyBriefResponse resp, String responseString) {
                // A null body changes nothing on screen. The avatar uses logo_url from the intent,
                // not a field of the response. The member count gets a "人" suffix, so join_num 12
                // shows "12人".
                if (null != resp) {
                    Analy.onEvent("group_intro");
                    tv_company_intro.setText(resp.introduction);
                    DisplayUtil.display44(logo_url, company_avatar2);
                    tv_company_number.setText(resp.join_num + "人");
                    if (profile != null) {
                        profile.getCenterText().setText(resp.circle_name);
                    }
                }
            }

            @Override
            public void onErrCode(final String errCode, String responseString) {
                Codes.Show(CompanySettingActivity.this, errCode);
            }

        });
    }

    protected void initData() {

    }

    protected void bindListener() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_qrcode:
                //二维码
                GoTo.toGroupWebActivity(this, QCodeParse.makeCompanyQrCode(circle_id), tv_company_name.getText().toString(), 2);
                break;
            case R.id.rv_company_number:
                //成员管理
                Analy.onEvent("group_member");
                // is_in_circle is passed through unchanged from the intent.
                GoTo.toCompanyMembersActivty(this, circle_id, is_in_circle);
                break;
            case R.id.exit_company:
                //退出集团
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_layout);

                TextView dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                TextView dialog_yes = (TextView) window.findViewById(R.id.dialog_yes);
                dialog_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exit text is made unclickable and the pending dialog is shown before
                        // the request. Every callback in postExitCompany dismisses the dialog and
                        // makes the text clickable again.
                        exit_company.setClickable(false);
                        showPendingDialog();
                        // Keys and values pair up by index, so oper_type gets "02" and team_id
                        // gets the circle ID.
                        String[] keys = {"oper_type", "team_id"};
                        String[] values = {"02", String.valueOf(circle_id)};
                        CpaHelper.cpaSetMorePoint(keys, values, "user_team");
                        postExitCompany();
                        alertDialog.cancel();
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("集团ID", String.valueOf(circle_id));
                        MiguMonitor.onEvent("2020085", eventMap);
                    }
                });
                break;

            default:
                break;
        }
    }

    private void postExitCompany() {
        CompanyQuitRequest request = new CompanyQuitRequest();
        // The int IDs are boxed into Long objects for the request's setters.
        Long user_id = new Long(xUserInfo.getUser_id());
        Long mCircle_id = new Long(circle_id);
        request.setUser_id(user_id);
        request.setUser_token(xUserInfo.getUser_token());
        request.setRun_group_id(mCircle_id);
        Request.post(this, request, new ResCallBack<CompanyQuitResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A failure still posts EventFreshGroup on the default EventBus and then toasts
                // the response text. The screen stays open.
                dismissPendingDialog();
                exit_company.setClickable(true);
                EventBus.getDefault().post(new EventFreshGroup());
                ToastUtils.showShortToast(CompanySettingActivity.this, responseString);
            }

            @Override
            public void onSuccess(CompanyQuitResponse resp, String responseString) {
                exit_company.setClickable(true);
                dismissPendingDialog();
                ToastUtils.show(R.string.challenge_quit_success);
                EventBus.getDefault().post(new EventFreshGroup());
                Intent intent = new Intent(CompanySettingActivity.this, HomeActivity.class);
                intent.putExtra("notify_type", 1);
                startActivity(intent);
            }

            @Override
            public void onErrCode(final String errCode, String responseString) {
                // A server error code makes the exit text clickable again, but unlike the other
                // two paths it posts no refresh event.
                dismissPendingDialog();
                exit_company.setClickable(true);
                Codes.Show(CompanySettingActivity.this, errCode);
            }
        });
    }


    /**
     * Created when the activity is constructed, so it already exists when onCreate puts the "集团ID"
     * entry in. getOnEventExtra returns this same map.
     */
    private HashMap<String, String> mEventExtras = new HashMap<>();


    @Override
    public Map<String, String> getOnEventExtra() {
        return mEventExtras;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

}
