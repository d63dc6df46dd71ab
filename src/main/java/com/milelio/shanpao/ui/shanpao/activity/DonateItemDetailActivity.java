/*
 * Shows one donation item's detail page in a web view and links the page to native screens.
 * initData reads the item id, name and fund id from the intent and titles the screen. It then
 * loads the item URL for the current user and registers the bridge handlers the page calls to open
 * the donor list, a fund's page or the comment screen. Results come back through onActivityResult:
 * a posted comment is handed to the page through its "commentSuccess" handler, and a finished
 * donation reloads the page. The two buttons start a donation or, when GPS is on, a run; otherwise
 * a dialog offers the location settings.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.response.ShanPaoCommentResponse;

public class DonateItemDetailActivity extends BaseWebViewActivity implements View.OnClickListener {

    private Button I_want_to_donate = null;

    private Button I_want_to_run = null;

    /**
     * -1 marks an id absent from the intent; loading the page, the donor list, commenting,
     * donating and the reload after a donation all check for it first and stop with a toast or do
     * nothing.
     */
    private int donated_item_id = -1;

    private String donated_name = null;

    private int fund_id = -1;

    private Dialog dialog = null;

    @Override
    public int setView() {
        return R.layout.activity_donate_item_detail;
    }

    @Override
    protected void initView() {
        left_res = (ImageView) findViewById(R.id.left_res);
        mWebView = (AdvancedWebView) findViewById(R.id.item_webview);
        center_txt = (TextView) findViewById(R.id.center_txt);
        I_want_to_donate = (Button) findViewById(R.id.I_want_to_donate);
        I_want_to_donate.setOnClickListener(this);
        I_want_to_run = (Button) findViewById(R.id.I_want_to_run);
        I_want_to_run.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The hasExtra checks keep the defaults, -1 and null, when a key is absent from the
        // intent.
        if (getIntent() != null && getIntent().hasExtra("donated_item_id")) {
            donated_item_id = getIntent().getIntExtra("donated_item_id", -1);
        }
        if (getIntent() != null && getIntent().hasExtra("donated_name")) {
            donated_name = getIntent().getStringExtra("donated_name");
        }
        if (getIntent() != null && getIntent().hasExtra("fund_id")) {
            fund_id = getIntent().getIntExtra("fund_id", -1);
        }
        center_txt.setText(donated_name);
        initWebView();
    }

    private void initWebView() {
        // Loading needs both a valid item id and logged-in user info; either gap shows a toast and
        // leaves the web view blank.
        if (donated_item_id == -1) {
            ToastUtil.showLongToast(context, R.string.project_id_non);
        } else {
            if (ShanPaoApplication.sUserInfo == null) {
                ToastUtil.showLongToast(context, R.string.challenge_userinfo_error);
            } else {
                mWebView.loadUrl(Urls.getItemDetailUrl(donated_item_id, ShanPaoApplication.sUserInfo.getUser_id()));
                // Handlers are registered only in this branch, so a page opened without an id or
                // user has no native handlers behind it.
                registerHandle();
                showProgressDialog(context, true);
            }
        }
    }

    private void registerHandle() {
        mBridge.registerHandler("donateUserList", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                donateUserList();
            }
        });
        mBridge.registerHandler("fundDetail", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // The page sends "id;rest" and only exactly two parts are used; "12;Name" opens
                // fund 12, while "12" alone or "12;a;b" is ignored. The first part must parse as
                // an integer.
                if (data != null) {
                    if (data.contains(";")) {
                        String[] fund = data.split(";");
                        if (fund != null && fund.length == 2) {
                            int id = Integer.valueOf(fund[0]);
                            fundDetail(id);
                        }
                    }
                }
            }
        });
        mBridge.registerHandler("doComment", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                doComment();
            }
        });
        mBridge.registerHandler("fundActivityDetail", new WebViewJavascriptBridge.WVJBHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
            }
        });
    }

    private void donateUserList() {
        if (donated_item_id == -1) {
            ToastUtil.showLongToast(context, R.string.project_id_non);
        } else {
            // The request code 50000 has no case in onActivityResult, so whatever the donor list
            // returns only reaches the web view.
            Intent intent = new Intent(context, LoverListActivity.class);
            intent.putExtra("donated_item_id", donated_item_id);
            startActivityForResult(intent, 50000);
        }
    }

    private void fundDetail(int id) {
        if (id == -1) {
            ToastUtil.showLongToast(context, R.string.fund_id_non);
        } else {
            Intent intent = new Intent(context, WelfareFoundationActivity.class);
            intent.putExtra("fund_id", id);
            startActivity(intent);
            UmengAnaly.onEvent(context, "fund_funddetail");
        }
    }

    private void doComment() {
        if (donated_item_id == -1) {
            ToastUtil.showLongToast(context, R.string.project_id_non);
        } else {
            Intent intent = new Intent(context, LeaveWordActivity.class);
            intent.putExtra("donated_item_id", donated_item_id);
            // Request code 50002 pairs with LeaveWordActivity answering with result code 50003 and
            // a "commentData" extra, handled in onActivityResult.
            startActivityForResult(intent, 50002);
            UmengAnaly.onEvent(context, "fund_activitydetail_comment");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the web view first, before the request codes below are checked.
        mWebView.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 50002:
                // The comment screen's raw server response is parsed and passed to the page's
                // "commentSuccess" handler. A null parse result sends nothing, and any other
                // result code is ignored.
                if (resultCode == 50003 && mWebView != null && data != null) {
                    String commentData = data.getStringExtra("commentData");
                    ShanPaoCommentResponse bean = GsonTool.toObject(commentData, ShanPaoCommentResponse.class);
                    if (bean != null) {
                        mBridge.callHandler("commentSuccess", bean, new WebViewJavascriptBridge.WVJBResponseCallback() {

                            @Override
                            public void callback(String data) {

                            }
                        });
                    }
                }
                break;
            case 50004:
                // Result 50005 from the donate screen reloads the detail URL with the same id and
                // user checks as initWebView. It neither registers the handlers again nor shows
                // the progress dialog.
                if (resultCode == 50005) {
                    if (mWebView != null) {
                        if (donated_item_id == -1) {
                            ToastUtil.showLongToast(context, R.string.project_id_non);
                        } else {
                            if (ShanPaoApplication.sUserInfo == null) {
                                ToastUtil.showLongToast(context, R.string.challenge_userinfo_error);
                            } else {
                                mWebView.loadUrl(Urls.getItemDetailUrl(donated_item_id, ShanPaoApplication.sUserInfo.getUser_id()));
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showGPSisClosedDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() must come first: AlertDialog builds its own layout when shown, which would
        // replace content set on the window earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gps_closed_dialog);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                // The dialog closes after starting settings; the app does not check whether GPS
                // was turned on.
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.I_want_to_donate:
                // The analytics event fires on every tap, even when the id is -1 and nothing
                // opens.
                UmengAnaly.onEvent(context, "fund_donate_money");
                if (donated_item_id != -1) {
                    Intent intent = new Intent(context, DonateActivity.class);
                    intent.putExtra("donated_item_id", donated_item_id);
                    intent.putExtra("donated_item_name", donated_name);
                    intent.putExtra("fromWhere", "DonateItemDetailActivity");
                    // Request code 50004 is the one onActivityResult watches for the 50005
                    // donation result.
                    startActivityForResult(intent, 50004);
                }
                break;
            case R.id.I_want_to_run:
                // A run starts only when GPS is on; otherwise the dialog offers the location
                // settings instead.
                if (!PhoneUtil.isGpsOpen(context)) {
                    showGPSisClosedDialog();
                } else {
                    GoTo.toRunActivity(this);
                }
                break;
        }
    }
}
