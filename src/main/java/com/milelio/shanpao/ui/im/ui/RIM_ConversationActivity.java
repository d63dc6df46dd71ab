/*
 * Shows a RongIM conversation chosen by the launching intent's data URI. Its last path segment
 * gives the conversation type, and its query parameters give the title, targetId and whether the
 * settings action is hidden. onCreate reads the URI twice, first in initView and then in
 * handleIntent, and onNewIntent reads it again. For "rong" URIs, handleIntent makes sure the
 * client is connected before enterFragment puts a ConversationFragment into the layout, with a
 * pending dialog shown in the meantime. The screen closes on a matching EventBus string or an exit
 * broadcast, and both listeners are dropped in onDestroy.
 */
package com.milelio.shanpao.ui.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.im.IMBaseActivity;
import com.milelio.shanpao.ui.im.logic.RIMLogic;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * * Desc: 会话界面
 */
public class RIM_ConversationActivity extends IMBaseActivity {

    /**
     * Upper-cased last path segment, such as "PRIVATE" or "GROUP"; it stays null when the intent
     * carries no data URI.
     */
    private String conversationType = null;//会话类型
    private Conversation.ConversationType mConversationType = null;//枚举类型
    private String targetId = null;//目标id
    /**
     * Set in onDestroy and checked by enterFragment, because the connect callback can return after
     * the activity is gone.
     */
    private boolean isDestroy = false;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
       // The URI title, if present, later replaces this default title.
       return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.msg)
                , new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                ImageView setting = new ImageView(context);
                setting.setImageResource(R.drawable.conversation_setting);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                // Right margin of ACTION_SPACE keeps the icon off the title bar's edge.
                params.setMargins(0, 0, BaseTitle.ACTION_SPACE, 0);
                setting.setLayoutParams(params);
                return setting;
            }

            @Override
            public void doAction(View v) {
              startSettingActivity();
            }
        });
    }
    private void startSettingActivity(){
        // With no type parsed yet, tapping the icon does nothing.
        if(conversationType != null) {
            Intent intent;
            // Group and discussion chats open the group settings screen, and every other type
            // opens the single-chat one; both get the same two extras.
            if ("GROUP".equals(conversationType) || "DISCUSSION".equals(conversationType)) {
                intent = new Intent(this, RIM_Group_SettingActivity.class);
                intent.putExtra("targetId", targetId);
                intent.putExtra("conversationType", conversationType);
            } else {
                intent = new Intent(this, RIM_SettingActivity.class);
                intent.putExtra("targetId", targetId);
                intent.putExtra("conversationType", conversationType);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        // The guard avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first because it sets the layout that holds R.id.conversation and the
        // title bar that handleIntent updates.
        initView();
        handleIntent(getIntent());
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(conversationExitReceiver, new IntentFilter("conversation_activity_exit"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it from now on.
        setIntent(intent);
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (conversationExitReceiver != null) {
            unregisterReceiver(conversationExitReceiver);
        }
    }

    //群设置页发出通知时关闭会话页
    public void onEventMainThread(String event) {
        // Only this exact string, posted by the group settings screen, closes the chat; other
        // String events are ignored.
        if ("RIM_Group_SettingActivity".equals(event)) {
            finish();
        }
    }


    /**
     * Sets the layout and reads the same URI fields as handleIntent, but it neither parses the
     * enum nor loads the fragment.
     */
    private void initView(){
        setContentView(R.layout.activity_rim_conversation);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            if (intent.getData().getQueryParameter("title") != null) {
                getBaseTitle().setTitle(intent.getData().getQueryParameter("title"));
            }

            if (intent.getData().getQueryParameter("targetId") != null) {
                targetId = intent.getData().getQueryParameter("targetId");
            }

            // For example, a path ending in "/private" gives "PRIVATE".
            conversationType = intent.getData().getLastPathSegment().toUpperCase();
            String type = intent.getData().getQueryParameter("type");
            View view = getBaseTitle().getRightContainer() ;
            if ("setting".equals(type)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An intent with no data URI leaves the screen unchanged.
     */
    private void handleIntent(Intent intent) {
        if(intent==null){
            return;
        }else if(intent.getData()==null){
            return;
        }
       if (intent.getData().getQueryParameter("title") != null) {
            getBaseTitle().setTitle(intent.getData().getQueryParameter("title"));
        }

        if (intent.getData().getQueryParameter("targetId") != null) {
            targetId = intent.getData().getQueryParameter("targetId");
        }

        conversationType = intent.getData().getLastPathSegment().toUpperCase();
        // A segment that matches no enum constant name makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase());
        String type = intent.getData().getQueryParameter("type");
        View view = getBaseTitle().getRightContainer();
        if ("setting".equals(type)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Only the "rong" scheme loads a conversation; other schemes just update the title, the
        // fields and the settings icon.
        if ("rong".equals(intent.getData().getScheme())) {
           showPendingDialog(true);
            // Already connected, so the fragment is added right away.
            if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(RongIM.getInstance()
                    .getCurrentConnectionStatus())) {
                enterFragment(mConversationType, targetId);
            } else {
                showPendingDialog(true);
                // Success and ordinary errors both open the conversation, so a failed connect
                // still shows the chat screen.
                RIMLogic.get(ShanPaoApplication.getInstance()).connectRimServer(new RIMLogic.ConnectRimServerCallback() {
                    @Override
                    public void onSuccess(String s) {
                        enterFragment(mConversationType, targetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        enterFragment(mConversationType, targetId);
                    }

                    @Override
                    public void onTokenIncorrect() {
                        // A rejected token closes the dialog, logs a monitor event with type "1"
                        // and logs the user out.
                        dismissPendingDialog();
                        Map<String, String> extra = new HashMap<String, String>();
                        extra.put("type", "1");
                        MiguMonitor.onEvent("5010174", extra, true);
                        SPService.getUserService().logout("im token 失效", true);
                    }
                });
            }
        }
    }

    /**
     * This runs from both the direct path and the connect callbacks, so it has to check isDestroy
     * itself.
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String targetId) {
        if (isDestroy) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ConversationFragment fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
        // Using replace means a new intent swaps out the previous conversation rather than
        // stacking a second one.
        transaction.replace(R.id.conversation, fragment);
        // The async path may land after onSaveInstanceState, when a plain commit would throw.
        transaction.commitAllowingStateLoss();
        // Closing the dialog here covers both the immediate path and the callback path.
        dismissPendingDialog();
    }

    private BroadcastReceiver conversationExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, even though the filter already limits it to this one.
            if ("conversation_activity_exit".equals(intent.getAction())) {
                finish();
            }
        }
    };
}
