/*
 * Chat settings screen that becomes a privacy screen, showing only the share-to-community switch,
 * when started with the is_share_community extra. initData loads stored values from
 * SharedPreferences into a notification switch, a share switch and a wheel picker for who may send
 * messages, then attaches listeners. The notification switch and the picker each send a SetChatReq
 * carrying both the on/off flag and the receive type, so each request also keeps the other
 * setting. The receive type is saved on server success, the share flag is saved locally on each
 * toggle, and the notification flag is saved in onDestroy only if it changed.
 */
package com.milelio.shanpao.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.setting.bean.SetChatReq;

/**
 * 描述: 聊天设置.
 */
public class ChartSetAcitivity extends SkinCommonActivity implements View.OnClickListener {

    /**
     * Server values for is_open: 1 means notifications on and 2 means off. is_receive_news uses
     * the same values.
     */
    private static int open = 1;

    private static int shut_down = 2;

    private Item_Value item_voice;

    private ToggleButton tb_notification;        //消息通知的Toggle

    /**
     * Stored receive type as a 1-based string; the picker index is this value minus one.
     */
    private String voicetype;

    private int is_receive_news;            //App内新信息提醒开关

    /**
     * Value loaded at start. onDestroy compares against it so preferences are written only when
     * is_receive_news changed.
     */
    private int is_receive_news2;           //用于判断用户是否设了新值  已决定SP的保存

    private TextView message_objects;


    private MenuItem rl_chart_accepts_an_object;//和影响接受对象相关的View

    private MenuItem rl_chart_notification;     //和消息通知 相关的View


    private ToggleButton tb_share_community;    //分享到社区的Toggle
    private boolean is_share_community = false;

