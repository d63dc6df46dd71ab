/*
 * Builds the settings screen. Each menu row is wired to one click handler that mostly records an
 * analytics event and opens another screen. A notification toggle is kept in shared preferences
 * and its changes are broadcast, and the app version is shown in the about row. onCreate runs
 * initView before initData because initData writes into the version label that initView looks up;
 * initData also fetches the user's chat settings from the server and caches them in preferences.
 * Five quick taps on the phone row's title, each within 1.5 seconds of the previous one, offer to
 * upload a sport log and crash files, and the tap counter and last-tap time are the only state
 * kept between those taps.
 */
package com.milelio.shanpao.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.libs.utils.base.AppUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.request.EditShanpaoRequestBean;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.im.logic.LogoutUtils;
import com.milelio.shanpao.ui.person.AccountBoundActivity;
import com.milelio.shanpao.ui.setting.bean.SetChartReq;
import com.milelio.shanpao.ui.setting.bean.SetChatReq;
import com.milelio.shanpao.ui.update.UpdateDialog;

import java.io.File;
import java.util.TreeMap;

/**
 * Description : 设置
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Right-hand text of the about row; setApkVersion writes into it, so it must be assigned
     * before initData runs.
     */
    private TextView tv_banben;
    private ToggleButton tb_notify_set;//是否通知
    /**
     * Taps counted in the current quick run on the phone row title; reset to 0 when the gap
     * exceeds 1500 ms or when the fifth tap opens the upload dialog.
     */
    private int mClickCount = 0;
    /**
     * Time in milliseconds of the previous tap; starting at 0 makes the first tap always begin a
     * new run.
     */
    private long mClickPreTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myframe_set);
        // Views are looked up first because initData fills tv_banben.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);//退出登陆
        // The version label sits inside the about row's MenuItem; clicks are handled by the row
        // itself.
        tv_banben = ((MenuItem) findViewById(R.id.rl_about)).getRightText();
        /**
         *     隐私设置
         *     资料设置
         *     通知设置
         */
        findViewById(R.id.rl_set_privacy).setOnClickListener(this);
        findViewById(R.id.rl_user_info).setOnClickListener(this);
        findViewById(R.id.rl_notification_set).setOnClickListener(this);

        // The toggle starts from the saved "notify_set" value and defaults to true, meaning on,
        // when nothing has been saved yet.
        tb_notify_set = ((MenuItem) findViewById(R.id.rl_notification_set)).getRightToggleButton();
        tb_notify_set.setChecked(SharedPreferencesUtils.getSharedPreferences(context, "notify_set", true));
        // The listener is attached only after setChecked, so restoring the stored state neither
        // saves it again nor sends a broadcast.
        tb_notify_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean check) {
                // Persists the new state, then sends the broadcast action that matches it, so each
                // flip produces exactly one on or off broadcast.
                SharedPreferencesUtils.saveSharedPreferences(context, "notify_set", check);
                if (!check) {
                    sendBroadcast(new Intent("android.intent.action.NOTIFY_SETTING_OFF"));
                } else {
                    sendBroadcast(new Intent("android.intent.action.NOTIFY_SETTING_ON"));
                }
            }
        });

        findViewById(R.id.rl_set_target).setOnClickListener(this); // 设置目标

        findViewById(R.id.rl_invite_friend).setOnClickListener(this); //邀请好友

        /**
         *     体动设置
         *     计步设置
         *     权限设置
         * 聊天设置
         */
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_questionnaire).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_security).setOnClickListener(this);
        findViewById(R.id.rl_help).setOnClickListener(this);
        findViewById(R.id.rl_chat_set).setOnClickListener(this);
        findViewById(R.id.rl_sport_set).setOnClickListener(this);
        findViewById(R.id.rl_step_set).setOnClickListener(this);
        findViewById(R.id.rl_permission_set).setOnClickListener(this);
        findViewById(R.id.mi_check_update).setOnClickListener(this);
        findViewById(R.id.rl_set_account_bound).setOnClickListener(this);
        findViewById(R.id.rl_set_bind_personal_info).setOnClickListener(this);
        ((MenuItem) findViewById(R.id.rl_tel)).getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLog();
            }
        });
        final TextView tv_tel = ((MenuItem) findViewById(R.id.rl_tel)).getRightText();
        // If the text holds any clickable span, the first span fires on finger-up and every event
        // of the gesture is consumed. With no span, false is returned and the touch gets default
        // handling.
        tv_tel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // The current text is wrapped in a fresh Spannable on each touch, so spans are
                // found even when the TextView holds a plain string.
                ClickableSpan[] links = Spannable.Factory.getInstance().newSpannable(tv_tel.getText()).getSpans(0, tv_tel.getText().length(), ClickableSpan.class);
                if (links.length == 0) {
                    ret = false;
                } else {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(tv_tel);
                    }
                    ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initData() {
        // The version label is set locally at once, while the chat status comes back
        // asynchronously.
        setApkVersion();
        getChartStatus();
    }

    /**
     * 获取服务端聊天状态
     */
    private void getChartStatus() {
        // The cmd and opt values are fixed strings; the user id and token come from the logged-in
        // user's info.
        SetChartReq getSetChart = new SetChartReq();
        getSetChart.setCmd("userChat");//固定值userChat
        getSetChart.setOpt("getChat");//固定值getChat
        getSetChart.setUser_id(xUserInfo.getUser_id());//用户ID
        getSetChart.setUser_token(xUserInfo.getUser_token());//用户token
        Request.post(context, getSetChart, new ResCallBack<SetChatReq>() {

            @Override
            public void onSuccess(SetChatReq entity, String res) {
                if (entity != null) {
                    // Both values are stored as strings through String.valueOf, so readers must
                    // parse them. Failures and error codes fall into empty callbacks and leave
                    // earlier cached values unchanged.
                    SharedPreferencesUtils.saveSharedPreferences(context, "is_receive_news", String.valueOf(entity.getIs_open()));
                    // 聊天状态
                    SharedPreferencesUtils.saveSharedPreferences(context, "chart_status", String.valueOf(entity.getReceive_chat_type()));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
            }

            @Override
            public void onErrCode(String errCode, String msg) {
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall through without action, since there is no default branch.
        switch (v.getId()) {
            case R.id.left_res://返回
                finish();
                break;
            case R.id.rl_user_info://资料设置
                UmengAnaly.onEvent(context, "user_profile");
                GoTo.toSetMyProfileActivity(context);
                break;
            case R.id.rl_set_target://设置目标
                UmengAnaly.onEvent(context, "setting_motion_goal");
                GoTo.toStepSettingActivity(context);
                break;
            case R.id.rl_invite_friend: //邀请好友
                GoTo.toAddFriendActivity(context);
                break;
            case R.id.rl_sport_set://体动设置
                UmengAnaly.onEvent(context, "motion_setting");
                Generict.JumpTo(context, SportSetActivity.class);
                break;
            case R.id.rl_step_set://计步设置
                UmengAnaly.onEvent(context, "step_setting");
                Generict.JumpTo(context, StepSetActivity.class);
                break;
            case R.id.rl_permission_set://权限设置
                Generict.JumpTo(context, PermissionSetActivity.class);
                break;
            case R.id.rl_chat_set://聊天设置
                UmengAnaly.onEvent(context, "chat_setting");
                // Chat settings and privacy settings open the same activity; the privacy entry is
                // told apart only by the is_share_community extra set to true.
                Generict.JumpTo(context, ChartSetAcitivity.class);
                break;
            case R.id.rl_set_privacy://隐私设置
                UmengAnaly.onEvent(context, "privacy_setting");
                Intent intent = new Intent(this, ChartSetAcitivity.class);
                intent.putExtra("is_share_community", true);
                startActivity(intent);
                break;
            case R.id.rl_set_account_bound:
                Intent intent1 = new Intent(this, AccountBoundActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_set_bind_personal_info:
                BindPersonalInfoActivity.launch(this);
                break;
            case R.id.rl_feedback: // 意见反馈
                UmengAnaly.onEvent(context, "user_feedback");
                // Feedback and the questionnaire open the same feedback screen; only the code
                // string passed differs, "02" here and "01" below.
                GoTo.toNPSFeedBack(context, "02");
                break;
            case R.id.rl_questionnaire://用户问卷
                UmengAnaly.onEvent(context, "user_survey");
                GoTo.toNPSFeedBack(context, "01");
                break;
            case R.id.mi_check_update: // 检查更新
                // The callback reports false when no update is found, and then a short alert says
                // the version is current.
                new UpdateDialog(this, new UpdateDialog.UpdateCallBack() {

                    @Override
                    public void updateState(boolean isUpdate) {
                        if (!isUpdate) {
                            AutoAlert.getAlert(context, null).setContentText(R.string.version_is_new).setMode(1).show();
                        }
                    }
                })
                        .requestUpdate(true, UpdateDialog.SETTING_PAGE);
                break;
            case R.id.rl_about://关于闪泡
                UmengAnaly.onEvent(context, "about_app");
                Bundle bundle0 = new Bundle();
                // The web page receives its screen title through the "title" entry of the bundle.
                bundle0.putString("title", context.getString(R.string.about_shanpao));
                GoTo.toWebShareActivity(context, Urls.getAboutUrl(), bundle0);
                break;
            case R.id.rl_security://账户安全
                UmengAnaly.onEvent(context, "account_safe");
                GoTo.toSetAccountSafe(context);
                break;
            case R.id.rl_help: // 帮助
                UmengAnaly.onEvent(context, "help_main");
                GoTo.toHelpActivity(context);
                break;
            case R.id.btn_logout: // 退出账号
                UmengAnaly.onEvent(context, "quite_account");
                // Logging out always goes through a confirmation dialog first.
                fillInfoDialog();
                break;
        }
    }

    /**
     * 退出账号弹窗
     */
    private void fillInfoDialog() {
        // Cancel only closes the alert; confirm runs the logout with this activity.
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                LogoutUtils.logout(MySetActivity.this);
            }
        });
        autoAlert.setTitle(R.string.tips);
        autoAlert.setContentText(R.string.is_retirement);
        autoAlert.setCancelText(R.string.cancel);
        autoAlert.setConfirmText(R.string.sure);
        autoAlert.show();
    }

    public void setApkVersion() {
        // For example, version name 2.3.1 with version code 45 shows "v2.3.1(45)".
        tv_banben.setText("v" + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
    }

    /**
     * 连续快速点击五次（每次间隔不超过1.5秒）上传log和故障数据
     */
    private void uploadLog() {
        // A gap of more than 1500 ms clears the count before the increment, so a slow tap starts a
        // new run as tap 1. For example, taps at 0 s, 1.0 s and 3.0 s give counts 1, 2 and then 1.
        if (System.currentTimeMillis() - mClickPreTime > 1500) {
            mClickCount = 0;
        }
        mClickCount++;
        mClickPreTime = System.currentTimeMillis();
        // The count is cleared as soon as the dialog opens, so a later run needs five fresh taps
        // whether or not the upload is confirmed.
        if (mClickCount >= 5) {
            mClickCount = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.please_file_upload));
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The progress dialog opened here is closed in each of the three upload
                    // callbacks.
                    showProgressDialog(MySetActivity.this, true);
                    EditShanpaoRequestBean entity = new EditShanpaoRequestBean();
                    entity.setCmd("Public");
                    entity.setOpt("uploadFile");
                    entity.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    entity.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
                    // Keys are the names the files are uploaded under; a second put with the same
                    // name replaces the earlier file.
                    TreeMap<String, File> map = new TreeMap<String, File>();
                    // The sport log is added only if it exists at this fixed path.
                    File file = new File("/sdcard/Android/data/com.milelio.shanpao/file/sport_collect_log.txt");
                    if (file.exists()) {
                        map.put("sport_collect_log.txt", file);
                    }
                    File dir = new File("/sdcard/shanpao/crash");
                    if (dir.exists() && dir.isDirectory()) {
                        // listFiles can return null, and the loop then walks an empty array
                        // instead.
                        File[] files = dir.listFiles();
                        for (File f :
                                files != null ? files : new File[0]) {
                            map.put(f.getName() + "", f);
                        }
                    }
                    // Sends the entity fields together with every collected file under the part
                    // name "file_res[]"; the request goes out even when no file was found.
                    TestHttp.getInstance().deliveryResult(context, entity, map
                            , "file_res[]", new ResCallBack() {

                                @Override
                                public void onSuccess(Object entity, String res) {
                                    closeProgressDialog();
                                    ToastUtil.showShortToast(context, getString(R.string.upload_success));
                                    // After a successful upload the settings screen itself is
                                    // closed.
                                    MySetActivity.this.finish();
                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg, Throwable t) {
                                    // A network failure only closes the progress dialog and shows
                                    // no message, while a server error code is passed to
                                    // Codes.Show.
                                    closeProgressDialog();
                                }

                                @Override
                                public void onErrCode(String errCode, String msg) {
                                    closeProgressDialog();
                                    Codes.Show(context, errCode);
                                }
                            }
                    );
                }
            }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                // Cancel closes the whole settings screen, not only the dialog.
                public void onClick(DialogInterface dialog, int whichButton) {
                    MySetActivity.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (mClickCount > 1) {
            // Counts 2, 3 and 4 show 4, 3 and 2; the first tap shows nothing, and the fifth opens
            // the dialog.
            ToastUtil.showShortToast(this, "" + (6 - mClickCount));
        }
    }
}