    private boolean status_community = false;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.chart_of_set));
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        // Without extras the flag stays false and the full chat settings show.
        if (getIntent() != null && getIntent().getExtras() != null)
            is_share_community = getIntent().getExtras().getBoolean("is_share_community");
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_set_chart;
    }

    @Override
    protected void initView() {

        rl_chart_notification = (MenuItem) findViewById(R.id.rl_chart_notification);
        tb_notification = rl_chart_notification.getRightToggleButton();

        tb_share_community = ((MenuItem) findViewById(R.id.rl_share_community)).getRightToggleButton();

        rl_chart_accepts_an_object = (MenuItem) findViewById(R.id.rl_chart_accepts_an_object);
        message_objects = rl_chart_accepts_an_object.getRightText();

        findViewById(R.id.rl_chart_blacklist).setOnClickListener(this);

        // Privacy mode hides the chat block, shows only the share row and changes the title.
        if (is_share_community) {
            findViewById(R.id.ll_chart).setVisibility(View.GONE);
            findViewById(R.id.rl_share_community).setVisibility(View.VISIBLE);
            getBaseTitle().setTitle(SportUtils.toString(R.string.privacy_settings));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // is_receive_news changes only after a successful server call, so a failed toggle leaves
        // nothing new to save here.
        if (is_receive_news2 != is_receive_news) {
            SharedPreferencesUtils.saveSharedPreferences(context, "is_receive_news", String.valueOf(is_receive_news));
        }
    }

    @Override
    protected void initData() {

        //设置接受对象的Item_Value初始化
        String[] voices = getResources().getStringArray(R.array.accepts_message_objects);
        // Defaults to "1", meaning on, when nothing is stored.
        is_receive_news = Integer.parseInt(SharedPreferencesUtils.getSharedPreferences(this, "is_receive_news", "1"));
        is_receive_news2 = is_receive_news;

        voicetype = SharedPreferencesUtils.getSharedPreferences(this, "chart_status", "1");

        // Any value other than 1 shows as off. The switches are set before their listeners are
        // attached below, so loading the stored state sends no request and writes nothing.
        if (is_receive_news == open) {
            tb_notification.setChecked(true);
        } else {
            tb_notification.setChecked(false);

        }
        // A stored type of "1" selects index 0. The picker's title text is empty.
        item_voice = new Item_Value(context, voices, "", Integer.parseInt(voicetype) - 1);
        item_voice.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                message_objects.setText(item_voice.getValue());
                // The 0-based picker index is sent as the 1-based type, so index 2 sends 3.
                setChatStatus(item_voice.getIndex() + 1);

            }
        });
        // Before any selection, the label shows the stored choice.
        message_objects.setText(item_voice.getValue());

        status_community = SharedPreferencesUtils.getSharedPreferences(this, "is_share_community", false);
        tb_share_community.setChecked(status_community);


        rl_chart_accepts_an_object.setOnClickListener(this);

        tb_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Analy.onEvent("set_push_newinfo");
                if (isChecked) {
                    setChatStatus2(open);
                } else {
                    setChatStatus2(shut_down);

                }

            }
        });

        tb_share_community.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saved locally only; this switch sends no request.
                SharedPreferencesUtils.saveSharedPreferences(context, "is_share_community", b);
            }
        });

    }

    /**
     * 配置接受消息的对象
     */
    private void setChatStatus(final int status) {
        SetChatReq bean = new SetChatReq();
        UserInfo info = UserInfo.get();
        bean.userId = info.getUser_id();
        bean.userToken = info.getUser_token();
        // Sends the current notification flag so that changing the receive type leaves it as it
        // is.
        bean.is_open = is_receive_news;
        bean.receive_chat_type = status;

        Request.post(context, bean, new ResCallBack<SetChatReq>() {

            @Override
            public void onSuccess(SetChatReq response, String content) {
                // Takes the type echoed in the response rather than the requested one, and
                // persists it.
                voicetype = String.valueOf(response.receive_chat_type);
                SharedPreferencesUtils.saveSharedPreferences(context, "chart_status", voicetype);
                ToastUtils.show(R.string.set_success);

            }

            @Override
            public void onErrCode(String err, String content) {
                Codes.Show(context, err);
            }

            // A network failure here saves nothing.
            @Override
            public void onFailure(int code, String content, Throwable error) {
                // Puts the label back to the last saved type, so voicetype "2" shows array entry
                // 1.
                message_objects.setText(getResources().getStringArray(R.array.accepts_message_objects)[Integer.parseInt(voicetype) - 1]);
                ToastUtils.show(R.string.set_failed);
            }

        });
    }


    /**
     * 配置是否接收消息
     */
    private void setChatStatus2(final int receive_status) {
        SetChatReq bean = new SetChatReq();
        UserInfo info = UserInfo.get();
        bean.is_open = receive_status;
        bean.userId = info.getUser_id();
        bean.userToken = info.getUser_token();
        // voicetype is read in initData and updated after each successful receive-type
        // change.
        bean.receive_chat_type = Integer.parseInt(voicetype);
        showProgressDialog(context, false);
        Request.post(context, bean, new ResCallBack<SetChatReq>() {

            @Override
            public void onSuccess(SetChatReq response, String content) {
                closeProgressDialog();
                // Only a successful call updates the flag that onDestroy persists.
                is_receive_news = receive_status;
                ToastUtils.show(R.string.set_success);
            }

            @Override
            public void onErrCode(String err, String content) {
                closeProgressDialog();
                Codes.Show(context, err);
            }

            @Override
            public void onFailure(int code, String content, Throwable error) {
                closeProgressDialog();
                ToastUtils.show(R.string.set_failed);
            }
        });
    }

    //===============================================系统回调 click事件============================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the blacklist screen and logs its analytics event.
            case R.id.rl_chart_blacklist: { //黑名单
                Generict.JumpTo(context, BlackListActivity.class);
                Analy.onEvent("set_chat_black");
            }
            break;

            case R.id.rl_chart_accepts_an_object:
                // Shows the picker; its sure callback updates the label and sends the request.
                item_voice.show();
                break;
        }
    }

}
